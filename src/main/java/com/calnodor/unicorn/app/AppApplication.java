/*
 * Sets up process-wide services when the app starts and offers static helpers that other code
 * calls. onCreate runs initApplication, which records the singleton, caches the screen width,
 * starts the NIM client in every process, and runs the Firebase, Realm, billing, attribution,
 * NSFW-model and foreground-listener setup only in the main process; Sentry starts last. Analytics
 * events go through trackEventWithParams, which rebuilds the default user-profile parameters from
 * UserSessionStore on every call. Video playback shares one lazily built proxy cache whose file
 * names come from VideoCacheKeyGenerator, and NSFW model loading runs on a background thread and
 * reports its outcome through EventBus.
 */
package com.calnodor.unicorn.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import app.iap.BillingManager;

import com.alibaba.fastjson.JSON;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.geek.thread.GeekRunnable;
import com.geek.thread.GeekThreadManager;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.NSFWHelperSetupEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.service.UpdateDeviceInfoService;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.StorageUtils;
import util.DisplayUtils;

import im.ImInitializer;
import lifecycle.ForegroundCallbacks;
import analytics.AppsFlyerManager;

import io.github.devzwy.nsfw.NSFWHelper;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import org.greenrobot.eventbus.EventBus;

/**
 * Application class and application-level services (analytics, push, cache, shared UI helpers).
 */
public class AppApplication extends Application {
    /**
     * Set at the start of initApplication, so getInstance returns null until onCreate has begun;
     * buildSdkOptions and the NSFW task rely on it being set by then.
     */
    private static AppApplication instance;
    public static boolean mainProcessReady;
    /**
     * Left null until the first getVideoCache call builds it, then reused for the life of the
     * process.
     */
    private HttpProxyCacheServer videoCache;

