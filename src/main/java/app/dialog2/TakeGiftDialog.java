/*
 * Shows an incoming gift in a full-screen, non-cancelable bottom sheet, where the user can accept
 * or decline it and type an optional note. The constructor binds views, sends clicks to onClick,
 * wires the note counter and window flags, and leaves the sheet hidden. showExpanded then shows
 * the dialog and expands the sheet 100 ms later. Any path that hides the sheet reaches dismiss
 * through the behavior callback, and dismiss reports onDismiss to the listener. releaseHandler
 * clears the handler, so it belongs after the last showExpanded call.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.calnodor.unicorn.widgets.custom.RadiusCardView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

public class TakeGiftDialog extends Dialog implements View.OnClickListener {

    /**
     * Created lazily by getBottomSheetBehavior from contentLayout; its state callback is attached
     * once, when it is created.
     */
    private BottomSheetBehavior sheetBehavior;
    private TakeGiftListener listener;
    /**
     * Bound to the thread that builds the dialog; it only carries the delayed expand from
     * showExpanded, and releaseHandler sets it to null.
     */
    private Handler handler = new Handler();

    private RadiusCardView cardView;
    private LinearLayout contentBgLayout;
    private View dividerLine;
    private ImageView closeIcon;
    private FontRegularTextView wordCountText;
    private FontRegularTextView giftTipsText;
    private ImageView giftTipsIcon;
    private FontRegularEditText noteEditText;
    private FontEditText giftMsgEdit;
    private FontBoldTextView takeGiftButton;
    private FrameLayout loadingLayout;
    private RelativeLayout contentLayout;
    private Context context;

    public TakeGiftDialog(Context context, TakeGiftListener takeGiftListener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_take_gift);
        cardView = findViewById(R.id.card_view);
        contentBgLayout = findViewById(R.id.layout_content_bg);
        contentLayout = findViewById(R.id.layout_content);
        loadingLayout = findViewById(R.id.layout_loading);
        dividerLine = findViewById(R.id.view_divider_line);
        closeIcon = findViewById(R.id.iv_close);
        wordCountText = findViewById(R.id.tv_word_num);
        giftTipsText = findViewById(R.id.accept_gift_tips_tv);
        giftTipsIcon = findViewById(R.id.accept_gift_tips_iv);
        View touchView = findViewById(R.id.view_touch_cover);
        // The cover's id matches no branch in onClick, so tapping it does nothing; because the
        // dialog is also non-cancelable, touches outside the sheet never close it.
        touchView.setOnClickListener(this);
        noteEditText = findViewById(R.id.et_note);
        giftMsgEdit = findViewById(R.id.tv_gift_msg);
        takeGiftButton = findViewById(R.id.tv_take_this_gift);
        // While visible, the loading overlay takes taps through the same fall-through in onClick,
        // blocking the buttons beneath it.
        loadingLayout.setOnClickListener(this);
        findViewById(R.id.tv_decline_this_gift).setOnClickListener(this);
        takeGiftButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        this.context = context;
        // Consumes clicks so they do not reach the views below the sheet
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        giftMsgEdit.setNestedScrollingEnabled(true);
        this.listener = takeGiftListener;
        try {
            noteEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    updateWordCount(str);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupWindow();
        // Starting hidden lets showExpanded slide the sheet up instead of the sheet appearing
        // already open.
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private BottomSheetBehavior getBottomSheetBehavior() {
        if (sheetBehavior == null) {
            sheetBehavior = BottomSheetBehavior.from(contentLayout);
            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Reaching STATE_HIDDEN, whether by a swipe, the close icon or hideSheet, is
                    // what dismisses the dialog.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
        return sheetBehavior;
    }

    private void setupWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // These layout flags, together with the transparent status and navigation bars below, let
        // the content draw behind the system bars; the 0.5 dim darkens the screen behind the
        // dialog.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(visibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.5f;

        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setType(1000);

        // layoutInDisplayCutoutMode exists only from API 28, hence the version guard; on older
        // devices the cutout setting is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        window.setAttributes(layoutParams);
        this.onWindowAttributesChanged(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Back presses and outside touches are ignored, so the dialog closes only when the sheet
        // is hidden or the take-gift button is pressed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    // Shows the counter only once the note reaches the 200 character limit
    private void updateWordCount(String str) {
        // Example: 199 characters leave left = 1 and hide the counter, while 200 leave 0 and show
        // it. An empty note skips the branch, so the counter keeps the visibility it already had.
        if (!TextUtils.isEmpty(str)) {
            int wordCount = str.length();
            int limit = 200;
            int num = (wordCount * 100) / limit;
            int left = limit - wordCount;
            if (left <= 0) {
                wordCountText.setVisibility(View.VISIBLE);
            } else {
                wordCountText.setVisibility(View.GONE);
            }
        }
    }

    public void hideGiftTips() {
        giftTipsText.setVisibility(View.GONE);
        giftTipsIcon.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Runs on every close path, so the take-gift button produces onTakeGift followed by
        // onDismiss.
        super.dismiss();
        if (null != listener) {
            listener.onDismiss();
        }
    }

    public void releaseHandler() {
        if (null != handler) {
            // Removing all callbacks cancels an expand still waiting from showExpanded.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void hideLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void setGiftMessage(String message) {
        giftMsgEdit.setText(message);
        // Posting the scroll runs it after the new text has been laid out, so a long message opens
        // at its top.
        giftMsgEdit.post(new Runnable() {
            @Override
            public void run() {
                giftMsgEdit.scrollTo(0, 0);
            }
        });
    }

    public void applyTheme(int theme) {
        // Theme 1 keeps the dark layout and only sets the card colour
        if (theme == 1) {
            cardView.setCardBackgroundColor(ResourceUtil.getColorById(R.color.color_1e));
        } else {
            // Any value other than 1 switches each themed view to the light palette.
            cardView.setCardBackgroundColor(ResourceUtil.getColorById(R.color.font_color_white));
            giftMsgEdit.setBackgroundResource(R.drawable.bg_common_white_rc_15);
            giftMsgEdit.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            closeIcon.setImageResource(R.drawable.close_dark);
            noteEditText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            noteEditText.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            wordCountText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            contentBgLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
    }

    public void showExpanded() {
        this.show();
        // The delay lets the expand run after show has returned; the state check avoids resetting
        // a sheet that is already expanded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }, 100);
    }

    public void showLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_take_this_gift) {
            if (null != listener) {
                listener.onTakeGift();
                // Dismissing happens only when a listener exists; without one the button does
                // nothing.
                dismiss();
            }
        } else if (id == R.id.tv_decline_this_gift) {
            if (null != listener) {
                // Declining leaves the dialog open; closing it is left to the listener.
                listener.onDeclineGift();
            }
        } else if (id == R.id.iv_close) {
            // Hides through the sheet, so the dismiss happens in the behavior callback after the
            // slide-down.
            hideSheet();
        }
    }

    public void hideSheet() {
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public String getNoteText() {
        return noteEditText.getText().toString();
    }

    public interface TakeGiftListener {
        void onTakeGift();

        void onDismiss();

        void onDeclineGift();
    }
}
