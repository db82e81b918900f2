/*
 * Runs a gesture-photo verification: a random gesture from 1 to 4 is chosen when the screen opens
 * and shown in CopyGestureDialog, whose take-photo action opens CameraActivity for a result. The
 * returned path is shown in the gesture image, and the upload button sends it through
 * UploadMediaService. The FileUploadEvent handler turns the stored URL into a media request for
 * the media-upload presenter. An upload failure from the presenter or a successful user-info
 * update ends the flow in goToMain, and the isTakingPhoto flag decides whether dismissing the
 * dialog closes the screen.
 */
package com.calnodor.unicorn.module.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.FileUploadEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;
import app.presenter.MediaUploadContract;
import app.presenter.MediaUploadPresenter;

import app.callback.UploadMediaCallback;
import app.callback.UserInfoUpdateResultCallback;

import app.image.ImageLoader;

import app.dialog2.CopyGestureDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import statusbar.StatusBarUtils;

/**
 * Implements the two presenter callbacks and, because initView passes it to setTopBarListener,
 * handles the top bar's left click.
 */
public class SignUpVerificationActivityBack extends SignUpBaseActivity implements UserInfoUpdateResultCallback, UploadMediaCallback {

    @BindView(R.id.iv_gesture)
    ImageView mIvGesture;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    public Presenter signUpPresenter;
    private UserInfoUpdateContract userInfoPresenter;
    private MediaUploadContract mediaUploadPresenter;

    /**
     * Chosen once in initData from 1 to 4 and used for the dialog, the camera extras and the
     * upload call.
     */
    private int gestureType;
    /**
     * Set by the success branch of the FileUploadEvent handler just before submitUploadedMedia
     * reads it.
     */
    private MediaBean uploadedMedia;
    /**
     * Empty until the camera returns a path; onLeftClick and uploadPhoto both branch on whether it
     * is set.
     */
    private String photoPath;
    /**
     * Created when first shown and reused afterwards, so its listener is attached only once.
     */
    private CopyGestureDialog copyGestureDialog;
    /**
     * Set to true just before the camera opens and never reset, so after the first photo request,
     * dismissing the dialog no longer finishes the activity.
     */
    private boolean isTakingPhoto;

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    /**
     * Opens straight into the gesture dialog through initData; initView only pads the top bar and
     * wires its listener.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
    }

    private void getData() {

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
    }

    /**
     * Sends the single uploaded item in a one-element list; nothing happens if the presenter has
     * not been created.
     */
    private void submitUploadedMedia() {
        if (mediaUploadPresenter != null) {
            UploadMediaRequest request = new UploadMediaRequest();
            List<MediaBean> list = new ArrayList<>();
            uploadedMedia.removeUrlHost();
            list.add(uploadedMedia);
            request.setList(list);
            mediaUploadPresenter.uploadMedia(request);
        }
    }

    /**
     * The photo replaces the gesture example in the same image view, and its path becomes the one
     * uploadPhoto sends.
     */
    private void showPhoto(String path) {
        photoPath = path;
        ImageLoader.loadImageQuick(this, path, mIvGesture);
    }

    /**
     * Request code 100 is the one onActivityResult handles. The extras mark the shot as a
     * verification for gestureType, and both callers here pass false for the help display.
     */
    private void openCamera(boolean displayHelp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_verify", true);
        bundle.putInt("gesture", gestureType);
        bundle.putBoolean("show_help", displayHelp);
        startActivityForResult(CameraActivity.class, 100, bundle);
    }

