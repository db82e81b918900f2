/*
 * Shows a pending-review screen that counts up how long the user has waited, lets them toggle a
 * notification bit, and offers a way into the main screen. init builds the rows, reads the intent
 * extras and the wait start time, and applies the theme. A main-thread Handler then reruns
 * refreshTask every second to redraw the elapsed time. onStart registers for EventBus, and later
 * resumes and some push messages ask FetchUserInfoService for a fresh user. The resulting
 * UserFetchEvent updates the avatar and the wait start. onDestroy unregisters and drops every
 * pending Handler post.
 */
package com.calnodor.unicorn.module.review;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.WaitInfoBean;
import com.calnodor.unicorn.entity.event.PushEvent;
import com.calnodor.unicorn.entity.event.PushInfoBean;
import com.calnodor.unicorn.entity.event.UserFetchEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.TimeUtils;

public class WaitingReviewOrgActivity extends SignUpBaseActivity {
  @BindView(R.id.layout_root)
  LinearLayout mLayoutRoot;
  @BindView(R.id.avatar_view)
  AvatarView mAvatarView;
  @BindView(R.id.cil_your_wait_time)
  CommonItemLayout mCilYourWaitTime;
  @BindView(R.id.cil_average_wait_time)
  CommonItemLayout mCilAverageWaitTime;
  @BindView(R.id.cil_people_nearby)
  CommonItemLayout mCilPeopleNearby;
  @BindView(R.id.cil_keep_me_posted)
  CommonItemLayout mCilKeepMePosted;
  @BindView(R.id.cil_enter_the_app_anyway)
  CommonItemLayout mCilEnter;
  @BindView(R.id.tv_title)
  FontSemiBoldTextView mTvTitle;
  @BindView(R.id.tv_info)
  FontMediueTextView mTvInfo;

  private long requestId;
  /**
   * Starting at -1 makes the first onResume land on 0. The UserFetchEvent handler drops events
   * until a later resume makes the count positive.
   */
  private int resumeCount = -1;

  /**
   * Epoch milliseconds when the wait began, taken from the session store or from the server's wait
   * info.
   */
  private long waitStartTime;

