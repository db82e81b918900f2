/*
 * Lets a signed-in user enter a new email address and, once it passes validation and differs from
 * the stored one, asks the verification presenter for a code and then opens the code-entry screen.
 * init sets up the views, reads the extras and applies the theme. A text watcher passes the
 * validator's verdict to the bottom button on every edit. A click runs onNextClicked and then
 * requestVerificationCode, and the two boolean callbacks end the loading state. The activity is
 * subscribed to EventBus from onStart until onDestroy, so an UpdateEmailSuccessEvent received in
 * that window finishes it.
 */
package com.calnodor.unicorn.module.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import app.callback.BooleanResultCallback;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.UpdateEmailSuccessEvent;
import com.calnodor.unicorn.entity.request.VerRequest;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.module.signup.SignUpVerCodeActivity;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import app.presenter.VerificationContract;
import app.presenter.VerificationPresenter;

import statusbar.StatusBarUtils;

import util.DateValidator;
import util.DeviceUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

public class UpdateEmailActivity extends SignUpBaseActivity implements BooleanResultCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    /**
     * Read from the "id" extra: -1 when the key is absent, and left at 0 when the activity got no
     * extras at all.
     */
    private long recordId;

    private Presenter presenter;

    @BindView(R.id.et_email)
    FontEditText mEtEmail;

    @BindView(R.id.tv_info)
    FontMediueTextView mTvInfo;

    @BindView(R.id.view_divider_line)
    View mViewDividerLine;

    /**
     * Built in initPresenter with this activity, which implements BooleanResultCallback; it is
     * null before that, so requestVerificationCode does nothing until then.
     */
    private VerificationContract verifyPresenter;


    /**
     * Does nothing unless initPresenter has run. The request carries the typed address and the
     * device identifier. The bottom button's loading state stays on until onBooleanResultReceived
     * or onBooleanResultFailed hides it.
     */
    private void requestVerificationCode(String email) {
        if (null != verifyPresenter) {

            closeKeyboard();


            VerRequest request = new VerRequest();
            request.setToEmail(email);
            request.setIdentifier(DeviceUtil.getDeviceId());
            verifyPresenter.checkVersion(request, true);

            if (null != mLayoutBottom) {
                mLayoutBottom.showLoading();
            }
        }
    }

    /**
     * Reads the address from the field again instead of taking it as a parameter, and passes it
     * under "email" with "is_edit" set to true.
     */
    private void openVerifyCodeScreen() {
        if (null != mEtEmail) {
            String email = mEtEmail.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            bundle.putBoolean("is_edit", true);

            startActivity(SignUpVerCodeActivity.class, bundle);
            LogUtil.logMessage("sendVerificationSuccess！！！！");
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recordId = bundle.getLong("id", -1);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);

        mEtEmail.setFocusable(true);
        mEtEmail.setFocusableInTouchMode(true);
        mEtEmail.requestFocus();

        // Runs after every edit and hands the validator's verdict straight to setNextEnabled, so
        // the bottom button tracks the current text.
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String email = s.toString();

                setNextEnabled(DateValidator.isValidEmail(email));
            }
        });

        // Clearing the field fires the watcher added above once, so the button state comes from
        // the validator before the user types. The watcher must be attached first for this to
        // happen.
        mEtEmail.setText("");


        mLayoutBottom.setBottomBtnLayoutListener(this);

        // always show the soft keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Releases both presenters; either may be null if initPresenter never ran.
     */
    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (null != verifyPresenter) {
            verifyPresenter.detachView();
        }
    }

    /**
     * A failure only ends the loading state; the user stays on this screen and can press the
     * button again.
     */
    @Override
    public void onBooleanResultFailed(HttpResponse response, boolean isEventPresenter) {
        if (null != mLayoutBottom) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * initView must run first because it installs the listeners and the text watcher. setupTheme
     * runs last, after the bound views have been set up.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());

    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
        verifyPresenter = new VerificationPresenter(this);
    }

    /**
     * The boolean value is not checked. Any delivered result records the current time as the code
     * send time and opens the code screen.
     */
    @Override
    public void onBooleanResultReceived(boolean result) {
        UserSessionStore.setVerCodeTime(System.currentTimeMillis());
        openVerifyCodeScreen();
        if (null != mLayoutBottom) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Pairs with the registration in onStart; the isRegistered check skips unregistering when
        // this object was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any UpdateEmailSuccessEvent received while registered finishes this activity; the event
     * content is only logged.
     */
    @Subscribe
    public void onEventMainThread(UpdateEmailSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times for one instance, and EventBus rejects a second register
        // call for the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Only themeMode 1 selects the dark resources; every other value falls back to the light ones.
     */
    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);

        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mEtEmail.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mEtEmail.setHintTextColor(ResourceUtil.getColorById(R.color.color_999));
            mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mEtEmail.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtEmail.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }

        mLayoutBottom.setTheme(themeMode);
        mTopBar.applyTitleStyle(themeMode);


    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_email;
    }

    private void getData() {
    }


    @Override
    public void onNextClicked() {
        String email = mEtEmail.getText().toString();

        if (TextUtils.isEmpty(email)) {
            return;
        }

        // 新的邮箱地址与当前的邮箱地址是否一致，如果一致则提示用户

        if (email.equals(UserSessionStore.getUserInfoResponse().getEmail())) {

            showConfirmDialog(this, ResourceUtil.getStringById(R.string.account_the_new_email_address_you_are_attempting_to_change_to_is_already_in_use_on_another_yolo_account), "OK", new ConfirmListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            });

            return;
        }

        if (DateValidator.isValidEmail(email)) {
            LogUtil.logMessage("发送验证码到邮箱！！！");
            closeKeyboard();
            requestVerificationCode(email);

        } else {
            LogUtil.logMessage("邮箱格式不正确！！！");
        }

    }


    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // Lifts the bottom button by the keyboard height, e.g. 0 when hidden. this.keyboardHeight
        // skips relayout when the height repeats. The cast needs a RelativeLayout parent.
        if (mLayoutBottom != null && this.keyboardHeight != keyboardHeight) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
            layoutParams.bottomMargin = keyboardHeight;
            mLayoutBottom.setLayoutParams(layoutParams);
            this.keyboardHeight = keyboardHeight;
        }
    }


    /**
     * Called from the text watcher; mLayoutBottom must already be bound before the first call.
     */
    public void setNextEnabled(boolean enabled) {
        mLayoutBottom.setBtnEnable(enabled);
    }


}
