/*
 * Shows a full-screen bottom sheet that offers delete and cancel, and reports the choice to an
 * optional Callback2. The constructor inflates the layout, points the delete, cancel and root
 * views at the shared onClick, and then styles the window in setupWindow. The explicit close paths
 * are a button, a tap on the root backdrop, and the content layout's own close signal. Each of
 * them calls the listener first, if one is set, and then dismisses.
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

import androidx.annotation.Nullable;

import app.dialog.CloseListener;

import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class EditAccountDialog extends Dialog implements View.OnClickListener {
    private FontBoldTextView deleteView;
    private FontBoldTextView cancelView;
    private DlgContentLinearLayout contentLayout;
    /**
     * May be null; every callback site checks for null, so a null listener gives a sheet that only
     * dismisses.
     */
    @Nullable
    private Callback2 listener;

    public EditAccountDialog(Context context, @Nullable Callback2 listener) {
        // setContentView has to run before the findViewById calls, because they search inside this
        // content.
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_edit_account_tap);

        deleteView = findViewById(R.id.tv_del);
        cancelView = findViewById(R.id.tv_cancel);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);

        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // A tap on the root layout around the content counts as a cancel in onClick.
        rootLayout.setOnClickListener(this);

        this.listener = listener;

        setupWindow();

        contentLayout = findViewById(R.id.layout_content);
        // The content layout signals its own closes through a CloseListener, and they are handled
        // the same way as the cancel button.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    /**
     * Sizes the window to fill the screen, dims what lies behind it, and makes the bars and the
     * background transparent so the sheet's own layout shows.
     */
    private void setupWindow() {
        // 设置dialog尺寸
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 灰度
        lp.dimAmount = 0.6f;

        // The bar colour, window type and cutout mode share one try, so an exception from any of
        // them is printed and the size and dim already set on lp are still applied.
        try {
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // 挖孔屏刘海适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android 9 the window may draw into the short-edge display cutout; the field
                // does not exist before that level.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Changes to lp take effect only once they are written back here.
        dialogWindow.setAttributes(lp);

        // 透明状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWindow.setWindowAnimations(R.style.bottom_in_out);
        // 去除Dialog的白色背景
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(lp);
        // The back key cancels through Dialog.cancel, which does not run onClick, so no Callback2
        // method fires on that path.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                if (listener != null) {
                    listener.onDelete();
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
        }
    }

    /**
     * onDelete follows a delete tap and onCancel follows any cancel-type close; both run before
     * dismiss.
     */
    public interface Callback2 {
        void onDelete();
        void onCancel();
    }

}
