/*
 * Shows a bottom-sheet dialog for buying one of three instant-chat packs (1, 6 or 12 chats), fills
 * in their prices from the SKU list cached in UserSessionStore, highlights one pack and passes its
 * product id to a BuyChatListener. The constructor binds the views, fills in labels and prices,
 * sets up the window and starts the sheet hidden. showSheet then shows the dialog and expands the
 * sheet after a short delay. Hiding the sheet, by the close icon or by dragging, dismisses the
 * dialog through the sheet callback. selectedOption is shared by updateSelection, getSelectedSku
 * and applyTheme, which keeps the highlighted row and the product id that is sent in step.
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

import java.util.List;

import util.ClickGuard;
import util.ResourceUtil;

public class BuyInstantChatDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout contentLayout;
    private ImageView closeIcon;

    private FontBoldTextView titleText;

    private FontSemiBoldTextView infoText;

    private FrameLayout loadingLayout;

    private BottomSheetBehavior bottomSheet;

    private LinearLayout bgLayout;

    private RelativeLayout pay1Layout, pay6Layout, pay12Layout;

    private ImageView icon1Chat, icon6Chats, icon12Chats;

    private FontSemiBoldTextView pay1Text, pay6Text, pay12Text;

    private FontSemiBoldTextView price1Text, price6Text, price12Text;
    private FontRegularTextView pricePerMonth6Text, pricePerMonth12Text;

    private FontBoldTextView continueButton;

    /**
     * Index 0, 1 or 2 for the 1, 6 and 12 chat packs, read by getSelectedSku. The rows are not
     * restyled to match the initial value until applyTheme calls updateSelection, so Continue
     * sends "zeverchat.6.android" even if no row was tapped.
     */
    private int selectedOption = 1; // 默认选中第二个选项

    /**
     * May be null; every callback site checks for null first.
     */
    private BuyChatListener listener;

    private Context context;


    public BuyInstantChatDialog(Context context,BuyChatListener listener) {
        super(context,R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_buy_instant_chat);

        this.contentLayout = findViewById(R.id.layout_content);
        this.closeIcon = findViewById(R.id.iv_close);
        this.titleText = findViewById(R.id.tv_dlg_title);
        this.infoText = findViewById(R.id.tv_dlg_info);
        this.loadingLayout = findViewById(R.id.layout_loading);
        this.bgLayout = findViewById(R.id.layout_bg);
        this.pay1Layout = findViewById(R.id.layout_pay_1_chat);
        this.pay6Layout = findViewById(R.id.layout_pay_6_chats);
        this.pay12Layout = findViewById(R.id.layout_pay_12_chats);
        this.icon1Chat = findViewById(R.id.iv_1_chat_ic);
        this.icon6Chats = findViewById(R.id.iv_6_chats_ic);
        this.icon12Chats = findViewById(R.id.iv_12_chats_ic);
        this.pay1Text = findViewById(R.id.tv_pay_1_chat);
        this.pay6Text = findViewById(R.id.tv_pay_6_chats);
        this.pay12Text = findViewById(R.id.tv_pay_12_chats);
        this.price1Text = findViewById(R.id.tv_pay_1_chat_price);
        this.price6Text = findViewById(R.id.tv_pay_6_chats_price);
        this.price12Text = findViewById(R.id.tv_pay_12_chats_price);
        this.pricePerMonth6Text = findViewById(R.id.tv_pay_6_chats_price_per_month);
        this.pricePerMonth12Text = findViewById(R.id.tv_pay_12_chats_price_per_month);
        this.continueButton = findViewById(R.id.tv_continue);

        // Setting a listener makes the overlay clickable, so while it is visible it takes taps on
        // its area. onClick has no case for its id, so those taps do nothing.
        this.loadingLayout.setOnClickListener(this);
        this.closeIcon.setOnClickListener(this);
        this.pay1Layout.setOnClickListener(this);
        this.pay6Layout.setOnClickListener(this);
        this.pay12Layout.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);

        this.context = context;
        this.listener = listener;

        // The counts are passed as strings into the formatted resources; the 1-chat row uses a
        // separate resource from the 6 and 12 rows.
        pay1Text.setText(ResourceUtil.getFormattedString(R.string.chats_zero_or_one_chat, "1"));
        pay6Text.setText(ResourceUtil.getFormattedString(R.string.chats_multiple_chats, "6"));
        pay12Text.setText(ResourceUtil.getFormattedString(R.string.chats_multiple_chats, "12"));
        // Overwrites the price texts from the session cache; if the cache or an entry is missing,
        // the text from the layout stays.
        applyPrices();

        setupWindow();
        // Creates the behavior and installs its callback on first use; starting hidden lets the
        // delayed expand in showSheet slide the sheet up.
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    /**
     * Built lazily and reused for every later state change. BottomSheetBehavior.from throws if
     * contentLayout's layout params do not carry a BottomSheetBehavior.
     */
    private BottomSheetBehavior getBottomSheetBehavior() {
        if (bottomSheet == null) {
            bottomSheet = BottomSheetBehavior.from(contentLayout);
            bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss(); // 当拖动到完全隐藏时，关闭Dialog
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
        return bottomSheet;
    }

    /**
     * Makes the window full screen with a transparent background and status bar and a light 0.2
     * dim, so only the sheet content is seen.
     */
    private void setupWindow() {
        Window window = getWindow();

        //-----------去除状态栏----------------
        View decorView = window.getDecorView();
        // Lets the content draw under the status bar while the system insets stay stable.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.2f;

        window.setAttributes(params);
        // Pushes the changed attributes through the dialog's window-attribute hook.
        onWindowAttributesChanged(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setCancelable(true);
        // Back or an outside touch cancels the dialog, which goes through the overridden dismiss
        // and so still notifies the listener.
        setCanceledOnTouchOutside(true);
    }


    /**
     * Created with the Looper of the thread that builds the dialog; showSheet posts its delayed
     * expand here.
     */
    private Handler handler = new Handler();

    /**
     * Restyles all three rows so that only the row at index is highlighted, then stores index. A
     * value outside 0 to 2 restyles nothing but is still stored, and getSelectedSku then falls
     * back to the 1-chat id; for example, index 5 leads to "zeverchat.1.android".
     */
    private void updateSelection(int index) {
        int bgDark = ResourceUtil.getColorById(R.color.color_d72323);
        int bgNormal = ResourceUtil.getColorById(R.color.color_d72323);

        int priceNormal;
        int priceDark;

        // isAlwaysAllowed picks between two colour sets for each call; only the true branches
        // below also swap the chat icons.
        if (UserSessionStore.isAlwaysAllowed()) {
            priceNormal = ResourceUtil.getColorById(R.color.color_f5f);
            priceDark = ResourceUtil.getColorById(R.color.color_838);
        } else {
            priceNormal = ResourceUtil.getColorById(R.color.font_color_primary);
            priceDark = ResourceUtil.getColorById(R.color.font_color_b1b);
        }

        switch (index) {
            case 0: // Pay for 1 chat
                if (UserSessionStore.isAlwaysAllowed()) {
                    pay1Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark_4);
                    pay6Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay12Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);

                    price1Text.setTextColor(ResourceUtil.getColorById(R.color.color_a72));
                    price6Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    price12Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));

                    pricePerMonth6Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pricePerMonth12Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));

                    icon1Chat.setImageResource(R.drawable.icon_chats_red);
                    icon6Chats.setImageResource(R.drawable.icon_chats_white);
                    icon12Chats.setImageResource(R.drawable.icon_chats_white);
                }else{
                    // This branch leaves the icons as they are, so they keep whatever the layout
                    // or an earlier call set.
                    pay1Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    pay6Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay12Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);

                    price1Text.setTextColor(priceNormal);
                    price6Text.setTextColor(priceDark);
                    price12Text.setTextColor(priceDark);

                    pricePerMonth6Text.setTextColor(priceDark);
                    pricePerMonth12Text.setTextColor(priceDark);
                }
                break;
            case 1: // Pay for 6 chats
                if (UserSessionStore.isAlwaysAllowed()) {
                    pay1Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay6Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark_4);
                    pay12Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);

                    price1Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    price6Text.setTextColor(ResourceUtil.getColorById(R.color.color_a72));
                    price12Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));

                    // In this style the selected pack's per-month line gets its own colour, while
                    // the other rows use font_color_999.
                    pricePerMonth6Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_25_e6));
                    pricePerMonth12Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));

                    icon1Chat.setImageResource(R.drawable.icon_chats_white);
                    icon6Chats.setImageResource(R.drawable.icon_chats_red);
                    icon12Chats.setImageResource(R.drawable.icon_chats_white);
                }else {
                    pay1Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay6Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);
                    pay12Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);

                    price1Text.setTextColor(priceDark);
                    price6Text.setTextColor(priceNormal);
                    price12Text.setTextColor(priceDark);

                    pricePerMonth6Text.setTextColor(priceDark);
                    pricePerMonth12Text.setTextColor(priceDark);
                }
                break;
            case 2: // Pay for 12 chats
                if (UserSessionStore.isAlwaysAllowed()) {
                    pay1Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay6Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal_dark_2);
                    pay12Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select_dark_4);

                    price1Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    price6Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    price12Text.setTextColor(ResourceUtil.getColorById(R.color.color_a72));

                    pricePerMonth6Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    pricePerMonth12Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_25_e6));

                    icon1Chat.setImageResource(R.drawable.icon_chats_white);
                    icon6Chats.setImageResource(R.drawable.icon_chats_white);
                    icon12Chats.setImageResource(R.drawable.icon_chats_red);
                }else{
                    pay1Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay6Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_normal);
                    pay12Layout.setBackgroundResource(R.drawable.bg_common_frame_pay_item_select);

                    price1Text.setTextColor(priceDark);
                    price6Text.setTextColor(priceDark);
                    price12Text.setTextColor(priceNormal);

                    pricePerMonth6Text.setTextColor(priceDark);
                    pricePerMonth12Text.setTextColor(priceDark);
                }

                break;
        }
        // Stored after restyling so that applyTheme can replay the same selection later.
        selectedOption = index;
    }

    /**
     * Sends one analytics event for each pack tap; any other index sends nothing.
     */
    private void trackPlanClick(int selectedOption) {
        switch (selectedOption) {
            case 0:
                AppApplication.trackEventName("instant_chat_1_click");
                break;
            case 1:
                AppApplication.trackEventName("instant_chat_6_click");
                break;
            case 2:
                AppApplication.trackEventName("instant_chat_12_click");
                break;
        }
    }

    /**
     * Walks the cached SKU list and matches each product id to a row. getPrice goes to the main
     * price and getPriceLocalStr to the per-month line, which only the 6 and 12 rows have. Null
     * entries and unknown ids are skipped. With duplicate ids the last entry wins. A null product
     * id makes the string switch throw; the catch prints it and any later entries are not applied.
     */
    private void applyPrices() {
        try {
            SkuListBean skuListBean = UserSessionStore.getSkuInappInstantChatList();
            if (skuListBean != null) {
                List<SkuBean> list = skuListBean.getList();
                if (list != null) {
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        SkuBean skuBean = list.get(i);
                        if (skuBean != null) {
                            String priceStr = skuBean.getPriceLocalStr();
                            String productId = skuBean.getProductId();
                            String price = skuBean.getPrice();
                            // These ids are the same strings that getSelectedSku returns.
                            switch (productId) {
                                case "zeverchat.1.android":
                                        price1Text.setText(price);
                                    break;
                                case "zeverchat.6.android":
                                        price6Text.setText(price);
                                        pricePerMonth6Text.setText(priceStr);
                                    break;
                                case "zeverchat.12.android":
                                    price12Text.setText(price);
                                    pricePerMonth12Text.setText(priceStr);
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs for every close path (sheet hidden, back, outside touch). Clearing the overlay means a
     * later show does not open with the loading view still up, and the listener is told only after
     * the dialog is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        hideLoading();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Theme 1 sets only the title and info colours; any other value also gives bgLayout the white
     * rounded background, which a later switch to 1 does not undo. The current selection is then
     * replayed so the rows match the current style.
     */
    public void applyTheme(int themeIndex) {
        if (themeIndex == 1) {
            titleText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            infoText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
        } else {
            titleText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            infoText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            bgLayout.setBackgroundResource(R.drawable.bg_common_white_rc_bl_br_40);
        }

        updateSelection(selectedOption);
    }

    /**
     * show runs first and the sheet is expanded 100 ms later, after the dialog is up. If show
     * throws, the exception is printed and nothing is posted.
     */
    public void showSheet() {
        try{
            show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check skips setting the state again when the sheet is already expanded.
                    if (getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }, 100);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard reports as too fast are dropped before any handling.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                trackCloseClick();
                // Only hides the sheet; the dialog is dismissed by the sheet callback once the
                // hidden state is reached.
                collapseSheet();
                break;
            case R.id.tv_continue:
                // The dialog stays open. The chosen id goes to the listener and the overlay is
                // shown only if there is a listener; the overlay is removed again by hideLoading
                // or dismiss.
                handleContinue();
                if(listener != null) {
                    String sku = getSelectedSku();
                    listener.onContinue(sku);
                    showLoading();
                }
                break;
            case R.id.layout_pay_1_chat:
                // The highlight is updated before the event is tracked.
                updateSelection(0);
                trackPlanClick(0);
                break;
            case R.id.layout_pay_6_chats:
                updateSelection(1);
                trackPlanClick(1);
                break;
            case R.id.layout_pay_12_chats:
                updateSelection(2);
                trackPlanClick(2);
                break;
        }
    }

    /**
     * Maps selectedOption to a product id and defaults to the 1-chat id for any other value; for
     * example, the initial value 1 gives "zeverchat.6.android".
     */
    private String getSelectedSku() {
        String sku = "zeverchat.1.android";

        switch (selectedOption) {
            case 0:
                sku = "zeverchat.1.android";
                break;
            case 1:
                sku = "zeverchat.6.android";
                break;
            case 2:
                sku = "zeverchat.12.android";
                break;
        }

        return sku;
    }


    private void trackCloseClick() {
        AppApplication.trackEventName("instant_chat_close_click");
    }

    private void handleContinue() {
    }


    /**
     * onContinue receives the product id string from getSelectedSku.
     */
    public interface BuyChatListener {

        void onDismiss();

        void onContinue(String type);

    }


    /**
     * Sets the hidden state rather than the collapsed one, so calling it closes the dialog by the
     * same slide-out path as the close icon.
     */
    public void collapseSheet() {
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
