/*
 * Shows a loading overlay that cannot be cancelled. Its window is full width, as tall as its
 * content and lightly dimmed, and it holds a progress bar and a tip text set through the chainable
 * setTip. Both constructors inflate the same layout and run setupWindow. Back presses and outside
 * touches do not close it, so its owner has to call dismiss.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import datingorhookup.theunicorn.threesomechat.R;

public class LoadingDialog extends Dialog {
    private TextView tipView;
    private ProgressBar progressBar;

    private FrameLayout loadingLayout;

    public LoadingDialog(@NonNull Context context) {
        // Uses the default dialog theme rather than the full-screen style the sheets use.
        super(context);
        setContentView(R.layout.layout_loading);

        tipView = findViewById(R.id.tv_loading_tip);
        progressBar = findViewById(R.id.pb_loading);
        loadingLayout = findViewById(R.id.layout_loading);
        // The loading layout starts VISIBLE. setTip changes only the text, not this visibility.
        loadingLayout.setVisibility(View.VISIBLE);

        setupWindow();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height follows the content, so the window covers only the loading layout and not the
        // whole screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 灰度
        lp.dimAmount = 0.2f;

        try {
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            // Uses the base application window type, where the other dialogs in this package use
            // the application panel type.
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
            // 挖孔屏刘海适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // lp changes apply only after this write-back; if a call in the try threw, the size and
        // dim are still applied.
        dialogWindow.setAttributes(lp);
        onWindowAttributesChanged(lp);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Neither the back key nor an outside touch closes the overlay; only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        setContentView(R.layout.layout_loading);

        tipView = findViewById(R.id.tv_loading_tip);
        progressBar = findViewById(R.id.pb_loading);

        setupWindow();
    }

    /**
     * Returns this so callers can chain, for example new
     * LoadingDialog(context).setTip(text).show().
     */
    public LoadingDialog setTip(String tip) {
        tipView.setText(tip);
        return this;
    }

}
