/*
 * Lets the user edit a group's name and returns it to the caller as the "data" extra with
 * RESULT_OK. init reads the current name from the launching intent, then sets up the text field,
 * whose watcher drives the remaining-character counter, the clear icon and the bottom button, and
 * finally applies the theme. Pressing the bottom button submits only a non-empty, changed name and
 * closes the screen either way. Keyboard height callbacks move the bottom button's margin upward
 * in steps, using a shared handler, step counter and stored keyboard height.
 */
package com.calnodor.unicorn.module.main.chats;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

public class GroupNameEditActivity extends SignUpBaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.et_name)
    FontRegularEditText mEtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_word_num)
    FontRegularTextView mTvWordNum;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    private long groupId;
    private String groupName;
    // 分8步将底部按钮边距从键盘高度的75%过渡到键盘高度
    private Runnable keyboardAnimator = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacksAndMessages(null);
            animStep++;
            int minHeight = (int) (keyboardHeight * 0.75f);
            int marginSpace = keyboardHeight - minHeight;
            int paddingFrame = marginSpace * animStep / 8;
            int currentMargin = minHeight + paddingFrame;

            setBottomMargin(currentMargin);

            if (animStep < 8) {
                handler.postDelayed(keyboardAnimator, 1);
            }
        }
    };


    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_name_edit;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    public Presenter presenter;

    @Override
    public void init() {
        initData();
        initView();
        getData();

        setupTheme(UserSessionStore.getThemeMode());
    }

    private void submitName() {
        // Returns without setting a result when the field is empty; otherwise the text is handed
        // back under the "data" key.
        String groupName = mEtName.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", groupName);
        setResult(RESULT_OK, data);

        closeKeyboard();
        finish();
    }

    private void initData() {
        // Without extras the fields keep their defaults of 0 and null. With extras present,
        // missing keys give -1 and an empty name.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            groupId = bundle.getLong("id", -1);
            groupName = bundle.getString("name", "");
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);

        try {
            mEtName.setFocusable(true);
            mEtName.setFocusableInTouchMode(true);
            mEtName.requestFocus();

            // The watcher is registered before the preset name is written by setText below. That
            // write therefore already passes through updateWordCount, so the counter and clear
            // icon match the initial text.
            mEtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    updateWordCount(text);
                }
            });

            if (!TextUtils.isEmpty(groupName)) {
                mEtName.setText(groupName);
                // Places the cursor after the last character, so typing appends to the existing
                // name.
                mEtName.setSelection(groupName.length());
            }

            // Asks for the soft keyboard to be shown whenever this window gains focus; the
            // keyboard then produces the height callbacks that move the bottom button.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
                @Override
                public void onBackClick() {
                }

                @Override
                public void onButtonClick() {
                    closeKeyboard();

                    String groupName = getInputText();
                    // An empty or unchanged name is not submitted, so in that case the caller
                    // receives no RESULT_OK. The activity finishes either way.
                    if (!TextUtils.isEmpty(groupName) && !groupName.equals(GroupNameEditActivity.this.groupName)) {
                        submitName();
                    }

                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBottomMargin(int bottomMargin) {
        if (null == mLayoutBottom || null == mLayoutBottom.getLayoutParams())
            return;

        // The cast assumes the bottom layout sits inside a RelativeLayout. Setting the params
        // again makes the new margin take effect on the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
        LogUtil.logMessage("[KB][BOTTOM]bottomMargin=" + bottomMargin);
        layoutParams.bottomMargin = bottomMargin;
        mLayoutBottom.setLayoutParams(layoutParams);
    }

    private void updateWordCount(String text) {
        // The counter shows how many characters are left out of 20. With 15 typed it shows 5; with
        // 23 typed the result is -3, which is clamped to 0 and shown in the warning color.
        int maxNum = 20;
        if (!TextUtils.isEmpty(text)) {
            mIvClear.setVisibility(View.VISIBLE);
            int num = maxNum - text.length();
            if (num <= 0) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
                num = 0;
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
                }
            }
            mTvWordNum.setText("" + num);

            // Any non-empty text enables the bottom button.
            mLayoutBottom.setBtnEnable(true);
        } else {
            // Empty text restores the full allowance of 20 and hides the clear icon.
            mTvWordNum.setText("20");
            mIvClear.setVisibility(View.GONE);

            if (UserSessionStore.isAlwaysAllowed()) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            }
        }
    }

    @Override
    public void detachView() {
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    protected void setStatusBar() {
        // Starts with a transparent bar in light mode; setupTheme switches it to dark mode for
        // theme type 1.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int type) {
        super.setupTheme(type);

        // Type 1 selects the dark palette; any other value falls back to the light one.
        if (type == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            mEtName.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mEtName.setHintTextColor(ResourceUtil.getColorById(R.color.color_838));
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
            mIvClear.setImageResource(R.drawable.close_2_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            mEtName.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtName.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mIvClear.setImageResource(R.drawable.close_5);
        }

        mTopBar.applyTitleStyle(type);
        mLayoutBottom.setTheme(type);
    }

    /**
     * 键盘高度改变时调用
     */
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // Repeated reports of the same height are ignored, so the animation restarts only on a
        // real change. The step counter is reset before posting, so the new run starts again from
        // 75% of the height.
        if (this.keyboardHeight != keyboardHeight && mLayoutBottom != null) {
            if (handler != null) {
                animStep = 0;
                handler.post(keyboardAnimator);

            }

            // The height is stored after the runnable is posted. The runnable reads this field
            // each time it runs rather than capturing the value at post time.
            this.keyboardHeight = keyboardHeight;
        }
    }

    private String getInputText() {
        return mEtName.getText().toString();
    }

    private void getData() {

    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        if (null != mEtName) {
            // Clearing the text goes through the watcher, which hides this icon again and resets
            // the counter to 20.
            mEtName.setText("");
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }




}
