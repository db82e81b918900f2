/*
 * Takes a six-digit code from the code view and either logs in with it or confirms an address
 * change, chosen by the is_edit extra that initData reads. Filling all boxes submits at once, and
 * Next submits enteredCode again, which the text listener clears whenever the entry is shorter.
 * Login results come back through the UserInfoHttpCallback methods and end in handleUserInfo. An
 * address change is started through a service, and its outcome arrives later as an
 * UpdateEmailEvent. Resend also branches on the same flag, and the delayed focus callbacks live on
 * the handler until detachView clears them.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AttributionInfoBean;
import com.calnodor.unicorn.entity.common.DeviceBean;
import com.calnodor.unicorn.entity.common.IMInfoBean;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.event.LoginSuccessEvent;
import com.calnodor.unicorn.entity.event.RegisterSuccessEvent;
import com.calnodor.unicorn.entity.event.UpdateEmailEvent;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.AttributionReportRequest;
import com.calnodor.unicorn.entity.request.LoginNewRequest;
import com.calnodor.unicorn.entity.request.SendEmailRequest;
import com.calnodor.unicorn.entity.request.UpdateEmailRequest;
import com.calnodor.unicorn.entity.request.VerRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.review.ProfileBannedActivity;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.verifycodeview.VerifyCodeView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.AccountsAndEmailCodeCallback;
import app.callback.BooleanResultCallback;
import app.callback.UserInfoHttpCallback;
import app.data.RealmStore;
import app.dialog.ConfirmListener;
import app.presenter.EmailContract;
import app.presenter.EmailPresenter;
import app.presenter.LoginContract;
import app.presenter.LoginPresenter;
import app.presenter.VerificationContract;
import app.presenter.VerificationPresenter;

import crypto.AesCipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import util.AppInfo;
import util.DeviceUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.List;

/**
 * Second step of e-mail sign-in: the user types the code mailed by SignUpEmailActivity. Like the
 * e-mail binding in BindEmailVerCodeActivity, the code and the key from the send step go to the
 * server as an encrypted token, here through loginNew with source EMAIL. A success stores the
 * session as the Google sign-in does, tells the start and e-mail screens to close, and opens the
 * first pending page. With "is_edit" (from UpdateEmailActivity) the code instead confirms a change
 * of the account's address.
 */
