/*
 * Shows the verification photo handed in by the caller next to the gesture it had to copy, and on
 * submit uploads it and sends the user onward. Submitting starts UploadMediaService with the file
 * path. Its FileUploadEvent reaches this screen over EventBus, which is registered from onStart to
 * onDestroy, and carries the stored base URL that submitUploadedMedia passes to the media-upload
 * presenter. The flow ends in finishVerification, reached from the presenter callbacks and from
 * VerifySubmitSuccessEvent; it picks the next screen from UserSessionStore flags and the extras
 * read in initData.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.FileUploadEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.entity.event.VerifyPhotoTakeSuccessEvent;
import com.calnodor.unicorn.entity.event.VerifySubmitSuccessEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.module.complete.ProfileFinishActivity;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.review.WaitingReviewActivity;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import statusbar.StatusBarUtils;

/**
 * Implements both presenter callback interfaces so the presenters built in initPresenter report
 * back here; an upload failure and a user-info success both lead to finishVerification.
 */
public class SignUpVerificationActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback, UploadMediaCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.iv_gesture)
    ImageView mIvGesture;
    @BindView(R.id.iv_gesture_check)
    ImageView mIvGestureCheck;
    @BindView(R.id.tv_retake)
    FontBoldTextView mTvRetake;
    @BindView(R.id.tv_submit_photo)
    FontSemiBoldTextView mTvSubmitPhoto;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    /**
     * Created in initPresenter and released in detachView, which null-checks each one, so
     * detaching before initPresenter does not throw.
     */
    public Presenter signUpPresenter;
    private UserInfoUpdateContract userInfoPresenter;
    private MediaUploadContract mediaUploadPresenter;

    /**
     * Built only by the success branch of the FileUploadEvent handler, just before
     * submitUploadedMedia reads it, so submitting never sees a stale or null bean from that path.
     */
    private MediaBean uploadedMedia;
    /**
     * Written only in goToProfileFinish as the session's profileCompleteProgress plus 10, then
     * sent as the "complete" extra.
     */
    private int completeProgress;
    /**
     * Stays 0 unless the screen was opened from discover, in which case initData copies the
     * session's completion points here when the screen opens.
     */
    private int lastCompleteProgress;
    /**
     * Path of the photo to submit; null or empty makes uploadPhoto do nothing.
     */
    private String photoPath;
    /**
     * Comes from the "type" extra, defaulting to 1; it selects the gesture images and is passed on
     * to the upload service.
     */
    private int verifyType;
    private boolean isBanned;
    /**
     * Selects the profile-finish route in finishVerification and makes initData take the
     * completion snapshot.
     */
    private boolean isFromDiscover;
    /**
     * Keeps the user from being sent to MainActivity in the wait-page branch and is forwarded to
     * WaitingReviewActivity in the fallback branch.
     */
    private boolean isFromEdit;

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    /**
     * initData writes into the bound views through setGestureImage and showPhoto, and setupTheme
     * runs last, setting the info text, backgrounds and title colour for the current theme mode.
     */
    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {
    }

    private void initView() {

    }

    /**
     * Retake only closes this screen, returning to the one that opened it; submit logs an
     * analytics event and starts the upload.
     */
    @OnClick({R.id.tv_retake, R.id.tv_submit_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retake:
                finish();
                break;
            case R.id.tv_submit_photo:
                AppApplication.trackEventName("reg_photo_verify_finish");
                uploadPhoto();
                break;
        }
    }

    /**
     * Wraps the single uploaded item in a one-element list request; the presenter answers through
     * onUploadMediaSucceeded or onUploadMediaFailed. Without a presenter nothing is sent.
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
     * Stores the path as the one uploadPhoto will send and loads it into the photo view.
     */
    private void showPhoto(String path) {
        photoPath = path;
        ImageLoader.loadImageQuick(this, path, mIvTakePhoto);
    }

    /**
     * profileCompleteProgress plus 10, e.g. 60 becomes 70. last_complete is only filled when the screen
     * came from discover, otherwise it is sent as 0.
     */
    private void goToProfileFinish() {
        completeProgress = UserSessionStore.profileCompleteProgress;
        completeProgress += 10;
        Bundle bundle = new Bundle();
        bundle.putInt("last_complete", lastCompleteProgress);
        bundle.putInt("complete", completeProgress);
        startActivity(ProfileFinishActivity.class, bundle);
        finish();
    }

    /**
     * The event is posted and the rejected-page flag cleared before routing, so both happen on
     * every path. Order of checks: toNextStep wins over discover, discover over the wait page, and
     * the waiting-review screen is the fallback. Every branch ends in finish(). Both the presenter's
     * callback and the service's submit-success event end the flow: the later one finds the screen
     * finishing and routes no second time.
     */
    private void finishVerification() {
        if (isFinishing()) {
            return;
        }
        VerifyPhotoTakeSuccessEvent event = new VerifyPhotoTakeSuccessEvent();
        EventBus.getDefault().post(event);
        LogUtil.logMessage("toNextStep=" + UserSessionStore.toNextStep);
        LogUtil.logMessage("mIsFromDiscover=" + isFromDiscover);
        LogUtil.logMessage("AppGlobal.isShowWaitPage()=" + UserSessionStore.isShowWaitPage());
        UserSessionStore.setShowNormalVerRejectedPage(false);
        if (UserSessionStore.toNextStep) {
            goToStep(7);
        } else if (isFromDiscover) {
            goToProfileFinish();
        } else if (UserSessionStore.isShowWaitPage()) {
            // Coming from the profile editor the user simply returns there
            if (!isFromEdit) {
                startActivity(MainActivity.class);
            }
        } else {
            // Both origin flags are forwarded, but isFromDiscover is always false here because a
            // true value was already routed to goToProfileFinish.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_discover", isFromDiscover);
            bundle.putBoolean("is_from_edit", isFromEdit);
            startActivity(WaitingReviewActivity.class, bundle);
        }
        finish();
    }

    /**
     * The upload runs in the service and reports back with FileUploadEvent, whose handler hides
     * the progress. With a null or empty path no progress is shown and nothing starts, so the
     * submit button gives no feedback.
     */
    private void uploadPhoto() {
        if (!TextUtils.isEmpty(photoPath)) {
            showProgress();
            UploadMediaService.startUploadMedia(AppApplication.getInstance(), 4, photoPath, "", verifyType);
            // Both the plain progress and the tip progress are raised; the overridden hideProgress
            // closes both together.
            showProgressWithTip(ResourceUtil.getStringById(R.string.common_uploading));
        }
    }

    /**
     * Without extras, photoPath stays null and verifyType stays 0, so no gesture case matches and
     * uploadPhoto later does nothing. With extras but no "type", verifyType becomes 1.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            photoPath = bundle.getString("path", "");
            verifyType = bundle.getInt("type", 1);
            isBanned = bundle.getBoolean("is_ban", false);
            isFromDiscover = bundle.getBoolean("is_from_discover", false);
            isFromEdit = bundle.getBoolean("is_from_edit", false);
        }

        setGestureImage(verifyType);
        showPhoto(photoPath);

        // The snapshot is taken when the screen opens, so goToProfileFinish can report the value
        // from before verification as "last_complete".
        if (isFromDiscover) {
            lastCompleteProgress = UserSessionStore.getProfileCompletionPoints();
        }
    }

    /**
     * Sets the same drawable on both the gesture view and its check view: type 1 gives
     * ver_gestures_1, 2 gives ver_gestures_3, 8 gives ver_gestures_2 and 4 gives ver_gestures_4.
     * Any other value leaves both views as the layout defines them.
     */
    public void setGestureImage(int gestureType) {
        switch (gestureType) {
            case 1:
                mIvGesture.setImageResource(R.drawable.ver_gestures_1);
                mIvGestureCheck.setImageResource(R.drawable.ver_gestures_1);
                break;
            case 2:
                mIvGesture.setImageResource(R.drawable.ver_gestures_3);
                mIvGestureCheck.setImageResource(R.drawable.ver_gestures_3);
                break;
            case 8:
                mIvGesture.setImageResource(R.drawable.ver_gestures_2);
                mIvGestureCheck.setImageResource(R.drawable.ver_gestures_2);
                break;
            case 4:
                mIvGesture.setImageResource(R.drawable.ver_gestures_4);
                mIvGestureCheck.setImageResource(R.drawable.ver_gestures_4);
                break;
        }
    }

    /**
     * Each presenter gets this activity as its callback target; the user-info and media-upload
     * presenters report through the two implemented callback interfaces.
     */
    @Override
    public void initPresenter() {
        signUpPresenter = new ActivityPresenter(this);
        userInfoPresenter = new UserInfoUpdatePresenter(this);
        mediaUploadPresenter = new MediaUploadPresenter(this);
    }

    /**
     * Releases all three presenters; the null checks let this run even if initPresenter never did.
     */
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
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Also closes the tip progress started by uploadPhoto, so each hideProgress call in the event
     * handlers clears both indicators.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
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
     * A successful user-info update ends the flow the same way a submit-success event does.
     */
    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
        finishVerification();
    }

    @Override
    public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onUploadMediaSucceeded(UploadMediaRequest request) {

    }

    /**
     * An upload failure also ends the flow through finishVerification, while
     * onUploadMediaSucceeded does nothing; after a success, completion comes from
     * VerifySubmitSuccessEvent or the user-info callback.
     */
    @Override
    public void onUploadMediaFailed(String mediaUrl, UploadMediaRequest request) {
        finishVerification();
    }

    /**
     * Only logs which permission group was granted for each known request code; other codes are
     * ignored.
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
     * Only request codes 102 (storage) and 103 (camera) set a rationale text for the settings
     * dialog, which appears only when some permission in the list was permanently denied.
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
     * Registration is undone only in onDestroy, so upload events still arrive while the screen is
     * stopped; the isRegistered check prevents a second registration on each restart.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The progress is hidden in both outcomes. On success the base URL, not the full url, is
     * stored with media type 4 and the event's slot position and then submitted; a failed upload
     * is only logged.
     */
    @Subscribe
    public void onEventMainThread(FileUploadEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();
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
        }
    }

    /**
     * Another way into finishVerification, independent of the presenter callbacks.
     */
    @Subscribe
    public void onEventMainThread(VerifySubmitSuccessEvent event) {
        LogUtil.logMessage("######VerifySubmitSuccessEvent事件接收:########\n" + event.toString());
        finishVerification();
    }

    /**
     * Hides the progress and shows a toast only on failure; success needs nothing here because
     * completion arrives through the other handlers.
     */
    @Subscribe
    public void onEventMainThread(MediaUploadEvent event) {
        LogUtil.logMessage("######MediaUploadSuccessEvent事件接收:########\n" + event.toString());
        hideProgress();

        boolean isSuccess = event.isSuccess();
        if (!isSuccess) {
            ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_upload_failed));
        }
    }

    /**
     * Back behaves like retake and only closes the screen, without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A successful media deletion starts a fresh upload of the current photo with the same path
     * and type; a failed deletion is only logged.
     */
    @Subscribe
    public void onEventMainThread(MediaDeleteEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();
        String mid = event.getMediaId();
        String url = event.getMediaUrl();
        boolean isSuccess = event.isSuccess();
        event.getPos();
        if (isSuccess) {
            Log.d("unicorn_tag", "Media删除成功 mid =" + mid + ",url=" + url);
            uploadPhoto();
        } else {
            Log.d("unicorn_tag", "Media删除失败！！！！ mid =" + mid + ",url=" + url);
        }
    }

    /**
     * Theme 1 also switches the info text to a different string resource, not only the colours;
     * every other value gets the light resources. The bottom button layout is themed in both
     * cases.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // 1 is the dark theme
        if (theme == 1) {
            mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_40_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.edit_profile_verify_description)));
            mTvSubmitPhoto.setBackgroundResource(R.drawable.bg_gradient_btn_enable_rc_dark);
        } else {
            mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_40);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.verify_your_photo_info)));
            mTvSubmitPhoto.setBackgroundResource(R.drawable.bg_gradient_btn_enable_rc);
        }
        mLayoutBottom.setTheme(theme);
    }
}
