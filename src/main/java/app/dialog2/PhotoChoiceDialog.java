/*
 * Shows a full-screen chooser with camera, photo or video library and location entries, each of
 * which calls one PhotoChoiceListener method and then dismisses. Tapping the root or the content
 * layout's close callback reports onCancel first. dismiss is not overridden, so back and
 * outside-touch closes end the dialog without any listener call.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.CloseListener;
import util.ResourceUtil;

public class PhotoChoiceDialog extends Dialog implements View.OnClickListener {

    private DlgContentLinearLayout contentLayout;

    private FontSemiBoldTextView cameraText, photosText, locationText;

    private View locationLine;

    private View line1;

    private LinearLayout cameraLayout, photosLayout;

    private PhotoChoiceListener listener;

    public PhotoChoiceDialog(Context context, PhotoChoiceListener listener) {
        super(context, R.style.FullScreenDialogMaterial);

        setContentView(R.layout.dialog_choice_photo);

        cameraText = findViewById(R.id.tv_camera);
        photosText = findViewById(R.id.tv_photos);
        locationText = findViewById(R.id.tv_location);
        locationLine = findViewById(R.id.view_line_location);
        line1 = findViewById(R.id.view_line_1);
        cameraLayout = findViewById(R.id.layout_camera);
        photosLayout = findViewById(R.id.layout_photos);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);
        // Only these views are registered here; the text ids listed in onClick get clicks only if
        // something else registers them.
        locationText.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        photosLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        this.listener = listener;

        setupWindow();

        contentLayout = findViewById(R.id.layout_content);
        // Reports onCancel before dismissing, the same as a tap on the root.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if(listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces the library label with the photo-or-video string; nothing happens if the view was
     * not found.
     */
    public void updatePhotosText(){
        if (photosText != null) {
            photosText.setText(ResourceUtil.getStringById(R.string.my_profile_photo__or__video_library));
        }
    }

    public void onItemChanged(int index){
    }

    @Override
    public void onClick(View view) {
        // Every branch calls the listener before dismiss, so the listener runs while the dialog is
        // still showing; a null listener still dismisses.
        switch (view.getId()) {
            case R.id.tv_camera:
            case R.id.layout_camera:
                if (listener != null) {
                    listener.onCamera();
                }
                dismiss();
                break;
            case R.id.layout_root:
            case R.id.layout_content:
                if(listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_photos:
            case R.id.layout_photos:
                if (listener != null) {
                    listener.onPhotos();
                }
                dismiss();
                break;
            case R.id.tv_location:
                if (listener != null) {
                    listener.onLocation();
                }
                dismiss();
                break;
        }
    }

    /**
     * Same window setup as CopyGestureDialog but with a 0.5 dim, and the attribute hook runs after
     * the background and animation are set.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        params.dimAmount = 0.5f;

        try{
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        window.setAttributes(params);

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setWindowAnimations(R.style.bottom_in_out); // 设置动画
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(params);

        // Back or an outside touch closes the dialog without calling onCancel.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * At most one of these is called for each close that comes through onClick or the content
     * close callback.
     */
    public interface PhotoChoiceListener {
        void onPhotos();

        void onCamera();

        void onLocation();

        void onCancel();
    }
}
