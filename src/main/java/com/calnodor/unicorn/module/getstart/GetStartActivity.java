/*
 * Drives the entry screen where a user picks Google or email sign-in. During init() it signs out
 * of Firebase, creates the CredentialManager and clears its credential state, wipes the session
 * store, then applies views, theme and text. Tapping the Google button asks CredentialManager for
 * a Google ID token on a background executor. The token is handed back to the main thread, wrapped
 * with device details in a login request, and passed to the login presenter. A successful
 * user-info reply arrives in onUserInfoSucceeded, is written to UserSessionStore and Realm, and
 * the screen then moves on and finishes; EventBus events and HTTP failure codes can also close it
 * or show dialogs.
 */
package com.calnodor.unicorn.module.getstart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.SignInView;
import app.callback.UserInfoHttpCallback;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AttributionInfoBean;
import com.calnodor.unicorn.entity.common.DeviceBean;
import com.calnodor.unicorn.entity.common.IMInfoBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.event.LoginSuccessEvent;
import com.calnodor.unicorn.entity.event.RegisterSuccessEvent;
import com.calnodor.unicorn.entity.event.UpgradeEvent;
import com.calnodor.unicorn.entity.event.UserBannedEvent;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.AttributionReportRequest;
import com.calnodor.unicorn.entity.request.LoginNewRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.review.ProfileBannedActivity;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.module.signup.SignUpEmailActivity;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import app.data.RealmStore;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import presenter.ActivityPresenter;
import presenter.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.LoginContract;
import app.presenter.LoginPresenter;
import app.presenter.ProfileContract;
import app.presenter.ReminderPresenter;

import statusbar.StatusBarUtils;

import util.AppInfo;
import util.ApiUtils;
import util.DeviceUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.concurrent.Executors;

/**
 * Serves as the view for its presenters and as the receiver of user-info HTTP results; init() and
 * initPresenter() override hooks of the base activity, and its EventBus subscriptions stay live
 * from onStart until onDestroy.
 */
public class GetStartActivity extends SignUpBaseActivity implements SignInView, UserInfoHttpCallback {
    // Firebase Auth 实例
    private FirebaseAuth firebaseAuth;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    @BindView(R.id.tv_get_start_info)
    FontBoldTextView mTvGetStartInfo;
    @BindView(R.id.layout_sing_with_google)
    RelativeLayout mLayoutSignWithGoogle;

    @BindView(R.id.layout_sing_with_email)
    RelativeLayout mLayoutSignWithEmail;
    @BindView(R.id.tv_version_info)
    FontSemiBoldTextView mTvVersionInfo;
    @BindView(R.id.tv_statement)
    FontSemiBoldTextView mTvStatement;
    @BindView(R.id.tv_last_login_way)
    FontSemiBoldTextView mTvLastLoginWay;
    /**
     * Sends the Google login request; it is created in initPresenter, and while it is null
     * loginWithGoogleToken drops the token without sending anything.
     */
    private LoginContract loginPresenter;

    /**
     * Holds the "id" extra from the launching intent, or -1 when that extra is missing.
     */
    private long pendingId;

    /**
     * Created with the activity object, so it is bound to the main looper; it carries the delayed
     * region dialog, the keyboard close and the Google token hand-off, and onDestroy removes all
     * of its pending callbacks.
     */
    private Handler handler = new Handler();

    public Presenter welcomePresenter;
    private ProfileContract socialPresenter;

    /**
     * Null until init() creates it; clearGoogleCredentials does nothing while it is null, and
     * startGoogleSignIn calls it without a null check.
     */
    CredentialManager credentialManager;


    /**
     * Reports a referrer at most once per stored attribution: only when handleUserInfo has just
     * marked the profile incomplete, the attribution exists and is not yet reported, and its
     * referrer id is non-empty. The referrer id is sent as the deep-link value.
     */
    private void reportAttribution() {
        if (UserSessionStore.profileIncomplete) {
            AttributionInfoBean attributionInfo = UserSessionStore.getAttributionInfo();
            if (attributionInfo != null && !attributionInfo.isHasReport()) {
                String referrerId = attributionInfo.getReferrerId();
                if (!TextUtils.isEmpty(referrerId)) {
                    AttributionReportRequest request = new AttributionReportRequest();
                    request.setDeepLinkValue(referrerId);
                    FetchUserInfoService.startAttributionReport(AppApplication.getInstance(), request);
                }
            }
        }
    }

