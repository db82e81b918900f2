/*
 * Shows a non-cancelable, lightly dimmed loading window whose only dynamic part is a tip text that
 * callers set through the chainable setTip. It fades in and out, and only dismiss closes it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class LoadingWithTextDialog extends Dialog {
    private FontSemiBoldTextView tipView;

    public LoadingWithTextDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.layout_loading_with_text);

        tipView = findViewById(R.id.tv_loading_tip);
        setupWindow();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, with the height following the content, so the window does not cover the
        // whole screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 灰度
        lp.dimAmount = 0.2f;

        try {
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            // Uses the application panel type; if a call in this block throws, it is printed and
            // the size and dim still apply.
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // 挖孔屏刘海适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogWindow.setAttributes(lp);
        // Uses a fade animation instead of the slide-from-bottom style the sheets use.
        dialogWindow.setWindowAnimations(R.style.fade_in_out);
        onWindowAttributesChanged(lp);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // The back key and outside touches are ignored, so the owner has to dismiss the window.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the tip can be set and the dialog shown in one chain.
     */
    public LoadingWithTextDialog setTip(String tip) {
        tipView.setText(tip);
        return this;
    }

}
