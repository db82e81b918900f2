/*
 * Shows the photo-verification help step of sign-up. It picks a random gesture for the user to
 * copy, shows its picture and, once camera permission is held, starts the camera in verify mode
 * with that gesture. Intent extras decide whether "not now", the close icon and back exit are
 * offered. Skipping either moves sign-up to step 7 or posts a refresh event and closes. When a
 * VerifyPhotoTakeSuccessEvent arrives the screen closes, first posting a completed BannedEvent for
 * a banned user.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.entity.event.BannedEvent;
import com.calnodor.unicorn.entity.event.RefreshCompleteEvent;
import com.calnodor.unicorn.entity.event.VerifyPhotoTakeSuccessEvent;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpVerificationHelpActivity extends SignUpBaseActivity {

  @BindView(R.id.iv_gesture)
  ImageView mIvGesture;
  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;
  @BindView(R.id.layout_content)
  LinearLayout mLayoutContent;
  @BindView(R.id.layout_top)
  FrameLayout mLayoutTop;
  @BindView(R.id.layout_bottom)
  BottomBtnLayout mLayoutBottom;
  @BindView(R.id.tv_not_now)
  FontBoldTextView mTvNotNow;
  @BindView(R.id.tv_title)
  FontBoldTextView mTvTitle;
  @BindView(R.id.tv_info)
  FontSemiBoldTextView mTvInfo;

  @BindView(R.id.verification_close)
  ImageView ivClose;

  /**
   * Created in initPresenter; detachView checks it for null because it only exists once
   * initPresenter has run.
   */
  public Presenter presenter;
  /**
   * Code of the gesture last set by setGesture; openCamera forwards it to the camera under the
   * "gesture" key.
   */
  private int gesture;

  private int nextCode;

  /**
   * These flags are read from intent extras in initData and stay false when the extras bundle or a
   * key is absent.
   */
  private boolean canSkip;
  private boolean isBanned;
  private boolean isFromDiscover;

  private boolean isFromEdit;

  private boolean isForceVerify;

  // gesture codes picked at random; 4 appears twice
  private static int[] gestureCodes = {1, 8, 2, 4, 4};

  @Override
  public int getLayoutResource() {
    return R.layout.activity_sign_in_verification_help;
  }

  @Override
  public void init() {
    // initView runs before initData, which sets the gesture image and the visibility of the
    // not-now and close views. setupTheme runs last and restyles views that initData may have
    // shown.
    initView();
    initData();
    getData();
    setupTheme(UserSessionStore.getThemeMode());
  }

  @Override
  public void detachView() {

    if (presenter != null) {
      presenter.detachView();
    }
  }

  private void getData() {

  }

  @Override
  protected void setStatusBar() {
    StatusBarUtils.setTransparent(SignUpVerificationHelpActivity.this, null);
    StatusBarUtils.setLightMode(SignUpVerificationHelpActivity.this);
  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isBanned = bundle.getBoolean("is_ban", false);
      canSkip = bundle.getBoolean("can_skip", false);
      nextCode = bundle.getInt("next_code");
      isFromDiscover = bundle.getBoolean("is_from_discover", false);
      isFromEdit = bundle.getBoolean("is_from_edit", false);
      isForceVerify = bundle.getBoolean("is_force_verify", false);
    }
    // Math.random() lies in [0, 1), so the index runs from 0 to 4. For example, 0.73 × 5 = 3.65
    // truncates to 3, giving code 4. Because 4 fills two of the five slots, it is picked about 40%
    // of the time and each other code about 20%.
    setGesture(gestureCodes[(int) (Math.random() * gestureCodes.length)]);

    // "Not now" is offered when skipping is allowed or the profile is incomplete. The two blocks
    // below run afterwards and override this. isFromEdit comes last, so an entry from edit hides
    // "not now", shows the close icon and passes false to setUseBackExit.
    if (canSkip || UserSessionStore.profileIncomplete) {
      mTvNotNow.setVisibility(View.VISIBLE);
    } else {
      mTvNotNow.setVisibility(View.GONE);
      setUseBackExit(true);
    }
    if (isForceVerify) {
      mTvNotNow.setVisibility(View.GONE);
      setUseBackExit(true);
    }
    if (isFromEdit) {
      mTvNotNow.setVisibility(View.GONE);
      ivClose.setVisibility(View.VISIBLE);
      setUseBackExit(false);
    }
  }

  private void initView() {

    // 填充top bar高度
    DisplayUtils.applyStatusBarPadding(this, mLayoutTop);

    // A tap on the bottom button opens the camera at once when permission is already held.
    // Otherwise a request goes out, and onPermissionsGranted opens the camera when a grant arrives
    // with code 103 or 106.
    mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
      @Override
      public void onButtonClick() {
        if (checkCameraPermission()) {
          openCamera(false);
        }
      }

      @Override
      public void onBackClick() {

      }
    });
  }

  /**
   * Returns true only when camera permission is already held; otherwise it starts a permission
   * request and returns false, so the caller must not open the camera on false.
   */
  private boolean checkCameraPermission(){
    if (hasCameraPermission()) {
      return true;
    }
    requestCameraPermission();
    return false;
  }

  /**
   * Packs verify mode, the current gesture, the help flag and the entry flags into a bundle, then
   * starts CameraActivity for a result with request code 100. Every caller here passes false for
   * showHelp.
   */
  private void openCamera(boolean showHelp) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_verify", true);
    bundle.putInt("gesture", gesture);
    bundle.putBoolean("show_help", showHelp);
    bundle.putBoolean("is_from_discover", isFromDiscover);
    bundle.putBoolean("is_from_edit",isFromEdit);
    startActivityForResult(CameraActivity.class, 100, bundle);
  }

  public void setGesture(int gesture) {
    // Code 2 shows ver_gestures_3 and code 8 shows ver_gestures_2. A code outside 1, 2, 4 and 8
    // leaves the image unchanged but is still stored.
    switch (gesture) {
      case 1:
        mIvGesture.setImageResource(R.drawable.ver_gestures_1);
        break;
      case 2:
        mIvGesture.setImageResource(R.drawable.ver_gestures_3);
        break;
      case 8:
        mIvGesture.setImageResource(R.drawable.ver_gestures_2);
        break;
      case 4:
        mIvGesture.setImageResource(R.drawable.ver_gestures_4);
        break;

    }
    this.gesture = gesture;
  }

  @Override
  public void initPresenter() {
    presenter = new ActivityPresenter(this);
  }

  @OnClick({R.id.tv_not_now, R.id.verification_close})
  public void onClick(View view) {
    switch (view.getId()) {
      // Skipping first records the current time as the verify-later timestamp. It then sends an
      // incomplete or banned user to sign-up step 7, or else posts a RefreshCompleteEvent and
      // closes.
      case R.id.tv_not_now:
        UserSessionStore.setVerifyLaterTimestamp(System.currentTimeMillis());
        if (UserSessionStore.profileIncomplete || isBanned) {
          goToStep(7);
        } else {
          RefreshCompleteEvent event = new RefreshCompleteEvent();
          EventBus.getDefault().post(event);
          finish();
        }
        break;
      case R.id.verification_close:
        finish();
        break;
    }
  }

  @Override
  public void responseSuccess() {

  }

  @Override
  public void responseFailure(int requestCode, String msg) {
    super.responseFailure(requestCode, msg);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Only codes 103 and 106 continue to the camera; every other code is just logged.
    switch (requestCode) {
      case 103:
        LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
        openCamera(false);
        break;
      case 100:
        LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
        break;
      case 101:
        LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
        break;
      case 102:
        LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
        break;
      case 104:
        LogUtil.logMessage("[Permissions] 已获取RECORD_AUDIO权限");
        break;

      case 106:
        LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
        openCamera(false);
        break;
    }

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // title stays empty unless the code is 103 or 102, so the settings dialog for any other code
    // shows an empty rationale.
    String title = "";
    switch (requestCode) {
      case 103:
        LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
        title = ResourceUtil.getStringById(R.string.permission_camera_custom);
        break;
      case 100:
        LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
        break;
      case 101:
        LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
        break;
      case 102:
        LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
        title = ResourceUtil.getStringById(R.string.permission_photos_custom);
        break;
      case 104:
        LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");
        break;
      case 106:
        LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
        break;
    }

    // The dialog pointing to app settings appears only when a permission was permanently denied;
    // an ordinary denial just logs and leaves the screen as it is.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this)
          .setRationale(title)
          .build()
          .show();
    }

  }

  @Subscribe
  public void onEventMainThread(VerifyPhotoTakeSuccessEvent event) {
    LogUtil.logMessage("######事件接收:########\n"
        + event.toString());

    // A banned user who finishes the photo step gets a BannedEvent marked done posted before this
    // screen closes.
    if (isBanned) {
      BannedEvent event1 = new BannedEvent();
      event1.setDone(true);
      EventBus.getDefault().post(event1);
    }

    finish();
  }

  @Override
  public void setupTheme(int styleCode) {
    super.setupTheme(styleCode);
    // Style code 1 changes no colours here and only picks its own info text. Any other code
    // changes the content background, the title and not-now colours and the not-now background,
    // and uses verify_your_photo_info. Html.fromHtml parses the markup in these string resources.
    if (styleCode == 1) {

      mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_at_yolo_we_like_real_people_and_we_know_you_do_too_that_s_how_you_get_to_meet_awesome_people_in_a_really_safe_space)));
    } else {
      mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_40);
      mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.verify_your_photo_info)));

      mTvNotNow.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvNotNow.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
    }
    mLayoutBottom.setTheme(styleCode);
  }
}
