/*
 * Shows a full-screen prompt, sliding in from the bottom, that asks for location access and
 * reports the user's choice through Callback2. The constructor inflates the layout and wires three
 * taps: the bottom button confirms, while the content layout's close signal and a tap on the root
 * background both cancel. Each of these calls the listener first, if one was given, and then
 * dismisses, so the caller hears the outcome while the dialog is still showing. A back press
 * cancels through Dialog itself and calls no listener method.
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

/**
 * Dialog asking for location permission
 */
public class LocationPermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Button row whose click confirms; setTheme restyles it.
     */
    private BottomBtnLayout bottomBtnLayout;
    /**
     * May be null, so every callback site checks it before calling.
     */
    private Callback2 listener;
    private FontBoldTextView titleView;
    private FontSemiBoldTextView infoView;
    private DlgContentLinearLayout contentLayout;


    public LocationPermissionDialog(@NonNull Context context, Callback2 listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_location_permission_request);
        bottomBtnLayout = findViewById(R.id.layout_bottom);
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.tv_info);
        RelativeLayout layoutRoot = findViewById(R.id.layout_root);
        // A tap on the full-screen root background counts as a cancel; onClick handles it.
        layoutRoot.setOnClickListener(this);
        bottomBtnLayout.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {

            @Override
            public void onButtonClick() {
                // Confirm is reported before dismissing, so the caller acts while the dialog is
                // still on screen.
                if (LocationPermissionDialog.this.listener != null) {
                    LocationPermissionDialog.this.listener.onConfirm();
                }
                LocationPermissionDialog.this.dismiss();
            }

            // A back click from the button row does nothing here.
            @Override
            public void onBackClick() {
            }

        });
        // Assigned after the anonymous listeners above are built; they read the field only when
        // clicked, so this late assignment still takes effect.
        this.listener = listener;
        configureWindow();
        contentLayout = findViewById(R.id.layout_content);
        // A close from the content layout is treated as a cancel, the same as a background tap.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (LocationPermissionDialog.this.listener != null) {
                    LocationPermissionDialog.this.listener.onCancel();
                }
                LocationPermissionDialog.this.dismiss();
            }
        });
    }

    /**
     * Configure window parameters and flags
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Darkens whatever is behind the window by 60 percent.
        attributes.dimAmount = 0.6f;

        // An exception from any call in this block is printed and skipped, so the attributes below
        // are still applied; the cutout mode then stays unset if the throw came before it.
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
        // A back press cancels the dialog without calling listener.onCancel, because no cancel
        // listener is set here.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Handle click events
     * @param v Clicked view
     */
    @Override
    public void onClick(View v) {
        // Only the root background id is acted on; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.layout_root) { // Background click
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Passes the theme straight to the button row; the title and info text are not restyled.
     */
    public void setTheme(int theme) {
        bottomBtnLayout.setTheme(theme);
    }


    /**
     * Each handled tap calls exactly one of these; a dismissal by back press calls neither.
     */
    public interface Callback2 {
        /**
         * Confirm selection callback
         */
        void onConfirm();

        /**
         * Cancel operation callback
         */
        void onCancel();
    }
}
