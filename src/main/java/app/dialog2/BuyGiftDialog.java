/*
 * Presents a three-option gift purchase (1, 6 or 12 gifts) as a bottom sheet inside a full-screen,
 * transparent dialog. The constructor binds the views, fills prices from the cached SKU list and
 * starts the sheet hidden; showAndExpand then shows the dialog and slides the sheet open. Tapping
 * an option restyles all three rows and records selectedIndex, and Continue maps that index to a
 * product id, passes it to Callback2.onContinue and shows the loading overlay. Moving the sheet to
 * the hidden state calls dismiss(), which clears the overlay and reports onDismiss.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.SkuBean;
import com.calnodor.unicorn.entity.common.SkuListBean;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ClickGuard;
import util.LogUtil;
import util.ResourceUtil;

import java.util.List;

/**
 * Gift purchase dialog shown as a bottom sheet; the 6-gift option is selected by default.
 */
public class BuyGiftDialog extends Dialog implements View.OnClickListener {
    /**
     * Root of the bottom sheet that BottomSheetBehavior attaches to; the library requires this
     * view to sit directly inside a CoordinatorLayout.
     */
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private FontBoldTextView titleText;
    private FontSemiBoldTextView infoText;
    /**
     * Overlay shown after Continue is tapped and hidden again in dismiss().
     */
    private FrameLayout loadingLayout;
    private LinearLayout backgroundLayout;
    /**
     * Created lazily by getBottomSheetBehavior(), so always read it through that getter rather
     * than this field.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    private RelativeLayout pay1GiftLayout;
    private RelativeLayout pay6GiftsLayout;
    private RelativeLayout pay12GiftsLayout;

    private ImageView icon1Gift;
    private ImageView icon6GiftsImage;
    private ImageView icon12GiftsImage;

    private FontSemiBoldTextView pay1GiftLabel;
    private FontSemiBoldTextView pay6GiftsLabel;
    private FontSemiBoldTextView pay12GiftsLabel;
    private FontSemiBoldTextView pay1GiftPrice;
    private FontSemiBoldTextView pay6GiftsPrice;
    private FontSemiBoldTextView pay12GiftsPrice;
    /**
     * The two per-month views receive the SKU's local price string; the 1-gift option has no such
     * view.
     */
    private FontRegularTextView pay6GiftsPricePerMonth;
    private FontRegularTextView pay12GiftsPricePerMonth;

    private FontBoldTextView continueText;

    /**
     * Currently selected item.
     * 0-1 gift
     * 1-6 gifts
     * 2-12 gifts
     */
    private int selectedIndex = 1;
    private Context context;

    /**
     * Bound to the looper of the thread that builds the dialog; releaseHandler() clears its
     * pending tasks and sets it to null.
     */
    private Handler handler = new Handler();