    /**
     * 确保 Firebase 处于登出状态
     */
    private void signOutFirebase() {
        // The Firebase instance is fetched lazily so the field is set before signOut; any
        // exception is printed and swallowed so init() carries on.
        LogUtil.logMessage("[Auth]initAuth...");
        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }
        try {
            // 直接确保退出登录
            firebaseAuth.signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用 Google idToken 登录后台服务器
     *
     * @param idToken Google ID Token
     */
    private void loginWithGoogleToken(String idToken) {
        // With no presenter the whole request is skipped and the token is dropped.
        if (loginPresenter != null) {
            LoginNewRequest request = new LoginNewRequest();
            request.setIdToken(idToken);
            // The device block has its platform fixed at 2, and the build number is sent as text,
            // e.g. version code 45 becomes "45".
            DeviceBean deviceInfo = new DeviceBean();
            deviceInfo.setPlatform(2);
            deviceInfo.setIdentifier(DeviceUtil.getDeviceId());
            deviceInfo.setHardware(DeviceUtil.getPhoneModel());
            deviceInfo.setOs(DeviceUtil.getOsVersion());
            deviceInfo.setBundleId(AppApplication.getInstance().getPackageName());
            String versionName = AppInfo.getVersionName(AppApplication.getInstance());
            deviceInfo.setVersion(versionName);
            int buildVersion = AppInfo.getVersionCode(AppApplication.getInstance());
            deviceInfo.setBuild("" + buildVersion);
            // The FCM token is attached only when one is stored; an empty or null token leaves
            // that field unset.
            if (!TextUtils.isEmpty(UserSessionStore.getFirebaseToken())) {
                deviceInfo.setFcmToken(UserSessionStore.getFirebaseToken());
            }
            request.setDevice(deviceInfo);
            // Tags the request as a Google login before handing it to the presenter.
            request.setSource("GOOGLE");
            loginPresenter.login(request);
        }
    }

    /**
     * A null response is ignored and the screen stays open. profileIncomplete must be set before
     * reportAttribution runs, because that flag gates the referrer report.
     */
    private void handleUserInfo(UserInfoResponse userInfoResponse) {
        if (userInfoResponse != null) {
            // A newUser value of 1 marks a new account; any other value clears the flag.
            UserSessionStore.profileIncomplete = userInfoResponse.getNewUser() == 1;
            AppApplication.trackEventName("login_google_id");
            IMInfoBean imInfoBean = userInfoResponse.getImInfo();
            // The IM credentials and the token pair are written only when the response carries
            // them; otherwise those setters are not called.
            if (imInfoBean != null) {
                String imAccount = imInfoBean.getImId();
                String imToken = imInfoBean.getImToken();
                UserSessionStore.setImAccount(imAccount);
                UserSessionStore.setImToken(imToken);
            }
            if (userInfoResponse.getToken() != null) {
                UserSessionStore.setUserToken(userInfoResponse.getToken().getToken());
                UserSessionStore.setUserRefreshToken(userInfoResponse.getToken().getRefToken());
            }
            // Status is stored as text, e.g. status 3 becomes "3".
            UserSessionStore.setUserStatus("" + userInfoResponse.getStatus());
            UserSessionStore.setUserName(userInfoResponse.getName());
            UserSessionStore.setUserMemberId(userInfoResponse.getId());
            UserSessionStore.setLocationLat(userInfoResponse.getLatitude());
            UserSessionStore.setLocationLng(userInfoResponse.getLongitude());

            // The same coordinates also go into the cache fields, so the current and cached pairs
            // are equal right after login.
            UserSessionStore.setLocationLatCache(userInfoResponse.getLatitude());
            UserSessionStore.setLocationLngCache(userInfoResponse.getLongitude());
            UserSessionStore.setLocationCity(userInfoResponse.getCity());
            UserSessionStore.setLocationCountry(userInfoResponse.getCountry());
            //获取用户信息成功，现在把用户数据保存到数据库

            String userInfoStr = UserInfoResponse.getJsonStr(userInfoResponse);
            LogUtil.logDebug("okhttp", "updateUserInfoAsync");
            // The Realm save is asynchronous with no callback, so nothing here waits for it before
            // navigating below.
            RealmStore.saveUserAsync(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(userInfoResponse), null);
            UserSessionStore.setUserInfoStr(userInfoStr);
            UserSessionStore.syncMediaOrder(userInfoResponse.getProfileMedias());
            UserSessionStore.updateProfileStatusFlags(userInfoResponse);
            getInvitationLink();
            getShareLink();

            // The last-login way is recorded as 0 before either branch; both branches finish this
            // activity, and an age the store rejects leads to the banned screen instead of the
            // first profile step.
            int age = userInfoResponse.getAge();
            reportAttribution();
            UserSessionStore.setLastLoginWay(0);
            if (!UserSessionStore.isValidAge(age)) {
                startActivity(ProfileBannedActivity.class);
                finish();
            } else {
                goToStep(0);
                finish();
            }
        }
    }

    private void setupTermsText(int theme) {
        //调整语言后一部分元素位置会易位,需要提取关键词做处理.
        String strAgree = ResourceUtil.getStringById(R.string.common_by_signing_in_you_agree_to_our_terms_of_use_and_privacy_policy);
        String termsOfUse = ResourceUtil.getStringById(R.string.link_terms_of_use);
        String privacyPolicy = ResourceUtil.getStringById(R.string.link_privacy_policy);
        // Link positions come from indexOf; a link text missing from the sentence falls back to
        // offset 0, so its span covers the first N characters, N being that link text's length.
        // For example, a terms text of length 12 found at offset 20 gets the span 20 to 32.
        int index = strAgree.indexOf(termsOfUse);
        int index2 = strAgree.indexOf(privacyPolicy);
        if (index == -1)
            index = 0;
        if (index2 == -1)
            index2 = 0;
        SpannableString spannableString = new SpannableString(strAgree);
        //这里相当于是创建了一个匿名内部类的对象，这个内部类继承于ClickableSpan，里面有两个方法，onClick就是点击事件，updateDrawState这个可以设置字体的颜色（是否为有下划线的超链接）
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toTerms();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        // INCLUSIVE_EXCLUSIVE makes each span grow with text inserted at its start but not at its
        // end.
        spannableString.setSpan(clickableSpan1, index, index + termsOfUse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, index2, index2 + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only theme 1 colors the links and assigns the text; for any other theme nothing is set
        // on mTvStatement here.
        if (theme == 1) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), index, index + termsOfUse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), index2, index2 + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvStatement.setText(spannableString);
            // A highlight with alpha 00 is fully transparent, so taps show no background, and
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            mTvStatement.setHighlightColor(Color.parseColor("#00FFFFFF"));
            mTvStatement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 使用 CredentialManager 发起 Google 登录流程。
     * 该方法请求 Google ID Token 用于后台登录。
     */
    private void startGoogleSignIn() {
        try {
            // Loading is shown first; the result, error and cancel paths each hide it again.
            showLoadingProgress();
            String serverClientId = ResourceUtil.getStringById(R.string.server_client_id);

            // 创建 Google ID 验证选项
            GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setAutoSelectEnabled(true)
                    .setServerClientId(serverClientId)
                    .build();

            // 构建请求
            GetCredentialRequest request = new GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build();

            CancellationSignal cancellationSignal = new CancellationSignal();
            cancellationSignal.setOnCancelListener(() -> onSignInCancelled());

            // Callbacks run on a new single-thread executor rather than the main thread, which is
            // why handleCredentialResponse posts the login through handler.
            credentialManager.getCredentialAsync(
                    this,
                    request,
                    cancellationSignal,
                    Executors.newSingleThreadExecutor(),
                    new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                        @Override
                        public void onError(GetCredentialException e) {
                            hideLoadingProgress();
                            handleSignInError(e);
                        }

                        @Override
                        public void onResult(GetCredentialResponse result) {
                            hideLoadingProgress();
                            handleCredentialResponse(result);
                        }

                    });

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSignInError(@NonNull GetCredentialException e) {
    }
    private static void onClearCancelled() {
    }
    /**
     * Target of the cancel listener; it only clears the loading state.
     */
    private void onSignInCancelled() {
        hideLoadingProgress();
    }

    /**
     * Runs during init(): reads launch extras, then clears the session and disconnects, and
     * finally shows the last sign-in label when one is available.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pendingId = extras.getLong("id", -1);
            // Both the key and a true value are required; the dialog is posted one second later,
            // and if the screen is destroyed first onDestroy removes it.
            if (extras.containsKey("email") && extras.getBoolean("email", false)) {
                UserSessionStore.getUserMemberId();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(GetStartActivity.this, "", ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region), ResourceUtil.getStringById(R.string.common_ok)
                                , ResourceUtil.getStringById(R.string.link_contact_us), false, new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    // The second button, the contact-us link text, opens email
                                    // feedback carrying the same message; the confirm handler is
                                    // empty.
                                    @Override
                                    public void onCancel() {
                                        ApiUtils.sendEmailFeedback(GetStartActivity.this, ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region));
                                    }
                                });
                    }
                }, 1000);
            }
        }
        //当前账号退出登录，清除数据
        UserSessionStore.clearAll();
        disconnect();
        // Read after clearAll; an empty label leaves the view's text unchanged.
        String lastLoginWay = UserSessionStore.getLastSignedInLabel();
        if (!TextUtils.isEmpty(lastLoginWay))
            mTvLastLoginWay.setText(lastLoginWay);
    }

    private void openEmailSignUp() {
        // Opens email sign-up with a null bundle, so no extras are passed.
        Bundle bundle = null;
        startActivityFromBottom(SignUpEmailActivity.class, bundle);
    }


    /**
     * Pads the root for the status bar, renders the slogan as HTML, logs device info and fills the
     * version text.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        mTvGetStartInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.common_slogan)));
        DeviceUtil.logDeviceInfo();
        //展示当前版本号
        int buildCode = AppInfo.getVersionCode(this);
        String versionName = AppInfo.getVersionName(this);
        showVersionInfo(versionName, buildCode);
    }


    @OnClick({R.id.layout_sing_with_google, R.id.layout_sing_with_email, R.id.tv_last_login_way})
    public void onClick(View view) {
        // The last-login label only records an analytics event; it does not start a sign-in.
        switch (view.getId()) {

            case R.id.layout_sing_with_google:
                startGoogleSignIn();
                break;
            case R.id.layout_sing_with_email:
                openEmailSignUp();
                break;
            case R.id.tv_last_login_way:
                AppApplication.trackEventName("login_last_signed_click");
                break;
        }
    }

    /**
     * Asks CredentialManager to clear its stored credential state; both outcomes are only logged,
     * and nothing happens while the manager is null.
     */
    public void clearGoogleCredentials() {
        ClearCredentialStateRequest request = new ClearCredentialStateRequest();
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(() -> onClearCancelled());

        if (credentialManager != null) {
            credentialManager.clearCredentialStateAsync(
                    request,
                    cancellationSignal,
                    Executors.newSingleThreadExecutor(),
                    new CredentialManagerCallback<Void, ClearCredentialException>() {
                        @Override
                        public void onError(@NonNull ClearCredentialException clearCredentialException) {
                            LogUtil.logDebug("okhttp", "注销google失败="+clearCredentialException);
                        }

                        @Override
                        public void onResult(Void o) {
                            LogUtil.logDebug("okhttp", "注销google成功");
                        }
                    });
        }
    }

    /**
     * 处理 CredentialManager 返回的凭证，使用 idToken 登录后台服务器。
     *
     * @param response GetCredentialResponse
     */
    public void handleCredentialResponse(GetCredentialResponse response) {
        // Runs on the executor thread of getCredentialAsync. Only a CustomCredential whose type is
        // the Google ID token type reaches loginWithGoogleToken; every other branch ends without
        // sending a request.
        Credential credential = response.getCredential();

        if (credential instanceof PublicKeyCredential) {
            ((PublicKeyCredential) credential).getAuthenticationResponseJson();

        } else if (credential instanceof PasswordCredential) {
            PasswordCredential passwordCredential = (PasswordCredential) credential;
            passwordCredential.getId();
            passwordCredential.getPassword();
        } else if (credential instanceof CustomCredential) {
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                Bundle googleCredential = ((CustomCredential) credential).getData();
                // createFrom parses the bundle into a Google credential, and the id token is
                // captured for the posted runnable.
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(googleCredential);
                String idToken = googleIdTokenCredential.getIdToken();

                // Posting moves the login onto the main thread, where the presenter and views are
                // used.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithGoogleToken(idToken);
                    }
                });
            } else {
                LogUtil.logDebug("okhttp", "Unexpected type of credential");
            }
        } else {
            // Catch-all for unexpected credential types
            LogUtil.logDebug("okhttp", "Unexpected type of credential");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is only logged; no result data is read.
        if (requestCode == 1000) {
            Log.w("unicorn_tag", "[Auth][Google]ActivityResult");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's content view.
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // rejects with an exception; registration lasts until onDestroy, so events still arrive
        // while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Drops the delayed dialog, the keyboard close and any pending token hand-off, so none of
        // them runs on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //注册成功
    @Subscribe
    public void onEventMainThread(RegisterSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        // A finished registration closes this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            // Each resume schedules another keyboard close 1.5 seconds later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeKeyboard();
                }
            }, 1500);
        }
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Terms text is set up first; theme 1 then only switches the status bar to light mode,
        // while any other value selects dark mode and restyles the root, version text, last-login
        // label and both buttons.
        setupTermsText(theme);
        if (theme == 1) {
            StatusBarUtils.setLightMode(this);
        } else {
            // 设置状态栏
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvVersionInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvVersionInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvLastLoginWay.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutSignWithGoogle.setBackgroundResource(R.drawable.bg_common_btn_rc);
            mLayoutSignWithEmail.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent with dark icons.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(GetStartActivity.this);
    }

    /**
     * Fills the version_info format with name and code, e.g. "1.4.0" and 45, appends the app info
     * text on a new line, then hides the view, so the text is set but not shown.
     */
    public void showVersionInfo(String versionName, int buildCode) {
        LogUtil.logMessage("当前版本：v" + versionName + " build " + buildCode);
        String info1Fmt = ResourceUtil.getStringById(R.string.version_info);
        String info1 = String.format(info1Fmt, versionName, buildCode);
        String appInfoText = AppInfo.getAppInfoText(AppApplication.getInstance());
        info1 += "\n" + appInfoText;
        mTvVersionInfo.setText(info1);
        mTvVersionInfo.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // Adds the logging-in tip on top of the base progress display.
        super.showProgress();
        String tips = ResourceUtil.getStringById(R.string.common_logging_in);
        showProgressWithTip(tips);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Subscribe
    public void onEventMainThread(LoginSuccessEvent event) {
        //登录成功后，关闭当前页面
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }

    @Subscribe
    public void onEventMainThread(UserBannedEvent event) {
        //被封号后，关闭当前页面
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }

    //需要强制升级时提示用户更新
    @Subscribe
    public void onEventMainThread(UpgradeEvent event) {
        LogUtil.logMessage("######UpgradeEvent事件接收:########\n" + event.toString());
        // Confirm opens the store page and closes this screen; the second button label is empty
        // and its handler does nothing.
        showAlertDialog(this, "Update Required", event.getMessage(), "Update", "", false, new ConfirmListener() {
            @Override
            public void onConfirm() {
                ApiUtils.openStorePage(GetStartActivity.this);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onUserInfoHttpFailed(HttpResponse response) {
        // Three codes are handled: 1030 opens the banned screen and finishes, 1039 shows the
        // region dialog, and 1034 shows the server-supplied popup; any other code leaves the
        // screen as it is.
        int code = response.getCode();
        if (code == 1030) {
            //当前账号被禁止使用软件
            startActivity(ProfileBannedActivity.class);
            finish();
        } else if (code == 1039) {
            showAlertDialog(this, "", ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region), ResourceUtil.getStringById(R.string.common_ok)
                    , ResourceUtil.getStringById(R.string.link_contact_us), false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            ApiUtils.sendEmailFeedback(GetStartActivity.this, ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region));
                        }
                    });
        } else if (code == 1034) {  //展示弹窗提示
            // With no popup payload no dialog is shown.
            PopInfoBean popInfoBean = response.getPopUps();
            if (popInfoBean == null)
                return;
            showAlertDialog(this, popInfoBean.getTitle(), popInfoBean.getSubTitle(), popInfoBean.getButton0()
                    , popInfoBean.getButton1(), true, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * 通过谷歌登录成功后会调用
     */
    @Override
    public void onUserInfoSucceeded(UserInfoResponse userInfoResponse) {
        // Forwards the user-info reply to handleUserInfo, which stores it and navigates.
        handleUserInfo(userInfoResponse);
    }


    @Override
    public void init() {
        // Order matters: the credential manager must exist before clearGoogleCredentials, which
        // otherwise skips the clear, and views are set up before initData writes the last-login
        // label and before setupTheme styles them.
        setUseBackExit(true);
        setNeedCheckToken(false);
        signOutFirebase();
        if (credentialManager == null) {
            credentialManager = CredentialManager.Companion.create(this);
        }
        clearGoogleCredentials();
        initView();
        LogUtil.logDebug("okhttp", "initData");
        initData();
        setupTheme(UserSessionStore.getThemeMode());
        getData();
        // Clears cached profile-step data last, after initData has already cleared the session
        // store.
        UserSessionStore.clearProfileStepCache();
    }

    private void getData() {
    }

    @Override
    public void initPresenter() {
        // 使用 ActivityPresenter 来处理该 Activity 的 MVP 交互
        welcomePresenter = new ActivityPresenter(this);
        socialPresenter = new ReminderPresenter(this);
        loginPresenter = new LoginPresenter(this);
    }



    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void toGetStartActivity() {
        LogUtil.logMessage("[Come On~~~~]");
    }

    public @Override
    void detachView() {
        // Each presenter is detached only if it was created, so calling this before initPresenter
        // is harmless.
        if (welcomePresenter != null) {
            welcomePresenter.detachView();
        }
        if (socialPresenter != null) {
            socialPresenter.detachView();
        }
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_get_start_b;
    }
}