  /**
   * Created on the thread that builds the activity, so refreshTask runs on the UI thread.
   */
  private Handler handler = new Handler();
  private Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      refreshWaitTime();
      // Reposting itself keeps the task ticking once a second until onDestroy removes it.
      handler.postDelayed(this, 1000L);
    }
  };

  private boolean fromRegisterStep;

  /**
   * Bit 32 of the notifications mask backs the keep-me-posted row. Checking merges 32 into the
   * cached value with UserSessionStore.bitwiseOr. Unchecking takes 32 off with subtractInts, but
   * only when the value is at least 32. The new mask is then sent to the server.
   */
  private void updateKeepPosted(boolean isChecked) {
    UserInfoResponse response = UserSessionStore.getUserInfoResponse();
    int oldNotifications = 0;
    // With no cached user, the update is built from 0.
    if (response != null) {
      oldNotifications = response.getNotifications();
    }
    int notifications = oldNotifications;
    if (isChecked) {
      notifications = UserSessionStore.bitwiseOr(oldNotifications,32);
    } else {
      // This guard keeps the subtraction from going below zero for values under 32.
      if (notifications >= 32) {
        notifications = UserSessionStore.subtractInts(notifications,32);
      }
    }
    UpdateUserInfoRequest request = new UpdateUserInfoRequest();
    request.setNotifications(notifications);
    FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
  }

  /**
   * The elapsed milliseconds are divided by 1000 and formatted as seconds, so a start 90,500 ms
   * ago shows 90 seconds. Nothing is shown while the start lies in the future. The null check
   * covers a tick arriving after the views are cleared.
   */
  private void refreshWaitTime() {
    long waitTime = System.currentTimeMillis() - waitStartTime;
    if (waitTime > 0) {
      String duration = TimeUtils.formatDuration(waitTime / 1000);
      if (mCilYourWaitTime != null) {
        mCilYourWaitTime.setDescText(duration);
      }
    }
  }

  /**
   * A missing "id" extra leaves requestId at -1. A wait start that is already positive is kept;
   * otherwise the stored timestamp is used. The first redraw comes one second later.
   */
  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      requestId = bundle.getLong("id", -1);
      fromRegisterStep = bundle.getBoolean("is_from_register_step", false);
    }
    refreshAvatar();
    UserSessionStore.getUserInfoResponse();
    if (waitStartTime <= 0) {
      waitStartTime = UserSessionStore.getWaitingReviewTimestamp();
    }
    mCilYourWaitTime.setDescTextColor(ResourceUtil.getColorById(
            R.color.color_d72323));
    handler.postDelayed(refreshTask, 1000);
  }

  /**
   * The row starts checked and is cleared only when a cached user exists without bit 32. Both
   * setChecked calls run before this row's listener is attached, so they never reach
   * updateKeepPosted.
   */
  private void initView() {
    setUseBackExit(true);
    mCilKeepMePosted.setChecked(true);
    UserInfoResponse info = UserSessionStore.getUserInfoResponse();
    if (null != info && !UserSessionStore.hasFlag(info.getNotifications(),32)) {
      mCilKeepMePosted.setChecked(false);
    }

    mCilPeopleNearby.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
      @Override
      public void onItemClick(CommonItemLayout layout) {

      }

      @Override
      public void onItemCheckedChange(CommonItemLayout layout, boolean b) {

      }
    });
    mCilKeepMePosted.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
      @Override
      public void onItemClick(CommonItemLayout layout) {

      }

      @Override
      public void onItemCheckedChange(CommonItemLayout layout, boolean b) {
        updateKeepPosted(b);
      }
    });
    // Logs the event, opens MainActivity and finishes, so back does not return here.
    mCilEnter.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
      @Override
      public void onItemClick(CommonItemLayout layout) {
        AppApplication.trackEventName("reg_profile_pending_enter");
        startActivity(MainActivity.class);
        finish();
      }

      @Override
      public void onItemCheckedChange(CommonItemLayout layout, boolean b) {

      }
    });
  }

  /**
   * Prefers the first stored photo path and falls back to the cached user's avatar URL. When both
   * are missing, the avatar view still receives the empty value.
   */
  public void refreshAvatar() {
    if (mAvatarView != null) {
      String avatar = UserSessionStore.getFirstPhotoPath();
      if (TextUtils.isEmpty(avatar)) {
        UserInfoResponse response = UserSessionStore.getUserInfoResponse();
        if (response != null) {
          avatar = response.getAvatarOnlyUrl();
        }
      }
      mAvatarView.setData(avatar, UserSessionStore.getUserInfoResponse());
    }
  }

  /**
   * The views are set up before initData touches the wait-time row. The theme is applied last, so
   * its colours and layout override the defaults.
   */
  @Override
  public void init() {
    setUseBackExit(true);
    initView();
    initData();
    getData();
    setupTheme(UserSessionStore.getThemeMode());
    AppApplication.trackEventName("reg_profile_pending_open");
  }

  /**
   * removeCallbacksAndMessages(null) clears every post, which ends the self-reposting refreshTask
   * loop.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Failed fetches are ignored, and so are events before a later resume. A positive
   * createTimeStamp from the server's wait info replaces the wait start; otherwise the stored
   * timestamp is used.
   */
  @Subscribe
  public void onEventMainThread(UserFetchEvent event) {
    LogUtil.logMessage("######UserFetchEvent事件接收:########\n"+event.toString());
    if (!event.isSuccess() || resumeCount <= 0) return;
    UserInfoResponse response = UserSessionStore.getUserInfoResponse();
    if (response != null) {
      response.getStatus();
      response.getVerMedia();
      refreshAvatar();
      WaitInfoBean waitInfoBean = response.getWaitInfo();
      if (waitInfoBean != null) {
        waitStartTime = waitInfoBean.getCreateTimeStamp();
      }
      if (waitStartTime <= 0) {
        waitStartTime = UserSessionStore.getWaitingReviewTimestamp();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumeCount++;
    // the first resume happens on open; later ones refetch the user info
    if (resumeCount > 0) {
      refreshUserInfo();
    }
  }

  /**
   * EventBus rejects registering the same subscriber twice, hence the check on each start.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void setStatusBar() {
    StatusBarUtils.setTransparent(this, null);
    StatusBarUtils.setLightMode(this);
  }

  /**
   * Theme 1 switches to dark drawables and colours, with 60 dp rows, a 10 dp bottom margin and
   * 10/15 dp side padding. Any other value uses the light drawables on three rows.
   */
  @Override
  public void setupTheme(int theme) {
    super.setupTheme(theme);
    if (theme == 1) {
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
      mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
      mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.color_838));
      // One LayoutParams instance is shared by the four restyled rows.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPixel(this, 60));
      params.bottomMargin = DisplayUtils.dipToPixel(this, 10);
      mCilYourWaitTime.setPadding(DisplayUtils.dipToPixel(this, 10), 0, DisplayUtils.dipToPixel(this, 15), 0);
      mCilYourWaitTime.setLayoutParams(params);
      mCilAverageWaitTime.setPadding(DisplayUtils.dipToPixel(this, 10), 0, DisplayUtils.dipToPixel(this, 15), 0);
      mCilAverageWaitTime.setLayoutParams(params);
      mCilPeopleNearby.setPadding(DisplayUtils.dipToPixel(this, 10), 0, DisplayUtils.dipToPixel(this, 15), 0);
      mCilPeopleNearby.setLayoutParams(params);
      mCilEnter.setPadding(DisplayUtils.dipToPixel(this, 10), 0, DisplayUtils.dipToPixel(this, 15), 0);
      mCilEnter.setLayoutParams(params);
      mCilYourWaitTime.setBackgroundResource(R.drawable.bg_frame_dark);
      mCilAverageWaitTime.setBackgroundResource(R.drawable.bg_frame_dark);
      mCilPeopleNearby.setBackgroundResource(R.drawable.bg_frame_dark);
      mCilEnter.setBackgroundResource(R.drawable.bg_frame_dark);
    } else {
      mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
      mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
      mCilYourWaitTime.setBackgroundResource(R.drawable.shadow_bg);
      mCilAverageWaitTime.setBackgroundResource(R.drawable.shadow_bg);
      mCilPeopleNearby.setBackgroundResource(R.drawable.shadow_bg);
    }
    // These steps run for both themes.
    mCilYourWaitTime.applyTheme(theme);
    mCilAverageWaitTime.applyTheme(theme);
    mCilPeopleNearby.applyTheme(theme);
    mCilKeepMePosted.applyTheme(theme);
    mCilEnter.applyTheme(theme);

    mCilYourWaitTime.setDescTextColor(ResourceUtil.getColorById(R.color.color_d72323));
    mCilAverageWaitTime.setDescTextColor(ResourceUtil.getColorById(R.color.color_d72323));
    mCilPeopleNearby.setDescTextColor(ResourceUtil.getColorById(R.color.color_d72323));

    mCilYourWaitTime.setMargin(DisplayUtils.dipToPixel(this, 15));
    mCilAverageWaitTime.setMargin(DisplayUtils.dipToPixel(this, 15));
    mCilPeopleNearby.setMargin(DisplayUtils.dipToPixel(this, 15));
    mCilKeepMePosted.setMargin(DisplayUtils.dipToPixel(this, 15));
    mCilEnter.setMargin(DisplayUtils.dipToPixel(this, 15));
  }

  /**
   * Only the four account-status message types trigger a refetch; any other type is just logged.
   * The refetch result comes back as a UserFetchEvent.
   */
  @Subscribe
  public void onEventMainThread(PushEvent event) {
    LogUtil.logMessage("######PushEvent事件接收:########");
    String messageType = event.getMessageType();
    LogUtil.logDebug("[Push]","messageType="+messageType);
    PushInfoBean pushInfoBean = event.getPushInfoBean();
    if (pushInfoBean != null) {
      pushInfoBean.gettUid();
      LogUtil.logDebug("[Push]","pushInfoBean="+pushInfoBean.toString());
    }
    if (!TextUtils.isEmpty(messageType)) {
      switch (messageType) {
        case "user.banned":
        case "user.media.banned":
        case "user.approved":
        case "user.bio.banned":
          FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
          break;
      }
    }
  }

  /**
   * The reply arrives asynchronously through the UserFetchEvent handler.
   */
  private void refreshUserInfo() {
    FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
  }


  private void getData() {

  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_waiting_review_org;
  }

  @Override
  public void responseSuccess() {

  }

  /**
   * Failures are left entirely to the base activity.
   */
  @Override
  public void responseFailure(int requestType, String message) {
    super.responseFailure(requestType, message);
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void showProgress() {

  }

  @Override
  public void detachView() {

  }


}
