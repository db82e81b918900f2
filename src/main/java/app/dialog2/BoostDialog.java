/*
 * Shows a full-screen dialog for buying or using boosts. An integer state (0 to 3) and a
 * boosts-left count decide what the dialog shows. The constructor looks up the views and sends
 * their clicks to onClick, then calls setState, selectPayOption(1), loadPrices and setupWindow in
 * that order. onClick selects a pay row, logs analytics events and calls BoostListener; a purchase
 * or confirm also shows a loading overlay that stays until hideLoading or dismiss runs. The state,
 * boostsLeft and selectedPayOption fields are shared by the rendering, tracking and product-id
 * methods. UserSessionStore.isAlwaysAllowed chooses between two colour and drawable sets in both
 * selectPayOption and setState.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.SkuBean;
import com.calnodor.unicorn.entity.common.SkuListBean;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ClickGuard;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.List;

/**
 * The dialog is its own click listener, so every wired view is routed through the single onClick
 * switch on view id.
 */
public class BoostDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private FrameLayout layoutRoot;
    private ImageView ivClose;
    private ImageView ivTop;
    private ImageView ivTopBg;
    private FontBoldTextView tvDlgTitle;
    private FontSemiBoldTextView tvDlgInfo;

    /**
     * Overlay made visible by showLoading after a purchase or confirm tap. It is also given the
     * click listener even though onClick has no case for its id, which makes it clickable so taps
     * stop on it instead of reaching the rows underneath.
     */
    private FrameLayout layoutLoading;

    private LinearLayout layoutBg;

    /**
     * Pay rows are indexed 0, 1 and 2 by selectPayOption, getSelectedProductId and trackPayClick,
     * in the order 1-boost, 3-boost, 5-boost.
     */
    private RelativeLayout layoutPay1Boost;
    private RelativeLayout layoutPay3Boost;
    private RelativeLayout layoutPay5Boost;

    private FontRegularTextView tvPay1Boost;
    private FontRegularTextView tvPay3Boost;
    private FontRegularTextView tvPay5Boost;

    private FontSemiBoldTextView tvPay1BoostLabel;
    private FontSemiBoldTextView tvPay3BoostLabel;
    private FontSemiBoldTextView tvPay5BoostLabel;

    private FontSemiBoldTextView tvPay1BoostPrice;
    private FontSemiBoldTextView tvPay3BoostPrice;
    private FontSemiBoldTextView tvPay5BoostPrice;

    /**
     * Only the 3-boost and 5-boost rows have this second price line; loadPrices fills it from the
     * SKU's local price string.
     */
    private FontRegularTextView tvPay3BoostPricePerMonth;
    private FontRegularTextView tvPay5BoostPricePerMonth;

    /**
     * tvBoostLeft shows the boosts-left sentence built in setState for states 2 and 3;
     * tvBoostLeftBuyMore triggers onBuyMore in onClick.
     */
    private FontSemiBoldTextView tvBoostLeft;
    private FontSemiBoldTextView tvBoostLeftBuyMore;

    private RelativeLayout layoutBoostLeft;

    private FontBoldTextView tvContinue;

    /**
     * Selects the layout in setState and which events the track methods log: 0 get more, 1 out of
     * boosts, 2 boosts left, 3 success. A value outside 0 to 3 matches no case, so setState leaves
     * the views as they were and no tracking fires.
     */
    private int state;
    /**
     * Last count passed to setState; resetState reads it to decide between state 0 and state 1.
     */
    private int boostsLeft;
    /**
     * Stays -1 only until the constructor calls selectPayOption(1); any value outside 0 to 2 makes
     * getSelectedProductId fall back to the 1-boost product.
     */
    private int selectedPayOption = -1;

    private BoostListener listener;

    /**
     * Callbacks to the host: onPurchase gets one of the three product id strings,
     * onBoostLeftConfirmed comes from state 2's continue button, onBuyMore from the buy-more
     * button, and onDismissed from every dismiss, including back-press cancel.
     */
    public interface BoostListener {
        void onPurchase(String productId);
        void onBoostLeftConfirmed();
        void onBuyMore();
        void onDismissed();
    }

    /**
     * setContentView must run before any findViewById, and every view lookup must finish before
     * setState and selectPayOption run, because both write straight into those views.
     */
    public BoostDialog(Context context, int state, BoostListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_boost);

        // Views
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        tvDlgTitle = (FontBoldTextView) findViewById(R.id.tv_dlg_title);
        tvDlgInfo = (FontSemiBoldTextView) findViewById(R.id.tv_dlg_info);

        layoutLoading = (FrameLayout) findViewById(R.id.layout_loading);

        layoutBg = (LinearLayout) findViewById(R.id.layout_bg);

        layoutPay1Boost = (RelativeLayout) findViewById(R.id.layout_pay_1_boost);
        layoutPay3Boost = (RelativeLayout) findViewById(R.id.layout_pay_3_boost);
        layoutPay5Boost = (RelativeLayout) findViewById(R.id.layout_pay_5_boost);

        tvPay1Boost = (FontRegularTextView) findViewById(R.id.tv_pay_1_boost);
        tvPay3Boost = (FontRegularTextView) findViewById(R.id.tv_pay_3_boost);
        tvPay5Boost = (FontRegularTextView) findViewById(R.id.tv_pay_5_boost);

        tvPay1BoostLabel = (FontSemiBoldTextView) findViewById(R.id.tv_pay_1_boost_label);
        tvPay3BoostLabel = (FontSemiBoldTextView) findViewById(R.id.tv_pay_3_boost_label);
        tvPay5BoostLabel = (FontSemiBoldTextView) findViewById(R.id.tv_pay_5_boost_label);

        tvPay1BoostPrice = (FontSemiBoldTextView) findViewById(R.id.tv_pay_1_boost_price);
        tvPay3BoostPrice = (FontSemiBoldTextView) findViewById(R.id.tv_pay_3_boost_price);
        tvPay5BoostPrice = (FontSemiBoldTextView) findViewById(R.id.tv_pay_5_boost_price);

        tvPay3BoostPricePerMonth = (FontRegularTextView) findViewById(R.id.tv_pay_3_boost_price_per_month);
        tvPay5BoostPricePerMonth = (FontRegularTextView) findViewById(R.id.tv_pay_5_boost_price_per_month);

        tvBoostLeft = (FontSemiBoldTextView) findViewById(R.id.tv_boost_left);
        tvBoostLeftBuyMore = (FontSemiBoldTextView) findViewById(R.id.tv_boost_left_buy_more);

        layoutBoostLeft = (RelativeLayout) findViewById(R.id.layout_boost_left);

        tvContinue = (FontBoldTextView) findViewById(R.id.tv_continue);

        // Click Listener
        layoutLoading.setOnClickListener(this);
        // Each of these ids has a matching case in onClick; a view wired here without a case would
        // pass the fast-click check and then do nothing.
        ivClose.setOnClickListener(this);
        layoutPay1Boost.setOnClickListener(this);
        layoutPay3Boost.setOnClickListener(this);
        layoutPay5Boost.setOnClickListener(this);
        tvContinue.setOnClickListener(this);
        tvBoostLeftBuyMore.setOnClickListener(this);

        this.context = context;
        this.state = state;
        this.listener = listener;

        // The boost count comes from UserSessionStore, not from the caller. setState also rewrites
        // this.state with the same value assigned just above.
        setState(state, UserSessionStore.getBoostCount());
        // With option 1 preselected, a user who taps continue without choosing a row buys the
        // 3-boost product.
        selectPayOption(1); // Default: 3 Boosts
        // Prices are read once here from the cached SKU list. Later changes to that list are not
        // shown until a new dialog is built.
        loadPrices();
        setupWindow();
    }

    /**
     * Makes the window fill the screen and draw behind the status bar, sets the status bar to
     * transparent, fades in and out, and lets back-press cancel the dialog. Cancel ends in the
     * overridden dismiss, so onDismissed fires for it as well.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        // Android only applies setStatusBarColor when this flag is set, so removing it would leave
        // the system status bar colour in place.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        // dimAmount 1 dims whatever lies behind the dialog window as fully as the platform allows.
        attrs.dimAmount = 1f;
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.fade_in_out);
        this.onWindowAttributesChanged(attrs);
        // A transparent window background lets the layout's own backgrounds and rounded shapes
        // define what is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Routes taps by view id. The pay rows change the selection, continue acts according to the
     * current state, buy-more hands off to the listener, and close dismisses.
     */
    @Override
    public void onClick(View v) {
        // Rapid repeated taps reported by ClickGuard.isFastClick are dropped before any tracking
        // or callback, so a double tap on continue cannot fire onPurchase twice.
        if(ClickGuard.isFastClick()) return;

        switch (v.getId()) {
            // Tracking runs before dismiss so the event name reflects the state the dialog is in
            // at the moment of the tap.
            case R.id.iv_close:
                trackCloseClick();
                dismiss();
                break;

            case R.id.layout_pay_1_boost:
                // The selection is restyled first and the event is logged after. trackPayClick
                // logs only in states 0 and 1, the only states in which setState shows the rows.
                selectPayOption(0);
                trackPayClick(0);
                break;

            case R.id.layout_pay_3_boost:
                selectPayOption(1);
                trackPayClick(1);
                break;

            case R.id.layout_pay_5_boost:
                selectPayOption(2);
                trackPayClick(2);
                break;

            // The continue event is logged even when listener is null. With a null listener
            // nothing else happens in any state, including state 3, where the dialog then stays
            // open.
            case R.id.tv_continue:
                trackContinueClick();
                if(null != listener) {
                    switch (state) {
                        case 0: // Get more
                        case 1: { // Boost is over
                            // The product id follows selectedPayOption. For example, after tapping
                            // the 5-boost row, option 2 maps to the 5-boost id passed to
                            // onPurchase.
                            String productId = getSelectedProductId();
                            listener.onPurchase(productId);
                            // The overlay is shown after the callback returns and stays up until
                            // hideLoading or dismiss is called.
                            showLoading();
                            break;
                        }
                        case 2: { // Boosts left
                            // State 2 logs its event here because trackContinueClick has no case
                            // for state 2.
                            AppApplication.trackEventName("boost_left_yes_boost_me_click");
                            listener.onBoostLeftConfirmed();
                            showLoading();
                            break;
                        }
                        case 3: { // Boost success
                            // The success view only closes; dismiss still reports onDismissed to
                            // the listener.
                            dismiss();
                            break;
                        }
                    }
                }
                break;

            case R.id.tv_boost_left_buy_more: {
                // The tap is logged under the current state before resetState changes it. After
                // onBuyMore, the dialog switches back to a purchase layout.
                trackBuyMoreClick();
                if(null != this.listener) {
                    listener.onBuyMore();
                    resetState();
                }
                break;
            }
        }
    }

    /**
     * Picks a purchase layout from the remembered count. For example, boostsLeft 2 gives state 0
     * ("get more") and boostsLeft 0 gives state 1 ("out of boosts"). A negative count also gives
     * state 1.
     */
    private void resetState() {
        // Reset Status according to 'Boost Left' count
        state = (boostsLeft > 0) ? 0 : 1; // Get more or Boost is Over
        setState(state, boostsLeft);
    }

    /**
     * Maps the selected row index to the product id string that loadPrices also matches on.
     * Options 0, 1 and 2 give the 1, 3 and 5 products, and anything else, including the initial
     * -1, gives the 1-boost id.
     */
    private String getSelectedProductId() {
        String productId;
        switch(selectedPayOption) {
            case 0:
                productId = "zeverboost.1.android";
                break;
            case 1:
                productId = "zeverboost.3.android";
                break;
            case 2:
                productId = "zeverboost.5.android";
                break;

            default:
                productId = "zeverboost.1.android";
                break;
        }
        return productId;
    }

    /**
     * Restyles all three rows so that only the chosen one has the select background, a two-colour
     * gradient on its count and label, and the bright price colour. The other two get the normal
     * background and one colour as both gradient ends. Which colour set is used depends on
     * UserSessionStore.isAlwaysAllowed, not on applyTheme's argument.
     */
    private void selectPayOption(int option) {

        // These are the gradient ends for the light set; the isAlwaysAllowed branch below replaces
        // both with the same colour.
        int colorGradientStartColor = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
        int colorGradientEndColor = ResourceUtil.getColorById(R.color.color_d72323);
        int colorNormalColor;
        int colorNormalSubColor;

        if(UserSessionStore.isAlwaysAllowed()) {
            colorNormalColor = ResourceUtil.getColorById(R.color.color_f5f);
            colorNormalSubColor = ResourceUtil.getColorById(R.color.color_838);

            colorGradientStartColor = ResourceUtil.getColorById(R.color.color_d72323);
            colorGradientEndColor = ResourceUtil.getColorById(R.color.color_d72323);
        } else {
            colorNormalColor = ResourceUtil.getColorById(R.color.font_color_primary);
            colorNormalSubColor = ResourceUtil.getColorById(R.color.font_color_b1b);
        }

        switch(option) {
            case 0:
                if(UserSessionStore.isAlwaysAllowed()) {
                    layoutPay1Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark);
                    layoutPay3Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark);
                    layoutPay5Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark);

                    TextGradientUtil.applyGradient(tvPay1Boost, colorGradientStartColor, colorGradientEndColor);
                    // Unselected rows still go through applyGradient, with the same colour passed
                    // as start and end, so any gradient left on them by an earlier selection is
                    // replaced.
                    TextGradientUtil.applyGradient(tvPay3Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5Boost, colorNormalColor, colorNormalColor);

                    TextGradientUtil.applyGradient(tvPay1BoostLabel, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay3BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5BoostLabel, colorNormalColor, colorNormalColor);

                    tvPay1BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                    tvPay3BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay5BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_838));

                    // The per-month lines keep the secondary colour whichever row is selected;
                    // only the main price line changes to mark the choice.
                    tvPay3BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay5BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    layoutPay1Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    layoutPay3Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    layoutPay5Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);

                    TextGradientUtil.applyGradient(tvPay1Boost, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay3Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5Boost, colorNormalColor, colorNormalColor);

                    TextGradientUtil.applyGradient(tvPay1BoostLabel, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay3BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5BoostLabel, colorNormalColor, colorNormalColor);

                    tvPay1BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    tvPay3BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay5BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));

                    tvPay3BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay5BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                }
                break;

            case 1:
                if(UserSessionStore.isAlwaysAllowed()) {
                    layoutPay1Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark);
                    layoutPay3Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark);
                    layoutPay5Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark);

                    TextGradientUtil.applyGradient(tvPay1Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3Boost, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay5Boost, colorNormalColor, colorNormalColor);

                    TextGradientUtil.applyGradient(tvPay1BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3BoostLabel, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay5BoostLabel, colorNormalColor, colorNormalColor);

                    tvPay1BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay3BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                    tvPay5BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_838));

                    tvPay3BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay5BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    layoutPay1Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    layoutPay3Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    layoutPay5Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);

                    TextGradientUtil.applyGradient(tvPay1Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3Boost, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay5Boost, colorNormalColor, colorNormalColor);

                    TextGradientUtil.applyGradient(tvPay1BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3BoostLabel, colorGradientStartColor, colorGradientEndColor);
                    TextGradientUtil.applyGradient(tvPay5BoostLabel, colorNormalColor, colorNormalColor);

                    tvPay1BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay3BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    tvPay5BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));

                    tvPay3BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay5BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                }
                break;

            case 2:
                if(UserSessionStore.isAlwaysAllowed()) {
                    layoutPay1Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark);
                    layoutPay3Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark);
                    layoutPay5Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark);

                    TextGradientUtil.applyGradient(tvPay1Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5Boost, colorGradientStartColor, colorGradientEndColor);

                    TextGradientUtil.applyGradient(tvPay1BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5BoostLabel, colorGradientStartColor, colorGradientEndColor);

                    tvPay1BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay3BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay5BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));

                    tvPay3BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                    tvPay5BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    layoutPay1Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    layoutPay3Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    layoutPay5Boost.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);

                    TextGradientUtil.applyGradient(tvPay1Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3Boost, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5Boost, colorGradientStartColor, colorGradientEndColor);

                    TextGradientUtil.applyGradient(tvPay1BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay3BoostLabel, colorNormalColor, colorNormalColor);
                    TextGradientUtil.applyGradient(tvPay5BoostLabel, colorGradientStartColor, colorGradientEndColor);

                    tvPay1BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay3BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay5BoostPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));

                    tvPay3BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    tvPay5BoostPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                }
                // An option outside 0 to 2 matches no case, so the rows keep their previous
                // styling, yet the next line still stores it.
                break;
        }

        // Stored after styling so applyTheme can restyle the same row later, and so
        // getSelectedProductId picks the product when continue is tapped.
        selectedPayOption = option;
    }

    /**
     * Public so the host can move the dialog between states, for example to state 3 after a boost
     * is used, with a fresh count. The state and count are stored before any view is touched, and
     * resetState relies on them.
     */
    public void setState(int state, int boostsLeft) {
        this.state = state;
        this.boostsLeft = boostsLeft;

        int colorTitle = ResourceUtil.getColorById(R.color.font_color_primary);
        int colorGradientStartColor = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
        int colorGradientEndColor = ResourceUtil.getColorById(R.color.color_d72323);

        // The isAlwaysAllowed set changes the title colour and makes both gradient ends the same
        // colour; only state 3 uses those gradient ends.
        if(UserSessionStore.isAlwaysAllowed()) {
            colorTitle = ResourceUtil.getColorById(R.color.color_f5f);
            colorGradientStartColor = ResourceUtil.getColorById(R.color.color_d72323);
            colorGradientEndColor = ResourceUtil.getColorById(R.color.color_d72323);
        }

        int colorDlgInfo = ResourceUtil.getColorById(R.color.color_bfbec3);
        if(UserSessionStore.isAlwaysAllowed()) {
            colorDlgInfo = ResourceUtil.getColorById(R.color.color_838);
        }

        // States 0 and 1 show all three pay rows and hide the boosts-left row. States 2 and 3 do
        // the reverse, so the pay rows and the boosts-left row are never visible at the same time.
        switch(this.state) {
            case 0: // "Get more boosts" view
                ivTop.setImageResource(R.drawable.boost_get_more);
                tvDlgTitle.setText(ResourceUtil.getStringById(R.string.boost_get_more_profile_views));
                tvDlgInfo.setText(ResourceUtil.getStringById(R.string.payment_bounce_to_the_top_of_search_with_a_boost));
                tvDlgInfo.setVisibility(View.VISIBLE);
                layoutPay1Boost.setVisibility(View.VISIBLE);
                layoutPay3Boost.setVisibility(View.VISIBLE);
                layoutPay5Boost.setVisibility(View.VISIBLE);
                tvContinue.setText(ResourceUtil.getStringById(R.string.common_continue));
                tvContinue.setVisibility(View.VISIBLE);
                layoutBoostLeft.setVisibility(View.GONE);

                tvDlgInfo.setTextColor(colorDlgInfo);
                TextGradientUtil.applyGradient(tvDlgTitle, colorTitle, colorTitle);
                break;

            case 1: { // "Boosts are over" view
                ivTop.setImageResource(R.drawable.boost_out_of_boosts);
                tvDlgTitle.setText(ResourceUtil.getStringById(R.string.boost_out_of_boosts));
                tvDlgInfo.setText(ResourceUtil.getStringById(R.string.boost_stand_out_from_the_crowd_and_boost_your_profile_now));
                tvDlgInfo.setVisibility(View.VISIBLE);
                layoutPay1Boost.setVisibility(View.VISIBLE);
                layoutPay3Boost.setVisibility(View.VISIBLE);
                layoutPay5Boost.setVisibility(View.VISIBLE);
                tvContinue.setText(ResourceUtil.getStringById(R.string.common_continue));
                tvContinue.setVisibility(View.VISIBLE);
                layoutBoostLeft.setVisibility(View.GONE);

                tvDlgInfo.setTextColor(colorDlgInfo);
                TextGradientUtil.applyGradient(tvDlgTitle, colorTitle, colorTitle);
                break;
            }

            case 2: { // "Boosts left" view
                ivTop.setImageResource(R.drawable.boost_boosts_left);
                layoutPay1Boost.setVisibility(View.GONE);
                layoutPay3Boost.setVisibility(View.GONE);
                layoutPay5Boost.setVisibility(View.GONE);
                tvContinue.setText(ResourceUtil.getStringById(R.string.boost_yes_boost_me));
                tvContinue.setVisibility(View.VISIBLE);
                layoutBoostLeft.setVisibility(View.VISIBLE);

                String sTitle = ResourceUtil.getStringById(R.string.boost_ready_to_boost_your_profile);
                tvDlgTitle.setText(sTitle);
                tvDlgInfo.setText(ResourceUtil.getStringById(R.string.boost_blast_to_the_top_of_search_and_get_more_attention_now));
                tvDlgInfo.setVisibility(View.VISIBLE);

                tvDlgInfo.setTextColor(colorDlgInfo);
                TextGradientUtil.applyGradient(tvDlgTitle, colorTitle, colorTitle);

                String sBoostsLeft;
                // Picks the plural string for counts above 1. For example, 4 gives the
                // multiple-boosts text with "4", while 1, 0 or a negative count uses the
                // zero-or-one text.
                if(boostsLeft > 1) {
                    // The count is passed as a String ("" + boostsLeft), so the format resource
                    // needs a placeholder that accepts a String, such as %s; a %d placeholder
                    // would make String.format throw.
                    sBoostsLeft = String.format(ResourceUtil.getStringById(R.string.boost_multiple_boosts_left),  "" + boostsLeft);
                } else {
                    // Zero or one boost left
                    sBoostsLeft = String.format(ResourceUtil.getStringById(R.string.boost_zero_or_one_boost_left),  "" + boostsLeft);
                }
                tvBoostLeft.setText(sBoostsLeft);
                break;
            }

            case 3: { // "Boost success" view
                // State 3 is the only case that chooses its top image by the isAlwaysAllowed flag.
                if (UserSessionStore.isAlwaysAllowed()) {
                    ivTop.setImageResource(R.drawable.boost_success_dark);
                } else {
                    ivTop.setImageResource(R.drawable.boost_success);
                }
                layoutPay1Boost.setVisibility(View.GONE);
                layoutPay3Boost.setVisibility(View.GONE);
                layoutPay5Boost.setVisibility(View.GONE);
                tvContinue.setText(ResourceUtil.getStringById(R.string.payment_buy_more_v2));
                tvContinue.setVisibility(View.VISIBLE);
                layoutBoostLeft.setVisibility(View.VISIBLE);

                tvContinue.setText(ResourceUtil.getStringById(R.string.common_got_it));

                // Builds the longer sentence that also asks about buying more. It goes into
                // tvDlgInfo, which this state hides.
                String sBoostsLeft;
                if(boostsLeft > 1) {
                    sBoostsLeft = String.format(ResourceUtil.getStringById(R.string.boost_multiple_boosts_left_do_you_want_to_buy_more), "" + boostsLeft);
                } else {
                    // Zero or one boost left
                    sBoostsLeft = String.format(ResourceUtil.getStringById(R.string.boost_zero_or_one_boost_left_do_you_want_to_buy_more), "" + boostsLeft);
                }

                tvDlgTitle.setText(ResourceUtil.getStringById(R.string.boost_now_more_people_see_your_profile));
                tvDlgInfo.setText(sBoostsLeft);
                tvDlgInfo.setVisibility(View.GONE);
                // Only the success title gets the two-colour gradient; the other states pass
                // colorTitle as both ends.
                TextGradientUtil.applyGradient(tvDlgTitle, colorGradientStartColor, colorGradientEndColor);

                // Update the number of boosts left
                if(boostsLeft > 1) {
                    sBoostsLeft = String.format(ResourceUtil.getStringById(R.string.boost_multiple_boosts_left),  "" + boostsLeft);
                } else {
                    // Zero or one boost left
                    sBoostsLeft = String.format(ResourceUtil.getStringById(R.string.boost_zero_or_one_boost_left),  "" + boostsLeft);
                }
                tvBoostLeft.setText(sBoostsLeft);
                break;
            }
        }
    }

    /**
     * A value of 1 selects the dark resources, and any other value selects the light ones. The
     * title and info colours set here are overwritten by a later setState call. The call at the
     * end restyles the pay rows from the isAlwaysAllowed flag, not from nActiveTheme.
     */
    public void applyTheme(int nActiveTheme) {

        if(nActiveTheme == 1) { // Dark theme
            tvDlgTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            tvDlgInfo.setTextColor(ResourceUtil.getColorById(R.color.color_838));

            ivTopBg.setImageResource(R.drawable.bg_hc_h_dark);
            layoutBg.setBackgroundResource(R.drawable.bg_common_white_rc_bl_br_40_dark);

            tvBoostLeft.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            tvBoostLeftBuyMore.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            tvBoostLeftBuyMore.setBackgroundResource(R.drawable.bg_common_black_frame_rc_20_dark);

            Drawable img = ResourceUtil.getDrawableById(R.drawable.ic_shopping_bag_dark);
            // setCompoundDrawables draws the icon using the drawable's own bounds, so they are set
            // to its minimum size first; without them the icon would not be sized for display.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tvBoostLeftBuyMore.setCompoundDrawables(img, null, null, null);

            tvContinue.setBackgroundResource(R.drawable.bg_common_frame_pay_btn_gradient_dark);
        } else { // Light theme
            tvDlgTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            tvDlgInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));

            ivTopBg.setImageResource(R.drawable.bg_hc_h);
            layoutBg.setBackgroundResource(R.drawable.bg_common_white_rc_bl_br_40);

            tvBoostLeft.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            tvBoostLeftBuyMore.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            tvBoostLeftBuyMore.setBackgroundResource(R.drawable.bg_common_black_frame_rc_20);

            Drawable img = ResourceUtil.getDrawableById(R.drawable.ic_shopping_bag);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tvBoostLeftBuyMore.setCompoundDrawables(img, null, null, null);

            tvContinue.setBackgroundResource(R.drawable.bg_common_frame_pay_btn_gradient);
        }
        // Reapplies the current selection so the rows' colours are consistent again after the
        // theme change.
        selectPayOption(selectedPayOption);
    }

    /**
     * The null check lets this be called safely from host callbacks at any point after
     * construction.
     */
    public void showLoading() {
        if(null != layoutLoading) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if(null != layoutLoading) {
            layoutLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the close button, by state 3's continue button and by cancel. The overlay is
     * hidden after the window is removed so a reshown instance starts without it, then the
     * listener is told.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideLoading();
        if(null != listener) {
            listener.onDismissed();
        }
    }

    /**
     * Fills the price labels from the cached SKU list by matching each item's product id against
     * the three ids used in getSelectedProductId. The price goes to the main label, and the local
     * price string goes to the per-month line of the 3 and 5 rows only. Ids that match nothing are
     * ignored, and rows with no matching item keep their layout text.
     */
    private void loadPrices() {
        try {
            SkuListBean bean = UserSessionStore.getSkuInappBoostList();
            if (null != bean) {
                List<SkuBean> list = bean.getList();
                if (null != list) {
                    int nCount = list.size();
                    for (int i = 0; i < nCount; i++) {
                        SkuBean item = list.get(i);
                        // Null items are skipped so one bad entry does not stop the remaining
                        // ones.
                        if(null == item) continue;
                        String sProductId = item.getProductId();
                        String sPriceLocalStr = item.getPriceLocalStr();
                        String sPrice = item.getPrice();
                        // A switch on a null product id throws NullPointerException. The catch
                        // below absorbs it, which ends the loop and leaves later items unapplied.
                        switch (sProductId) {
                            case "zeverboost.1.android":
                                tvPay1BoostPrice.setText(sPrice);
                                break;
                            case "zeverboost.3.android":
                                tvPay3BoostPrice.setText(sPrice);
                                tvPay3BoostPricePerMonth.setText(sPriceLocalStr);
                                break;
                            case "zeverboost.5.android":
                                tvPay5BoostPrice.setText(sPrice);
                                tvPay5BoostPricePerMonth.setText(sPriceLocalStr);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one close event per state. A state outside 0 to 3 logs nothing.
     */
    private void trackCloseClick() {
        switch(state) {
            case 0:
                AppApplication.trackEventName("boost_get_close_click");
                break;
            case 1:
                AppApplication.trackEventName("boost_out_close_click");
                break;
            case 2:
                AppApplication.trackEventName("boost_left_close_click");
                break;
            case 3:
                AppApplication.trackEventName("boost_now_close_click");
                break;
        }
    }

    /**
     * Logs only in states 0 and 1, where the pay rows are visible. The event name combines the
     * state prefix with the row's boost count, for example state 1 and option 2 give the
     * out-of-boosts 5 event.
     */
    private void trackPayClick(int nPayOption) {
        switch(state) {
            case 0: { // Get more boosts
                switch(nPayOption) {
                    case 0:
                        AppApplication.trackEventName("boost_get_1_click");
                        break;
                    case 1:
                        AppApplication.trackEventName("boost_get_3_click");
                        break;
                    case 2:
                        AppApplication.trackEventName("boost_get_5_click");
                        break;
                }
                break;
            }

            case 1: {
                switch(nPayOption) {
                    case 0:
                        AppApplication.trackEventName("boost_out_1_click");
                        break;
                    case 1:
                        AppApplication.trackEventName("boost_out_3_click");
                        break;
                    case 2:
                        AppApplication.trackEventName("boost_out_5_click");
                        break;
                }
                break;
            }
        }
    }

    /**
     * The buy-more event is logged only in states 2 and 3, where setState shows the boosts-left
     * row.
     */
    private void trackBuyMoreClick() {
        switch(state) {
            case 2:
                AppApplication.trackEventName("boost_left_buy_more_click");
                break;
            case 3:
                AppApplication.trackEventName("boost_now_buy_more_click");
                break;
        }
    }

    /**
     * Only the purchase states log here; state 2 logs its continue event inside onClick and state
     * 3 logs none.
     */
    private void trackContinueClick() {
        switch(state) {
            case 0: // Get more boosts
                AppApplication.trackEventName("boost_get_continue_click");
                break;
            case 1:
                AppApplication.trackEventName("boost_out_continue_click");
                break;
        }
    }
}
