/*
 * Shows a full-screen dialog offering block, report and cancel choices, sliding in with the
 * bottom_in_out window animation over a 0.6 dim. Each choice first calls the matching
 * ReportBlockListener method, when a listener was given, and then dismisses the dialog, so the
 * caller learns the outcome before the dialog goes away. Cancel is reached from the cancel label,
 * a tap on the root layout, a click with the content layout's id, or the content layout's own
 * close callback.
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

import app.dialog.CloseListener;
import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ReportBlockDialog extends Dialog implements View.OnClickListener {

    private FontBoldTextView cancelText;
    private FontBoldTextView blockText;
    private FontBoldTextView reportText;
    private ReportBlockListener listener;
    private DlgContentLinearLayout contentLayout;

    /**
     * The close callback reads the listener through ReportBlockDialog.this, so it sees the value
     * stored here. Like onClick, it skips the call when the listener is null and dismisses either
     * way.
     */
    public ReportBlockDialog(@NonNull Context context, ReportBlockListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_report_block);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);
        cancelText = findViewById(R.id.tv_cancel);
        blockText = findViewById(R.id.tv_block);
        reportText = findViewById(R.id.tv_report);
        cancelText.setOnClickListener(this);
        blockText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        this.listener = listener;

        setupWindow();
        contentLayout = findViewById(R.id.layout_content);
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (ReportBlockDialog.this.listener != null) {
                    ReportBlockDialog.this.listener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Sets the window up as a full-screen panel with a transparent background and navigation bar,
     * and lets it use the short-edge display cutout on Android 9 and later. The dialog can be
     * cancelled by back or by an outside touch. Exceptions from the bar colour, type or cutout
     * calls are printed, so the remaining settings are still applied.
     */
    private void setupWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.6f;
        try {
            win.setNavigationBarColor(Color.TRANSPARENT);
            win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        win.setAttributes(params);

        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.setWindowAnimations(R.style.bottom_in_out);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        this.onWindowAttributesChanged(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // Every listed branch notifies the listener before it dismisses. Ids that are not listed
        // fall to the default case and change nothing.
        switch (view.getId()) {
            case R.id.tv_block:
                if (listener != null) {
                    listener.onBlock();
                }
                dismiss();
                break;
            case R.id.tv_report:
                if (listener != null) {
                    listener.onReport();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
            case R.id.layout_root:
            case R.id.layout_content:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ReportBlockListener {
        void onCancel();
        void onBlock();
        void onReport();
    }
}