    /**
     * Binds every view before anything uses it, so setContentView must stay first; the callback
     * may be null, and each use of it checks for that.
     */
    public BuyGiftDialog(Context context, final Callback2 callback) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_buy_gift);

        contentLayout = findViewById(R.id.layout_content);
        closeButton = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_dlg_title);
        infoText = findViewById(R.id.tv_dlg_info);
        loadingLayout = findViewById(R.id.layout_loading);
        backgroundLayout = findViewById(R.id.layout_bg);

        pay1GiftLayout = findViewById(R.id.layout_pay_1_gift);
        pay6GiftsLayout = findViewById(R.id.layout_pay_6_gifts);
        pay12GiftsLayout = findViewById(R.id.layout_pay_12_gifts);

        icon1Gift = findViewById(R.id.iv_1_gift_cocktail);
        icon6GiftsImage = findViewById(R.id.iv_6_gifts_cocktail);
        icon12GiftsImage = findViewById(R.id.iv_12_gifts_cocktail);

        pay1GiftLabel = findViewById(R.id.tv_pay_1_gift);
        pay6GiftsLabel = findViewById(R.id.tv_pay_6_gifts);
        pay12GiftsLabel = findViewById(R.id.tv_pay_12_gifts);
        pay1GiftPrice = findViewById(R.id.tv_pay_1_gift_price);
        pay6GiftsPrice = findViewById(R.id.tv_pay_6_gifts_price);
        pay12GiftsPrice = findViewById(R.id.tv_pay_12_gifts_price);
        pay6GiftsPricePerMonth = findViewById(R.id.tv_pay_6_gifts_price_per_month);
        pay12GiftsPricePerMonth = findViewById(R.id.tv_pay_12_gifts_price_per_month);

        continueText = findViewById(R.id.tv_continue);

        // The loading overlay gets a listener only to make it clickable, so that while it is
        // visible it takes taps meant for the options beneath; its id matches no case in onClick.
        loadingLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pay1GiftLayout.setOnClickListener(this);
        pay6GiftsLayout.setOnClickListener(this);
        pay12GiftsLayout.setOnClickListener(this);
        continueText.setOnClickListener(this);

        this.context = context;
        this.callback = callback;

        // Only the counts are filled in here; the labels' wording comes from the string resources.
        pay1GiftLabel.setText(ResourceUtil.getFormattedString(R.string.gift_zero_or_one_gift, "1"));
        pay6GiftsLabel.setText(ResourceUtil.getFormattedString(R.string.gift_multiple_gifts, "6"));
        pay12GiftsLabel.setText(ResourceUtil.getFormattedString(R.string.gift_multiple_gifts, "12"));

        LogUtil.logDebug("okhttp", "updateSKUItem");
        // Prices come from the cached list, so an empty or missing list leaves the price views
        // with the text from the layout.
        loadSkuPrices();
        applyFullScreenWindow();
        // Starting hidden lets showAndExpand animate the sheet up from the bottom; this call also
        // creates the behavior and registers its state callback.
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Builds the behavior once and attaches the callback that links the sheet's hidden state to
     * closing the dialog.
     */
    private BottomSheetBehavior getBottomSheetBehavior() {
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(contentLayout);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Dragging the sheet down, the close button and any other call that hides the
                    // sheet all end here, which gives dismissal a single route to dismiss().
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        BuyGiftDialog.this.dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
        return bottomSheetBehavior;
    }

    /**
     * Stretches the window to full screen with a transparent status bar and background, so only
     * the sheet content and a light dim are visible.
     */
    private void applyFullScreenWindow() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Dims whatever lies behind the dialog to 20% black.
        layoutParams.dimAmount = 0.2f;
        window.setAttributes(layoutParams);
        // Pushes the changed attributes through the dialog's own handler as well as the window.
        onWindowAttributesChanged(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each case restyles all three rows, so no highlight from an earlier choice stays behind. The
     * theme check picks dark drawables with orange/999 colors or light drawables with primary/b1b
     * colors. For example, index 2 in dark mode gives the 12-gift row the select_dark_3
     * background, orange price, orange per-month text and orange icon, and the other two rows the
     * normal dark look. An index outside 0–2 changes nothing on screen but is still stored.
     */
    private void updatePayOptionStyles(int index) {
        ResourceUtil.getColorById(R.color.color_d72323);
        ResourceUtil.getColorById(R.color.color_d72323);

        if (UserSessionStore.isAlwaysAllowed()) {
            // Dark mode
            ResourceUtil.getColorById(R.color.color_f5f);
            ResourceUtil.getColorById(R.color.color_838);
        } else {
            ResourceUtil.getColorById(R.color.font_color_primary);
            ResourceUtil.getColorById(R.color.font_color_b1b);
        }

        switch (index){
            case 0:
                // The dark-mode branches are the only ones that swap the icons; the light branches
                // leave them as they were.
                if (UserSessionStore.isAlwaysAllowed()) {
                    pay1GiftLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark_3);
                    pay6GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay12GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay1GiftPrice.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    pay6GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay12GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay6GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay12GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));

                    // Switch icons
                    icon1Gift.setImageResource(R.drawable.icon_gift_orange);
                    icon6GiftsImage.setImageResource(R.drawable.icon_gift_white);
                    icon12GiftsImage.setImageResource(R.drawable.icon_gift_white);

                } else {
                    // Light mode
                    pay1GiftLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    pay6GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay12GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay1GiftPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    pay6GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay12GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay6GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay12GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                }
                break;
            case 1:

                if (UserSessionStore.isAlwaysAllowed()) {
                    // Dark mode
                    pay1GiftLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay6GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark_3);
                    pay12GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay1GiftPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay6GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    pay12GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay6GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    pay12GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    icon1Gift.setImageResource(R.drawable.icon_gift_white);
                    icon6GiftsImage.setImageResource(R.drawable.icon_gift_orange);
                    icon12GiftsImage.setImageResource(R.drawable.icon_gift_white);

                } else {
                    // Light mode
                    pay1GiftLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay6GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    pay12GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay1GiftPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay6GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    pay12GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay6GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay12GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                }
                break;
            case 2:

                if (UserSessionStore.isAlwaysAllowed()) {
                    // Dark mode
                    pay1GiftLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay6GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay12GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark_3);
                    pay1GiftPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay6GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay12GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    pay6GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pay12GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    icon1Gift.setImageResource(R.drawable.icon_gift_white);
                    icon6GiftsImage.setImageResource(R.drawable.icon_gift_white);
                    icon12GiftsImage.setImageResource(R.drawable.icon_gift_orange);
                } else {
                    // Light mode
                    pay1GiftLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay6GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay12GiftsLayout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    pay1GiftPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay6GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay12GiftsPrice.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    pay6GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                    pay12GiftsPricePerMonth.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                }
                break;
        }

        // Stored after styling, so getSelectedProductId() reads the same option the user sees
        // highlighted.
        selectedIndex = index;
    }

    /**
     * Sends one analytics event per option; any other index sends nothing.
     */
    private void trackGiftClick(int index){
        switch (index){
            case 0:
                AppApplication.trackEventName("gift_1_click");
                break;
            case 1:
                AppApplication.trackEventName("gift_6_click");
                break;
            case 2:
                AppApplication.trackEventName("gift_12_click");
                break;
        }

    }

    /**
     * Goes through the cached gift SKU list and matches each entry to one of three product ids.
     * The main price view gets getPrice() and the per-month view gets getPriceLocalStr(). Entries
     * with other ids are ignored, and if an id appears twice the later entry overwrites the
     * earlier one. Any exception is caught and printed, which leaves the remaining labels as they
     * were.
     */
    private void loadSkuPrices() {
        try {
            // Get data from local parameter list; load prices
            SkuListBean skuListBean = UserSessionStore.getSkuInappGiftList();
            if (skuListBean != null) {
                List<SkuBean> skuBeanList = skuListBean.getList();
                if (skuBeanList != null) {
                    int size = skuBeanList.size();
                    SkuBean skuBean;

                    for (int i = 0; i < size; i++) {
                        skuBean = skuBeanList.get(i);
                        // Null entries are skipped so that the rest of the list still loads.
                        if (skuBean == null) {
                            continue;
                        }
                        String priceLocal = skuBean.getPriceLocalStr();
                        String productId = skuBean.getProductId();
                        String priceOriStr = skuBean.getPrice();

                        // Switching on a null product id throws; the catch below then ends the
                        // whole loop, and entries after that one are never read.
                        switch (productId) {
                            case "zevergift.1.android":
                                pay1GiftPrice.setText(priceOriStr);
                                break;
                            case "zevergift.6.android":
                                pay6GiftsPrice.setText(priceOriStr);
                                pay6GiftsPricePerMonth.setText(priceLocal);
                                break;
                            case "zevergift.12.android":
                                pay12GiftsPrice.setText(priceOriStr);
                                pay12GiftsPricePerMonth.setText(priceLocal);
                                break;
                            default:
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
     * Call before dropping the dialog so that a pending expand task cannot run after the dialog is
     * gone; after this call showAndExpand's post throws inside its try block and the sheet does
     * not expand.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Does not dismiss directly; the hidden state reaches the sheet callback, which calls
     * dismiss().
     */
    public void hideBottomSheet() {
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * The Dialog's cancel paths (back press, touch outside) also arrive here, so onDismiss fires
     * however the dialog closes, and the overlay is reset for the next time the dialog is shown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideLoading();

        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the styles for the stored selection. The constructor does not style the rows, so
     * until this or an option tap runs, the rows show whatever the layout defines.
     */
    public void refreshSelection(int must) {
        updatePayOptionStyles(this.selectedIndex);
    }

    /**
     * Shows the dialog first, then posts the expansion 100 ms later instead of setting it inline,
     * so the sheet moves from hidden to expanded after the window is up.
     */
    public void showAndExpand() {

        try {
            show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check avoids restarting the transition if the sheet has already
                    // expanded.
                    if (getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped here, before any tracking or restyling, which keeps a
        // double tap from sending Continue twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Option taps both restyle the rows and log an event. Index 0 is 1 gift, 1 is 6 gifts and
        // 2 is 12 gifts, the same order that updatePayOptionStyles and getSelectedProductId use.
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_close:
                trackCloseClick();
                hideBottomSheet();
                break;
            case R.id.layout_pay_12_gifts:
                updatePayOptionStyles(2);
                trackGiftClick(2);
                break;
            case R.id.layout_pay_1_gift:
                updatePayOptionStyles(0);
                trackGiftClick(0);
                break;
            case R.id.layout_pay_6_gifts:
                updatePayOptionStyles(1);
                trackGiftClick(1);
                break;

            // With no callback, Continue does nothing visible; with one, the overlay appears only
            // after onContinue returns, and it stays up until hideLoading() or dismiss() runs.
            case R.id.tv_continue:
                prepareContinue();
                if (callback != null) {
                    String productId = getSelectedProductId();
                    callback.onContinue(productId);
                    showLoading();
                }
                break;
        }
    }

    /**
     * Maps selectedIndex to a store product id. Index 0 and any value outside 1–2 fall back to the
     * 1-gift id. For example, selectedIndex 1 gives the 6-gift id.
     */
    private String getSelectedProductId() {
        String productId = "zevergift.1.android";

        switch (selectedIndex) {
            case 1:
                productId = "zevergift.6.android";
                break;
            case 2:
                productId = "zevergift.12.android";
                break;
        }
        return productId;
    }

    private void trackCloseClick() {
        AppApplication.trackEventName("gift_close_click");
    }

    private void prepareContinue() {

    }

    /**
     * Set in the constructor and possibly null; it receives the selected product id on Continue
     * and a notice on every dismissal.
     */
    private Callback2 callback;

    /**
     * Host hooks: onContinue takes the product id of the selected option, and onDismiss runs after
     * the dialog has closed and the loading overlay has been hidden.
     */
    public interface Callback2 {
        void onDismiss();

        void onContinue(String productId);
    }

}
