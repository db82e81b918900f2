/*
 * Provides the shared base for the app's screens. onCreate applies the light or dark theme from
 * the stored session, inflates the subclass layout and binds views with ButterKnife. It then calls
 * the subclass hooks initPresenter, initWithBundle and init in that order, and records the
 * activity in ActivityStack. While started it receives EventBus events about the session, server
 * pop-ups and theme, and while resumed it follows network changes through NetStateChangeReceiver.
 * The public flags mIsPause and isShowDlg are shared by the guarded dialog methods so such dialogs
 * do not stack and do not open while the screen is paused.
 */
package com.calnodor.unicorn.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.dialog.ConfirmListener;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.IMConnectStatusChangeEvent;
import com.calnodor.unicorn.entity.event.IMLoginSuccessEvent;
import com.calnodor.unicorn.entity.event.OffEvent;
import com.calnodor.unicorn.entity.event.OtherDevicesLoginEvent;
import com.calnodor.unicorn.entity.event.ShowPopInfoEvent;
import com.calnodor.unicorn.entity.event.ThemeChangeEvent;
import com.calnodor.unicorn.entity.event.UserPendingEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.getstart.GetStartActivity;
import com.calnodor.unicorn.module.more_matches.MoreMatchesActivity;
import com.calnodor.unicorn.module.pass.PassProfileListActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.review.ProfileBannedActivity;
import com.calnodor.unicorn.module.review.ProfileRejectedActivity;
import com.calnodor.unicorn.module.review.WaitingReviewActivity;
import com.calnodor.unicorn.receiver.NetStateChangeReceiver;
import com.calnodor.unicorn.utils.network.NetworkUtil;
import com.calnodor.unicorn.widgets.custom.TopBar;

import config.AppConstants;

import constants.ShareConstants;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.LoadingDialog;
import app.dialog2.LoadingWithTextDialog;
import app.dialog2.NotificationPermissionDialog;
import app.dialog2.TipsDialog;

import listener.NetworkStateListener;

