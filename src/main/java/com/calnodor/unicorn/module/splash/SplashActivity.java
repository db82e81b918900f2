/*
 * Runs the launch screen and decides where the app goes next. init reads launch data (push
 * message, referrer deep link, group channel URL and invite URI) into UserSessionStore and updates
 * version and launch-count state. It then plays the logo animation and either routes to the main
 * flow after 2 s or, when logged in, starts a user-info fetch. That fetch reports back through
 * UserFetchEvent, so the EventBus subscribers below finish the routing, and token-expiry or
 * upgrade events can take over. Every delayed task is posted on the shared handler, which
 * onDestroy empties.
 */
package com.calnodor.unicorn.module.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.splashscreen.SplashScreen;

import butterknife.BindView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.UpgradeInfoBean;
import com.calnodor.unicorn.entity.event.RefreshTokenSuccessEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.event.UpgradeEvent;
import com.calnodor.unicorn.entity.event.UserFetchEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.getstart.GetStartActivity;
import com.calnodor.unicorn.module.review.ProfileBannedActivity;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.UpdateDeviceInfoService;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.internal.CancelAdapt;

import util.AppInfo;
import util.ApiUtils;
import util.DateUtil;
import util.DeviceUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.SigningInfo;
import util.TimeUtils2;
import statusbar.StatusBarUtils;

/**
 * CancelAdapt is the AutoSize marker that turns off screen-size adaptation for this activity;
 * Handler.Callback lets the handler be built with this activity as its callback.
 */