    /**
     * Set to true only by the background task after the model loads; a failed load leaves it
     * false, so a later setupNsfwHelper call tries again.
     */
    public boolean nsfwReady = false;
    static {
        // Runs once when the class is loaded, before any activity exists, so every
        // SmartRefreshLayout created later gets this header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new MaterialHeader(context).setColorSchemeColors(0xFFFF589F);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new BallPulseFooter(context);
        });

    }

    /**
     * Assigned by initFirebase in the main process, or lazily by trackEventWithParams if an event
     * is logged first.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * When key or value is null or empty, the whole event is dropped, not only the parameter;
     * otherwise the pair is wrapped in a one-entry map.
     */
    public static void trackEvent(String eventName, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put(key, value);
            trackEventWithParams(eventName, params);
        }
    }

    /**
     * Enhanced Firebase Analytics event tracking with context parameters.
     * Automatically adds userId and user profile info (gender, age, sexual orientation, unicorn/couple).
     *
     * @param eventName Name of the event
     * @param params    Custom event parameters
     */
    public static void trackEventWithParams(String eventName, java.util.Map<String, String> params) {

        // This lazy fallback lets events logged before initFirebase, or from another process,
        // still get an instance; it depends on getInstance already being set.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(AppApplication.getInstance());
        }

        // Collect user profile data
        int age = 0;
        String genderName = "";
        String orientationTag = "";
        boolean havePartner = false;
        String nonBinaryGenderReal = "";

        // Try to get user info
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        // With no stored user, every profile field keeps its empty default and no profile
        // parameters are added below.
        if (userInfoResponse != null) {
            age = userInfoResponse.getAge();
            genderName = UserSessionStore.getGenderName(userInfoResponse.getGender());
            orientationTag = UserSessionStore.getSexualOrientationLabel(userInfoResponse.getSexualOrientations());
            havePartner = userInfoResponse.havePartner();
            LabelBean labelBean = userInfoResponse.getNonBinaryGender();
            if (labelBean != null) {
                nonBinaryGenderReal = labelBean.getValueReal();
            }
        }
        String userId = UserSessionStore.getFirebaseUid();
        // Without a uid, setUserId is not called, so no user id is set or cleared here.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.logMessage("[eventTrack]getFirebaseUid is null");
        } else {
            // Set user ID
            firebaseAnalytics.setUserId(userId);
        }
        LogUtil.logMessage("[eventTrack]========事件追踪S========");
        LogUtil.logMessage("[eventTrack]FirebaseUid:"+userId);
        LogUtil.logMessage("[eventTrack]eventName："+eventName);
        // Build default event parameters
        Bundle defaultLogParams = new Bundle();

        // Declared outside the block so the log lines below can print them even when no user is
        // stored.
        String ageStr = "";
        String unicornOrCouple = "";
        if (userInfoResponse != null) {
            if (!TextUtils.isEmpty(genderName)) {
                defaultLogParams.putString("un_gender", genderName);
            }
            if (age > 0) {
                // Ages are capped into one bucket: 30 gives "30", 55 gives "55", and 56 or more
                // gives "55+"; ages of 0 or below add no parameter.
                ageStr = age <= 55 ? (age + "") : "55+";
                defaultLogParams.putString("un_age", ageStr);
            }
            if (!TextUtils.isEmpty(orientationTag)) {
                defaultLogParams.putString("un_sexual_preferences", orientationTag);
            }
            if (!TextUtils.isEmpty(nonBinaryGenderReal)) {
                defaultLogParams.putString("un_gender_more", nonBinaryGenderReal);
            }
            // Always added when a user record exists: a partner maps to "couple", no partner maps
            // to "unicorn".
            unicornOrCouple = havePartner ? "couple" : "unicorn";
            defaultLogParams.putString("un_unicorn_couple", unicornOrCouple);
        }
        // Set default event parameters
        firebaseAnalytics.setDefaultEventParameters(defaultLogParams);
        LogUtil.logMessage("[eventTrack]uid：" + userId);
        LogUtil.logMessage("[eventTrack]un_age：" + ageStr);
        LogUtil.logMessage("[eventTrack]un_gender：" + genderName);
        LogUtil.logMessage("[eventTrack]un_sexual_preferences：" + orientationTag);
        LogUtil.logMessage("[eventTrack]un_unicorn_couple：" + unicornOrCouple);

        // Build custom event parameters
        Bundle logParams = new Bundle();
        if (params != null) {
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Values are lowercased and keys are kept as given, so {"plan": "Premium"} is sent
                // as plan=premium.
                String value = entry.getValue().toLowerCase();
                LogUtil.logMessage("[eventTrack]" + key + ":" + value);
                logParams.putString(key, value);

            }
        }

        // Log event with all parameters
        firebaseAnalytics.logEvent(eventName, logParams);
        LogUtil.logMessage("[eventTrack]========事件追踪E========");
    }

    /**
     * Casting the application context lets any context from this app be passed. The cache is built
     * on the first call and kept in the field, so every later caller gets the same proxy server.
     */
    public static HttpProxyCacheServer getVideoCache(Context context) {
        AppApplication application = (AppApplication) context.getApplicationContext();
        HttpProxyCacheServer proxy = application.videoCache;
        if (proxy == null) {
            proxy = application.createVideoCache();
            application.videoCache = proxy;

        }
        return proxy;
    }

    /**
     * Order matters here: the singleton is stored first because initNimSdk and the main-process
     * steps call getInstance.
     */
    private void initApplication() {
        instance = this;
        String processName = getApplicationInfo().processName;
        LogUtil.logMessage("[IM][APPLICATION]init processName=" + processName);
        // The width is measured only when no positive value is stored, so a value saved on an
        // earlier launch is reused.
        if (UserSessionStore.getScreenWidth() <= 0) {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            int height = metrics.heightPixels;
            UserSessionStore.setScreenWidth(metrics.widthPixels);
        }
        // An exception from IM or main-process setup is printed and swallowed. The main-process
        // steps after the failing one are skipped, but Sentry below still starts.
        try {

            initReserved2();
            // 云信sdk初始化
            initNimSdk();
            if (isMainProcess()) {
                LogUtil.logMessage("[IM][APPLICATION]init isMainProcess");
                initMainProcess();
            } else {
                LogUtil.logMessage("[IM][APPLICATION]init not isMainProcess~~~~~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call is outside the try, so crash reporting starts even when the setup above
        // throws.
        SentryAndroid.init(this, options -> {
            configureSentry(options);
        });
    }

    /**
     * Stores the analytics instance that trackEventWithParams uses, and turns on analytics
     * collection and FCM auto-init.
     */
    private void initFirebase() {
        //初始化Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Enable Firebase Analytics automatic event collection
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /**
     * Makes this named database the default for Realm.getDefaultInstance(). Raising schemaVersion
     * requires RealmMigrationImpl to handle the step from the previous version.
     */
    private void initRealm() {
        // Initialize Realm
        Realm.init(this);

        // Create realm configuration
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("unicorn.realm")   // database file name
                .schemaVersion(11L)   // schema version
                .migration(new data.RealmMigrationImpl())
                .build();

        // Set default configuration
        Realm.setDefaultConfiguration(config);

        // A default instance is opened only to log the file path, which opens the database during
        // startup.
        LogUtil.logDebug("[DB]", "RealmPath = " + Realm.getDefaultInstance().getPath());
    }

    /**
     * ImInitializer runs before NIMClient.init. When buildLoginInfo returns null, the client
     * starts without logging in.
     */
    private void initNimSdk() {
        ImInitializer.init(getApplicationContext());
        try {
            LogUtil.logDebug("[IM][INIT]", "SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）");
            NIMClient.init(this, buildLoginInfo(), buildSdkOptions());
            SdkLifecycleObserver sdkLifecycleObserver =
                    NIMClient.getService(SdkLifecycleObserver.class);
            // The trailing true registers the observer. A null result is handled like false and
            // logged as a failed main-process init.
            sdkLifecycleObserver.observeMainProcessInitCompleteResult(new Observer<Boolean>() {
                @Override
                public void onEvent(Boolean result) {
                    if (result != null && result) {  // 注意：这里最好判空一下。
                        LogUtil.logDebug("[IM][INIT]","主进程初始化完毕，可以开始访问数据库~~~~");
                    }else {
                        LogUtil.logDebug("[IM][INIT]","主进程初始化失败~~~~！！！");
                    }
                }
            },true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs only in the main process, in this fixed order; an exception in one step skips all later
     * steps, for example a Realm failure also skips billing, Firebase and the NSFW model.
     */
    private void initMainProcess() {
        initReserved1();
        initFcmToken();
        initRealm();
        initReserved3();
        initAppStateTracker();
        initFirebase();
        loadDefaultNsfwModel();
        registerForegroundCallbacks();
    }

    /**
     * The token arrives asynchronously, after startup has moved on; a failed fetch is only logged
     * and leaves the stored token unchanged.
     */
    private void initFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    LogUtil.logDebug("[Firebase]", "Fetching FCM registration token failed:" + task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                // Only the first token triggers a server update. With no stored token, the code
                // sets the refresh flag, saves the token and starts the device-info service; with
                // a stored token, a new value is saved below but no update is started here.
                if (TextUtils.isEmpty(UserSessionStore.getFirebaseToken())) {
                    // 本地还没有token时，强制更新到服务器
                    UserSessionStore.setNeedRefreshFirebaseToken(true);
                    UserSessionStore.setFirebaseToken(token);
                    //更新设备信息
                    UpdateDeviceInfoService.startUpdateDeviceInfo(AppApplication.getInstance());
                }
                // Runs in both cases, so on the first token the same value is written twice.
                UserSessionStore.setFirebaseToken(token);
                LogUtil.logDebug("[Firebase]", "Firebase token=" + token);
            }
        });

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /**
     * Tags all events as production and attaches a screenshot to error reports.
     */
    private static void configureSentry(SentryAndroidOptions options) {
        options.setEnvironment("production");
        options.setAttachScreenshot(true);
    }

    /**
     * Returns null unless both values are non-empty; for example, an account without a token gives
     * null and no automatic IM login.
     */
    private LoginInfo buildLoginInfo() {
        String account = UserSessionStore.getImAccount();
        String token = UserSessionStore.getImToken();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }

    private HttpProxyCacheServer createVideoCache() {
        // The size passed to maxCacheSize is 1024L * 1024 * 1024 = 1,073,741,824 bytes, i.e. 1 GiB.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024L * 1024 * 1024)
                .fileNameGenerator(new VideoCacheKeyGenerator())
                .build();
    }

    /**
     * Called from initNimSdk after initApplication has stored the singleton, which the
     * storage-path call below relies on. It combines push, notification, storage, thumbnail and
     * server settings into one options object.
     */
    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        MixPushConfig mixPushConfig = new MixPushConfig();
        mixPushConfig.fcmCertificateName = "fcm_v1";
        options.mixPushConfig = mixPushConfig;

        StatusBarNotificationConfig notifyConfig = new StatusBarNotificationConfig();
        // Tapping an IM status-bar notification opens MainActivity.
        notifyConfig.notificationEntrance = MainActivity.class;
        notifyConfig.ledARGB = Color.GREEN;
        // The LED blinks 1000 ms on and 1500 ms off.
        notifyConfig.ledOnMs = 1000;
        notifyConfig.ledOffMs = 1500;
        notifyConfig.titleOnlyShowAppName = true;
        notifyConfig.notificationSmallIconId = R.drawable.ic_notify;
        notifyConfig.notificationFolded = false;
        options.statusBarNotificationConfig = notifyConfig;

        // 配置 APP 保存图片/语音/文件/log 等数据的目录
        options.sdkStorageRootPath = StorageUtils.getExternalFilesPath(AppApplication.getInstance(), "nim");

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        options.sessionReadAck = true;

        // 附件缩略图尺寸取宽度的一半
        int screenWidth = DisplayUtils.getDisplayMetricsInfo(this).getWidth();
        // Falls back when the display width can't be read, giving a 240 px thumbnail.
        if (screenWidth <= 0) {
            screenWidth = 480;

        }

        // Half the width with integer division: both a 1080 px and a 1081 px screen give 540.
        options.thumbnailSize = screenWidth / 2;
        // 用户信息提供者
        options.userInfoProvider = null;
        options.disableAwake = true;
        // All three hooks return an empty string, for the notification content, the recall tip and
        // the ticker text.
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String s, IMMessage imMessage) {
                return "";
            }

            @Override
            public String makeRevokeMsgTip(String s, IMMessage imMessage) {
                return "";
            }

            @Override
            public String makeTicker(String s, IMMessage imMessage) {
                return "";
            }
        };

        // The server config is created when absent so the fields below can be assigned without a
        // null check.
        if (options.serverConfig != null) {
            LogUtil.logDebug("[IM][INIT]", " options.serverConfig=" + options.serverConfig.toString());
        } else {
            LogUtil.logDebug("[IM][INIT]", " options.serverConfig= null");
            options.serverConfig = new ServerAddresses();
        }

        // These fixed endpoints replace whatever the SDK set by default.
        options.serverConfig.defaultLink = "link-sg.netease.im:7000";
        options.serverConfig.lbs = "https://lbs.netease.im/lbs/conf.jsp";
        options.serverConfig.nosUploadLbs = "https://wannos.127.net/lbs";
        options.serverConfig.nosUploadDefaultLink = "https://nosup-hz1.127.net";
        options.serverConfig.nosDownloadUrlFormat = "{bucket}-nosdn.netease.im/{object}";
        options.serverConfig.nosUpload = "nosup-hz1.127.net";
        options.serverConfig.nosSupportHttps = true;

        return options;
    }


    /**
     * Returns at once when the model is already loaded, without posting an event, so subscribers
     * should also check nsfwReady. Otherwise it loads the model on a low-priority thread and posts
     * an NSFWHelperSetupEvent that finishes with true on success or false on failure.
     */
    public void setupNsfwHelper(String modelPath) {
        try {
            if (nsfwReady) {
                return;
            }
            GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.LOW) {
                @Override
                public void run() {
                    try {
                        // 初始化NSFWHelper
                        NSFWHelper nsfwHelper = NSFWHelper.INSTANCE;
                        nsfwHelper.initHelper(AppApplication.getInstance(), modelPath, false, 4);
                        nsfwReady = true;
                        NSFWHelperSetupEvent event = new NSFWHelperSetupEvent();
                        event.setFinish(true);
                        // 传递事件
                        EventBus.getDefault().post(event);
                        // The success event is posted before this log line, so subscribers may
                        // react before it appears.
                        LogUtil.logDebug("[NSFW][本地模型]", "setupNSFWHelper 成功！");
                    } catch (Exception e) {
                        e.printStackTrace();
                        NSFWHelperSetupEvent event = new NSFWHelperSetupEvent();
                        event.setFinish(false);
                        // 传递事件
                        EventBus.getDefault().post(event);
                    }
                }
            }, ThreadType.NORMAL_THREAD);

        } catch (Exception e) {
            // This catch covers a failure to submit the task and posts the same failure event as a
            // failed load.
            e.printStackTrace();
            NSFWHelperSetupEvent event = new NSFWHelperSetupEvent();
            event.setFinish(false);
            // 传递事件
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }

    /**
     * 使用 Asset 中的默认模型（空路径）
     */
    public void loadDefaultNsfwModel() {
        String filePath = "";
        LogUtil.logDebug("[NSFW][本地模型]", "模型filePath=" + "Asset");
        setupNsfwHelper(filePath);
    }

    /**
     * Passing null params sends the event with only the default profile parameters and an empty
     * custom bundle.
     */
    public static void trackEventName(String eventName) {
        trackEventWithParams(eventName, null);
    }

    /**
     * Lets the foreground callback tell a real return from the background apart from other
     * foreground notifications.
     */
    private boolean wentToBackground = false;


    /**
     * On background, the chatting account is reset to none. On every foreground call it is set to
     * "all", whether or not the app was in the background; only the logging depends on
     * wentToBackground.
     */
    private void registerForegroundCallbacks() {
        ForegroundCallbacks.get(getInstance()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameBackground() {
                // 重置会话
                NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
                LogUtil.logDebug("okhttp", "ForegroundCallbacks后台运行");
                wentToBackground = true;
            }

            @Override
            public void onBecameForeground() {
                if (wentToBackground) {
                    wentToBackground = false;
                    if (UserSessionStore.isLoggedIn()) {
                        LogUtil.logDebug("okhttp", "[ForegroundCallbacks]-应用回到前台-同步用户信息：" + UserSessionStore.getUserMemberId());
                    }
                    //应用回到前台
                    LogUtil.logDebug("okhttp", "ForegroundCallbacks应用回到前台");
                }
                // 重置会话
                NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
                //应用在前台运行
                LogUtil.logDebug("okhttp", "ForegroundCallbacks应用在前台运行");
            }
        });
    }

    /**
     * Synchronized on the class, but it only reads the field that initApplication set.
     */
    public static synchronized AppApplication getInstance() {
        return instance;
    }

    private void initReserved1() {
    }

    /**
     * Starts the attribution tracker with the application context.
     */
    private void initAppStateTracker() {
        AppsFlyerManager.getInstance().init(this);
    }

    private void initReserved2() {
    }

    private void initReserved3() {
        // The store connection and its product list, which every paywall reads.
        BillingManager.getInstance(this);
    }

    /**
     * The IM SDK decides which process counts as the main one, and that choice controls whether
     * initMainProcess runs.
     */
    private boolean isMainProcess() {
        return NIMUtil.isMainProcess(this);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    public class VideoCacheKeyGenerator implements FileNameGenerator {


        @Override
        public String generate(String url) {

            int indexOfQuestion = url.indexOf("?");
            String query = "";
            if (indexOfQuestion != -1) {
                query = url.substring(indexOfQuestion);
            }
            // String.replace removes every occurrence of the query text, not only the trailing
            // one. The scheme prefixes are removed only if stripUserPath didn't already cut them
            // off.
            String urlNoQueryNoHeader = stripUserPath(url.replace(query, "")).replace("https://", "").replace("http://", "");
            // 按照 "/" 分割字符串
            String[] parts = urlNoQueryNoHeader.split("/");
            String keyUrl = urlNoQueryNoHeader;
            // 匹配包含 ".mp4" 的部分
            for (String part : parts) {
                // The first part that contains ".mp4" anywhere wins; if none does, the key is the
                // whole stripped path, "/" characters included.
                if (!TextUtils.isEmpty(part) && part.contains(".mp4")) {
                    // 获取第一个包含 ".mp4" 的部分
                    keyUrl = part;
                    break;
                }
            }

            LogUtil.logMessage("[VIDEO] [videocache] keyUrl=" + keyUrl);
            return keyUrl;
        }


        /**
         * Keeps only the text between the first and second "/user/": "h/user/a/user/b.mp4" gives
         * "a". A URL without "/user/", or an empty one, is returned unchanged.
         */
        public String stripUserPath(String url) {
            if (!TextUtils.isEmpty(url)) {
                // 只保留 "/user/" 之后的部分
                String[] parts = url.split("/user/");
                if (parts.length > 1) {
                    String substring = parts[1];
                    url = substring;
                    LogUtil.logMessage("removeUrlHost url=" + url);

                }
                return url;
            } else {
                return url;
            }
        }
    }

    /**
     * 设置是否限制消息推送
     *
     * @param limited true 时关闭消息推送
     */
    public void setMessagePushLimited(boolean limited) {
        NIMClient.getService(MixPushService.class).enable(!limited).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.logDebug("okhttp", "limitMessagePush=" + JSON.toJSONString(o) + "---" + limited);
            }

            @Override
            public void onFailed(int i) {
                LogUtil.logDebug("okhttp", "onFailed-limitMessagePush=" + i + "---" + limited);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.logDebug("okhttp", "onException-limitMessagePush=" + throwable + "---" + limited);
            }
        });
    }
}
