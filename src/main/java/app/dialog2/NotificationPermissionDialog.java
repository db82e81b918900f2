/*
 * Shows a full-screen prompt asking for notification permission, with a content panel and button
 * row that can be themed. A confirm from the button row, or a cancel from the content close signal
 * or a root background tap, goes to the listener before the dialog dismisses. applyTheme switches
 * the panel background, the title and info text colours, and the button row to a dark style for
 * theme 1 or a light style for any other value. Back press and outside touches cancel without any
 * listener call.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import app.dialog.CloseListener;
import util.ResourceUtil;

import datingorhookup.theunicorn.threesomechat.R;

public class NotificationPermissionDialog extends Dialog implements View.OnClickListener {
    private BottomBtnLayout bottomBtnLayout;
    /**
     * Null is allowed; each callback site checks it.
     */
    private NotificationPermissionListener listener;
    private FontBoldTextView titleView;
    private FontSemiBoldTextView infoView;
    private DlgContentLinearLayout contentLayout;

    public NotificationPermissionDialog(@NonNull Context context, NotificationPermissionListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_notification_permission_request);
        bottomBtnLayout = findViewById(R.id.layout_bottom);
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.tv_info);
        RelativeLayout layoutRoot = findViewById(R.id.layout_root);
        // A tap on the background outside the content is a cancel, handled in onClick.
        layoutRoot.setOnClickListener(this);
        bottomBtnLayout.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {

            @Override
            public void onButtonClick() {
                // Confirm reaches the caller before the dialog dismisses.
                if (NotificationPermissionDialog.this.listener != null) {
                    NotificationPermissionDialog.this.listener.onConfirm();
                }
                NotificationPermissionDialog.this.dismiss();
            }

            // A back click from the button row does nothing here.
            @Override
            public void onBackClick() {
            }

        });
        // The listeners above read this field when clicked, so assigning it here still takes
        // effect.
        this.listener = listener;
        configureWindow();
        contentLayout = findViewById(R.id.layout_content);
        // A close from the content layout is a cancel.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (NotificationPermissionDialog.this.listener != null) {
                    NotificationPermissionDialog.this.listener.onCancel();
                }
                NotificationPermissionDialog.this.dismiss();
            }
        });
    }

    /**
     * Full screen with a 60 percent dim, a transparent navigation bar and background, and a bottom
     * slide animation, with cancel on back press or outside touch. A failure inside the try block
     * is printed and skipped, so the remaining attributes still apply.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.6f;

        try {
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

            // Let content extend into the display cutout
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setWindowAnimations(R.style.bottom_in_out);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Theme 1 gives the dark panel with light title text and muted info text; any other value
     * gives the white panel with primary and gray text. The button row receives the raw theme
     * value in both cases.
     */
    public void applyTheme(int theme) {
        if (theme == 1) {
            contentLayout.setBackgroundResource(R.drawable.bg_top_left_right_radius_20_292929);
            titleView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            infoView.setTextColor(ResourceUtil.getColorById(R.color.color_838));
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60);
            titleView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            infoView.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
        bottomBtnLayout.setTheme(theme);
    }

    /**
     * Handle click events
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other view id is ignored.
        if (id == R.id.layout_root) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Each handled tap calls exactly one of these; neither fires when a back press dismisses the
     * dialog.
     */
    public interface NotificationPermissionListener {
        void onConfirm();

        void onCancel();
    }


}
