/*
 * Edits the user's display name in a text field with a live remaining-character counter capped at
 * 20, and returns the new name to the caller. initData reads the current name from the "data"
 * extra before initView fills the field with it, so the text watcher, which is already attached,
 * updates the counter for the prefilled text. Leaving through the top bar's left action saves only
 * a non-empty name that differs from the original and passes saveName's checks; otherwise the
 * screen closes with no result set.
 */
package com.calnodor.unicorn.module.me;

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

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.ResourceUtil;
import util.StringUtils;

public class UpdateNameActivity extends SignUpBaseActivity {
    public Presenter presenter;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.et_name)
    FontEditText mEtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_word_num)
    FontRegularTextView mTvWordNum;
    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * This is null when the activity starts without extras, and in that case any non-empty input
     * counts as changed.
     */
    private String originalName;

    @Override
    public void init() {
        // initData must come before initView so originalName is known when the field is filled.
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());

        AppApplication.trackEventName("my_profile_username_open");
    }

    private void saveName() {
        String name = mEtName.getText().toString();
        // A blank name, or one over 20 characters, returns without setting a result or finishing.
        if (TextUtils.isEmpty(StringUtils.trimBlank(name)) || name.length() > 20) return;
        Intent intent = new Intent();
        intent.putExtra("data", name);
        setResult(RESULT_OK, intent);
        closeKeyboard();
        finish();
    }

    @Override
    public void onLeftClick() {
        closeKeyboard();
        String name = getInputName();
        if (!TextUtils.isEmpty(name) && !name.equals(originalName)) {
            saveName();
        }
        finish();
        super.onLeftClick();
    }

    public void handleEvent(int type) {
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        if (mEtName != null) {
            // Clearing the text fires afterTextChanged, which hides this button and resets the
            // counter to 20.
            mEtName.setText("");
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        mTopBar.applyTitleStyle(themeMode);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            originalName = bundle.getString("data", "");
        }
    }

    private String getInputName() {
        String name = mEtName.getText().toString();
        return name;
    }

    private void updateWordCount(String edText) {
        if (!TextUtils.isEmpty(edText)) {
            mIvClear.setVisibility(View.VISIBLE);
            int textNum = edText.length();
            // This is the remaining count: 17 characters show 3, while 25 characters give -5,
            // which is shown as 0 in the warning colour.
            int overNum = 20 - textNum;
            if (overNum <= 0) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
                overNum = 0;
            } else {
                // Under the limit, the colour depends on isAlwaysAllowed: white when it is set,
                // primary otherwise.
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                }
            }

            mTvWordNum.setText(overNum + "");

            if (textNum >= 1 && textNum <= 20) {
                String name = StringUtils.trimBlank(edText);
                if (TextUtils.isEmpty(name)) {
                }

            }

        } else {
            // Empty text shows the full allowance of 20 and hides the clear button.
            mTvWordNum.setText("20");
            mIvClear.setVisibility(View.GONE);
            if (UserSessionStore.isAlwaysAllowed()) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            } else {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            }
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        mEtName.setFocusable(true);
        mEtName.setFocusableInTouchMode(true);
        mEtName.requestFocus();
        // The watcher is added before the setText below so the prefilled name also updates the
        // counter and the clear button.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                updateWordCount(editable);
            }
        });
        if (!TextUtils.isEmpty(originalName)) {
            mEtName.setText(originalName);
            // Places the cursor after the prefilled name.
            mEtName.setSelection(originalName.length());
        }
        // Asks for the soft keyboard to be shown whenever the window gets focus, alongside the
        // focus request above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_name;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int flag, String failure) {
        super.responseFailure(flag, failure);
    }

    private void getData() {
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }

    }
}
