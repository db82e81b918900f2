/*
 * Lets a user enter an email address during sign-up, sends a verification code to it, and then
 * opens SignUpVerCodeActivity. Each edit re-checks the text with DateValidator.isValidEmail, and
 * the bottom button is enabled only while that check passes. onNextClicked builds a
 * SendEmailRequest for the EmailPresenter and shows a spinner on the bottom button. On success the
 * response key is kept in bindEmailKey, which goToVerifyCode forwards to the next screen. The
 * failure callbacks hide the spinner. EventBus is registered in onStart and unregistered in
 * onDestroy, and any of four account events closes the screen.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.AccountsAndEmailCodeCallback;
import app.callback.BooleanResultCallback;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.event.LoginSuccessEvent;
import com.calnodor.unicorn.entity.event.RegisterSuccessEvent;
import com.calnodor.unicorn.entity.event.UserBannedEvent;
import com.calnodor.unicorn.entity.event.UserIPForbidEvent;
import com.calnodor.unicorn.entity.request.SendEmailRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import app.presenter.EmailContract;
import app.presenter.EmailPresenter;
import app.presenter.VerificationContract;
import app.presenter.VerificationPresenter;

import statusbar.StatusBarUtils;

import util.DateValidator;
import util.DeviceUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.List;

/**
 * Both account callbacks are left empty, so a received account list is ignored.
 */
