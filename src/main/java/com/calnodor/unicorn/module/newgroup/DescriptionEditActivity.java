/*
 * Edits a free-text description capped at 500 characters and hands the trimmed text back to the
 * caller under the "data" extra with RESULT_OK, but only when it is non-empty and differs from the
 * text it was opened with. init attaches the text watcher first and loads the starting text
 * afterwards, so every change, including the initial one, runs updateWordCount. That method
 * updates the remaining-count label and the progress bar, and sets the save button through
 * setSaveEnabled. The save button, the top bar's left action and the back key all close the
 * keyboard and apply the same result rule before finishing, while the close icon finishes with no
 * result.
 */
package com.calnodor.unicorn.module.newgroup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.ResourceUtil;
import util.StringUtils;

public class DescriptionEditActivity extends SignUpBaseActivity {
    public Presenter presenter;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.ed_desc)
    FontRegularEditText mEdDesc;
    @BindView(R.id.tv_word_num)
    FontMediueTextView mTvWordNum;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_title)
    FontSemiBoldTextView mTvTitle;
    @BindView(R.id.tv_desc_tip)
    FontRegularTextView mTvDescTip;
    @BindView(R.id.tv_save)
    FontBoldTextView mTvSave;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private boolean isEdit;
    /**
     * Starting text from the "data" extra, or an empty string when the extra is absent; it stays
     * null when the intent has no extras at all. Save and back compare the trimmed input against
     * this value as it was passed in.
     */
    private String originalText;


    /**
     * Makes the field focusable in both modes before asking for focus, since requestFocus does
     * nothing for a view that cannot take focus.
     */
    private void focusEditText() {
        mEdDesc.setFocusable(true);
        mEdDesc.setFocusableInTouchMode(true);
        mEdDesc.requestFocus();
    }

    /**
     * When the trimmed input is empty or equals originalText, no result is set and the activity
     * finishes with Android's default RESULT_CANCELED.
     */
    private void saveAndExit() {
        closeKeyboard();
        String inputText = getInputText();
        if (!TextUtils.isEmpty(inputText) && !inputText.equals(originalText)) {
            setResultData();
        }
        finish();
    }

    /**
     * Re-reads and trims the field, so the returned value is the same string the caller's
     * comparison used.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("data", getInputText());
        setResult(RESULT_OK, intent);
    }


    /**
     * Worked example: 250 characters give progress 50 and a visible count of 250. 10 characters
     * give progress 2 and a count of 490, which stays hidden. 520 characters give progress 104 and
     * a count clamped to 0, shown in the warning color.
     */
    private void updateWordCount(String content) {

        int progress = 0;
        if (!TextUtils.isEmpty(content)) {
            int currentLength = content.length();
            progress = (currentLength * 100) / 500;
            int leftNum = 500 - currentLength;
            //超限了
            if (leftNum < 0) {
                leftNum = 0;
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
                }
            }
            mTvWordNum.setText(leftNum + "");
            // The label shows only once 20 or more characters are typed: 19 characters leave 481
            // (hidden), while 20 characters leave 480 (shown).
            if (leftNum > 480) {
                mTvWordNum.setVisibility(View.GONE);
            } else {
                mTvWordNum.setVisibility(View.VISIBLE);
            }

            // Save is enabled only for 1 to 500 characters that are not all blank after
            // StringUtils.trimBlank; the length checked is that of the untrimmed text.
            if (currentLength >= 1 && currentLength <= 500 && !TextUtils.isEmpty(StringUtils.trimBlank(content))) {
                setSaveEnabled(true);
            } else {
                setSaveEnabled(false);
            }
        } else {
            // Empty text resets the counter to the full 500 and hides it, disables save and leaves
            // progress at 0.
            mTvWordNum.setText("500");
            setSaveEnabled(false);
            mTvWordNum.setVisibility(View.GONE);
        }
        mProgressBar.setProgress(progress);
    }

    /**
     * Runs after initView, so the watcher is already attached and setText triggers
     * updateWordCount; the counter, progress and save state then match the starting text.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("is_edit", false);
            originalText = bundle.getString("data", "");
        }

        try {
            mEdDesc.setText(originalText);
            showKeyboard();
            focusEditText();
            // Puts the cursor after the last character of the loaded text.
            mEdDesc.setSelection(mEdDesc.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initData, because the watcher has to be in place when the starting text is
     * set.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        try {
            mEdDesc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();

                    updateWordCount(content);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while mTvSave is unbound. Colors and backgrounds are chosen by the enabled flag
     * and UserSessionStore.isAlwaysAllowed(), and the view's enabled state always follows the
     * flag.
     */
    public void setSaveEnabled(boolean enabled) {

        if (mTvSave != null) {
            if (enabled) {
                mTvSave.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));

                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvSave.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                } else {
                    mTvSave.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                }
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvSave.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    mTvSave.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
                } else {
                    mTvSave.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                    mTvSave.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
                }
            }
            mTvSave.setEnabled(enabled);
        }
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @OnClick({R.id.iv_close,R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_save:
                saveAndExit();

                break;
        }
    }

    @Override
    public void onLeftClick() {
        closeKeyboard();
        String inputText = getInputText();
        if (!TextUtils.isEmpty(inputText) && !inputText.equals(originalText)) {
            setResultData();
        }
        finish();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);

        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);

        if (theme == 1) {
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            StatusBarUtils.setDarkMode(this);
            Drawable progressDrawable = ResourceUtil.getDrawableById(R.drawable.bg_green_progress_dark);
            mProgressBar.setProgressDrawable(progressDrawable);
        } else {
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEdDesc.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvDescTip.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));

            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));

            StatusBarUtils.setLightMode(this);
            Drawable progressDrawable = ResourceUtil.getDrawableById(R.drawable.bg_green_progress);
            mProgressBar.setProgressDrawable(progressDrawable);
        }
    }

    // Steps from 75% of the keyboard height up to the full height in 8 steps
    private Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {

            // Clears everything pending on the handler first, so only one step chain runs even if
            // a new height arrives mid-animation.
            handler.removeCallbacksAndMessages(null);

            animStep++;

            int diff = (int)(keyboardHeight * 0.75f);
            // For a keyboard height of 800, diff starts at 600 and step 1 gives 625; each step
            // adds 25 until step 8 reaches 800. Steps are reposted 1 ms apart.
            diff += ((keyboardHeight - diff) * animStep) / 8;
            onAnimationStep(diff);

            if (animStep < 8) {
                handler.postDelayed(this, 1);
            }
        }
    };

    @Override
    public void onKeyboardHeightChanged(final int height) {
        // The runnable is posted rather than run, so keyboardHeight is already set to the new
        // height when the first step reads it.
        if (keyboardHeight != height) {
            if (handler != null) {
                animStep = 0;
                handler.post(animateRunnable);
            }
            keyboardHeight = height;
        }
    }

    private void getData() {}

    /**
     * Trimmed with StringUtils.trimBlank, so whitespace-only input counts as empty for the result
     * rule.
     */
    public String getInputText() {
        return StringUtils.trimBlank(mEdDesc.getText().toString());
    }

    public void onAnimationStep(int diff) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_seeking_des_edit;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    public void responseFailure(int errorCode, String responseString) {
        super.responseFailure(errorCode, responseString);
    }

    @Override
    public void responseSuccess() {
    }
}
