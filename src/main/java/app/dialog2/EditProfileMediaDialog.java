/*
 * Shows a full-screen bottom sheet of actions for one profile media item: delete, set as cover,
 * add more, change and cancel. The chosen action goes to an optional MediaCallback. Callers build
 * the dialog and then turn single rows on or off with the set…Visible methods before showing it.
 * Hidden rows use GONE, so the sheet closes up around them. Each action handler calls its listener
 * method first and dismisses afterwards, and a close from the content layout is treated like
 * cancel.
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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.dialog.CloseListener;

import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class EditProfileMediaDialog extends Dialog implements View.OnClickListener {
    /**
     * Only its visibility is ever changed; it has no click listener.
     */
    private FontBoldTextView deleteTipView;
    private FontBoldTextView deleteView;
    private FontBoldTextView cancelView;
    private FontBoldTextView addMoreMediaView;
    private FontBoldTextView setAsCoverView;
    /**
     * For add-more and set-as-cover the click targets are these FrameLayouts, not the text views
     * inside them, so onClick matches the layout ids.
     */
    private FrameLayout addMoreLayout;
    private FrameLayout setAsCoverLayout;
    private FontBoldTextView changeView;
    private DlgContentLinearLayout contentLayout;
    @Nullable
    private MediaCallback listener;

    public EditProfileMediaDialog(Context context, @Nullable MediaCallback listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_edit_profile_media_tap);

        deleteTipView = findViewById(R.id.tv_del_tip);
        deleteView = findViewById(R.id.tv_del);
        cancelView = findViewById(R.id.tv_cancel);
        addMoreMediaView = findViewById(R.id.tv_add_more_media);
        setAsCoverView = findViewById(R.id.tv_set_as_cover);
        addMoreLayout = findViewById(R.id.layout_add_more_media);
        setAsCoverLayout = findViewById(R.id.layout_set_as_cover);
        changeView = findViewById(R.id.tv_change);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);

        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The whole row frame is tappable, not just its label.
        addMoreLayout.setOnClickListener(this);
        setAsCoverLayout.setOnClickListener(this);
        // A tap on the backdrop root counts as cancel.
        rootLayout.setOnClickListener(this);
        changeView.setOnClickListener(this);

        this.listener = listener;

        // The window is styled after the views are wired and before the content layout's close
        // listener is set.
        setupWindow();

        contentLayout = findViewById(R.id.layout_content);
        // A close signal from the content layout runs the same path as the cancel button:
        // onCancel, then dismiss.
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

    private void setupWindow() {
        // 设置dialog尺寸
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 灰度
        lp.dimAmount = 0.6f;

        // If any call in this group throws, the exception is printed and the size and dim set
        // above still reach the window.
        try {
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // 挖孔屏刘海适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Lets the sheet extend into the short-edge cutout on Android 9 and later; the
                // field does not exist on earlier levels.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // lp changes apply only after this write-back.
        dialogWindow.setAttributes(lp);

        // 透明状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWindow.setWindowAnimations(R.style.bottom_in_out);
        // 去除Dialog的白色背景
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(lp);
        // The back key and outside touches cancel the dialog without going through onClick, so no
        // MediaCallback method fires for them.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Each action case calls exactly one callback and then dismisses, so the dialog is already
        // closing when the callback returns.
        switch (v.getId()) {
            case R.id.tv_del:
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
                break;
            case R.id.layout_set_as_cover:
                if (listener != null) {
                    listener.onSetAsCover();
                }
                dismiss();
                break;
            case R.id.layout_add_more_media:
                if (listener != null) {
                    listener.onAddMore();
                }
                dismiss();
                break;
            case R.id.tv_change:
                if (listener != null) {
                    listener.onChange();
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

    public void setMediaIndex(int index) {

    }

    public void setAddMoreVisible(boolean isVisible) {
        // GONE, not INVISIBLE, so a hidden row takes no space in the sheet.
        addMoreLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setCancelVisible(boolean isVisible) {
        cancelView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setChangeVisible(boolean isVisible) {
        changeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteVisible(boolean isVisible) {
        deleteView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteTipVisible(boolean isVisible) {
        // The tip and the delete button are toggled independently; hiding one leaves the other as
        // it was.
        deleteTipView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSetAsCoverVisible(boolean isVisible) {
        setAsCoverLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * One method per action; onCancel also covers the backdrop tap and the content layout's close
     * signal.
     */
    public interface MediaCallback {
        void onDelete();
        void onSetAsCover();
        void onAddMore();
        void onChange();
        void onCancel();

    }

}