public class SignUpEmailActivity extends SignUpBaseActivity
        implements BooleanResultCallback, AccountsAndEmailCodeCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.et_email)
    FontRegularEditText mEtEmail;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.view_divider_line)
    View mViewDividerLine;
    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;
    @BindView(R.id.iv_close)
    ImageView mIvClose;


    /**
     * Three presenters are created in initPresenter and detached in detachView; among them, only
     * codePresenter is asked to send anything.
     */
    private Presenter emailPresenter;
    private VerificationContract bindPresenter;
    private EmailContract codePresenter;

    /**
     * Set from the send-code response and read by goToVerifyCode when it builds the bundle for the
     * next screen.
     */
    private String bindEmailKey;
    /**
     * Read from the "id" extra with a default of -1 when the key is absent; it stays 0 when the
     * intent has no extras at all.
     */
    private long userId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_email;
    }

    private void getData() {
    }

    public void setNextEnabled( boolean nextEnabled ) {
        mLayoutBottom.setBtnEnable(nextEnabled);
    }

    @Override
    public void onUserAccountsReceived( List<UserAccountBean> list ) {
    }

    @Override
    public void onUserAccountsReceiveFailed( int code, String msg ) {

    }

    /**
     * Does nothing before initPresenter has run. Type 0 and the device id go with the email. The
     * spinner started after dispatch is cleared by goToVerifyCode, onSendEmailCodeFailed or
     * responseFailure.
     */
    private void sendEmailCode( String email ) {
        if (codePresenter != null) {
            closeKeyboard();
            SendEmailRequest request = new SendEmailRequest();
            request.setEmail(email);
            request.setType(0);
            request.setImei(DeviceUtil.getDeviceId());
            codePresenter.sendEmailCode(request);

            mLayoutBottom.showLoading();
        }
    }

    /**
     * Reads the email from the field again instead of taking it as a parameter. It passes it with
     * bindEmailKey under the keys "email" and "bind_email_key", then clears the spinner.
     */
    private void goToVerifyCode() {
        if (mEtEmail != null) {
            closeKeyboard();
            String email = mEtEmail.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            bundle.putString("bind_email_key", bindEmailKey);
            startActivity(SignUpVerCodeActivity.class, bundle);

            LogUtil.logMessage("sendVerificationSuccess！！！！");

            if (mLayoutBottom != null)
                mLayoutBottom.hideLoading();
        }
    }

    /**
     * The spinner is cleared even when the response is null; in that case no dialog appears. The
     * dialog title comes from the response popup, and is empty when there is none. The confirm
     * label falls back to "OK" when button0 is empty. Both listeners are empty, so the dialog only
     * informs.
     */
    @Override
    public void onBooleanResultFailed( HttpResponse response, boolean isBind ) {
        if (mLayoutBottom != null)
            mLayoutBottom.hideLoading();

        AppApplication.trackEventName("reg_digit_code_failed");
        if (response != null) {
            int code = response.getCode();
            PopInfoBean popUp = response.getPopUps();
            String title = "";
            String subTitle = "";
            String btn0 = "";
            String btn1 = "";

            if (popUp != null) {
                title = popUp.getTitle();
                subTitle = popUp.getSubTitle();
                btn0 = popUp.getButton0();
                btn1 = popUp.getButton1();
            }

            showConfirmDialog(this, title,
                    TextUtils.isEmpty(btn0) ? "OK" : btn0,
                    new ConfirmListener() {

                        @Override public void onConfirm() {

                        }

                        @Override public void onCancel() {

                        }
                    });
        }
    }

    /**
     * The bound views are set up before setupTheme recolours them.
     */
    @Override public void init() {
        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * Gives a transparent status bar with dark icons; setupTheme may later switch it to dark mode.
     */
    @Override protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Theme 1 only switches the status bar to dark mode. Every other value also applies the light
     * background, text colours, divider colour and close icon. The bottom layout receives the
     * theme in both cases.
     */
    @Override public void setupTheme(int theme) {
        super.setupTheme(theme);

        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);

            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);

            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));

            mEtEmail.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtEmail.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));

            mIvClose.setImageResource(R.drawable.close_2);
        }

        mLayoutBottom.setTheme(theme);
    }

    /**
     * The 290dp and 100dp heights are converted to pixels one at a time and summed into the
     * inherited layoutBottom.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("id", -1);
        }

        int th = DisplayUtils.dipToPixel(AppApplication.getInstance(), 290);
        LogUtil.logMessage("[KB]TH=" + th);
        int bh = DisplayUtils.dipToPixel(AppApplication.getInstance(), 100);
        LogUtil.logMessage("[KB]BH=" + bh);
        layoutBottom = th + bh;
    }

    /**
     * Requesting focus along with SOFT_INPUT_STATE_ALWAYS_VISIBLE brings the keyboard up on entry.
     * Calling setText("") after the watcher is attached runs it once on the empty text. The button
     * state is therefore set before the user types.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mEtEmail.setFocusable(true);
        mEtEmail.setFocusableInTouchMode(true);
        mEtEmail.requestFocus();

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
            }

            @Override
            public void afterTextChanged( Editable s ) {
                String email = s.toString();
                setNextEnabled(DateValidator.isValidEmail(email));
            }
        });

        mEtEmail.setText("");


        mLayoutBottom.setBottomBtnLayoutListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override public void initPresenter() {
        super.initPresenter();
        emailPresenter = new ActivityPresenter(this);
        bindPresenter = new VerificationPresenter(this);
        codePresenter = new EmailPresenter(this);
    }

    /**
     * Each presenter is null-checked, since detachView may run before initPresenter has created
     * them.
     */
    @Override public void detachView() {
        if (emailPresenter != null)
            emailPresenter.detachView();
        if (bindPresenter != null)
            bindPresenter.detachView();
        if (codePresenter != null)
            codePresenter.detachView();
    }

    /**
     * The error code is ignored; a toast appears only when the message is non-empty.
     */
    @Override
    public void onSendEmailCodeFailed( int code, String msg ) {
        if (mLayoutBottom != null)
            mLayoutBottom.hideLoading();
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The key must be stored before goToVerifyCode runs, because that method reads the field. The
     * send time is saved to UserSessionStore first.
     */
    @Override
    public void onSendEmailCodeSucceeded( SendEmailCodeResponse resp ) {
        UserSessionStore.setVerCodeTime(System.currentTimeMillis());

        AppApplication.trackEventName("reg_digit_code_success");

        bindEmailKey = resp.getKey();

        goToVerifyCode();
    }

    /**
     * Replaces the default exit animation with a slide to the bottom and no enter animation.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * The isRegistered check stops a second onStart from registering twice. Registration lasts
     * until onDestroy, so events still arrive while the activity is stopped.
     */
    @Override public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * This and the next three subscribers each log the event and close the screen: registration
     * success, login success, a banned user and a forbidden IP.
     */
    @Subscribe public void onEventMainThread( RegisterSuccessEvent evt ) {
        LogUtil.logMessage("######事件接收:########\n" + evt.toString());
        finish();
    }

    @Subscribe public void onEventMainThread( LoginSuccessEvent evt ) {
        LogUtil.logMessage("######事件接收:########\n" + evt.toString());
        finish();
    }

    @Subscribe public void onEventMainThread( UserBannedEvent evt ) {
        LogUtil.logMessage("######事件接收:########\n" + evt.toString());
        finish();
    }

    @Subscribe public void onEventMainThread( UserIPForbidEvent evt ) {
        LogUtil.logMessage("######事件接收:########\n" + evt.toString());
        finish();
    }


    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override public void showProgress() {
        super.showProgress();

    }

    /**
     * Also calls hideProgressWithTip after the base hide.
     */
    @Override public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    /**
     * Extends the base failure handling by clearing the bottom-button spinner, which the base
     * class does not know about.
     */
    @Override public void responseFailure( int retCode, String errMsg ) {
        super.responseFailure(retCode, errMsg);

        if (mLayoutBottom != null)
            mLayoutBottom.hideLoading();
    }

    @Override public void responseSuccess() {

    }

    /**
     * Follows the same path as a successful send, but bindEmailKey is not updated, so the next
     * screen gets whatever value the field already holds.
     */
    @Override public void onBooleanResultReceived( boolean isBind ) {
        UserSessionStore.setVerCodeTime(System.currentTimeMillis());
        AppApplication.trackEventName("reg_digit_code_success");
        goToVerifyCode();
    }

    @Override public void moveLayoutUpForKeyboard() {
        if (mLayoutMove != null) {
            // Shift the content up so it stays visible above the keyboard
            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            // A negative top margin lifts the content by moveHeight. The 30dp side margins match
            // resetLayoutPosition, so only the vertical position changes.
            params.setMargins(DisplayUtils.dipToPixel(this, 30),
                    -moveHeight,
                    DisplayUtils.dipToPixel(this, 30),
                    0);

            mLayoutMove.setLayoutParams(params);

            if (mIvClose != null) {
                // The close button is hidden while the keyboard is up and shown again in
                // resetLayoutPosition.
                mIvClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes moveLayoutUpForKeyboard: the top margin goes back to 0 with the same 30dp side
     * margins, and the close button is shown again.
     */
    @Override public void resetLayoutPosition() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            params.setMargins(DisplayUtils.dipToPixel(this, 30),
                    0,
                    DisplayUtils.dipToPixel(this, 30),
                    0);

            mLayoutMove.setLayoutParams(params);

            if (mIvClose != null)
                mIvClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the height differs from the stored keyboardHeight, which is updated
     * afterwards. With a keyboard (h > 0) the bottom margin equals h, so the button sits on top of
     * it. With h <= 0 the margin is 30dp + h; for h = 0 that is the 30dp rest position.
     */
    @Override public void onKeyboardHeightChanged( int h ) {
        if (mLayoutBottom != null) {
            if (keyboardHeight != h) {
                RelativeLayout.LayoutParams params
                        = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
                if (h <= 0)
                    params.bottomMargin =
                            DisplayUtils.dipToPixel(this, 30) + h;
                else
                    params.bottomMargin = h;

                mLayoutBottom.setLayoutParams(params);
                keyboardHeight = h;
            }
        }
    }

    /**
     * Checks the email again even though the button is only enabled for valid text. An invalid
     * address is logged and nothing is sent. The tracking event fires after the request is
     * dispatched.
     */
    @Override public void onNextClicked() {
        String email = mEtEmail.getText().toString();
        if (DateValidator.isValidEmail(email)) {
            LogUtil.logMessage("发送验证码到邮箱！！！");
            closeKeyboard();
            sendEmailCode(email);
            AppApplication.trackEventName("reg_email_address_input");
        } else {
            LogUtil.logMessage("邮箱格式不正确！！！");
        }
    }

    /**
     * Closing the screen goes through finish, so the slide-out animation applies.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
