/*
 * Runs the sign-up step that invites the user to add a profile photo or video, and also a ban
 * mode, chosen by the "is_ban" extra, that swaps the intro text for ban text and shows a close
 * icon. Tapping the upload area opens a PhotoChoiceDialog. The gallery route launches a content
 * picker, and the camera route starts CameraActivity once camera permission is held. A picked file
 * goes to EditVideoActivity or EditPhotoActivity depending on whether it looks like a video. When
 * a MediaEditFinishEvent is delivered, the screen reposts the media or moves on to
 * SignUpUploadProfileMediaActivity, then finishes.
 */
package com.calnodor.unicorn.module.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.camera.EditPhotoActivity;
import com.calnodor.unicorn.camera.EditVideoActivity;
import com.calnodor.unicorn.entity.event.AddNewOnesMediaEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.PhotoChoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpUploadProfileMediaIntroActivity extends SignUpBaseActivity {


    /**
     * Built on the first tap and reused after that, so its listener is created once; theme and
     * photo text are refreshed on every show.
     */
    private PhotoChoiceDialog mediaChooserDialog;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_upload_photo)
    FrameLayout mLayoutUploadPhoto;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info_1)
    FontSemiBoldTextView mTvInfo1;
    @BindView(R.id.tv_info_2)
    FontSemiBoldTextView mTvInfo2;
    @BindView(R.id.tv_ban_title)
    FontSemiBoldTextView mTvIBanTitle;
    @BindView(R.id.tv_ban_info)
    FontSemiBoldTextView mTvIBanInfo;
    /**
     * Read from the launching intent's extras in initData, and both stay false when no extras are
     * passed. isBan picks the ban layout and decides where finished media goes in
     * onEventMainThread; isEdit is stored but not read in this class.
     */
    private boolean isEdit, isBan;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_add_more_media)
    FontSemiBoldTextView mTvAddMoreMedia;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_upload_profile_media_intro;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int errCode, String errMsg) {
        super.responseFailure(errCode, errMsg);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void detachView() {

    }


    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        // Runs after initData has changed ban-mode visibility; it only changes colors, backgrounds
        // and the status bar, so it does not undo those changes.
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            isEdit = bundle.getBoolean("is_edit", false);
            isBan = bundle.getBoolean("is_ban", false);
        }
        // Ban mode hides the normal title and both info lines, shows the ban title, ban text and
        // close icon, and relabels the add button; otherwise the layout's defaults stand.
        if (isBan) {
            mTvAddMoreMedia.setText(ResourceUtil.getStringById(R.string.edit_profile_add_a_new_one));
            mTvIBanInfo.setVisibility(View.VISIBLE);
            mTvIBanTitle.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mTvInfo1.setVisibility(View.GONE);
            mTvInfo2.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
        }

    }

    private void getData() {

    }

    @Override
    public void onNextClicked() {
        closeKeyboard();
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
    }

    @Override
    public void resetLayoutPosition() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Starts transparent with light status bar icons; setupTheme may switch to dark mode
        // afterwards for the dark theme.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    private void initView() {
        // The status bar is transparent, so the root gets padding to keep its content clear of it.
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // 1 is the dark theme
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutUploadPhoto.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo1.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvInfo2.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvIBanTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvIBanInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mIvClose.setImageResource(R.drawable.close_2);
            mLayoutUploadPhoto.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
    }

    @OnClick({R.id.iv_close, R.id.layout_upload_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                // The exit animation is set right after finish so that it applies to this screen
                // sliding out downwards.
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
                break;
            case R.id.layout_upload_photo:
                showMediaChooser();
                break;
            default:
                break;
        }
    }

    //region permission callback

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only codes 102 and 103 act on a grant: 102 continues into the gallery picker and 103
        // into the camera, so the user's earlier tap resumes once permission arrives; the other
        // codes only log.
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                openGalleryPicker();
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                openCamera();
                break;
            case 104:
                LogUtil.logMessage("[Permissions] 已获取RECORD_AUDIO权限");
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Stays empty unless the code is 102 or 103, the only cases that give the settings dialog
        // a rationale string.
        String tipMsg = "";
        switch (requestCode) {
            case 100:
                tipMsg = "";
                LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
                break;
            case 101:
                tipMsg = "";
                LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");

                break;
            case 102:
                tipMsg = ResourceUtil.getStringById(R.string.permission_photos_custom);
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");

                break;
            case 103:
                tipMsg = ResourceUtil.getStringById(R.string.permission_camera_custom);
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");

                break;
            case 104:
                tipMsg = "";
                LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");

                break;

            case 106:
                tipMsg = "";
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");

                break;
        }
        // 是否权限已被拒绝并点击never ask again
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(tipMsg)
                    .build()
                    .show();
        }
    }
    //endregion

    private void showMediaChooser() {
        if (null == mediaChooserDialog) {
            mediaChooserDialog = new PhotoChoiceDialog(this, new PhotoChoiceDialog.PhotoChoiceListener() {
                @Override
                public void onPhotos() {
                    // isUploadAllowed returns true, so the gallery choice opens the picker at
                    // once, whereas the camera choice first goes through checkCameraPermission.
                    if (isUploadAllowed())
                        openGalleryPicker();
                }

                @Override
                public void onCamera() {
                    // When permission is missing, checkCameraPermission asks for it and returns
                    // false, and the camera then opens only from a later grant callback such as
                    // code 103.
                    if (checkCameraPermission()) {
                        openCamera();
                    }
                }

                @Override
                public void onLocation() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Refreshed on each show so that a reused dialog follows any theme change made since it
        // was built.
        mediaChooserDialog.onItemChanged(UserSessionStore.getThemeMode());
        mediaChooserDialog.updatePhotosText();
        mediaChooserDialog.show();
    }

    private boolean isUploadAllowed() {
        return true;
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        startActivity(CameraActivity.class);
    }

    private void openGalleryPicker() {
        try {
            Intent intent = new Intent();
            String[] mimeTypes = {"video/mp4", "image/jpeg", "image/png"};
            // The wildcard type combined with EXTRA_MIME_TYPES lets one picker offer mp4 video
            // together with jpeg and png images; the result comes back under request code 200.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            // Exceptions while starting the picker, such as no app handling the intent, are
            // printed, so the tap does nothing instead of crashing.
            e.printStackTrace();
        }
    }

    private boolean checkCameraPermission() {
        // Returns true only when the permission is already held; otherwise the request is made and
        // the caller must wait for the callback.
        if (hasCameraPermission()) {
            return true;
        } else {
            askCameraPermission();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                //处理选择相册的返回逻辑
                Uri uri = data.getData();
                // A file path may not resolve for some content URIs, so both the path and the uri
                // are kept and passed on to the editors.
                String path = FileUtils2.getPath(this, data.getData());
                // The invalid-format toast is shown only when both the path and the uri are
                // missing.
                if (TextUtils.isEmpty(path) && uri == null) {
                    ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
                } else {
                    Log.d("unicorn_tag", "onActivityResult uri=" + uri.toString());
                    // A file counts as a video when its path ends in ".mp4" or
                    // FileUtils2.isVideoUri says so; for example "/x/clip.mp4" goes to video
                    // editing even if the uri check fails, while an empty path with an image uri
                    // goes to photo editing.
                    if ((!TextUtils.isEmpty(path) && path.endsWith(".mp4")) || FileUtils2.isVideoUri(uri)) {
                        //视频
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        bundle.putParcelable("uri", uri);
                        startActivity(EditVideoActivity.class, bundle);
                    } else {
                        //照片
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        bundle.putParcelable("uri", uri);
                        // Marks the photo as coming from the gallery rather than from profile
                        // editing, and the editor is opened for result 4003.
                        bundle.putBoolean("from_edit_profile", false);
                        bundle.putBoolean("is_from_gallery", true);
                        startActivityForResult(EditPhotoActivity.class, 4003, bundle);
                    }
                }
            } else if (requestCode == 4003) {
                data.getExtras();
            }
        }
    }


    /**
     * Runs once editing finishes. In ban mode the type and path are wrapped in an
     * AddNewOnesMediaEvent and posted on EventBus; otherwise sign-up continues on
     * SignUpUploadProfileMediaActivity. This screen finishes in both cases.
     */
    @Subscribe
    public void onEventMainThread(MediaEditFinishEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        int type = event.getType();
        String localPath = event.getLocalPath();
        Log.d("unicorn_tag", "Media编辑完成 type =" + type + ",localPath=" + localPath);
        if (isBan) {
            AddNewOnesMediaEvent addNewOnesMediaEvent = new AddNewOnesMediaEvent();
            addNewOnesMediaEvent.setType(type);
            addNewOnesMediaEvent.setLocalPath(localPath);
            EventBus.getDefault().post(addNewOnesMediaEvent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("path", localPath);
            startActivity(SignUpUploadProfileMediaActivity.class, bundle);
        }
        finish();
    }

    /**
     * super is not called, so the back key leaves this screen open, and it closes only through the
     * close icon or a finished edit.
     */
    @Override
    public void onBackPressed() {
    }
}