import statusbar.StatusBarUtils;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.NotificationUtils;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base activity 基线
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, AppConstants, TopBar.TopBarListener, EasyPermissions.PermissionCallbacks, NetworkStateListener {

    /**
     * Holds this activity as a Context from the start of onCreate onward; it is null before
     * onCreate runs.
     */
    protected Context mContext;
    //--------权限申请标志------
    public static final int RC_LOCATION_PERM = 101;
    /**
     * Request codes handed to EasyPermissions and ActivityCompat; onPermissionsGranted and
     * onPermissionsDenied switch on them, so each value must stay distinct.
     * RC_STORAGE_AND_RECORD_AUDIO_PERM has no case in either switch and lands in default.
     */
    public static final int RC_PHONE_PERM = 100;
    public static final int RC_STORAGE_PERM = 102;
    public static final int RC_CAMERA_PERM = 103;
    public static final int RC_RECORD_AUDIO_PERM = 104;
    public static final int RC_STORAGE_AND_RECORD_AUDIO_PERM = 105;
    public static final int RC_STORAGE_AND_CAMERA_PERM = 106;

    //--------权限申请参数------
    public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * STORAGE13 is used by hasStoragePermission and the storage requests, on API 33 and above.
     */
    public static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Chosen over STORAGE by an SDK_INT >= TIRAMISU check; the combined STORAGE_ADN_* arrays below
     * hold the legacy storage pair whatever the API level.
     */
    public static final String[] STORAGE13 = {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO"};
    public static final String[] CAMERA = {"android.permission.CAMERA"};
    public static final String[] RECORD_AUDIO = {"android.permission.RECORD_AUDIO"};
    public static final String[] PHONE = {"android.permission.READ_PHONE_STATE"};
    /**
     * Each combined array repeats the two legacy storage permissions plus one more;
     * EasyPermissions.hasPermissions reports true only when every entry in the array is granted.
     */
    public static final String[] STORAGE_ADN_RECORD_AUDIO = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    public static final String[] STORAGE_ADN_CAMERA = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /*--------是否对接口调用时token过期的判断------*/
    public boolean mIsNeedCheckToken = true;
    /*--------是否网络状况 ------*/
    public boolean mIsNeedObserverNetworkState = true;
    /*--------是否允许连续按两次back退出Activity------*/
    public boolean mIsUseBackExit;
    /*-------进度框--------*/
    private ProgressDialog mProgressDialog;
    /**
     * Three independent loading dialogs, each created lazily: mLoadingDialog by showProgress,
     * mLoadingShowDialog by showLoadingProgress with a true flag, and mLoadingWithTextDialog by
     * showProgressWithTip. Each has its own hide method, so hiding one leaves the others on
     * screen.
     */
    private LoadingDialog mLoadingDialog;
    private LoadingWithTextDialog mLoadingWithTextDialog;
    private LoadingDialog mLoadingShowDialog;
    /*--------Fragment管理器------*/
    private FragmentManager mFragmentManager;
    /* Binding */
    protected Unbinder mUnBinder;
    /* Firebase */
    private FirebaseAuth mAuth;
    /*--------StatusBar模式值-浅色-----*/
    public static final int STATUS_BAR_MODE_LIGHT = 0;
    /*--------StatusBar模式值-深色-----*/
    public static final int STATUS_BAR_MODE_DARK = 1;
    /* 是否初始化 */
    public boolean mInit;
    /* 权限获取 */
    private int REQUEST_CODE_PERMISSION = 0x00001000;
    /* IM登陆 */
    public boolean mIsLoginIM = false;
    /* 事件统计 */
    public FirebaseAnalytics mFirebaseAnalytics;

    /* layout */
    public abstract int getLayoutResource();

    /**
     * Runs last among the subclass hooks in onCreate, after setContentView, ButterKnife binding,
     * initPresenter and initWithBundle, so bound views are available here.
     */
    public abstract void init();

    /**
     * Runs first among the subclass hooks, before initWithBundle and init, so anything set up here
     * is ready for both.
     */
    public abstract void initPresenter();

    /**
     * Called from onDestroy after EventBus unregistration and hiding mLoadingDialog, and before
     * the keyboard is closed and views are unbound.
     */
    public abstract void detachView();

    /**********************************************
     * 分享
     **********************************************/
    private static final int EXIT_DELAY_TIME = 2000;
    /**
     * Sent as deep_link_value on every link built in doShare, getInvitationLink and getShareLink.
     */
    public static final String DEEP_LINK_VALUE_SHARE = "yolo_share";
    public static final String DEEP_QR_CODE_VALUE_SHARE = "yolo_qr_code";
    /**
     * Re-entry guard for doShare: set on entry and cleared by a mHandler task EXIT_DELAY_TIME
     * (2000 ms) later, so further share taps inside those two seconds are ignored.
     */
    public boolean mIsShare = false;

    /**
     * NIM online-status callback attached and detached by registerIMOnlineObservers. Each code is
     * stored in UserSessionStore.imStatusCode and rebroadcast as an IMConnectStatusChangeEvent.
     * Only UNLOGIN triggers an action, a new loginIM with the stored credentials; every other code
     * is just logged.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            LogUtil.logDebug("okhttp", "StatusCode=" + code);
            UserSessionStore.imStatusCode = code.getValue();

            if (code == StatusCode.NET_BROKEN) {
                LogUtil.logDebug("okhttp", "[IM]当前网络不可用");
            } else if (code == StatusCode.UNLOGIN) {
                LogUtil.logDebug("okhttp", "[IM]未登录/登录失败!!!!!");
                String imAccount = UserSessionStore.getImAccount();
                String imToken = UserSessionStore.getImToken();
                // Falls back to the user account when no IM account has been saved yet; the stored
                // IM token is passed on as is, even when it is empty.
                String account = TextUtils.isEmpty(imAccount) ? UserSessionStore.getUserAccount() : imAccount;
                loginIM(account, imToken);
            } else if (code == StatusCode.CONNECTING) {
                LogUtil.logDebug("okhttp", "[IM]连接中...");
            } else if (code == StatusCode.LOGINING) {
                LogUtil.logDebug("okhttp", "[IM]登录中...");
            } else if (code == StatusCode.LOGINED) {
                LogUtil.logDebug("okhttp", "[IM]登录成功！");
            } else if (code == StatusCode.FORBIDDEN) {
                try {
                    LogUtil.logDebug("okhttp", "[IM]登录失败！用户被禁！！！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.logDebug("okhttp", "[IM]登录异常：" + code);
            }

            //用户IM登录状态变化发广播
            IMConnectStatusChangeEvent imConnectStatusChangeEvent = new IMConnectStatusChangeEvent();
            // Posted for every status, including those handled above, so subscribers see each
            // transition and can read the numeric value.
            imConnectStatusChangeEvent.setStatusCode(code.getValue());
            EventBus.getDefault().post(imConnectStatusChangeEvent);
        }
    };

    /**
     * Only writes the event name to the log between marker lines; no analytics service is called
     * here.
     */
    public static void eventTrack(String eventName) {
        LogUtil.logMessage("[eventTrack]========事件追踪========");
        LogUtil.logMessage("[eventTrack]eventName：" + eventName);
        LogUtil.logMessage("[eventTrack]========事件追踪========");
    }

    /**
     * Same as the one-argument form plus the property map; properties must not be null because
     * toString is called on it.
     */
    public static void eventTrack(String eventName, Map<String, String> properties) {
        LogUtil.logMessage("[eventTrack]========事件追踪========");
        LogUtil.logMessage("[eventTrack]eventName：" + eventName);
        LogUtil.logMessage("[eventTrack]properties：" + properties.toString());
        LogUtil.logMessage("[eventTrack]========事件追踪========");
    }

    @Subscribe
    public void onEventMainThread(UserPendingEvent event) {
        String msg = "######UserPendingEvent事件接收:########";
        LogUtil.logMessage(msg);
        showPendingTipDlg();
    }

    /**
     * Shows a non-cancelable single-button alert when the account is active on another device.
     * Confirming clears the whole session, logs out of NIM and restarts at GetStartActivity in a
     * cleared task. A repeat event while the dialog is up, or any event while paused, is dropped
     * rather than queued.
     */
    @Subscribe
    public void onEventMainThread(OtherDevicesLoginEvent event) {
        LogUtil.logMessage("######[DEVICE]OtherDevicesLoginEvent事件接收:########");
        if (isShowDlg || mIsPause) {
            return;
        }
        // Raised before the dialog is built, so a second event arriving meanwhile returns early.
        isShowDlg = true;
        AlertDialog alertDialog = showAlertDialog(this, "", ResourceUtil.getStringById(R.string.account_your_account_has_been_logged_in_yolo_on_another_device), ResourceUtil.getStringById(R.string.common_ok), "", false, new ConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDlg = false;
                UserSessionStore.clearAll();
                disconnect();
                toGetStartActivity();
            }

            @Override
            public void onCancel() {
                isShowDlg = false;
            }
        });

        // showAlertDialog returns null when building or showing throws. The dismiss listener
        // clears the flag on any dismissal, including the confirm path.
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isShowDlg = false;
                }
            });
        }
    }

    /**
     * Turns a server pop-up description into a two-button confirm dialog, and each button posts
     * its configured event string through sendBtnEvent. Besides the pause and isShowDlg guards it
     * also returns while the activity is finishing.
     */
    @Subscribe
    public void onEventMainThread(ShowPopInfoEvent event) {

        {
            LogUtil.logMessage("######[POP]ShowPopInfoEvent事件接收:########" + "1=" + isShowDlg);
            LogUtil.logMessage("######[POP]ShowPopInfoEvent事件接收:########" + "2=" + mIsPause);
            LogUtil.logMessage("######[POP]ShowPopInfoEvent事件接收:########" + "3=" + isFinishing());
        }

        if (isShowDlg || mIsPause || isFinishing()) {
            return;
        }
        isShowDlg = true;
        // When getPopUps returns null, every text and event string keeps its empty default.
        PopInfoBean popUps = event.getResponse().getPopUps();

        String title = "";
        String subTitle = "";
        String btn0 = "";
        String btn1 = "";
        String btn0Event = "";
        String btn1Event = "";

        if (popUps != null) {
            String tmpTitle = popUps.getTitle();
            String subTitle1 = popUps.getSubTitle();
            String tmpBtn0 = popUps.getButton0();
            String tmpBtn1 = popUps.getButton1();
            String tmpBtn0Event = popUps.getButton0Event();
            String tmpBtn1Event = popUps.getButton1Event();

            title = tmpTitle;
            subTitle = subTitle1;
            btn0 = tmpBtn0;
            btn1 = tmpBtn1;
            btn0Event = tmpBtn0Event;
            btn1Event = tmpBtn1Event;
        }


        LogUtil.logDebug("okhttp", "tmpBtn0Event=" + btn0Event);
        // A button-0 event containing DEL:USER: swaps the server texts for the local
        // profile-unavailable wording, a Remove/Cancel pair and BACK as the cancel event. Button 0
        // keeps the server event string. Because the positive label equals common_remove,
        // showAlertDialog colours it red.
        if (btn0Event.contains("DEL:USER:")) {//删除用户
            title = ResourceUtil.getStringById(R.string.profile_profile_unavailable);
            subTitle = ResourceUtil.getStringById(R.string.profile_this_profile_is_no_longer_accessible_the_user_may_have_deleted_their_account_or_temporarily_disabled_their_profile);
            btn0 = ResourceUtil.getStringById(R.string.common_remove);
            btn1 = ResourceUtil.getStringById(R.string.common_cancel);
            btn1Event = "BACK";
        }

        // Copied into effectively-final locals so the anonymous listener below can capture them.
        String finalTitle = title;
        String finalSubTitle = subTitle;
        String finalBtn = btn0;
        String finalBtn1 = btn1;
        String finalBtn0Event = btn0Event;
        String finalBtn1Event = btn1Event;
        showConfirmDialog(this, finalTitle, finalSubTitle, finalBtn, finalBtn1, new ConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDlg = false;
                sendBtnEvent(finalBtn0Event);
            }

            @Override
            public void onCancel() {
                isShowDlg = false;
                sendBtnEvent(finalBtn1Event);
            }
        });

    }

    /**
     * Null or empty strings post nothing, so a button without a configured event only closes the
     * dialog.
     */
    private void sendBtnEvent(String eventStr) {
        if (!TextUtils.isEmpty(eventStr)) {
            BtnEvent btnEvent = new BtnEvent();
            btnEvent.setEvent(eventStr);
            EventBus.getDefault().post(btnEvent);
        }
    }

    /**
     * Uses the saved theme mode from UserSessionStore, not anything carried by the event. It
     * passes that mode to themeChange, whose setupTheme hook does nothing unless a subclass
     * overrides it.
     */
    @Subscribe
    public void onEventMainThread(ThemeChangeEvent event) {
        String msg = "######[THEME]themeMode事件接收:########";
        LogUtil.logMessage(msg);
        int savedThemeMode = UserSessionStore.getThemeMode();
        LogUtil.logMessage("[THEME]Change themeMode => " + savedThemeMode);
        themeChange(savedThemeMode);
    }

    // =============================================================================================
    // Life Cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The theme must be set before setContentView inflates views,
        // setContentView must come before ButterKnife.bind, and binding precedes the subclass
        // hooks so they see bound views.
        LogUtil.logDebug("[Pro][Me]", "onCreate");
        super.onCreate(savedInstanceState);

        mContext = this;

        //主题兼容
        setCustomTheme();

        LogUtil.logDebug("[Pro][Me]", "onCreate2");
        setContentView(getLayoutResource());
        LogUtil.logDebug("[Pro][Me]", "onCreate3");
        // Runs after the content view is set; it only clears FLAG_TRANSLUCENT_NAVIGATION on the
        // window.
        setTranslucentNavigation();

        //绑定ButterKnife
        mUnBinder = ButterKnife.bind(this);
        LogUtil.logDebug("[Pro][Me]", "onCreate4");
        initPresenter();
        //构造初始化时的方法
        initWithBundle(savedInstanceState);
        // The activity is added to ActivityStack only after every hook has returned.
        init();
        //保存当前的Activity
        ActivityStack.addActivity(this);
    }

    /**
     * Picks the dark theme when UserSessionStore.isAlwaysAllowed() is true and the light one
     * otherwise. showAlertDialog reads the same flag for its style and button colours, so dialogs
     * match the activity theme.
     */
    public void setCustomTheme() {
        boolean alwaysAllowedTemp = UserSessionStore.isAlwaysAllowed();
        if (alwaysAllowedTemp) {//深色
            setTheme(R.style.DarkModeAppTheme);
        } else {//浅色
            setTheme(R.style.LightModeAppTheme);
        }
    }

    /**
     * Registers on start but unregisters only in onDestroy, so a stopped activity behind another
     * screen still receives events; the mIsPause checks in the handlers stop such activities from
     * opening dialogs. The isRegistered check matters because EventBus throws when the same
     * subscriber registers twice, and onStart runs again on every return to the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so event handlers treat the activity as visible again.
        mIsPause = false;

        // Skipped for screens that called setNeedCheckToken(false).
        if (mIsNeedCheckToken) {
            //判断token是否过期，如果过期，刷新token
            UserSessionStore.needTokenRefresh();
        }

        mIsCurrent = true;
        try {
            if (mIsNeedObserverNetworkState) {
                // sIsShowOnceNetworkErrorDlg is static, so the offline check runs on the first
                // resume of any BaseActivity in the process. After that it is skipped unless other
                // code resets the flag, so a later offline resume shows nothing.
                if (!sIsShowOnceNetworkErrorDlg) {
                    sIsShowOnceNetworkErrorDlg = true;
                    NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(AppApplication.getInstance());
                    // Only NETWORK_NO opens the alert; every other network type falls through to
                    // default.
                    switch (networkType) {
                        case NETWORK_NO:
                            showNetworkErrorBottomDialog();
                            break;
                        default:
                            break;
                    }
                }
                //注册广播接收器
                NetStateChangeReceiver.register(this);
                // Paired with unregister and removeListener in onPause, so onNetConnected and
                // onNetDisconnected arrive only between onResume and onPause.
                NetStateChangeReceiver.addListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; the guarded dialog methods and event handlers return early
        // while this is true.
        mIsPause = true;

        try {
            // Reads the flag's current value, which must be the same one onResume saw for register
            // and unregister to pair up; change it through setNeedObserverNetworkState only before
            // the screen resumes.
            if (mIsNeedObserverNetworkState) {
                //解除广播接收器
                NetStateChangeReceiver.unregister(this);
                NetStateChangeReceiver.removeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All cleanup sits in one try block, so an exception in any step skips the steps after it,
     * while super.onDestroy is still called outside the block.
     */
    @Override
    protected void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // hideProgress dismisses mLoadingDialog alone; mLoadingShowDialog,
            // mLoadingWithTextDialog and mPopWindow are left to their own hide methods.
            hideProgress();
            mIsCurrent = false;
            detachView();
            closeKeyboard();
            if (mUnBinder != null) {
                mUnBinder.unbind();
            }

            ActivityStack.removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Empty by default. It receives onCreate's savedInstanceState, which is null on a fresh start,
     * and runs between initPresenter and init.
     */
    public void initWithBundle(Bundle savedInstance) {

    }

    // =============================================================================================
    // Toolbar

    @Override
    public void onLeftClick() {
        // Top bar back arrow: the keyboard is hidden first, while the focused view still has a
        // window token, and then the activity finishes.
        closeKeyboard();
        finish();
    }

    /**
     * No-op default for the top bar's right action; subclasses override it when they show one.
     */
    @Override
    public void onRightClick() {
    }

    // =============================================================================================
    // Permissions
    public void requestPermission(String[] perms, String rationale, int requestCode) {
        // If every permission in perms is already granted, EasyPermissions reports to
        // onPermissionsGranted at once without a system prompt. Otherwise it asks, showing the
        // rationale first when the system says one is due.
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    /**
     * 系统权限申请回调结果
     *
     * @param requestCode  第一个参数 是RequestPermission的常量值
     * @param perms        第二个参数是, 请求的权限名称的数组
     * @param grantResults 第三个参数, 是发回结果的数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Hands the platform result to EasyPermissions, which splits it into granted and denied
        // lists and calls onPermissionsGranted and onPermissionsDenied on this activity. Without
        // this call neither callback fires, also for the direct ActivityCompat request in
        // askCameraPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, perms, grantResults, this);
    }


    /**
     * 同意这个权限时调用的方法
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs by request code. Screens that must act on a grant have to override this
        // method; RC_STORAGE_AND_RECORD_AUDIO_PERM reaches the default branch.
        switch (requestCode) {
            case RC_PHONE_PERM:
                LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
                break;
            case RC_LOCATION_PERM:
                LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case RC_STORAGE_PERM:
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            case RC_CAMERA_PERM:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                break;
            case RC_RECORD_AUDIO_PERM:
                LogUtil.logMessage("[Permissions] 已获取RECORD_AUDIO权限");
                break;
            case RC_STORAGE_AND_CAMERA_PERM:
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_CAMERA权限");
                break;
            default:
                break;
        }
    }

    /**
     * 不同意这个权限时调用的方法
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_PHONE_PERM:
                LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
                break;
            case RC_LOCATION_PERM:
                LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case RC_STORAGE_PERM:
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            case RC_CAMERA_PERM:
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                break;
            case RC_RECORD_AUDIO_PERM:
                LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");
                break;
            case RC_STORAGE_AND_CAMERA_PERM:
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_CAMERA权限");
                break;
            default:
                break;
        }
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }

    }

    /**
     * 检查是否存在存在电话权限
     */
    public boolean hasPhonePermission() {
        return EasyPermissions.hasPermissions(this, PHONE);
    }

    /**
     * 检查是否存在存在位置权限
     */
    public boolean hasLocationPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION);
    }

    /**
     * 检查是否存在存在储存权限
     */
    public boolean hasStoragePermission() {
        // On API 33 and above all three READ_MEDIA_* permissions must be granted; for example, a
        // user who allowed images but not video gets false.
        return EasyPermissions.hasPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? STORAGE13 : STORAGE);
    }

    /**
     * 检查是否存在相机权限
     */
    public boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, CAMERA);
    }

    /**
     * 检查是否存在录音权限
     */
    public boolean hasRecordAudioPermission() {
        return EasyPermissions.hasPermissions(this, RECORD_AUDIO);
    }

    /**
     * 检查是否存在储存和录音权限
     */
    public boolean hasStorageAndRecordAudioPermission() {
        return EasyPermissions.hasPermissions(this, STORAGE_ADN_RECORD_AUDIO);
    }

    /**
     * 检查是否存在储存和相机权限
     */
    public boolean hasStorageAndCameraPermission() {
        return EasyPermissions.hasPermissions(this, STORAGE_ADN_CAMERA);
    }

    /**
     * 申请电话权限
     */
    public void requestReadPhoneStatePermission() {
        String rationale = ResourceUtil.getStringById(R.string.rationale_phone);
        requestPermission(PHONE, rationale, RC_PHONE_PERM);
    }

    /**
     * 申请位置权限
     */
    public void requestLocationPermission() {
        String rationale = ResourceUtil.getStringById(R.string.permission_location);
        requestPermission(LOCATION, rationale, RC_LOCATION_PERM);
    }

    /**
     * 申请储存权限
     */
    public void requestExternalStorageReadAndWritePermission() {
        String rationale = ResourceUtil.getStringById(R.string.rationale_storage);
        // Uses RC_STORAGE_PERM, the same code as the camera-roll variant below, so only the
        // rationale text differs and results cannot tell the two requests apart.
        requestPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? STORAGE13 : STORAGE, rationale, RC_STORAGE_PERM);
    }

    /**
     * 申请储存权限（相册）
     */
    public void requestExternalStorageReadAndWritePermissionForCameraRoll() {
        String rationale = ResourceUtil.getStringById(R.string.permission_photos);
        requestPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? STORAGE13 : STORAGE, rationale, RC_STORAGE_PERM);
    }

    /**
     * Bypasses EasyPermissions and does nothing when the camera is already granted. If the system
     * would not show a rationale (the first ask, or after a permanent denial), it requests
     * directly. If a rationale is due after an earlier plain denial, it shows the settings dialog
     * instead of asking again.
     */
    public void askCameraPermission() {
        String[] perms = CAMERA;
        if (ContextCompat.checkSelfPermission(this, perms[0]) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perms[0])) {
                LogUtil.logDebug("okhttp", "requestPermissions");
                ActivityCompat.requestPermissions(this, perms, RC_CAMERA_PERM);
            } else {
                showCameraPermissionRejectDlg();
            }
        }
    }

    /**
     * 申请相机权限
     */
    public void requestCameraPermission() {
        String rationale = ResourceUtil.getStringById(R.string.permission_camera);
        requestPermission(CAMERA, rationale, RC_CAMERA_PERM);
    }

    /**
     * Two-button alert: Settings opens this app's system details page, and Not now does nothing.
     */
    private void showCameraPermissionRejectDlg() {
        String message = ResourceUtil.getStringById(R.string.permission_camera);
        String cancelText = ResourceUtil.getStringById(R.string.common_not_now);
        String confirmText = ResourceUtil.getStringById(R.string.common_settings);
        showAlertDialog(this, "", message, confirmText, cancelText, false, new ConfirmListener() {
            @Override
            public void onConfirm() {
                //开启设置APP权限中心
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package is given as a literal rather than getPackageName(), so it must equal
                // the application id for the details page to open.
                Uri uri = Uri.fromParts("package", "datingorhookup.theunicorn.threesomechat", null);
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task instead of
                // this app's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 申请录音权限
     */
    public void requestRecordAudioPermission() {
        String rationale = ResourceUtil.getStringById(R.string.permission_microphone);
        requestPermission(RECORD_AUDIO, rationale, RC_RECORD_AUDIO_PERM);
    }

    /**
     * 申请存储和录音权限
     */
    public void requestExternalStorageAndRecordAudioPermission() {
        // Reuses the microphone rationale text; results for RC_STORAGE_AND_RECORD_AUDIO_PERM reach
        // only the default branches of the grant and deny switches.
        String rationale = ResourceUtil.getStringById(R.string.permission_microphone);
        requestPermission(STORAGE_ADN_RECORD_AUDIO, rationale, RC_STORAGE_AND_RECORD_AUDIO_PERM);
    }

    /**
     * 申请存储和摄像头权限
     */
    public void requestExternalStorageAndCameraPermission() {
        // Reuses the camera rationale text; RC_STORAGE_AND_CAMERA_PERM has its own log lines in
        // both result switches.
        String rationale = ResourceUtil.getStringById(R.string.permission_camera);
        requestPermission(STORAGE_ADN_CAMERA, rationale, RC_STORAGE_AND_CAMERA_PERM);
    }

    // =============================================================================================
    // Theme

    protected void setStatusBarMode(int mode) {
        // Each known mode sets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN as the whole visibility value,
        // which clears any other system-UI flags on the decor view. A value other than the two
        // constants leaves the decor view unchanged.
        switch (mode) {
            case STATUS_BAR_MODE_DARK:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
            case STATUS_BAR_MODE_LIGHT:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
        }
    }

    /**
     * Clears translucent navigation so content is no longer drawn behind the navigation bar;
     * onCreate calls it right after the content view is set.
     */
    public void setTranslucentNavigation() {
        //得到当前窗体
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    // =============================================================================================
    // Public Funcs

    protected void setStatusBar() {
        // Runs from setContentView(View) each time content is set, making the status bar
        // transparent and applying StatusBarUtils light mode; subclasses can override it to style
        // the bar differently.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * 根据 layoutId 设置 Content View
     */
    @Override
    public void setContentView(@LayoutRes int layoutId) {
        // Inflates with a null parent and routes through setContentView(View), so both overloads
        // end in setStatusBar. Because there is no parent, the layout_* attributes on the layout
        // root are not applied.
        setContentView(View.inflate(this, layoutId, null));
    }

    /**
     * 根据 View 设置 Content View
     */
    @Override
    public void setContentView(View view) {
        // Status bar setup follows super.setContentView because the window decor is installed
        // during that call.
        super.setContentView(view);
        setStatusBar();
    }

    /**
     * 添加 Fragment
     */
    public void addFragment(int container, Fragment fragment) {
        // Every fragment helper commits its own transaction with commit(), which throws
        // IllegalStateException if called after onSaveInstanceState.
        FragmentTransaction ft = getFragmentTransaction();
        ft.add(container, fragment);
        ft.commit();
    }

    /**
     * 添加 Fragment
     */
    public void addFragment(int container, Fragment fragment, String tag) {
        FragmentTransaction ft = getFragmentTransaction();
        ft.add(container, fragment, tag);
        ft.commit();
    }

    /**
     * 删除 Fragment
     */
    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * 替换 Fragment
     */
    public void replaceFragment(int container, BaseFragment fragment) {
        // Without a back stack entry, Back leaves the activity instead of bringing back the
        // replaced fragment.
        replaceFragment(container, fragment, false);
    }

    /**
     * 替换 Fragment
     */
    public void replaceFragment(int container, BaseFragment fragment, boolean allowBack) {
        FragmentTransaction ft = getFragmentTransaction();
        ft.replace(container, fragment);
        if (allowBack) {
            // addToBackStack(null) lets Back pop this replace and restore the previous fragment.
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * 隐藏 Fragment
     */
    public void hideFragment(Fragment fragment) {
        // The isHidden check avoids committing a transaction when the fragment is already hidden;
        // showFragment does the same for visible ones.
        if (!fragment.isHidden()) {
            FragmentTransaction ft = getFragmentTransaction();
            ft.hide(fragment);
            ft.commit();
        }
    }

    /**
     * 显示 Fragment
     */
    public void showFragment(Fragment fragment) {
        if (fragment.isHidden()) {
            FragmentTransaction ft = getFragmentTransaction();
            ft.show(fragment);
            ft.commit();
        }
    }

    /**
     * 获取 Fragment transaction
     */
    public FragmentTransaction getFragmentTransaction() {
        return getBaseFragmentManager().beginTransaction();
    }

    public FragmentManager getBaseFragmentManager() {
        // Caches getSupportFragmentManager() on first use; the support manager stays the same
        // object for the activity's lifetime.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        return mFragmentManager;
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showProgress() {
        // The dialog object is created on the calling thread but shown on the UI thread. Showing
        // is skipped while it is already visible, so repeated calls do not stack, and exceptions
        // from show are caught and printed.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                        mLoadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示加载框
     */
    public void showLoadingProgress() {
        // Same pattern as showProgress but with a separate dialog built with a true flag; close it
        // with hideLoadingProgress, because hideProgress does not touch it.
        try {
            if (mLoadingShowDialog == null) {
                mLoadingShowDialog = new LoadingDialog(this, true);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mLoadingShowDialog != null && !mLoadingShowDialog.isShowing()) {
                            mLoadingShowDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingProgress() {
        // Dismisses only when the dialog exists and is showing, so a call without an earlier show
        // changes nothing.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mLoadingShowDialog != null && mLoadingShowDialog.isShowing()) {
                            mLoadingShowDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载进度条 带tip文案
     */
    public void showProgressWithTip(String tip) {
        // The tip is applied only when the dialog is not already up; a second call while it is
        // showing keeps the first text.
        if (mLoadingWithTextDialog == null) {
            mLoadingWithTextDialog = new LoadingWithTextDialog(this);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoadingWithTextDialog != null && !mLoadingWithTextDialog.isShowing()) {
                        mLoadingWithTextDialog.setTip(tip);
                        mLoadingWithTextDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏加载进度条
     */
    @Override
    public void hideProgress() {
        // Clears the tip before dismissing, so the next time this dialog is shown it has no
        // leftover text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.setTip("");
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 隐藏加载进度条 带tip文案
     */
    public void hideProgressWithTip() {
        // Same as hideProgress for the text dialog; it resets the tip to empty before dismissing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingWithTextDialog != null && mLoadingWithTextDialog.isShowing()) {
                    mLoadingWithTextDialog.setTip("");
                    mLoadingWithTextDialog.dismiss();
                }
            }
        });
    }

    /**
     * @param message 显示Toast
     */
    public void showToast(String message) {
        // Nothing is shown once finish() has been called.
        if (!isFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @param title   标题
     * @param message 详情
     */
    public AlertDialog showAlertDialog(Context context, String title, String message, String positive, String nagative, boolean cancelable, final ConfirmListener listener) {
        // Builds the themed alert that the confirm and tip helpers here delegate to, and returns
        // it, or null if anything throws. Blank strings are left out: a blank positive or negative
        // label means that button is not added. The listener is called only from button presses,
        // not on Back or outside taps.
        AlertDialog mAlertDialog = null;
        try {
            // Dark device theme when isAlwaysAllowed() is true, matching the activity theme chosen
            // in setCustomTheme.
            int style = UserSessionStore.isAlwaysAllowed() ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, style);

            // 只有title时，把title作为message显示
            if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                // Example: title "Saved" with an empty message shows "Saved" as the body text and
                // no title line.
                message = title;
                title = null;
            }

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }

            if (!TextUtils.isEmpty(positive)) {
                builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
            }

            if (!TextUtils.isEmpty(nagative)) {
                builder.setNegativeButton(nagative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }


            // With cancelable false, Back and outside taps do not close the dialog, so its buttons
            // are the way out.
            builder.setCancelable(cancelable);
            //设置监听器
            mAlertDialog = builder.create();
            // A final copy so the show listener can reach the dialog's buttons.
            final AlertDialog finalMAlertDialog = mAlertDialog;
            finalMAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Styling waits for onShow because the button views are created when the
                    // dialog is shown. Text is white in dark mode and black otherwise.
                    Button positiveButton = finalMAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeButton = finalMAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positiveButton.setTypeface(Typeface.DEFAULT);
                    negativeButton.setTypeface(Typeface.DEFAULT);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        positiveButton.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                        negativeButton.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                    } else {
                        positiveButton.setTextColor(ResourceUtil.getColorById(R.color.color_black));
                        negativeButton.setTextColor(ResourceUtil.getColorById(R.color.color_black));
                    }

                    //移除按钮变红色
                    if (!TextUtils.isEmpty(positive) && positive.equals(ResourceUtil.getStringById(R.string.common_remove))) {
                        positiveButton.setTextColor(ResourceUtil.getColorById(R.color.red_normal));
                    }

                    if (!TextUtils.isEmpty(nagative) && nagative.equals(ResourceUtil.getStringById(R.string.common_remove))) {
                        negativeButton.setTextColor(ResourceUtil.getColorById(R.color.red_normal));
                    }

                }
            });

            // While finishing, the dialog is not shown, but its width is still set and it is
            // returned unshown.
            if (!isFinishing()) {
                mAlertDialog.show();
            }

            Window dialogWindow = mAlertDialog.getWindow();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Example: on a 1080-pixel-wide display the dialog becomes 1026 px wide (1080 × 0.95,
            // truncated to int), centred on screen.
            lp.width = (int) (display.getWidth() * 0.95); // 宽度

            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);

            return mAlertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 显示确认提示.
     *
     * @param title   标题
     * @param message 详情
     */
    public void showConfirmDialog(Context context, String title, String message, String button, final ConfirmListener listener) {
        // Single-button, non-cancelable form: the negative label is empty, so no cancel button is
        // added.
        showAlertDialog(context, title, message, button, "", false, listener);
    }

    /**
     * 显示确认提示.
     *
     * @param title   标题
     * @param message 详情
     */
    public void showConfirmDialog(Context context, String title, String message, String position, String nagative, final ConfirmListener listener) {
        // Two-button form; like every showConfirmDialog variant it is non-cancelable.
        showAlertDialog(context, title, message, position, nagative, false, listener);
    }


    /**
     * 显示普通提示框.
     *
     * @param title   标题
     * @param message 详情
     * @param button  按钮文案
     */
    public void showNormalAlertDialog(String title, String message, String button) {
        // Unlike showAlertDialog it uses the default dialog theme, stays cancelable and takes no
        // listener; an empty button label falls back to common_ok.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(TextUtils.isEmpty(button) ? ResourceUtil.getStringById(R.string.common_ok) : button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();

    }

    /**
     * Shared dialog state. mIsPause is set in onPause and cleared in onResume, and mIsCurrent is
     * true from onResume until onDestroy. isShowDlg stays true while a guarded dialog is up, until
     * its buttons or dismiss listener clear it.
     */
    public boolean mIsPause = false;
    public boolean mIsCurrent = false;
    public boolean isShowDlg = false;

    /**
     * When isShowWaitPage() is true, shows a one-button pending notice. Otherwise it opens the
     * waiting screen instead and releases isShowDlg at once, since no dialog holds it.
     */
    public void showPendingTipDlg() {
        if (isShowDlg || mIsPause) {
            return;
        }
        isShowDlg = true;
        if (UserSessionStore.isShowWaitPage()) {
            String title = ResourceUtil.getStringById(R.string.my_profile_your_profile_is_pending);
            String cont = ResourceUtil.getStringById(R.string.profile_profile_is_pending);
            String btn0 = ResourceUtil.getStringById(R.string.common_got_it);
            String btn1 = "";
            boolean flag = false;
            showAlertDialog(this, title, cont, btn0, btn1, flag, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    isShowDlg = false;
                }

                @Override
                public void onCancel() {
                    isShowDlg = false;
                }
            });
        } else {
            isShowDlg = false;
            startActivity(WaitingReviewActivity.class);
        }
    }

    /**
     * Single-button success notice without the isShowDlg and pause guards, so it can appear over
     * another dialog.
     */
    public void showSeekingPublishSuccessTipDlg() {
        String title = ResourceUtil.getStringById(R.string.common_success);
        String message = ResourceUtil.getStringById(R.string.seeking_your_seeking_will_begin_once_your_partner_accepts_your_invitation);
        String btn0 = ResourceUtil.getStringById(R.string.common_ok);
        showAlertDialog(this, title, message, btn0, "", false, new ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 打开输入
     */
    public void showKeyboard() {
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up hides it.
        try {
            String msg = "[KB][BS]打开软键盘";
            LogUtil.logMessage(msg);
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            String msg = "[KB][BS]打开软键盘异常！！！";
            LogUtil.logMessage(msg);
            e.printStackTrace();
        }

    }

    /**
     * 关闭键盘事件
     */
    public void closeKeyboard() {
        // Hides the keyboard through the focused view's window token. When isActive() is false, or
        // there is no focused view or token, it only logs. Exceptions are caught, which lets
        // onDestroy call it without risk to the rest of its cleanup.
        try {
            String msg = "[KB][BS]关闭软键盘！！！";
            LogUtil.logMessage(msg);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                msg = "[KB][BS]关闭软键盘！！！1111";
                LogUtil.logMessage(msg);
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    msg = "[KB][BS]关闭软键盘！！！2222";
                    LogUtil.logMessage(msg);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    msg = "[KB][BS]关闭软键盘！！！3333";
                    LogUtil.logMessage(msg);
                }
            } else {
                msg = "[KB][BS]关闭软键盘！！！4444";
                LogUtil.logMessage(msg);
            }
        } catch (Exception e) {
            String msg = "[KB][BS]关闭软键盘异常！！！";
            LogUtil.logMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * 键盘是否显示.
     *
     * @return true or false
     */
    public static boolean isImmShow(Context context) {
        // isActive() without a view reports whether some view is active in the input method, which
        // can be true while the keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        return imm.isActive();//isOpen若返回true，则表示输入法打开
    }


    /**
     * Empty hook for subclasses.
     */
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int statusCode, String msg) {
        // Only logs: 404 is ignored, 1001 is logged as an expired token, and anything else as a
        // generic failure. No token refresh or navigation happens here.
        switch (statusCode) {
            case 404:
                break;
            case 1001: {
                String logStr = "[TOKEN]过期，刷新token！]" + " code=" + statusCode + ",msg=" + msg;
                LogUtil.logMessage(logStr);
            }
            break;
            default:
                String logStr = "[okhttp response Failure] code=" + statusCode + ",msg=" + msg;
                LogUtil.logMessage(logStr);
                break;
        }
    }

    public void hideCountProgress() {

    }

    public void showCountProgress() {

    }

    /**
     * Shifts the arguments: the title parameter becomes the dialog message, the message parameter
     * becomes the positive button label, and there is no title or negative button.
     * showNetworkErrorBottomDialog calls it this way, passing the text and the OK label.
     */
    public void showConfirmDialog(Context context, String title, String message, final ConfirmListener listener) {
        showAlertDialog(context, "", title, message, "", false, listener);
    }

    /**
     * Logs out of NIM; any exception from the SDK is caught and printed.
     */
    public void disconnect() {
        LogUtil.logDebug("okhttp", "disconnect");
        try {
            NIMClient.getService(AuthService.class).logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass true to attach userStatusObserver to NIM online-status changes and false to detach the
     * same instance.
     */
    public void registerIMOnlineObservers(boolean register) {
        try {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNeedWaitForCheck() {
        String userStatus = UserSessionStore.getUserStatus();
        LogUtil.logDebug("[CHECK]等待审核", "userStatus=" + userStatus);
        // Any user status other than the exact string "1", including null or empty, counts as
        // still waiting.
        return !"1".equals(userStatus);
    }

    /**
     * Logs out of IM, stores the current time as the waiting timestamp and opens the waiting
     * screen. It clears the whole task, so Back cannot return to earlier screens.
     */
    public void toWaitReviewActivity() {
        disconnect();
        UserSessionStore.setWaitingReviewTimestamp(System.currentTimeMillis());
        Intent intent = new Intent(this, WaitingReviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Logs out of IM and replaces the whole task with ProfileBannedActivity.
     */
    public void toBannedActivity() {
        disconnect();
        Intent intent = new Intent(this, ProfileBannedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * next_code is added only when positive, so for 0 or negative values the extra is absent
     * rather than zero; is_verify is always set.
     */
    public void toProfileRejectActivity(boolean isVerify, int nextCode) {
        disconnect();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_verify", isVerify);
        if (nextCode > 0) {
            bundle.putInt("next_code", nextCode);
        }
        Intent intent = new Intent(this, ProfileRejectedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public void showRadioButtonDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        // The context argument is not used: the dialog is built on this activity with no message
        // and item 0 preselected.
        showRadioButtonDialog(title, null, items, 0, listener);
    }

    /**
     * @param title    标题
     * @param message  描述
     * @param items    选项
     * @param listener 监听事件
     */
    public void showRadioButtonDialog(String title, String message, String[] items, int selectedItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Tapping an item calls listener with its index but does not close the dialog; the
        // listener has to dismiss it.
        builder.setSingleChoiceItems(items, selectedItem, listener);
        builder.create();
        builder.show();
    }

    /**
     * One PopupWindow slot shared by every showPopwindow* method. Each method returns early while
     * the current popup is showing, and each dismiss listener sets the field back to null.
     */
    public PopupWindow mPopWindow;

    /**
     * @param contentView 弹窗内容
     */
    public void showPopwindowFromTop(View contentView) {

        if (null != mPopWindow && mPopWindow.isShowing()) {
            return;
        }

        // 一个自定义的布局，作为显示的内容
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        // A non-null background lets Back and outside taps close the popup on older platform
        // versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.AnimTop);
        mPopWindow.setClippingEnabled(false);
        // Dims the activity window to 0.8 behind the popup; the dismiss listener restores 1.0.
        setBackgroundAlpha(0.8f);
        DisplayUtils.getStatusBarHeight(this);
        mPopWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;
                setBackgroundAlpha(1f);

            }
        });

        closeKeyboard();

    }

    /**
     * @param contentView 弹窗内容
     */
    public void showPopwindowCannotCancel(View contentView) {

        // Full-screen popup that is neither focusable nor touchable, so Back and taps are not
        // handled by it. It closes only when dismissed in code, for example through
        // dismissPopWindow.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            return;
        }

        // 一个自定义的布局，作为显示的内容
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(false);
        mPopWindow.setTouchable(false);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets an input field inside the popup bring up the
        // keyboard and resize the content.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.showAtLocation(contentView, Gravity.CENTER_HORIZONTAL, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;

            }
        });

        closeKeyboard();

    }

    /**
     * @param contentView 弹窗内容
     */
    public void showPopwindow(View contentView) {

        // Full-screen focusable popup without dimming or animation; being focusable with a
        // background, it closes on Back.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.showAtLocation(contentView, Gravity.CENTER_HORIZONTAL, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;

            }
        });

        closeKeyboard();
    }

    /**
     * @param contentView 弹窗内容
     */
    public void showPopwindowDropDown(View contentView, View view) {

        // Full-width popup anchored below view. The window dims to 0.6 only after the popup is
        // shown, and its dismiss listener restores full opacity.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(view);

        setBackgroundAlpha(0.6f);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;
                setBackgroundAlpha(1f);

            }
        });

        closeKeyboard();
    }


    /**
     * @param contentView 弹窗内容
     */
    public void showPopwindowDropDown(View contentView, View popView, int xoff, int yoff, int height) {

        // Wrap-content popup placed below popView, shifted by xoff and yoff pixels; it does not
        // dim the window.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(popView, xoff, yoff);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;

            }
        });

        closeKeyboard();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the whole activity window's alpha and toggles FLAG_DIM_BEHIND; only exactly 1
        // clears the dim flag, so 0.99f still dims. Example: showPopwindowFromBottom passes 0.5f,
        // leaving the activity half transparent until its dismiss listener passes 1f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * @param contentView 弹窗内容
     */
    public void showPopwindowFromBottom(View contentView) {

        // Full-screen popup with the bottom slide animation. With clipping off it may extend past
        // the screen edges, and the window dims to 0.5 until it is dismissed.
        if (null != mPopWindow && mPopWindow.isShowing()) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setClippingEnabled(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.AnimBottom);

        // 显示View对象
        setBackgroundAlpha(0.5f);
        mPopWindow.showAtLocation(contentView, Gravity.CENTER_HORIZONTAL, 0, 0);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow = null;
                setBackgroundAlpha(1f);

            }
        });

        closeKeyboard();
    }

    /**
     * 窗口关闭
     */
    public void dismissPopWindow() {
        // Dismissing runs the popup's dismiss listener, which nulls mPopWindow and, for the
        // dimming variants, restores the window alpha.
        try {
            if (null != mPopWindow && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************
     * 跳转
     ***************************************/
    public void toGetStartActivity() {
        // Clears the user token first, then restarts at GetStartActivity in a cleared task, so
        // earlier screens in the task are dropped.
        UserSessionStore.setUserToken("");
        Intent intent = new Intent(this, GetStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 自定义：启动Activity
     */
    public void startActivity(Class<?> cls) {
        // Convenience launch overloads. In the bundle variants a null bundle is allowed and simply
        // means no extras.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 自定义：启动Activity From Bottom
     */
    public void startActivitySlowFromBottom(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to that
        // transition; the slow variant uses the slower slide animations.
        overridePendingTransition(R.anim.slide_in_from_bottom_slow, R.anim.slide_out_to_bottom_slow);
    }

    /**
     * 自定义：启动Activity From Bottom
     */
    public void startActivityFromBottom(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * 自定义：启动Activity
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 自定义：启动Activity
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        // The result-launch overloads all go through startActivityForResult(Intent, int), so
        // results arrive in onActivityResult under requestCode.
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 自定义启动Activity From Bottom
     */
    public void startActivityForResultFromBottom(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * 自定义：启动Activity
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 自定义：启动Activity
     */
    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        // Differs from the overload above only in argument order (code, bundle instead of bundle,
        // code); both build the same intent.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**************************************
     * 跳转
     ***************************************/
    public void toHelp() {
        // Each of these helpers opens a fixed web page in WebNormalActivity through toWebPage with
        // a localized title.
        toWebPage("https://app.example/pages/faq.html?version=", ResourceUtil.getStringById(R.string.me_faq));
    }

    public void toTerms() {
        toWebPage("https://app.example/pages/terms.html", ResourceUtil.getStringById(R.string.link_terms_of_use));
    }

    public void toPhotoGuideLine() {
        toWebPage("https://app.example/pages/photo.html", ResourceUtil.getStringById(R.string.my_profile_photo_guidelines));
    }

    public void toPrivacyPolicy() {
        toWebPage("https://app.example/pages/privacy.html", ResourceUtil.getStringById(R.string.link_privacy_policy));
    }

    public void toWebPage(String url, String title) {
        // The address and title travel as string extras under the keys url and title.
        Intent intent = new Intent(this, WebNormalActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public void toMoreMatch() {
        startActivityFromBottom(MoreMatchesActivity.class, null);
    }

    public void toPassedProfile() {
        startActivity(PassProfileListActivity.class);
    }

    public void toPayDetail() {
    }

    /**
     * Opens the subscription screen sliding up from the bottom, with extras type and sub_from;
     * from is also logged.
     */
    public void toPay(int type, String from) {
        LogUtil.logDebug("okhttp", "topay=" + from);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("sub_from", from);
        startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
    }

    // =============================================================================================
    // NetworkStateListener

    @Override
    public void onNetConnected(NetworkUtil.NetworkType networkType) {
        // Posts an OffEvent with type 1 and show false. onNetDisconnected posts the same type with
        // show true, so subscribers tell the two states apart by that flag.
        OffEvent offEvent = new OffEvent();
        offEvent.setType(1);
        offEvent.setShow(false);
        EventBus.getDefault().post(offEvent);
    }

    @Override
    public void onNetDisconnected() {
        OffEvent offEvent = new OffEvent();
        offEvent.setType(1);
        offEvent.setShow(true);
        EventBus.getDefault().post(offEvent);
    }

    // =============================================================================================
    // Overrides

    public void showNetworkErrorBottomDialog() {
        // Shows a centred alert, not a bottom sheet, through the four-argument showConfirmDialog:
        // the connectivity text becomes the message and common_ok the only button.
        showConfirmDialog(this, ResourceUtil.getStringById(R.string.common_please_make_sure_you_re_connected_to_the_internet), ResourceUtil.getStringById(R.string.common_ok), new ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void hideNetworkErrorBottomDialog() {

    }

    /**
     * Static and public, so one value is shared by every BaseActivity instance; onResume sets it
     * on the first check.
     */
    public static boolean sIsShowOnceNetworkErrorDlg;

    /**
     * Per-screen setters. Call them from init, because onResume and onPause read the token and
     * network flags and onBackPressed reads the exit flag.
     */
    public void setUseBackExit(boolean isUseBackExit) {
        mIsUseBackExit = isUseBackExit;
    }

    public void setNeedCheckToken(boolean isNeedCheckToken) {
        mIsNeedCheckToken = isNeedCheckToken;
    }

    public void setNeedObserverNetworkState(boolean isNeedObserverNetworkState) {
        mIsNeedObserverNetworkState = isNeedObserverNetworkState;
    }

    /**
     * Empty here; themeChange calls it with the saved mode when a ThemeChangeEvent arrives, so
     * subclasses override it to restyle their views.
     */
    public void setupTheme(int themeMode) {

    }

    public void themeChange(int themeMode) {
        LogUtil.logMessage("[THEME]Change themeMode => " + themeMode);
        setupTheme(themeMode);
    }

    /**
     * Empty hooks for subclasses that show photos.
     */
    public void showPhotoView(String imagePath) {

    }

    public void showPhotoView(ArrayList<String> imagePaths) {

    }

    public void showPhotoView(String imagePath, int firstPhotoMode) {

    }

    public void showFeedbackBottomDialog() {
    }

    /**
     * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
     * always lands outside the two-second window.
     */
    private long mFirstPressedBackTime;

    /**
     * Finishes every task of this app and removes it from recents through
     * ActivityManager.getAppTasks, available from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitAPP() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = null;
        appTaskList = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            appTask.finishAndRemoveTask();
        }
    }

    @Override
    public void onBackPressed() {
        // With mIsUseBackExit on, two Back presses less than EXIT_DELAY_TIME apart exit: the
        // second finishes this activity, every activity in ActivityStack and every app task.
        // Example: presses at 0 and 1500 ms exit; presses at 0 and 2500 ms show the toast again
        // and restart the window.
        if (mIsUseBackExit) {
            if (System.currentTimeMillis() - mFirstPressedBackTime < EXIT_DELAY_TIME) {
                super.onBackPressed();
                finish();
                ActivityStack.finishAll();
                exitAPP();
            } else {
                ToastUtils.showToast(this, ResourceUtil.getStringById(R.string.common_press_again_to_exit));
                mFirstPressedBackTime = System.currentTimeMillis();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void showToLocationSetting() {

    }

    /**
     * Created when the activity is constructed on the main thread, so doShare's delayed guard
     * resets run there.
     */
    private Handler mHandler = new Handler();

    /*************************************
     IM登陆
     ***************************************/
    public void loginIM(final String account, String token) {
        // Starts an asynchronous NIM login. mIsLoginIM is raised here and lowered by each
        // callback; it is logged on entry but not used to block a second call.
        LogUtil.logDebug("okhttp", "mIsLoginIM=" + mIsLoginIM);
        try {
            LogUtil.logDebug("okhttp", "[IM] 登录:account=" + account);
            mIsLoginIM = true;
            // 创建LoginInfo 对象
            final LoginInfo info = new LoginInfo(account, token);

            // 通过调用 NIMClient.getService().login() 调用云信登录请求
            RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    mIsLoginIM = false;
                    LogUtil.logDebug("okhttp", "[IM] 登录成功");
                    // On success the SDK-reported account and token are saved, which is what
                    // userStatusObserver reads when it retries after UNLOGIN, and an
                    // IMLoginSuccessEvent is posted. A null param saves and posts nothing.
                    if (param != null) {
                        // sdk的帐号、token、appKey，以供后续使用
                        String imAccount = param.getAccount();
                        String imToken = param.getToken();
                        String imAppKey = param.getAppKey();
                        UserSessionStore.setImAccount(imAccount);
                        UserSessionStore.setImToken(imToken);
                        LogUtil.logMessage("[IM] Account = " + imAccount);
                        LogUtil.logMessage("[IM] AppKey = " + imAppKey);

                        IMLoginSuccessEvent event = new IMLoginSuccessEvent(param);
                        EventBus.getDefault().post(event);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    LogUtil.logDebug("okhttp", "[IM]登录异常");
                    mIsLoginIM = false;
                }

                @Override
                public void onFailed(int code) {
                    // 302 and 404 are logged as a wrong account or password; each failure only
                    // clears the flag, with no retry here.
                    if (code == 302 || code == 404) {
                        LogUtil.logDebug("okhttp", "[IM]登录失败:帐号或密码错误" + code);
                    } else {
                        LogUtil.logDebug("okhttp", "[IM]登录失败:" + code);
                    }
                    mIsLoginIM = false;
                }

            };
            NIMClient.getService(AuthService.class).login(info).setCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************************************
     * 集成事件统计
     ***************************************/
    public void setAnalyticsUserId() {
        // Does nothing without a member id; the FirebaseAnalytics instance is fetched on first use
        // and reused afterward.
        String memberId = UserSessionStore.getUserMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.setUserId(UserSessionStore.getUserMemberId());
            }
        }
    }

    /*************************************
     * 分享链接
     ***************************************/
    public void doShare(final String mediaSource) {
        // Shares a link through the system chooser. Share_Link and Share_Invite read their cached
        // URLs, while any other mediaSource starts from an empty link and so generates a new one
        // that is not cached. A cached link is shared at once; otherwise AppsFlyer builds it and
        // the chooser opens in its callback.
        if (mIsShare) {
            return;
        }
        mIsShare = true;
        String link;
        if ("Share_Link".equals(mediaSource)) {
            link = UserSessionStore.getShareLinkUrl();
        } else if ("Share_Invite".equals(mediaSource)) {
            link = UserSessionStore.getInviteLinkUrl();
        } else {
            link = "";
        }

        if (TextUtils.isEmpty(link)) {
            // The guard reset is scheduled before generation starts, so it fires after
            // EXIT_DELAY_TIME whether or not the link callback ever arrives.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsShare = false;
                }
            }, EXIT_DELAY_TIME);
            // 本地没有缓存链接时，通过AppsFlyer生成
            LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(getApplicationContext());
            String memberId = UserSessionStore.getUserMemberId();
            // The member id goes into the campaign, the referrer customer id and deep_link_sub1.
            linkGenerator.setCampaign(memberId);
            linkGenerator.setReferrerCustomerId(memberId);
            linkGenerator.addParameter("media_source", mediaSource);
            linkGenerator.addParameter("deep_link_value", DEEP_LINK_VALUE_SHARE);
            linkGenerator.addParameter("deep_link_sub1", memberId);
            linkGenerator.setBrandDomain(ShareConstants.BRAND_DOMAIN);
            LinkGenerator.ResponseListener listener = new LinkGenerator.ResponseListener() {
                @Override
                public void onResponse(String inviteLink) {
                    LogUtil.logDebug("[Appsflyer][Share]", "Share invite link: " + inviteLink);
                    if ("Share_Link".equals(mediaSource)) {
                        UserSessionStore.setShareLink(inviteLink);
                    } else if ("Share_Invite".equals(mediaSource)) {
                        UserSessionStore.setInvitationLink(inviteLink);
                    }
                    // The localized template is formatted with the link, so it needs one
                    // placeholder for it; a second placeholder would make String.format throw.
                    String text = String.format(ResourceUtil.getStringById(R.string.share_find_me_on_yolo_click_here_profile_link), inviteLink);
                    String subject = ResourceUtil.getStringById(R.string.share_find_me_on_yolo);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    startActivity(Intent.createChooser(intent, ResourceUtil.getStringById(R.string.share_find_me_on_yolo)));
                }

                @Override
                public void onResponseError(String error) {
                    // On error no chooser appears, and mIsShare is still cleared by the delayed
                    // task.
                    LogUtil.logDebug("[Appsflyer][Share]", "onResponseError called");
                }
            };
            linkGenerator.generateLink(getApplicationContext(), listener);
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsShare = false;
            }
        }, EXIT_DELAY_TIME);
        String text = String.format(ResourceUtil.getStringById(R.string.share_find_me_on_yolo_click_here_profile_link), link);
        String subject = ResourceUtil.getStringById(R.string.share_find_me_on_yolo);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(intent, ResourceUtil.getStringById(R.string.share_find_me_on_yolo)));
    }

    /*************************************
     * 预先生成邀请链接
     ***************************************/
    public void getInvitationLink() {
        // Pre-generates and caches the invite link so a later doShare("Share_Invite") can skip
        // generation. It does nothing when logged out, without a member id, or when a link is
        // already cached.
        if (UserSessionStore.isLoggedIn()) {
            if (TextUtils.isEmpty(UserSessionStore.getUserMemberId())) {
                return;
            }
            if (TextUtils.isEmpty(UserSessionStore.getInviteLinkUrl())) {
                LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(getApplicationContext());
                String memberId = UserSessionStore.getUserMemberId();
                linkGenerator.setCampaign(memberId);
                linkGenerator.setReferrerCustomerId(memberId);
                linkGenerator.addParameter("media_source", "Share_Invite");
                linkGenerator.addParameter("deep_link_value", DEEP_LINK_VALUE_SHARE);
                linkGenerator.addParameter("deep_link_sub1", memberId);
                linkGenerator.setBrandDomain(ShareConstants.BRAND_DOMAIN);
                LinkGenerator.ResponseListener listener = new LinkGenerator.ResponseListener() {
                    @Override
                    public void onResponse(String inviteLink) {
                        LogUtil.logDebug("[Appsflyer][Share]", "生成分享链接 Share invite link: " + inviteLink);
                        UserSessionStore.setInvitationLink(inviteLink);
                    }

                    @Override
                    public void onResponseError(String error) {
                        LogUtil.logDebug("[Appsflyer][Share]", "生成分享链接失败：" + error);
                    }
                };
                linkGenerator.generateLink(getApplicationContext(), listener);
            }
        }
    }

    /*************************************
     * 预先生成分享链接
     ***************************************/
    public void getShareLink() {
        // Same as getInvitationLink but for the Share_Link source and the share-link cache slot,
        // which doShare("Share_Link") reads.
        if (UserSessionStore.isLoggedIn()) {
            if (TextUtils.isEmpty(UserSessionStore.getUserMemberId())) {
                return;
            }
            if (TextUtils.isEmpty(UserSessionStore.getShareLinkUrl())) {
                LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(getApplicationContext());
                String memberId = UserSessionStore.getUserMemberId();
                linkGenerator.setCampaign(memberId);
                linkGenerator.setReferrerCustomerId(memberId);
                linkGenerator.addParameter("media_source", "Share_Link");
                linkGenerator.addParameter("deep_link_value", DEEP_LINK_VALUE_SHARE);
                linkGenerator.addParameter("deep_link_sub1", memberId);
                linkGenerator.setBrandDomain(ShareConstants.BRAND_DOMAIN);
                LinkGenerator.ResponseListener listener = new LinkGenerator.ResponseListener() {
                    @Override
                    public void onResponse(String shareLink) {
                        LogUtil.logDebug("[Appsflyer][Share]", "生成Link链接 Share invite link: " + shareLink);
                        UserSessionStore.setShareLink(shareLink);
                    }

                    @Override
                    public void onResponseError(String error) {
                        LogUtil.logDebug("[Appsflyer][Share]", "生成分享链接失败：" + error);
                    }
                };
                linkGenerator.generateLink(getApplicationContext(), listener);
            }
        }
    }

    /*************************************
     * 退出时需要执行的操作
     ***************************************/
    public void firebaseSignOut() {
        // Gets FirebaseAuth on first use and signs out only when a user is signed in; any
        // exception is caught and printed.
        try {
            if (mAuth == null) {
                mAuth = FirebaseAuth.getInstance();
            }
            if (mAuth.getCurrentUser() != null) {
                mAuth.signOut();
            }
            LogUtil.logDebug("[Auth][Firebase][Token]", "firebaseSignOut!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************************************
     * 清理缓存图片目录
     ***************************************/
    public void cleanCacheImageDir() {
        // Deletes the image folder under the app cache path, for example <cache>/image;
        // cleanCacheVideoDir does the same for <cache>/video.
        String dir = StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "image";
        StorageUtils.deleteRecursive(dir, true);
    }

    /*************************************
     * 清理缓存视频目录
     ***************************************/
    public void cleanCacheVideoDir() {
        String dir = StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "video";
        StorageUtils.deleteRecursive(dir, true);
    }

    /***************************
     清理临时文件
     ****************************/
    public void cleanTempDir() {
        // getOrCreateDir runs first, so the temp folder is created if missing and then handed to
        // deleteRecursive with its absolute path.
        File file = StorageUtils.getOrCreateDir(AppApplication.getInstance(), "temp");
        StorageUtils.deleteRecursive(file.getAbsolutePath(), true);
    }

    /************************************
     * 提示信息
     ************************************/
    public void showBillingFeatureNotSupportedDlg() {
        // Same guard pattern as the other tip dialogs: skipped while one is up or while paused,
        // and released by either button.
        if (isShowDlg) {
            return;
        }
        if (mIsPause) {
            return;
        }
        isShowDlg = true;
        String title = "";
        String message = ResourceUtil.getStringById(R.string.common_please_update_your_google_play_app_store_to_the_latest_version_and_try_again);
        String btn0 = ResourceUtil.getStringById(R.string.common_ok);
        String btn1 = "";
        boolean flag = false;
        showAlertDialog(this, title, message, btn0, btn1, flag, new ConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDlg = false;
            }

            @Override
            public void onCancel() {
                isShowDlg = false;
            }
        });
    }

    /*************************************
     *  通知权限
     ***************************************/

    private NotificationPermissionDialog mNotificationPermissionRequestDialog;

    /**
     * Returns false only when it has just shown the prompt: the prompt has not been recorded as
     * shown, the user is approved, and notifications are off. In every other case, including an
     * exception, it returns true. Either button stores the shown flag, so later calls skip the
     * prompt.
     */
    public boolean checkNotificationPermission() {
        try {
            if (!UserSessionStore.isShowNotificationPage() && UserSessionStore.isUserApproved()) {
                boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(this);
                if (!isNotificationEnabled) {
                    LogUtil.logMessage("[Notification]权限未开启");

                    // Created once and reused. getNotificationPermission uses the same field, so
                    // whichever method creates it first fixes the listener both methods use.
                    if (mNotificationPermissionRequestDialog == null) {
                        mNotificationPermissionRequestDialog = new NotificationPermissionDialog(this, new NotificationPermissionDialog.NotificationPermissionListener() {
                            @Override
                            public void onConfirm() {
                                NotificationUtils.openNotificationSettings(BaseActivity.this);
                                UserSessionStore.setShowNotificationPage(true);
                            }

                            @Override
                            public void onCancel() {
                                UserSessionStore.setShowNotificationPage(true);
                            }
                        });
                    }
                    mNotificationPermissionRequestDialog.applyTheme(UserSessionStore.getThemeMode());
                    mNotificationPermissionRequestDialog.show();

                    return false;
                }
                LogUtil.logMessage("[Notification]权限开启");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /*************************************
     *  通知权限
     ***************************************/
    public boolean getNotificationPermission() {
        // Returns true only when notifications are enabled. It returns false while finishing, and
        // when they are disabled it shows the prompt without checking or setting the stored shown
        // flag, so each call can prompt again.
        if (isFinishing()) {
            return false;
        } else {
            boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(this);
            if (!isNotificationEnabled) {
                LogUtil.logMessage("[Notification]权限未开启");

                if (mNotificationPermissionRequestDialog == null) {
                    mNotificationPermissionRequestDialog = new NotificationPermissionDialog(this, new NotificationPermissionDialog.NotificationPermissionListener() {
                        @Override
                        public void onConfirm() {
                            NotificationUtils.openNotificationSettings(BaseActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                mNotificationPermissionRequestDialog.applyTheme(UserSessionStore.getThemeMode());
                if (!mNotificationPermissionRequestDialog.isShowing() && !isFinishing()) {
                    mNotificationPermissionRequestDialog.show();
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Built on the first showSuspiciousTipsDialog call and reused with the same texts afterward.
     */
    public TipsDialog tipsDialog;

    /**
     * Built once with fixed texts. Got it closes the dialog, and the contact link calls
     * ApiUtils.sendEmailFeedback before closing. A dialog already on screen is not shown twice.
     */
    public void showSuspiciousTipsDialog() {
        if (isFinishing()) {
            return;
        }
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this, new TipsDialog.TipsDialogListener() {
                @Override
                public void onGotClick() {
                    tipsDialog.dismiss();
                }

                @Override
                public void cancel() {
                    ApiUtils.sendEmailFeedback(BaseActivity.this, "");
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setContent(ResourceUtil.getStringById(R.string.my_profile_your_account_is_under_review_for_suspicious_activity_while_you_re_unable_to_interact_or_send_messages_you_can_still_browse_profiles));
            tipsDialog.setSmallContent(ResourceUtil.getStringById(R.string.my_profile_we_ll_notify_you_once_the_review_is_complete_thank_you_for_your_patience));
            tipsDialog.setGotText(ResourceUtil.getStringById(R.string.common_got_it));
            tipsDialog.setTermsText(ResourceUtil.getStringById(R.string.link_contact_us));
            tipsDialog.setTitle(ResourceUtil.getStringById(R.string.my_profile_account_under_review));
            tipsDialog.setTitleImage(R.drawable.icon_small_warning);
        }

        if (!tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }

    public boolean isSuspicious() {

        // A true result does not by itself mean the dialog appeared: finishing, or having no
        // stored user info, also returns true without showing anything. Only riskStatus 2 shows
        // the tips dialog.
        if (isFinishing()) {
            return true;
        }

        UserInfoResponse response = UserSessionStore.getUserInfoResponse();
        if (response != null) {
            int riskStatus = response.getRiskStatus();
            if (riskStatus == 2) {
                showSuspiciousTipsDialog();
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled, and an
     * exception from either check counts as off. When both are off it shows an alert whose OK
     * opens location settings, and returns false at once without waiting for the user. context is
     * used only for the dialog builder; the LocationManager comes from this activity.
     */
    public boolean checkGPSStatus(Context context) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSEnable = false;
        boolean isNetWorkEnable = false;

        try {
            isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        try {
            isNetWorkEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }


        if (!isGPSEnable && !isNetWorkEnable) {//未开启
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("GPS not enabled");
            builder.setPositiveButton(ResourceUtil.getStringById(R.string.common_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    BaseActivity.this.startActivity(myIntent);
                }
            });
            AlertDialog d = builder.create();
            d.show();

            return false;
        } else {
            return true;
        }
    }
}
