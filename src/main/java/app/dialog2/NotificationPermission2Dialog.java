/*
 * Shows a full-screen prompt asking for notification permission, sliding in from the bottom over a
 * 60 percent dim. The button row confirms, while the content close signal and a tap on the root
 * background both cancel; each of these calls the listener, if set, before dismissing. A back
 * press cancels through Dialog itself and calls no listener method. setBottomTheme restyles only
 * the button row.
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

import datingorhookup.theunicorn.threesomechat.R;

public class NotificationPermission2Dialog extends Dialog implements View.OnClickListener {
    private BottomBtnLayout bottomBtnLayout;
    /**
     * May be null; every callback site checks it before use.
     */
    private NotificationPermission2Listener listener;
    private FontBoldTextView titleView;
    private FontSemiBoldTextView infoView;
    private DlgContentLinearLayout contentLayout;

    public NotificationPermission2Dialog(@NonNull Context context, NotificationPermission2Listener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_notification_permission_2_request);
        bottomBtnLayout = findViewById(R.id.layout_bottom);
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.tv_info);
        RelativeLayout layoutRoot = findViewById(R.id.layout_root);
        // A tap on the root background outside the content counts as a cancel.
        layoutRoot.setOnClickListener(this);
        bottomBtnLayout.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {

            @Override
            public void onButtonClick() {
                // Confirm is reported while the dialog is still showing, and then the dialog
                // dismisses.
                if (NotificationPermission2Dialog.this.listener != null) {
                    NotificationPermission2Dialog.this.listener.onConfirm();
                }
                NotificationPermission2Dialog.this.dismiss();
            }

            // A back click from the button row does nothing here.
            @Override
            public void onBackClick() {
            }

        });
        // Set after the listeners above are created; they read it only when clicked, so it still
        // takes effect.
        this.listener = listener;
        configureWindow();
        contentLayout = findViewById(R.id.layout_content);
        // Closing from the content layout is a cancel, the same as a background tap.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (NotificationPermission2Dialog.this.listener != null) {
                    NotificationPermission2Dialog.this.listener.onCancel();
                }
                NotificationPermission2Dialog.this.dismiss();
            }
        });
    }

    /**
     * Fills the screen with a transparent background and navigation bar, sets the cutout mode on
     * Android P and later, and lets back press or an outside touch cancel. An exception in the try
     * block is printed and skipped, so the attributes are still applied.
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
     * Handle click events
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the root background is handled; any other view id is ignored.
        if (id == R.id.layout_root) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Only the button row changes; the panel background and text colours stay as the layout set
     * them.
     */
    public void setBottomTheme(int theme) {
        bottomBtnLayout.setTheme(theme);
    }

    /**
     * Each handled tap calls exactly one of these; a back-press dismissal calls neither.
     */
    public interface NotificationPermission2Listener {
        void onConfirm();

        void onCancel();
    }
}