public class SignUpVerCodeActivity extends SignUpBaseActivity implements UserInfoHttpCallback,
        AccountsAndEmailCodeCallback, BooleanResultCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.tv_email)
    FontSemiBoldTextView mTvEmail;
    @BindView(R.id.vc_square)
    VerifyCodeView mVcSquare;
    @BindView(R.id.tv_info)
    FontBoldTextView mTvInfo;
    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;
    @BindView(R.id.layout_did_not_get_a_code)
    LinearLayout mLayoutDidNotGetACode;
    @BindView(R.id.tv_did_not_get_a_code)
    FontBoldTextView mTvDidNotGetACode;
    @BindView(R.id.tv_resend)
    FontBoldTextView mTvResend;

    /**
     * One presenter per server flow: login submits a sign-in code, email resends a sign-in code,
     * and verification resends a code while editing. detachView releases all three.
     */
    private LoginContract loginPresenter;
    private EmailContract emailPresenter;
    private VerificationContract verifyPresenter;

    /**
     * From the launching intent. A successful resend replaces emailKey, so the newest code pairs
     * with the newest key.
     */
    private String email = "";
    private String emailKey = "";
    /**
     * Read once in initData and then checked by both submitCode and resendEmailCode, so this one
     * screen runs either the sign-in flow or the edit flow from start to end.
     */
    private boolean isEdit;

    /**
     * Written only by the all-filled listener and reset to empty by a shorter entry, so
     * onNextClicked can only send what the view last reported as filled.
     */
    private String enteredCode = "";

    /**
     * Holds the delayed focus callbacks; detachView clears them.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_ver_code;
    }

    @Override
    public void initPresenter() {
        loginPresenter = new LoginPresenter(this);
        emailPresenter = new EmailPresenter(this);
        verifyPresenter = new VerificationPresenter(this);
    }

    @Override
    public void init() {
        setNeedCheckToken(false);
        initView();
        initData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        mLayoutBottom.setBottomBtnLayoutListener(this);
        // Starts disabled because the boxes start empty. The text listener below turns it on only
        // at six characters.
        mLayoutBottom.setBtnEnable(false);
        mVcSquare.setOnTextChangedListener(new VerifyCodeView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // Next is usable only with all six digits; a shorter entry forgets the code.
                boolean complete = content != null && content.length() == 6;
                // For example, typing 12345 keeps enteredCode empty and Next off. The sixth digit
                // turns Next on, and the all-filled listener then stores and submits the code.
                if (!complete) {
                    enteredCode = "";
                }
                mLayoutBottom.setBtnEnable(complete);
            }
        });
        mVcSquare.setOnAllFilledListener(new VerifyCodeView.OnAllFilledListener() {
            @Override
            public void onAllFilled(String code) {
                // Kept so that Next can submit the same code again without retyping it.
                enteredCode = code;
                submitCode(code);
            }
        });
        // Gives focus and the keyboard on entry, so typing can begin without a tap.
        focusVerCodeInput();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, email, emailKey and isEdit keep their defaults. The key is then
            // empty, so the plaintext for code 123456 becomes "123456.".
            email = bundle.getString("email", "");
            emailKey = bundle.getString("bind_email_key", "");
            isEdit = bundle.getBoolean("is_edit", false);
        }
        // The address is highlighted inside the "sent to" sentence.
        String emailTip = ResourceUtil.getFormattedString(R.string.profile_sent_to_username, email);
        SpannableString s = new SpannableString(emailTip);
        // indexOf returns -1 when the formatted sentence does not contain the address, and the
        // text is then shown without colour. Otherwise only the first occurrence is coloured.
        int start = emailTip.indexOf(email);
        if (start >= 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtil.getColorById(R.color.font_color_primary));
            // For example, an address five characters long that starts at index 8 is coloured from
            // 8 up to 13, which covers exactly its characters.
            s.setSpan(span, start, start + email.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvEmail.setText(s);
    }

    /**
     * Keyboard after 100 ms, focus after 200 ms, once the layout is in place.
     */
    private void focusVerCodeInput() {
        if (handler != null) {
            // Both runnables check mVcSquare again because the view may be gone by the time the
            // delay ends.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVcSquare != null) {
                        showKeyboard();
                    }
                }
            }, 100);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVcSquare != null) {
                        mVcSquare.requestFocus();
                    }
                }
            }, 200);
        }
    }

    /**
     * Sign-up: logs in with the code; edit: confirms the new address with it.
     */
    private void submitCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The keyboard closes before either request, so the loading state and any later dialog are
        // not covered.
        closeKeyboard();
        if (isEdit) {
            UpdateEmailRequest request = new UpdateEmailRequest();
            request.setCode(code);
            request.setEmail(email);
            // No presenter callback answers this request. The outcome arrives as an
            // UpdateEmailEvent in onEventMainThread, which also hides the loading state shown
            // next.
            FetchUserInfoService.startUpdateEmail(AppApplication.getInstance(), request);
            mLayoutBottom.showLoading();
        } else {
            loginWithEmailCode(code);
        }
    }

    /**
     * The plaintext is the code, a dot, then the key, e.g. "123456.k1". If encryption throws, the
     * request still goes out with an empty token and the server refuses it.
     */
    private void loginWithEmailCode(String code) {
        if (loginPresenter != null) {
            String idToken = "";
            try {
                idToken = AesCipher.encrypt(code + "." + emailKey, "YOUR_AES_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginNewRequest request = new LoginNewRequest();
            request.setIdToken(idToken);
            // Device details go out with every email login. The FCM token is set only when one is
            // stored, so an empty token is left off the request.
            DeviceBean deviceInfo = new DeviceBean();
            deviceInfo.setPlatform(2);
            deviceInfo.setIdentifier(DeviceUtil.getDeviceId());
            deviceInfo.setHardware(DeviceUtil.getPhoneModel());
            deviceInfo.setOs(DeviceUtil.getOsVersion());
            deviceInfo.setBundleId(AppApplication.getInstance().getPackageName());
            deviceInfo.setVersion(AppInfo.getVersionName(AppApplication.getInstance()));
            deviceInfo.setBuild("" + AppInfo.getVersionCode(AppApplication.getInstance()));
            if (!TextUtils.isEmpty(UserSessionStore.getFirebaseToken())) {
                deviceInfo.setFcmToken(UserSessionStore.getFirebaseToken());
            }
            request.setDevice(deviceInfo);
            request.setSource("EMAIL");
            // The reply reaches onUserInfoSucceeded or onUserInfoHttpFailed, and both hide the
            // loading state shown on the next line.
            loginPresenter.login(request);
            mLayoutBottom.showLoading();
        }
    }

    private void resendEmailCode() {
        // Only the sign-in send returns a key, which onSendEmailCodeSucceeded stores. The edit
        // confirmation sends just the code and the address, so onBooleanResultReceived has no key
        // to keep.
        if (isEdit) {
            if (verifyPresenter != null) {
                VerRequest request = new VerRequest();
                request.setToEmail(email);
                request.setIdentifier(DeviceUtil.getDeviceId());
                verifyPresenter.checkVersion(request, true);
            }
        } else if (emailPresenter != null) {
            SendEmailRequest request = new SendEmailRequest();
            request.setEmail(email);
            request.setType(0);
            request.setImei(DeviceUtil.getDeviceId());
            emailPresenter.sendEmailCode(request);
        }
    }

    /**
     * Stores the login the same way as the Google sign-in on the start screen, with e-mail as the
     * last login way, then opens the next page.
     */
    private void handleUserInfo(UserInfoResponse userInfoResponse) {
        // A null response leaves the screen open. onUserInfoSucceeded has already hidden the
        // loading state.
        if (userInfoResponse == null) {
            return;
        }
        boolean isNewUser = userInfoResponse.getNewUser() == 1;
        // Must be set before reportAttribution is called further down, because that method reads
        // this flag.
        UserSessionStore.profileIncomplete = isNewUser;
        AppApplication.trackEventName("login_email");
        IMInfoBean imInfoBean = userInfoResponse.getImInfo();
        if (imInfoBean != null) {
            UserSessionStore.setImAccount(imInfoBean.getImId());
            UserSessionStore.setImToken(imInfoBean.getImToken());
        }
        if (userInfoResponse.getToken() != null) {
            // Tokens are stored only when the response carries a token object, so a response
            // without one leaves the earlier stored values unchanged.
            UserSessionStore.setUserToken(userInfoResponse.getToken().getToken());
            UserSessionStore.setUserRefreshToken(userInfoResponse.getToken().getRefToken());
        }
        UserSessionStore.setUserStatus("" + userInfoResponse.getStatus());
        UserSessionStore.setUserName(userInfoResponse.getName());
        UserSessionStore.setUserMemberId(userInfoResponse.getId());
        UserSessionStore.setLocationLat(userInfoResponse.getLatitude());
        UserSessionStore.setLocationLng(userInfoResponse.getLongitude());
        UserSessionStore.setLocationLatCache(userInfoResponse.getLatitude());
        UserSessionStore.setLocationLngCache(userInfoResponse.getLongitude());
        UserSessionStore.setLocationCity(userInfoResponse.getCity());
        UserSessionStore.setLocationCountry(userInfoResponse.getCountry());
        RealmStore.saveUserAsync(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(userInfoResponse), null);
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
        UserSessionStore.syncMediaOrder(userInfoResponse.getProfileMedias());
        UserSessionStore.updateProfileStatusFlags(userInfoResponse);
        getInvitationLink();
        getShareLink();
        reportAttribution();
        UserSessionStore.setLastLoginWay(1);

        // The start and e-mail screens wait for one of these to close themselves.
        if (isNewUser) {
            EventBus.getDefault().post(new RegisterSuccessEvent());
        } else {
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
        // The age check runs after the whole session is stored. An age that fails isValidAge
        // therefore still leaves the user logged in locally, but opens the banned page instead of
        // the first pending step.
        if (!UserSessionStore.isValidAge(userInfoResponse.getAge())) {
            startActivity(ProfileBannedActivity.class);
        } else {
            goToStep(0);
        }
        // This screen closes on both branches, so Back does not return to the code entry.
        finish();
    }

    /**
     * Same rule as the start screen: only a new user with an unreported referrer id.
     */
    private void reportAttribution() {
        if (UserSessionStore.profileIncomplete) {
            AttributionInfoBean attributionInfo = UserSessionStore.getAttributionInfo();
            if (attributionInfo != null && !attributionInfo.isHasReport()) {
                String referrerId = attributionInfo.getReferrerId();
                if (!TextUtils.isEmpty(referrerId)) {
                    AttributionReportRequest request = new AttributionReportRequest();
                    request.setDeepLinkValue(referrerId);
                    // Nothing in this method marks the attribution as reported, so the hasReport
                    // flag is left as it was.
                    FetchUserInfoService.startAttributionReport(AppApplication.getInstance(), request);
                }
            }
        }
    }

    private void showWrongCodeDialog() {
        showConfirmDialog(this,
                ResourceUtil.getStringById(R.string.account_the_code_you_entered_is_incorrect),
                ResourceUtil.getStringById(R.string.common_ok),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // OK empties the boxes and refocuses them so a new code can be typed.
                        // Cancel does nothing.
                        if (mVcSquare != null) {
                            mVcSquare.clearInput();
                        }
                        focusVerCodeInput();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onUserInfoSucceeded(UserInfoResponse response) {
        // The loading state is hidden first, so the button becomes usable again on every path
        // through handleUserInfo, including a null response.
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        handleUserInfo(response);
    }

    /**
     * 1007 and 1008 are a wrong or expired code, as on the binding screen; 1030 is a banned
     * account. Other codes only get the base handling.
     */
    @Override
    public void onUserInfoHttpFailed(HttpResponse res) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        // A null failure only hides the loading state and shows nothing.
        if (res == null) {
            return;
        }
        int code = res.getCode();
        if (code == 1007 || code == 1008) {
            showWrongCodeDialog();
        } else if (code == 1030) {
            startActivity(ProfileBannedActivity.class);
            // The banned page replaces this screen.
            finish();
        } else {
            // Any other code goes to the base class handler together with the server message.
            super.responseFailure(code, res.getMessage());
        }
    }

    /**
     * The address change ends here: a success closes the screen, a refused code asks again.
     */
    @Subscribe
    public void onEventMainThread(UpdateEmailEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        // On failure, only 1007 and 1008 get a reaction. Any other code, or a missing response
        // read as -1, just stops the loading state.
        if (event.isSuccess()) {
            finish();
        } else {
            HttpResponse response = event.getResponse();
            int code = response != null ? response.getCode() : -1;
            if (code == 1007 || code == 1008) {
                showWrongCodeDialog();
            }
        }
    }

    @Override
    public void onSendEmailCodeSucceeded(SendEmailCodeResponse response) {
        // Both resend success paths record the send time, show the same toast and refocus the
        // boxes. Only this path replaces emailKey, and a null response keeps the previous key.
        UserSessionStore.setVerCodeTime(System.currentTimeMillis());
        if (response != null) {
            emailKey = response.getKey();
        }
        ToastUtils.showToast(this, String.format(ResourceUtil.getStringById(R.string.account_a_new_verification_code_has_been_sent_to_email), email));
        focusVerCodeInput();
    }

    /**
     * A failed sign-in resend is silent: no toast appears, and emailKey stays as it was.
     */
    @Override
    public void onSendEmailCodeFailed(int code, String msg) {
    }

    /**
     * This screen does not use account lists, so both handlers are left empty.
     */
    @Override
    public void onUserAccountsReceived(List<UserAccountBean> data) {
    }

    @Override
    public void onUserAccountsReceiveFailed(int code, String msg) {
    }

    @Override
    public void onBooleanResultReceived(boolean data) {
        UserSessionStore.setVerCodeTime(System.currentTimeMillis());
        ToastUtils.showToast(this, String.format(ResourceUtil.getStringById(R.string.account_a_new_verification_code_has_been_sent_to_email), email));
        focusVerCodeInput();
    }

    /**
     * A failed edit resend is silent too.
     */
    @Override
    public void onBooleanResultFailed(HttpResponse res, boolean data) {
    }

    /**
     * Resend.
     */
    public void onViewClicked() {
        resendEmailCode();
    }

    @Override
    public void onNextClicked() {
        // Submits only a stored code, so Next does nothing until the view has reported all boxes
        // filled.
        if (!TextUtils.isEmpty(enteredCode)) {
            submitCode(enteredCode);
        }
    }

    @Override
    public void detachView() {
        // Each presenter is detached and any pending focus callbacks are dropped, so nothing
        // posted by this screen runs after it goes away.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        if (emailPresenter != null) {
            emailPresenter.detachView();
        }
        if (verifyPresenter != null) {
            verifyPresenter.detachView();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * No work here, because results arrive through the typed callbacks above.
     */
    @Override
    public void responseSuccess() {
    }

    @Override
    protected void setStatusBar() {
        // Light status bar by default. setupTheme switches it to dark for theme 1.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 only switches the status bar icons. Any other value also sets the light
        // background and text colours. The bottom layout receives the theme in both cases.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvEmail.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvDidNotGetACode.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
        mLayoutBottom.setTheme(theme);
    }

    @Override
    public void moveLayoutUpForKeyboard() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            // A negative top margin lifts the content by moveHeight. For example, moveHeight 200
            // gives a top margin of -200. The top bar is hidden so the two do not overlap, and
            // resetLayoutPosition undoes both with the same 30 dp side margins.
            layoutParams.setMargins(DisplayUtils.dipToPixel(this, 30), -moveHeight, DisplayUtils.dipToPixel(this, 30), 0);
            mLayoutMove.setLayoutParams(layoutParams);
            if (mTopBar != null) {
                mTopBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // The bottom button sits on the keyboard and the "did not get a code" row above it.
        if (mLayoutBottom != null && keyboardHeight != height) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
            layoutParams.bottomMargin = height;
            mLayoutBottom.setLayoutParams(layoutParams);
            // Storing the last height lets repeated reports of the same height skip the relayout.
            // A height of 0 puts the button back at the bottom.
            keyboardHeight = height;
        }
    }

    @Override
    public void resetLayoutPosition() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            layoutParams.setMargins(DisplayUtils.dipToPixel(this, 30), 0, DisplayUtils.dipToPixel(this, 30), 0);
            mLayoutMove.setLayoutParams(layoutParams);
            if (mTopBar != null) {
                mTopBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