    /**
     * Records register step 9 and the current time as the waiting-review timestamp before opening
     * MainActivity, then closes this screen so back does not return here.
     */
    private void goToMain() {
        UserSessionStore.setRegisterStep(9);
        UserSessionStore.setWaitingReviewTimestamp(System.currentTimeMillis());
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * With no photo yet nothing happens. Otherwise the progress stays up until the failure branch
     * of the FileUploadEvent handler hides it.
     */
    private void uploadPhoto() {
        if (!TextUtils.isEmpty(photoPath)) {
            showProgress();
            UploadMediaService.startUploadMedia(AppApplication.getInstance(), 4, photoPath, "", gestureType);
        }
    }

    private void initData() {
        getIntent().getExtras();
        // Pick one of the four gestures (1..4) at random
        gestureType = (int) (Math.random() * 4) + 1;
        showCopyGestureDlg(gestureType);
    }

    /**
     * Each call refreshes the dialog's verify text for the current theme mode and its gesture
     * before showing it.
     */
    private void showCopyGestureDlg(int gestureType) {
        if (copyGestureDialog == null) {
            copyGestureDialog = new CopyGestureDialog(this, new CopyGestureDialog.CopyGestureListener() {
                @Override
                public void onDismiss() {
                    // A dismissal with no camera request pending closes the whole screen; once
                    // takeAPhoto has run, dismissal leaves the screen open for the camera result.
                    if (!isTakingPhoto) {
                        finish();
                    }
                }

                @Override
                public void takeAPhoto(int gesture) {
                    // Must be set before openCamera so that the dialog's dismissal does not finish
                    // the activity.
                    isTakingPhoto = true;
                    openCamera(false);
                }
            });
        }
        copyGestureDialog.updateVerifyText(UserSessionStore.getThemeMode());
        copyGestureDialog.setGesture(gestureType);
        copyGestureDialog.show();
    }

    /**
     * The click target is given as a raw resource id; tapping it uploads the current photo.
     */
    @OnClick(2131297124)
    public void onClick() {
        uploadPhoto();
    }

    @Override
    public void initPresenter() {
        signUpPresenter = new ActivityPresenter(this);
        userInfoPresenter = new UserInfoUpdatePresenter(this);
        mediaUploadPresenter = new MediaUploadPresenter(this);
    }

    @Override
    public void detachView() {
        if (signUpPresenter != null) {
            signUpPresenter.detachView();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
        }
        if (mediaUploadPresenter != null) {
            mediaUploadPresenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int errorCode, String errorMsg) {
        super.responseFailure(errorCode, errorMsg);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_verification;
    }

    @Override
    public void hideLoadingProgress() {
        super.hideLoadingProgress();
    }

    /**
     * Only a RESULT_OK reply to request 100 is used. A cancelled camera leaves the previous photo
     * and path in place, and a reply without extras is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String path = bundle.getString("path", "");
                    Log.d("unicorn_tag", "onActivityResult path=" + path);
                    showPhoto(path);
                    break;
            }
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        // A successful user-info update sends the user to the main screen.
        goToMain();
    }

    @Override
    public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onUploadMediaSucceeded(UploadMediaRequest request) {

    }

    @Override
    public void onUploadMediaFailed(String mediaUrl, UploadMediaRequest request) {
        // An upload failure also goes to the main screen, while onUploadMediaSucceeded does
        // nothing.
        goToMain();
    }

    /**
     * Only logs the granted permission group for each known request code; other codes are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                break;
            case 104:
                LogUtil.logMessage("[Permissions] 已获取RECORD_AUDIO权限");
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
                break;

        }
    }

    /**
     * Only request codes 102 and 103 set a rationale for the settings dialog, which appears only
     * when some permission was permanently denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String tipMsg = "";
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                tipMsg = ResourceUtil.getStringById(R.string.permission_photos_custom);
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                tipMsg = ResourceUtil.getStringById(R.string.permission_camera_custom);
                break;
            case 104:
                LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
                break;

        }
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(tipMsg)
                    .build()
                    .show();
        }

    }

    /**
     * Once a photo has been taken, the left button reopens the camera for a retake; before any
     * photo it closes the screen.
     */
    @Override
    public void onLeftClick() {
        if (!TextUtils.isEmpty(photoPath))
            openCamera(false);
        else
            finish();
    }

    /**
     * On success the MediaBean stores baseUrl, not url, as media type 4, and the file upload is
     * then submitted. A failure hides the progress and tells the user.
     */
    @Subscribe
    public void onEventMainThread(FileUploadEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        boolean isSuccess = event.isSuccess();
        int pos = event.getPos();
        if (isSuccess) {
            String url = event.getUrl();
            String baseUrl = event.getBaseUrl();
            String localPath = event.getLocalPath();
            LogUtil.logMessage("文件上传成功！url=" + url + ",baseUrl=" + baseUrl);
            LogUtil.logMessage("文件上传成功！localPath=" + localPath);
            event.getType();
            uploadedMedia = new MediaBean();
            uploadedMedia.setUrl(baseUrl);
            uploadedMedia.setType(4);
            uploadedMedia.setPosition(pos);

            submitUploadedMedia();
        } else {
            LogUtil.logMessage("文件上传失败！");
            hideProgress();
            ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_upload_failed));
        }
    }
}
