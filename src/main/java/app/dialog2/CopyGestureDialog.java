/*
 * Shows a full-screen dialog that slides in from the bottom with a picture chosen by a gesture
 * code, and a bottom button that passes that code to a CopyGestureListener through takeAPhoto
 * before closing. setGesture stores the code and picks the picture; updateVerifyText switches the
 * background, title colour and info text between two themes. Tapping the root, the content
 * layout's close callback, back and outside touches all dismiss, and the overridden dismiss then
 * reports onDismiss to the listener when one is set.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.CloseListener;
import util.ResourceUtil;

public class CopyGestureDialog extends Dialog implements View.OnClickListener {

    private DlgContentLinearLayout contentLayout;

    private LinearLayout contentBg;

    private FontBoldTextView titleText;
    private FontSemiBoldTextView infoText;

    private BottomBtnLayout bottomLayout;
    private ImageView gestureImage;

    private CopyGestureListener listener;
    /**
     * Last value given to setGesture (0 until then), passed unchanged to takeAPhoto.
     */
    private int gestureIndex;

    public CopyGestureDialog(Context context, CopyGestureListener listener) {
        super(context, R.style.FullScreenDialogMaterial);

        setContentView(R.layout.dialog_copy_gesture);

        contentBg = findViewById(R.id.layout_content_bg);
        titleText = findViewById(R.id.tv_title);
        infoText = findViewById(R.id.tv_info);
        bottomLayout = findViewById(R.id.layout_bottom);
        gestureImage = findViewById(R.id.iv_gesture);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);
        // The back button does nothing. The main button calls takeAPhoto before dismiss, so the
        // listener gets takeAPhoto and then onDismiss.
        bottomLayout.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onButtonClick() {
                if(listener != null){
                    listener.takeAPhoto(gestureIndex);
                }
                dismiss();
            }
        });
        // A tap on the root dismisses through onClick.
        rootLayout.setOnClickListener(this);

        this.listener = listener;

        setupWindow();

        contentLayout = findViewById(R.id.layout_content);
        // When DlgContentLinearLayout reports a close, the dialog dismisses.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
    }

    /**
     * Theme 1 uses the dark rounded background and the edit_profile text; any other value uses the
     * light background and verify_your_photo_info. Both texts are parsed as HTML.
     */
    public void updateVerifyText(int themeIndex){
        if(themeIndex == 1){
            contentBg.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_40_dark);
            titleText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            infoText.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.edit_profile_verify_description)));
        }else {
            contentBg.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_40);
            titleText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            infoText.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.verify_your_photo_info)));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(listener != null){
            listener.onDismiss();
        }
    }

    /**
     * Codes 1, 2, 4 and 8 each pick a picture, but not in order of the drawable names: 2 shows
     * ver_gestures_3 and 8 shows ver_gestures_2. Any other value leaves the picture unchanged but
     * is still stored.
     */
    public void setGesture(int gesture){
        switch (gesture){
            case 1:
                gestureImage.setImageResource(R.drawable.ver_gestures_1);
                break;

            case 2:
                gestureImage.setImageResource(R.drawable.ver_gestures_3);
                break;

            case 4:
                gestureImage.setImageResource(R.drawable.ver_gestures_4);
                break;

            case 8:
                gestureImage.setImageResource(R.drawable.ver_gestures_2);
                break;
        }

        gestureIndex = gesture;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_root:
                dismiss();
                break;
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // If any call here throws, the rest of this block is skipped but the size attributes are
        // still applied below.
        try{
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        window.setAttributes(params);
        onWindowAttributesChanged(params);

        // A translucent status bar and a transparent background let the full-screen window show
        // only the dialog content, with the bottom_in_out animation.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setWindowAnimations(R.style.bottom_in_out); // 设置动画
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }



    public interface CopyGestureListener {
        void onDismiss();
        void takeAPhoto(int gestureIndex);
    }
}
