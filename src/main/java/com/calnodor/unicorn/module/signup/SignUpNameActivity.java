/*
 * Collects the user's display name during sign-up. A text watcher on the name field updates a
 * 20-character countdown, the clear icon and whether the bottom button is enabled. Pressing next
 * trims the text, hides the keyboard and sends the name through the update presenter while the
 * bottom layout shows a spinner. A successful update clears two session flags, moves on to sign-up
 * step 2 and finishes this activity, while a failure only stops the spinner. Keyboard height
 * changes restart a short animation that eases the bottom layout's margin toward the new height.
 */
package com.calnodor.unicorn.module.signup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.EmptyCallbackI;
import app.callback.UserInfoUpdateResultCallback;

import app.presenter.PlaceholderContract;
import app.presenter.PlaceholderPresenter;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.StringUtils;

public class SignUpNameActivity extends SignUpBaseActivity implements EmptyCallbackI, UserInfoUpdateResultCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.et_name)
    FontRegularEditText mEtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_word_num)
    FontRegularTextView mTvWordNum;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;


    @BindView(R.id.layout_move)
    LinearLayout mLayoutMove;


    /**
     * namePresenter is only created and detached in this class; nameUpdatePresenter carries the
     * name update and reports back through onUserInfoUpdateSucceeded or onUserInfoUpdateFailed.
     */
    private PlaceholderContract namePresenter;
    private UserInfoUpdateContract nameUpdatePresenter;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_name;
    }

    @Override
    public void detachView() {
        if (namePresenter != null) {
            namePresenter.detachView();
        }

        if(nameUpdatePresenter!=null){
            nameUpdatePresenter.detachView();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void init() {
        //使用系统返回键功能
        setUseBackExit(true);
        initView();
        initData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        namePresenter = new PlaceholderPresenter(this);
        nameUpdatePresenter = new UserInfoUpdatePresenter(this);

    }

    @Override
    public void responseSuccess() {

    }


    @Override
    public void showProgress() {
        super.showProgress();

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 only switches the status bar to light mode and leaves the layout colors as
        // inflated; any other value recolors the background, title, counter, input, divider and
        // clear icon. Both paths then pass the theme on to the bottom layout.
        if (theme == 1) {
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            //edittext
            mEtName.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtName.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            //分割线
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mIvClear.setImageResource(R.drawable.icon_close_circle_light);
        }

        mLayoutBottom.setTheme(theme);
    }

    @OnClick(R.id.iv_clear)
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_clear) {
            mEtName.setText("");
        }
    }

    @Override
    public void onNextClicked() {

        // The text is trimmed with StringUtils.trimBlank before the emptiness check, so a name
        // that trims to nothing neither closes the keyboard nor is sent, and the trimmed form is
        // what gets submitted.
        String name = mEtName.getText().toString();
        name = StringUtils.trimBlank(name);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        //收起键盘
        closeKeyboard();

        submitName(name);
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // Only a real change starts the animation: resetting animStep to 0 makes
        // keyboardAnimRunnable run its eight steps again from the first.
        if (keyboardHeight != height && mLayoutBottom != null) {
            //键盘高度改变，更新布局
            if (handler != null) {
                animStep = 0;
                handler.post(keyboardAnimRunnable);
            }
            keyboardHeight = height;
        }
    }

    private void submitName(String s) {
        // Nothing is sent, shown or tracked when the presenter is null; otherwise the request
        // carries only the name, and the spinner stays until one of the two update callbacks hides
        // it.
        if (nameUpdatePresenter != null) {
            UpdateUserInfoRequest entity = new UpdateUserInfoRequest();
            entity.setName(s);
            nameUpdatePresenter.updateUserInfo(entity);

            if (mLayoutBottom != null) {
                mLayoutBottom.showLoading();
            }
            AppApplication.trackEventName("reg_username_input");
        }
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse commonResponse) {
        finishSignUpStep();
    }

    /**
     * Clears the two page flags in UserSessionStore and hides the spinner started in submitName,
     * then calls goToStep(2) before finish closes this screen.
     */
    private void finishSignUpStep() {
        UserSessionStore.setShowApprovedPage(false);
        UserSessionStore.setShowConnectPartnerPage(false);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        goToStep(2);
        finish();
    }

    @Override
    public void onUserInfoUpdateFailed(int code, String msg) {
        // A failed update only logs the code and hides the spinner, leaving the typed name in
        // place so next can be pressed again.
        LogUtil.logMessage("更新失败！！！code=" + code);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
        if (code == 409) {
            String message = "User name has existed!";
            TextUtils.isEmpty(message);
        }
    }

    /**
     * 更新底部字符数
     *
     * @param s
     */
    private void updateWordCount(String s) {
        // The counter shows how many of 20 characters remain, clamped at 0: "Anna" shows 16 and a
        // 25-character name shows 0. It turns red at 0 and otherwise uses one of two grey tones
        // picked by UserSessionStore.isAlwaysAllowed.
        if (!TextUtils.isEmpty(s)) {
            int length = s.length();
            int num = 20 - length;
            if (num < 0) {
                num = 0;
            }
            mTvWordNum.setText(num + "");
            if (num > 0) {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
                }
            } else {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_ff0000));
            }

            // The button stays disabled when trimming leaves nothing, so text that trims to empty
            // still shows a count but cannot be submitted.
            if (length < 1 || TextUtils.isEmpty(StringUtils.trimBlank(s))) {
                mLayoutBottom.setBtnEnable(false);
            } else {
                mLayoutBottom.setBtnEnable(true);
            }
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            // Empty text hides the clear icon, resets the counter to 20 and disables the button,
            // the same state initView starts in.
            mIvClear.setVisibility(View.GONE);
            mTvWordNum.setText("20");
            mLayoutBottom.setBtnEnable(false);
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);


        mLayoutBottom.setBottomBtnLayoutListener(this);
        // The button starts disabled; only the text watcher below enables it.
        mLayoutBottom.setBtnEnable(false);

        // The field takes focus at once, and with the always-visible soft input mode set below the
        // keyboard opens as the screen appears.
        mEtName.setFocusable(true);
        mEtName.setFocusableInTouchMode(true);
        mEtName.requestFocus();

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                updateWordCount(value);
            }
        });

        //始终弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // layoutBottom is the pixel size of 290dp plus 100dp. If each dp maps to 2 px, that
        // is 580 + 200 = 780.
        int th = DisplayUtils.dipToPixel(AppApplication.getInstance(), 290.0F);
        LogUtil.logMessage("[KB]TH=" + th);
        int bh = DisplayUtils.dipToPixel(AppApplication.getInstance(), 100.0F);
        LogUtil.logMessage("[KB]BH=" + bh);
        // The sum is stored in the inherited layoutBottom field; nothing in this class reads it
        // back.
        layoutBottom = th + bh;

    }

    @Override
    public void moveLayoutUpForKeyboard() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            int left = DisplayUtils.dipToPixel(this, 30.0F);
            // A negative top margin lifts the layout by moveHeight pixels. The 30dp side
            // margins match resetLayoutPosition.
            int top = -moveHeight;
            int right = DisplayUtils.dipToPixel(this, 30.0F);
            int bottom = 0;
            params.setMargins(left, top, right, bottom);//4个参数按顺序分别是左上右下
            mLayoutMove.setLayoutParams(params);
        }
    }

    /**
     * Undoes moveLayoutUpForKeyboard by putting the top margin back to 0 while keeping the same
     * 30dp side margins.
     */
    @Override
    public void resetLayoutPosition() {
        if (mLayoutMove != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutMove.getLayoutParams();
            int left = DisplayUtils.dipToPixel(this, 30.0F);
            int top = 0;
            int right = DisplayUtils.dipToPixel(this, 30.0F);
            int bottom = 0;
            params.setMargins(left, top, right, bottom);//4个参数按顺序分别是左上右下
            mLayoutMove.setLayoutParams(params);
        }
    }

    public void setBottomMargin(int bottom) {
        // The cast assumes the bottom layout's parent is a RelativeLayout; any exception is
        // printed and the margin is left unchanged.
        try {
            if (mLayoutBottom != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
                LogUtil.logMessage("[KB][BOTTOM]bottomMargin=" + bottom);
                // A margin of 0 or less gets 30dp added, so a zero height leaves the button 30dp
                // above the bottom (60 px at 2 px per dp); a positive value is used as is.
                if (bottom <= 0) {
                    bottom += DisplayUtils.dipToPixel(this, 30.0F);
                    lp.bottomMargin = bottom;
                } else {
                    lp.bottomMargin = bottom;
                }
                mLayoutBottom.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 键盘动画
     */
    private Runnable keyboardAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing every pending message first cancels any other queued step, so a restart
            // from onKeyboardHeightChanged does not run alongside an older chain.
            handler.removeCallbacksAndMessages(null);
            animStep = animStep + 1;

            // Each step jumps straight to 75% of keyboardHeight and covers the last quarter in
            // eighths: for a height of 400, temp is 300 and steps 1, 2 and 8 give 312, 325 and
            // 400.
            int margin = keyboardHeight;
            int temp = (int) (margin * 0.75F);
            int rest = (margin - temp) * animStep / 8 + temp;
            setBottomMargin(rest);

            // After step 8 the margin equals keyboardHeight and nothing more is posted; each
            // earlier step reposts itself with a 1 ms delay.
            if (animStep < 8) {
                handler.postDelayed(keyboardAnimRunnable, 1);
            }
        }
    };

    private void initData() {
        getIntent().getExtras();
    }
}
