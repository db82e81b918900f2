/*
 * Presents a gift-sending form as a bottom sheet inside a full-screen dialog that back and outside
 * touches cannot cancel. The form shows how many gifts the session holds, takes an optional note,
 * and offers send and buy-more actions. showSendGift fills in the count, clears the note, shows
 * the dialog, and expands the sheet 100 ms later through the shared handler. The close and
 * buy-more controls call collapseSheet, which hides the sheet; the sheet callback then dismisses
 * the dialog, and the overridden dismiss notifies the listener. The caller reads the note with
 * getNote and switches the loading overlay with showLoading and hideLoading.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import util.ResourceUtil;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SendGiftDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private RelativeLayout contentLayout;
    private FrameLayout loadingLayout;
    private FontSemiBoldTextView giftsLeftText;
    private FontRegularEditText noteEdit;
    private FontSemiBoldTextView buyMoreButton;
    private FontBoldTextView sendButton;
    private ImageView closeIcon;
    private FontBoldTextView titleText;
    private LinearLayout contentBgLayout;
    /**
     * Created on first use by getBottomSheetBehavior for contentLayout, so the callback that
     * dismisses on hide is registered only once.
     */
    private BottomSheetBehavior bottomSheet;
    private SendGiftListener listener;
    private FontRegularTextView wordCountText;
    /**
     * Gift count read from UserSessionStore in showSendGift, or 0 when there is no gift bean.
     * onClick uses it to choose between sending a gift and buying more.
     */
    private int giftQuantity;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog. releaseHandler sets it to null.
     */
    private Handler handler = new Handler();

    public SendGiftDialog(@NonNull Context context, SendGiftListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_send_gift);
        contentLayout = findViewById(R.id.layout_content);
        loadingLayout = findViewById(R.id.layout_loading);
        closeIcon = findViewById(R.id.iv_close);
        contentBgLayout = findViewById(R.id.layout_content_bg);
        titleText = findViewById(R.id.tv_send_gift_title);
        // The touch cover shares onClick but has no case there, so a tap on it is consumed with no
        // action. The loading overlay below behaves the same way while it is visible.
        findViewById(R.id.view_touch_cover).setOnClickListener(this);

        giftsLeftText = findViewById(R.id.tv_gift_left);
        noteEdit = findViewById(R.id.et_note);
        buyMoreButton = findViewById(R.id.tv_buy_more);
        sendButton = findViewById(R.id.tv_send_a_gift);
        wordCountText = findViewById(R.id.tv_word_num);

        loadingLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        buyMoreButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        this.context = context;
        this.listener = listener;

        // A tap on the sheet's content area that no child view handles hides the sheet, and that
        // in turn closes the dialog.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseSheet();
            }
        });
        try {
            noteEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including the clear done in showSendGift, to refresh
                    // the limit counter.
                    String str = s.toString();
                    updateWordCount(str);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The window is configured before the sheet is first requested. The sheet starts hidden so
        // that showSendGift can expand it.
        configureWindow();
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Returns the single behavior for contentLayout, creating it and its callback on first use.
     * When the sheet reaches STATE_HIDDEN from any source, the dialog is dismissed; slide progress
     * is ignored.
     */
    private BottomSheetBehavior getBottomSheetBehavior() {
        if (bottomSheet == null) {
            bottomSheet = BottomSheetBehavior.from(contentLayout);
            bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheetView, int newState) {
                    int state = newState;
                    if (state == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheetView, float slideOffset) {

                }
            });
        }


        return bottomSheet;
    }

    /**
     * Lays the window out under the status bar with transparent system bars, a full-window size
     * and a light 0.2 dim, and uses the short-edge display cutout on Android 9 and later. Back and
     * outside touches are disabled, so the dialog closes only when the sheet is hidden or when
     * dismiss is called directly.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.2f;
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(params);

        this.onWindowAttributesChanged(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * An empty string returns early and leaves the counter's visibility as it was. Otherwise, 150
     * characters give 50 left and hide the counter, while 200 give 0 and show it.
     */
    private void updateWordCount(String str) {
        if (!TextUtils.isEmpty(str)) {
            int count = str.length();
            int percent = count * 100 / 200;

            // the counter is only shown once the 200-character limit is reached
            int leftCount = 200 - count;
            if (leftCount <= 0) {
                wordCountText.setVisibility(View.VISIBLE);
            } else {
                wordCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every pending runnable, including the delayed expand, and drops the handler.
     * showSendGift posts through this handler, so it has to run before this call and not after it.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Every dismissal, including the one from the sheet callback, reports onDismiss after the
     * dialog has been dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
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
     * Theme 1 applies the dark drawables and the color_f5f and color_838 resources; any other
     * value applies the font_color_primary, font_color_bfbe and page_background resources. Bounds
     * are set on the shopping-bag drawable because setCompoundDrawables draws it at the bounds it
     * already has.
     */
    public void applyTheme(int theme) {
        if (theme == 1) {
            titleText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            closeIcon.setImageResource(R.drawable.close_dark);
            noteEdit.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            noteEdit.setHintTextColor(ResourceUtil.getColorById(R.color.color_838));
            wordCountText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            contentBgLayout.setBackgroundResource(R.drawable.bg_common_white_dark);
            giftsLeftText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            buyMoreButton.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            buyMoreButton.setBackgroundResource(R.drawable.bg_common_black_frame_rc_20_dark);

            Drawable buymoreDrawable = ResourceUtil.getDrawableById(R.drawable.ic_shopping_bag_dark);
            buymoreDrawable.setBounds(0, 0, buymoreDrawable.getMinimumWidth(), buymoreDrawable.getMinimumHeight());
            buyMoreButton.setCompoundDrawables(buymoreDrawable, null, null, null);
        } else {
            titleText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            closeIcon.setImageResource(R.drawable.close_dark);
            noteEdit.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            noteEdit.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            wordCountText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            contentBgLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            giftsLeftText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            buyMoreButton.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            buyMoreButton.setBackgroundResource(R.drawable.bg_common_black_frame_rc_20);

            Drawable buymoreDrawable = ResourceUtil.getDrawableById(R.drawable.ic_shopping_bag);
            buymoreDrawable.setBounds(0, 0, buymoreDrawable.getMinimumWidth(), buymoreDrawable.getMinimumHeight());
            buyMoreButton.setCompoundDrawables(buymoreDrawable, null, null, null);
        }
    }

    /**
     * Example: a quantity of 3 picks the multiple-gifts string, while 0, 1 or a missing bean picks
     * the zero-or-one string. Each string is given the count as text.
     */
    public void showSendGift() {
        if (giftsLeftText != null) {
            IAPGiftBean giftBean = UserSessionStore.getGiftBean();
            giftQuantity = 0;
            if (giftBean != null) {
                giftQuantity = giftBean.getQuantity();
            }
            String title = "";
            if (giftQuantity > 1){
                title = String.format(ResourceUtil.getFormattedString(R.string.gift_multiple_gifts_left,giftQuantity + ""));
            }
            else {
                title = String.format(ResourceUtil.getFormattedString(R.string.gift_zero_or_one_gift_left,giftQuantity + ""));
            }
            giftsLeftText.setText(title);
        }

        if (noteEdit != null) {
            noteEdit.setText("");
        }

        // The sheet is expanded 100 ms after show, through the handler, and only when it is not
        // already expanded.
        show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior behavior = getBottomSheetBehavior();
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }, 100);
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Close and buy-more hide the sheet, which then dismisses the dialog. Send leaves the
        // dialog open: it calls onSendGift when at least one gift is held, and onBuyMore when the
        // count is 0 or less.
        switch (v.getId()) {
            case R.id.iv_close:
                collapseSheet();
                break;
            case R.id.tv_buy_more:
                if (listener != null) {
                    listener.onBuyMore();
                }
                collapseSheet();
                break;
            case R.id.tv_send_a_gift:
                if (listener != null) {
                    if (giftQuantity > 0)
                        listener.onSendGift();
                    else
                        listener.onBuyMore();
                }
                break;
        }
    }

    /**
     * Only hides the sheet; the dismiss itself comes from the sheet callback once the state
     * reaches STATE_HIDDEN.
     */
    public void collapseSheet() {
        BottomSheetBehavior behavior = getBottomSheetBehavior();
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Returns the current note text. showSendGift clears the note, so the text holds only what was
     * typed since the last show.
     */
    public String getNote() {
        return noteEdit.getText().toString();
    }

    public interface SendGiftListener {
        void onSendGift();

        void onBuyMore();

        void onDismiss();
    }
}