public class SplashActivity extends SignUpBaseActivity implements Handler.Callback, CancelAdapt {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_logo_yolo)
    ImageView mIvLogoYoLo;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_splash)
    LinearLayout mLayoutSplash;
    private long fetchStartTime;


    /**
     * Built when the activity is constructed, so its tasks run on the main thread; onDestroy sets
     * it to null.
     */
    protected Handler handler = new Handler(this);
    private boolean versionChanged;
    /**
     * Set from the launch extras and passed to navigateToStep; it stays null when the intent has
     * no extras.
     */
    private String groupChannelUrl;


    /**
     * Called from init, from the 70 s timer, after a token refresh and from the retry after a
     * failed fetch. When not logged in it falls back to the same 2 s route to the main flow as a
     * logged-out launch.
     */
    private void retryFetchUserInfo() {
        if (UserSessionStore.isLoggedIn()) {
            fetchStartTime = System.currentTimeMillis();
            fetchUserInfo();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, 2000);
        }
    }

    /**
     * Resolves the dynamic link in the launching intent asynchronously. The listener is scoped to
     * this activity and there is no failure listener, so a failed lookup just leaves the share uid
     * unchanged.
     */
    private void handleDynamicLink() {
        // 接收分享Deep Link参数
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {

                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        // getBooleanQueryParameter treats any value other than "false" or "0" as
                        // true, so "?invite=12345" passes and stores uid "12345", while "invite=0"
                        // is skipped.
                        if (deepLink != null && deepLink.getBooleanQueryParameter("invite", false)) {
                            String uid = deepLink.getQueryParameter("invite");
                            LogUtil.logDebug("okhttp", "[Share]收到分享链接uid=" + uid);
                            LogUtil.logDebug("okhttp", "[Share]收到分享链接deepLink=" + deepLink.toString());
                            UserSessionStore.setShareUid(uid);
                        }
                    }
                });
    }

    /**
     * 开启Logo动画
     */
    private void startLogoAnimation() {
        LogUtil.logDebug("okhttp", "startAnimation111111111111111111111");
        // The main logo fades in while shrinking from 2x to its natural size, and the second logo
        // fades in while sliding down from 50 dp above its place; all five animators share the 1 s
        // duration.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mIvLogo, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvLogo, "scaleX", new float[]{2.0f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvLogo, "scaleY", new float[]{2.0f, 1.0f});
        ObjectAnimator yoloAlpha = ObjectAnimator.ofFloat(mIvLogoYoLo, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator yoloTranslationY = ObjectAnimator.ofFloat(mIvLogoYoLo, "translationY",
                new float[]{DisplayUtils.dipToPixel(SplashActivity.this, -50.0f), 0});
        animatorSet.setDuration(1000);
        animatorSet.playTogether(alpha, scaleX, scaleY, yoloAlpha, yoloTranslationY);
        animatorSet.start();
    }

    /**
     * Step 0 plus the channel URL picked up in init; finishing removes the splash from the back
     * stack.
     */
    private void goToMain() {
        navigateToStep(0, groupChannelUrl);
        finish();
    }

    @Override
    public void init() {
        handleDynamicLink();
        setupTheme(UserSessionStore.getThemeMode());

        Intent intent = getIntent();
        LogUtil.logDebug("okhttp", "isTaskRoot=" + isTaskRoot());
        boolean isFinishWork = false;
        // A launcher MAIN intent that arrives when this activity is not the task root means the
        // app's task already exists. In that case only the referrer data is captured, and the
        // splash closes without any further setup.
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
            isFinishWork = true;
        }
        if (isFinishWork) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                LogUtil.logDebug("okhttp", "Splash bundle=" + bundle.toString());
            }
            if (bundle != null) {
                String referrerUrl = bundle.getString("market_referrer");
                if (!TextUtils.isEmpty(referrerUrl) && referrerUrl.contains("deep_link_value")) {
                    // The referrer is a bare query string, so it is given a fixed scheme and host
                    // to let Uri parse its parameters. For example,
                    // "deep_link_value=yolo_qr_code&deep_link_sub1=abc" stores "abc" as the
                    // QR-code data.
                    String url = "https://www.app-host.example?" + referrerUrl;
                    Uri uri = Uri.parse(url);
                    String deepLinkValue = uri.getQueryParameter("deep_link_value");
                    LogUtil.logDebug("okhttp", "deep_link_value=" + deepLinkValue);
                    if ("yolo_qr_code".equals(deepLinkValue)) {
                        String data = uri.getQueryParameter("deep_link_sub1");
                        LogUtil.logDebug("okhttp", "data=" + data);
                        UserSessionStore.qrCodeDeepLinkData = data;
                    }
                }
            }
            // Returning here skips theme flags, version tracking, the launch counter and every
            // timer.
            finish();
            LogUtil.logDebug("okhttp", "[Share]:Splash Finish!!!");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LogUtil.logDebug("okhttp", "Splash bundle=" + bundle.toString());
            String sub = bundle.getString("message");
            // Only a non-empty "message" extra is stored; the "data" extra is just logged.
            if (!TextUtils.isEmpty(sub)) {
                String data = bundle.getString("data");
                LogUtil.logMessage("Splash bundle:subData=" + data);
                UserSessionStore.pushMessage = sub;
            }
            String referrerUrl = bundle.getString("market_referrer");
            if (!TextUtils.isEmpty(referrerUrl) && referrerUrl.contains("deep_link_value")) {
                String url = "https://www.app-host.example?" + referrerUrl;
                Uri uri = Uri.parse(url);
                String deepLinkValue = uri.getQueryParameter("deep_link_value");
                LogUtil.logDebug("okhttp", "deep_link_value=" + deepLinkValue);
                if ("yolo_qr_code".equals(deepLinkValue)) {
                    String data = uri.getQueryParameter("deep_link_sub1");
                    LogUtil.logDebug("okhttp", "data=" + data);
                    UserSessionStore.qrCodeDeepLinkData = data;
                }
            }

            // Falls back to "" when the key is missing, unlike the null left when there are no
            // extras at all.
            groupChannelUrl = bundle.getString("GROUP_CHANNEL_URL", "");
            LogUtil.logMessage("[IM][Firebase]mGroupChannelUrl=" + groupChannelUrl);
        }

        if (intent.getData() != null) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Both scheme and host must match exactly; a missing invite parameter stores null as
            // the share uid.
            if ("unicorn".equals(scheme) && "share.invite-app.example".equals(host)) {
                int port = uri.getPort();
                String path = uri.getPath();
                String invite = uri.getQueryParameter("invite");
                LogUtil.logDebug("okhttp", "scheme=" + scheme + ",host=" + host + ",port=" +
                        port + ",path=" + path + ",query=" + uri.getQuery() + ",invite=" + invite);
                LogUtil.logMessage("[Share]web收到分享链接uid=" + invite);
                UserSessionStore.setShareUid(invite);
            }
        }

        setUseBackExit(true);
        // 不检测token
        setNeedCheckToken(false);
        setNeedObserverNetworkState(false);

        UserSessionStore.isDarkModeEnabled(this);
        // 上传设备唯一标识信息
        UpdateDeviceInfoService.startUpdateDeviceInfo(AppApplication.getInstance());
        UserSessionStore.clearProfileStepCache();
        // 检测是否是模拟器，模拟器禁止使用
        if (DeviceUtil.isEmulator(this)) {
            LogUtil.logMessage("检测到模拟器！！！！禁止使用！！！！！！！");
            // Returning here means no navigation timer is ever posted, so on an emulator the app
            // just closes.
            finish();
            return;
        }

        // These timestamps and the signing values below are only written to the log and change no
        // state.
        String utcTime = "" + TimeUtils2.getUtcTime();
        String utcTime2 = "" + TimeUtils2.getUtcTimeAlternative();
        String curTimeStamp = "" + System.currentTimeMillis();
        LogUtil.logMessage("[TIME]utcTime=" + utcTime);
        LogUtil.logMessage("[TIME]utcTime2=" + utcTime2);
        LogUtil.logMessage("[TIME]curTime=" + curTimeStamp);

        String sha1 = SigningInfo.getSha1(this);
        String sha256 = SigningInfo.getSha256(this);
        String md5 = SigningInfo.getMd5(this);
        int build = AppInfo.getVersionCode(this);
        String versionName = AppInfo.getVersionName(this);
        Log.d("[AppSigning]", "------------------");
        Log.d("[AppSigning]", "v" + versionName + ",build " + build);
        Log.d("[AppSigning]", "sha1=" + sha1);
        Log.d("[AppSigning]", "sha256=" + sha256);
        Log.d("[AppSigning]", "md5=" + md5);
        Log.d("[AppSigning]", "------------------");

        int lastVersion = UserSessionStore.getLastVersion();
        int version = AppInfo.getVersionCode(this);
        // Runs whenever the stored version code differs from the installed one, in either
        // direction, and saves the new code so it runs once per change. For example, lastVersion
        // 150 and version 170 clear the invitation link (150 < 164) but keep the friend list id
        // (150 >= 117).
        if (lastVersion != version) {

            if (lastVersion < 164) {
                UserSessionStore.setInvitationLink("");
            }

            versionChanged = true;
            UserSessionStore.setLastVersion(version);
            // 评分开关置为false
            UserSessionStore.setRateAndReview(false);
            UserSessionStore.setFirstLaunchTime(DateUtil.getCurrentServerTime());


            // 评论上传标记置为false
            UserSessionStore.setHasUploadedAssisted(false);

            int rateValue = UserSessionStore.getRateValue();
            LogUtil.logMessage("评分星:" + rateValue);
            // A rating below 4 resets the launch counter to 0; the increment below then leaves it
            // at 1 after this launch.
            if (rateValue < 4) {
                LogUtil.logMessage("评分重置！！！");
                // 清空评分相关开关数据
                UserSessionStore.setLaunchSwitchCount(0);
            }

            if (lastVersion < 117) {
                LogUtil.logMessage("[新版本v1.1.3 build 116重置好友列表数据]");
                UserSessionStore.setFriendLastId("");
            }

        }


        // 记录启动次数(无论新老版本，记录开关App次数，用户评分逻辑使用)
        int launchSwitchCount = UserSessionStore.getLaunchSwitchCount();
        // Counted on every launch that reaches this point, whether or not the version changed.
        UserSessionStore.setLaunchSwitchCount(launchSwitchCount + 1);


        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        // With no cached user info the token is cleared before the login check below runs.
        if (userInfoResponse == null) {
            // 没有用户信息时清空token
            UserSessionStore.setUserToken("");
        }


        UserSessionStore.clearOnlineUidList();

        startLogoAnimation();

        // The fetch starts now, and a second attempt is queued for 70 s later. That attempt stays
        // pending until a failed fetch empties the handler or the activity is destroyed.
        if (UserSessionStore.isLoggedIn()) {
            retryFetchUserInfo();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryFetchUserInfo();
                }
            }, 70 * 1000);

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, 2000);

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles no messages; posted Runnables run directly and never reach this callback.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The androidx SplashScreen API requires this call before super.onCreate.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        LogUtil.logDebug("okhttp", "onCreate111111111111111111111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending navigation and retry tasks so none of them runs after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void showProgress() {

    }


    @Override
    public void hideProgress() {

    }

    @Override
    public void setCustomTheme() {
        StatusBarUtils.setTransparent(this, null);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash_b;
    }

    @Override
    protected void setStatusBar() {
    }

    @Subscribe
    public void onEventMainThread(RefreshTokenSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        LogUtil.logMessage("[TOKEN]token刷新成功！");
        // After a token refresh the fetch is restarted; retryFetchUserInfo re-checks the login
        // state first.
        retryFetchUserInfo();
    }


    @Subscribe
    public void onEventMainThread(UserFetchEvent event) {
        LogUtil.logMessage("######UserFetchEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            // A fetch that succeeds with no cached user info still goes to the main flow; only a
            // cached age that fails isValidAge opens the banned screen.
            if (userInfoResponse != null && !UserSessionStore.isValidAge(userInfoResponse.getAge())) {
                startActivity(ProfileBannedActivity.class);
                finish();
            } else {
                goToMain();
            }

        } else {
            // Clears the token and removes every pending task, including the 70 s timer, so
            // exactly one retry is scheduled 100 s later.
            UserSessionStore.setUserToken("");

            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryFetchUserInfo();
                }
            }, 100 * 1000);
        }


    }

    /**
     * Guards against a second dialog when several upgrade events reach the same activity instance.
     */
    private boolean upgradeDialogShown = false;

    @Subscribe
    public void onEventMainThread(UpgradeEvent event) {
        LogUtil.logMessage("######UpgradeEvent事件接收:########\n" + event.toString());
        String msg = event.getMessage();
        UpgradeInfoBean upgradeInfoBean = event.getUpgradeInfoBean();
        String centerTitle = "Update Required";
        String okBtnText = "Update";
        // When a bean is present, its title, subtitle and button text replace the defaults even if
        // they are null.
        if (upgradeInfoBean != null) {
            centerTitle = upgradeInfoBean.getTitle();
            msg = upgradeInfoBean.getSubTitle();
            okBtnText = upgradeInfoBean.getButton0();
        }
        LogUtil.logMessage("######UpgradeEvent事件接收:########\nmsg=" + msg);
        // A dialog is needed when there is either a non-empty message or a bean.
        if (!TextUtils.isEmpty(msg) || upgradeInfoBean != null) {

            // 升级弹窗只显示一次
            if (upgradeDialogShown) {
                return;
            } else {
                upgradeDialogShown = true;
            }

            showAlertDialog(SplashActivity.this,
                    centerTitle,
                    msg,
                    okBtnText,
                    "",
                    false,
                    new ConfirmListener() {
                        // Confirm calls the ApiUtils helper and then closes the splash; cancel
                        // does nothing.
                        @Override
                        public void onConfirm() {
                            ApiUtils.rateOnGooglePlay(SplashActivity.this);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }



    @Override
    public void responseFailure(int what, String msg) {
        super.responseFailure(what, msg);
    }


    @Override
    @Subscribe
    public void onEventMainThread(TokenExpiresEvent event) {
        LogUtil.logMessage("######TokenExpiresEvent事件接收:########\n" + event.toString());
        UserSessionStore.setUserToken("");
        Intent intent = new Intent(SplashActivity.this, GetStartActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts the fetch with the application context; the outcome comes back as a UserFetchEvent
     * rather than a return value.
     */
    private void fetchUserInfo() {
        FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
    }

}
