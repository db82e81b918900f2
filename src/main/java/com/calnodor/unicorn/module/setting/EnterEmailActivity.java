/*
 * Collects an email address, enables the continue button only while the trimmed text passes
 * DateValidator.isValidEmail, and asks EmailPresenter to send a code to that address. The
 * presenter reports back through the AccountsAndEmailCodeCallback methods. On success, the address
 * and the returned key are handed to BindEmailVerCodeActivity and this screen closes. On failure
 * code 1021, a one-button dialog is shown. The email field is the state shared between the click
 * handler that sends the request and the success callback that forwards it.
 */
package com.calnodor.unicorn.module.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.request.SendEmailRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;

import app.callback.AccountsAndEmailCodeCallback;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import app.presenter.EmailContract;
import app.presenter.EmailPresenter;

import statusbar.StatusBarUtils;

import util.ClickGuard;
import util.DateValidator;
import util.DeviceUtil;
import util.DisplayUtils;
import util.ResourceUtil;

import java.util.List;

public class EnterEmailActivity extends BaseActivity implements AccountsAndEmailCodeCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.title_close)
    ImageView ivClose;

    @BindView(R.id.enter_email_et)
    FontRegularEditText emailEt;

    @BindView(R.id.enter_email_iv)
    ImageView emailIv;

    @BindView(R.id.enter_email_line)
    View emailLine;


    @BindView(R.id.enter_email_continue)
    FontBoldTextView emailBt;

    /**
     * Created in initPresenter with this activity as its callback. detachView releases it, and the
     * null check there covers the case where it was never set.
     */
    private EmailContract presenter;

    /**
     * Holds the trimmed address captured when continue is pressed. The success callback forwards
     * this exact address, even if the text was edited while the request was pending.
     */
    String email;

    private void initView() {

        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.hideLeftLayout();
        // Starts disabled because the field is empty at first. The watcher below enables it once
        // the text is a valid address.
        setContinueEnabled(false);
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // The text is trimmed before validation, matching the trimmed value that onClick
                // sends, so surrounding spaces never decide whether the button is enabled.
                setContinueEnabled(DateValidator.isValidEmail(s.trim()));

                // The underline and icon follow the raw text, not its validity. Any character,
                // even a lone space, selects them while the button may still be disabled.
                emailLine.setSelected(!s.isEmpty());
                emailIv.setSelected(!s.isEmpty());
            }
        });

    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void init() {

        // initData and getData are empty, so all setup happens in initView.
        initView();
        initData();
        getData();
    }

    /**
     * This screen does not use account results, so both account callbacks are left empty.
     */
    @Override
    public void onUserAccountsReceived(List<UserAccountBean> accounts) {

    }

    @Override
    public void onUserAccountsReceiveFailed(int code, String message) {

    }

    @Override
    public void onSendEmailCodeSucceeded(SendEmailCodeResponse response) {
        // The bundle carries two extras: the address that was sent and the key from the response.
        Bundle bundleBindEmail = new Bundle();
        bundleBindEmail.putString("bind_email_value", email);
        bundleBindEmail.putString("bind_email_key", response.getKey());
        startActivity(BindEmailVerCodeActivity.class, bundleBindEmail);
        // Because this screen finishes after starting the next one, going back from the code
        // screen does not return here.
        finish();
    }

    @Override
    public void onSendEmailCodeFailed(int code, String message) {
        // 1021: the e-mail is already bound to another account
        if (code == 1021) {
            // Both listener methods are empty, so either button just dismisses the dialog and the
            // user stays here to enter another address. This method shows nothing for any other
            // failure code.
            showConfirmDialog(this,
                    ResourceUtil.getStringById(R.string.account_the_email_address_you_re_trying_to_connect_to_is_already_associated_with_another_yolo_account),
                    ResourceUtil.getStringById(R.string.common_ok),
                    new ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
        }
    }

    @OnClick({R.id.enter_email_continue, R.id.title_close, R.id.enter_email_layout})
    public void onClick(View view) {
        // Taps that ClickGuard.isFastClick reports as too quick are dropped before any branch
        // runs, so a double tap on continue does not send two requests.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (view.getId()) {

            case R.id.title_close:
                finish();
                break;

            case R.id.enter_email_continue:
                SendEmailRequest sendEmailRequest = new SendEmailRequest();
                // The text is read again here rather than taken from the watcher. It was valid
                // when the button became enabled.
                email = emailEt.getText().toString().trim();
                sendEmailRequest.setEmail(email);
                sendEmailRequest.setType(2);
                sendEmailRequest.setImei(DeviceUtil.getDeviceId());
                presenter.sendEmailCode(sendEmailRequest);
                break;

            case R.id.enter_email_layout:
                closeKeyboard();
                break;
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
    }

    private void getData() {
    }

    private void initData() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_enter_email;
    }

    @Override
    public void initPresenter() {
        // Supplies the presenter that onClick and detachView use. The presenter receives this
        // activity as the callback for its results.
        presenter=new EmailPresenter(this);
    }


    public void setContinueEnabled(boolean enabled) {
        emailBt.setEnabled(enabled);
    }
}
