/*
 * A screen where the user enters the code that was emailed to them so the email address can be
 * bound to the account. initData reads the address and a server key from the intent extras and
 * highlights the address in the prompt. When every digit is filled, the code and key are encrypted
 * into an id token and passed to the presenter's bindEmail. The AccountsAndEmailCodeCallback
 * methods then update the cached accounts and finish, or show an error dialog. A resend swaps in a
 * new key so that the next submission pairs it with the new code. Keyboard callbacks from the
 * sign-up base class move the layout around the keyboard.
 */
package com.calnodor.unicorn.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.request.BindEmailOrGoogleRequest;
import com.calnodor.unicorn.entity.request.SendEmailRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.verifycodeview.VerifyCodeView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.AccountsAndEmailCodeCallback;
import app.dialog.ConfirmListener;
import app.presenter.EmailContract;
import app.presenter.EmailPresenter;

import crypto.AesCipher;

import statusbar.StatusBarUtils;

import util.DeviceUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.List;

public class BindEmailVerCodeActivity extends SignUpBaseActivity implements AccountsAndEmailCodeCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.vc_square)
    VerifyCodeView mVcSquare;
    @BindView(R.id.tv_did_not_get_a_code)
    FontBoldTextView mTvDidNotGetACode;
    @BindView(R.id.layout_did_not_get_a_code)
    LinearLayout mLayoutDidNotGetACode;
    @BindView(R.id.tv_email)
    FontSemiBoldTextView tvEmail;
    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;

    /**
     * Created in initPresenter; onAllFilled calls it without a null check, so initPresenter must
     * run before the code is complete.
     */
    private EmailContract presenter;

    String email = "";
    /**
     * Starts as the key from the intent extras and is replaced by each successful resend, so it
     * always matches the most recently sent code.
     */
    String emailKey = "";

    private String enteredCode;
    private long resendCountdown = 0;

    /**
     * Delayed focus tasks are posted here and cleared in detachView.
     */
    private Handler handler = new Handler();

    /**
     * 填满验证码的时候的回调
     */
    private VerifyCodeView.OnAllFilledListener onAllFilledListener = new VerifyCodeView.OnAllFilledListener() {
        @Override
        public void onAllFilled(String code) {
            LogUtil.logMessage("验证码输入完毕");
            // The filled code is stored so the text listener can clear it again when a digit is
            // deleted.
            enteredCode = code;
            // 调用绑定
            BindEmailOrGoogleRequest bindEmailOrGoogleRequest = new BindEmailOrGoogleRequest();
            String idToken = "";
            try {
                // The plaintext is the code, a dot, then the key; for code 482913 and key k7 it is
                // "482913.k7". If encryption throws, idToken stays empty and the request is still
                // sent.
                idToken = AesCipher.encrypt(enteredCode+ "."+ emailKey, "YOUR_AES_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }

            bindEmailOrGoogleRequest.setIdToken(idToken);
            // The request is marked with source "EMAIL".
            bindEmailOrGoogleRequest.setSource("EMAIL");
            presenter.bindEmail(bindEmailOrGoogleRequest);

        }
    };

    private void resendEmailCode() {
        // With no presenter the resend does nothing; otherwise it asks for a code of type 2 for
        // the current address, tagged with the device id.
        if (presenter != null) {
            SendEmailRequest resetRequest = new SendEmailRequest();
            resetRequest.setEmail(email);
            resetRequest.setType(2);
            resetRequest.setImei(DeviceUtil.getDeviceId());
            presenter.sendEmailCode(resetRequest);
        }
    }

    /**
     * 聚焦 验证码输入框
     */
    private void focusVerCodeInput() {
        if (handler != null) {
            // The keyboard is shown after 100 ms and focus is moved to the code view at 200 ms;
            // each task checks mVcSquare in case the views were unbound first.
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

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            email = bundle.getString("bind_email_value", "");
            emailKey = bundle.getString("bind_email_key", "");
        }
        String emailTip = ResourceUtil.getFormattedString(R.string.profile_sent_to_username, email);
        SpannableString s = new SpannableString(emailTip);
        int positionFirst = emailTip.indexOf(email);
        LogUtil.logDebug("okhttp", "positionFirst=" + positionFirst);
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtil.getColorById(R.color.font_color_primary));
        s.setSpan(span, positionFirst, positionFirst + email.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvEmail.setText(s);
    }

    private void getData() {

    }

    @Override
    public void initPresenter() {
        presenter = new EmailPresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_ver_code;
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mVcSquare.setOnTextChangedListener(new VerifyCodeView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                LogUtil.logMessage("验证码：" + (content != null ? content.length() : 0));
                // Any length other than 6 clears the stored code; a null content leaves it
                // unchanged.
                if (content != null && content.length() != 6) {
                    enteredCode = "";
                }
            }
        });
        mVcSquare.setOnAllFilledListener(onAllFilledListener);
        mTopBar.setTopBarListener(this);
        // The code view is focused as soon as the screen opens.
        focusVerCodeInput();
    }

    @Override
    public void init() {
        // initView attaches the input listeners before initData fills the prompt text.
        initView();
        initData();
        getData();
    }

    @Override
    public void onUserAccountsReceived(List<UserAccountBean> list) {
        // A non-empty list replaces the accounts in the cached user info, which is serialized back
        // to the session store; the screen finishes even when the list is empty.
        if (list != null && list.size() > 0 ) {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            userInfoResponse.setAccounts(list);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
        }

        finish();
    }

    @Override
    public void onUserAccountsReceiveFailed(int resultCode, String message) {
        // Codes 1008 and 1007 mean a wrong code, and OK clears the input and refocuses it; 1200
        // and 1021 mean the address belongs to another account, and OK only clears the input; any
        // other code shows nothing.
        if (resultCode == 1008 || resultCode == 1007) {
            // 输入的验证码错误
            showConfirmDialog(
                    BindEmailVerCodeActivity.this,
                    ResourceUtil.getStringById(R.string.account_the_code_you_entered_is_incorrect),
                    ResourceUtil.getStringById(R.string.common_ok),
                    new ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            if (mVcSquare != null) {
                                mVcSquare.clearInput();
                            }
                            focusVerCodeInput();
                        }
                    });

        } else if (resultCode == 1200 || resultCode == 1021) {
            // 邮箱已经绑定了其他账户
            showConfirmDialog(
                    BindEmailVerCodeActivity.this,
                    ResourceUtil.getStringById(R.string.account_the_email_address_you_re_trying_to_connect_to_is_already_associated_with_another_yolo_account),
                    ResourceUtil.getStringById(R.string.common_ok),
                    new ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            if (mVcSquare != null) {
                                mVcSquare.clearInput();
                            }
                        }
                    });
        }

    }

    @Override
    public void detachView() {
        // Removing every pending handler task keeps the delayed keyboard and focus calls from
        // running after the screen is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        //清除跟activity生命周期绑定的handler和消息
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重新发送已回调
     */
    @Override
    public void onSendEmailCodeSucceeded(SendEmailCodeResponse response) {
        // The send time is saved and the new key replaces emailKey, so a code from an earlier
        // email no longer pairs with the key that is sent.
        UserSessionStore.setVerCodeTime(System.currentTimeMillis());
        resendCountdown = 60;
        emailKey = response.getKey();
        // 验证码已发送到邮箱
        ToastUtils.showToast(this, String.format(ResourceUtil.getStringById(R.string.account_a_new_verification_code_has_been_sent_to_email), email));
        focusVerCodeInput();
    }

    /**
     * A failed resend gives no feedback.
     */
    @Override
    public void onSendEmailCodeFailed(int resultCode, String message) {
    }

    @OnClick({R.id.tv_resend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend:
                resendEmailCode();
                break;
        }
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
    }

    @Override
    public void moveLayoutUpForKeyboard() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            // A negative top margin of moveHeight pixels lifts the content, with 30 dp at each
            // side; the cast assumes the parent is a RelativeLayout.
            layoutParams.setMargins(DisplayUtils.dipToPixel(this, 30), -moveHeight, DisplayUtils.dipToPixel(this, 30), 0);
            mLayoutMove.setLayoutParams(layoutParams);
            if (mTopBar != null) {
                mTopBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // The bottom margin changes only when the height really changes; for a 700 px keyboard at
        // density 2 it becomes 760 px.
        if (mTvDidNotGetACode != null && keyboardHeight != height) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutDidNotGetACode.getLayoutParams();
            layoutParams.bottomMargin = height + DisplayUtils.dipToPixel(this, 30);
            mLayoutDidNotGetACode.setLayoutParams(layoutParams);
            keyboardHeight = height;
        }
    }

    @Override
    public void resetLayoutPosition() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            // The top margin goes back to 0 and the top bar is shown again, which undoes
            // moveLayoutUpForKeyboard.
            layoutParams.setMargins(DisplayUtils.dipToPixel(this, 30), 0, DisplayUtils.dipToPixel(this, 30), 0);
            mLayoutMove.setLayoutParams(layoutParams);
            if (mTopBar != null) {
                mTopBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
