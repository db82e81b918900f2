/*
 * Collects the sign-up "about me" text and sends it to the server. Each edit recomputes a
 * character count against a 500-character limit; that count drives the progress bar, chooses
 * between the counter and the tip view, and sets the style of the next button. Tapping next trims
 * the text and, if anything is left, sends it through the user-info presenter. The success
 * callback then routes on through the page store for step 6 and closes this screen. Keyboard
 * height changes reported by the base class restart a short stepped animation, and the base
 * class's move and reset hooks shift the movable layout by its moveHeight.
 */
package com.calnodor.unicorn.module.signup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateResultCallback;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.ResourceUtil;
import util.StringUtils;

/**
 * The type Sign up about you activity.
 */
public class SignUpAboutYouActivity extends SignUpBaseActivity  implements UserInfoUpdateResultCallback {
    /**
     * The bound view fields are filled by the generated binding class and set back to null by its
     * unbind, which is why several methods here check them for null before use.
     */
    @BindView(R.id.et_about_you)
    FontRegularEditText mEtAboutYou;
    @BindView(R.id.tv_word_num)
    FontRegularTextView mTvWordNum;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;
    @BindView(R.id.tv_next)
    FontBoldTextView mTvNext;
    @BindView(R.id.tv_desc_tip)
    FontRegularTextView mTvAboutMeTip;

    /**
     * Created in initPresenter and detached in detachView.
     */
    public Presenter presenter;
    /**
     * sendAboutMe does nothing while this is null, so initPresenter must run before the next
     * button can send anything.
     */
    private UserInfoUpdateContract userInfoPresenter;

    // Steps the value from 75% to 100% of the keyboard height in 8 increments
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears every pending post on the shared handler, so a restarted animation never runs
            // alongside an older chain.
            handler.removeCallbacksAndMessages(null);
            animStep++;
            // Worked example with keyboardHeight 810: begin is 607 and the span is 203. Step 1
            // gives 607 + 203/8 = 632, and step 8 gives 607 + 1624/8 = 810. The multiplication
            // happens before the integer division.
            int begin = (int) (keyboardHeight * 0.75F);
            setProgressValue(begin + animStep * (keyboardHeight - begin) / 8);
            // The chain reposts itself 1 ms apart and stops after the eighth step.
            if (animStep < 8) {
                handler.postDelayed(progressRunnable, 1);
            }
        }
    };

    private InputFilter newlineFilter = new InputFilter() {
        // Returns the inserted text with every "\n" removed, and the returned string is used in
        // place of the input.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String value = source.toString().replace("\n", "");
            return value;
        }
    };

    /**
     * Runs on a successful save; the next screen is started before this one is finished.
     */
    private void finishStep() {
        goToStep(6);
        finish();
    }

    /**
     * The request carries only the about-me text.
     */
    private void sendAboutMe(String content){
        if (userInfoPresenter != null) {
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            request.setAboutMe(content);
            userInfoPresenter.updateUserInfo(request);
        }
    }

    /**
     * Worked example: 250 characters give percent 50, 500 give 100, and 600 give 120, which
     * ProgressBar clamps to its max. Empty text leaves percent at 0 and disables next.
     */
    private void refreshInputState(String str){
        int percent = 0;
        if (!TextUtils.isEmpty(str)) {
            int wordNum = str.length();
            percent = wordNum * 100 / 500;
            // The counter replaces the tip once the text reaches exactly 500 characters or more.
            if(500 - wordNum <= 0){
                mTvWordNum.setVisibility(View.VISIBLE);
                mTvAboutMeTip.setVisibility(View.GONE);
            } else{
                mTvWordNum.setVisibility(View.GONE);
                mTvAboutMeTip.setVisibility(View.VISIBLE);
            }
           // Next is enabled only for 1 to 500 characters that StringUtils.trimBlank does not
           // reduce to empty.
           if (wordNum >= 1 &&
                    wordNum <= 500 &&
                    !TextUtils.isEmpty(StringUtils.trimBlank(str)))
            {
                setNextEnabled(true);
            } else {
                setNextEnabled(false);
            }
        } else {
            setNextEnabled(false);
        }
        mProgressBar.setProgress(percent);
    }

    @Override
    public void initPresenter() {
        // Both presenters receive this activity; the second one reports back through the
        // UserInfoUpdateResultCallback methods below.
        presenter = new ActivityPresenter(this);
        userInfoPresenter = new UserInfoUpdatePresenter(this);
    }

    private void getData(){

    }

    private void initView(){
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mEtAboutYou.setFocusable(true);
        mEtAboutYou.setFocusableInTouchMode(true);
        // Focus is requested here, and the soft input mode below is set to always visible, so the
        // keyboard opens when the screen is entered.
        mEtAboutYou.requestFocus();
        mEtAboutYou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                refreshInputState(str);
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The text watcher has not fired yet, so the button starts disabled to match the empty
        // field.
        setNextEnabled(false);
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();

    }

    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Four looks are possible, from enabled or disabled combined with isAlwaysAllowed. The enabled
     * text color is the same in both cases. The method does nothing once the button field is
     * cleared.
     */
    public void setNextEnabled(boolean enable) {
        if (mTvNext != null) {
            if (enable) {
                mTvNext.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvNext.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                } else {
                    mTvNext.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                }
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvNext.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    mTvNext.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
                } else {
                    mTvNext.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                    mTvNext.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
                }

            }
            mTvNext.setEnabled(enable);
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_about_you;
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }


    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also clears the tip-style progress shown by the base class.
        hideProgressWithTip();
    }

    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
        }
    }

    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                onNextClicked();
                break;
            default:
                break;

        }

    }

    @Override
    public void moveLayoutUpForKeyboard() {
        if(mLayoutMove != null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            params.setMargins(DisplayUtils.dipToPixel(this, 30.0F), -moveHeight, DisplayUtils.dipToPixel(this, 30.0F), 0);
            mLayoutMove.setLayoutParams(params);
        }
    }

    @Override
    public void onNextClicked() {
        String content = StringUtils.trimBlank(mEtAboutYou.getText().toString());
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendAboutMe(content);
        AppApplication.trackEventName("reg_about_me_continue");
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // Runs only when the height actually changes and the button is still bound. The handler
        // runs the posted runnable after this method returns, so the runnable reads the height
        // assigned on the next line. A change back to 0 animates every value to 0.
        if (this.keyboardHeight != keyboardHeight && mTvNext != null){
            if(handler != null) {
                animStep = 0;
                handler.post(progressRunnable);
            }
            this.keyboardHeight = keyboardHeight;
        }
    }

    public void setProgressValue(int i) {

    }

    @Override
    public void resetLayoutPosition() {
        if(mLayoutMove != null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            params.setMargins(DisplayUtils.dipToPixel(this, 30.0F), 0, DisplayUtils.dipToPixel(this, 30.0F), 0);
            mLayoutMove.setLayoutParams(params);
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse data) {
        finishStep();
    }

    @Override
    public void onUserInfoUpdateFailed(int code, String message) {

    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        if(theme == 1) {
            StatusBarUtils.setDarkMode(this);
            Drawable dp = ResourceUtil.getDrawableById(R.drawable.bg_green_progress_dark);
            mProgressBar.setProgressDrawable(dp);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mEtAboutYou.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtAboutYou.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvAboutMeTip.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvAboutMeTip.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            Drawable dp = ResourceUtil.getDrawableById(R.drawable.bg_green_progress);
            mProgressBar.setProgressDrawable(dp);
        }
    }
}
