/*
 * Collects a free-text gender suggestion of up to 20 characters, posts it as a MoreGendersEvent
 * and then closes. init reads an optional "data" extra and prefills the edit box with it. A
 * TextWatcher keeps a remaining-character counter and the bottom button's enabled state in step
 * with the text. Keyboard height changes move the bottom button's margin through a handler-driven
 * runnable, which shares animStep and keyboardHeight with onKeyboardHeightChanged. Theme colors
 * are applied after the views are set up, because setupTheme changes the bound views.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.MoreGendersEvent;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.StringUtils;

public class HelpUsImproveActivity extends SignUpBaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    @BindView(R.id.et_gender)
    FontRegularEditText mEtGender;
    @BindView(R.id.tv_word_num)
    FontRegularTextView mTvWordNum;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvTitle;

    /**
     * Prefilled text taken from the "data" extra; it stays null when the intent carries no extras.
     */
    private String initialData;

    public Presenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_help_us_improve;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    /**
     * Sends the system back key through the same handler as the top bar's left button.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();
    }


    @Override
    public void init() {
        // initData must run before initView, which copies initialData into the edit box;
        // setupTheme comes last because it recolors the views configured there.
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());

        AppApplication.trackEventName("my_profile_username_open");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Theme mode 1 only switches the status bar to dark mode; any other value also resets the
        // root background, text, hint and divider colors from resources.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);

            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);

            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_c2c));
            mEtGender.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtGender.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));

            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_c2c));
        }

        mTopBar.applyTitleStyle(themeMode);
        mLayoutBottom.setTheme(themeMode);

    }


    @Override
    public void onKeyboardHeightChanged(int height) {

        // Only a real change restarts the animation, and resetting animStep to 0 makes the
        // runnable replay all eight steps toward the new height.
        if (keyboardHeight != height && mLayoutBottom != null) {
            if (handler != null) {
                animStep = 0;
                handler.post(keyboardAnimRunnable);
            }
            // The runnable is queued rather than run here, so when it runs it reads this updated
            // height.
            keyboardHeight = height;
        }

    }

    // Moves the bottom button up in 8 steps, from 75% to the full keyboard height.
    private Runnable keyboardAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the handler's queue first means a restarted animation never runs alongside
            // an older pending step.
            handler.removeCallbacksAndMessages(null);
            animStep++;

            // With keyboardHeight 400, minHeight is 300 and step 1 sets 300 + 100*1/8 = 312
            // (integer division); step 8 reaches exactly 400, and after that no further step is
            // posted.
            int minHeight = (int) (0.75f * keyboardHeight);
            setBottomMargin(minHeight + (keyboardHeight - minHeight) * animStep / 8);

            if (animStep < 8) {
                handler.postDelayed(keyboardAnimRunnable, 1);
            }
        }
    };

    /**
     * Applies the margin by rewriting the bottom layout's RelativeLayout params. It does nothing
     * once the view is unbound, and any exception from the cast or the layout update is printed
     * and the margin left as it was.
     */
    public void setBottomMargin(int bottomMargin) {

        try {
            if (mLayoutBottom == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
            LogUtil.logMessage("[KB][BOTTOM]bottomMargin=" + bottomMargin);
            layoutParams.bottomMargin = bottomMargin;
            mLayoutBottom.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to an empty string when the extras lack a "data" entry.
            initialData = bundle.getString("data", "");
        }

    }

    private void getData() {
    }


    private void initView() {

        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        mTopBar.setTopBarListener(this);

        mEtGender.setFocusable(true);
        mEtGender.setFocusableInTouchMode(true);
        mEtGender.requestFocus();
        mEtGender.setText(initialData);
        mEtGender.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateWordCount(editable.toString());
            }
        });

        // Asks the window to show the soft keyboard whenever it receives input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onButtonClick() {

                // The event carries the typed text as both gender and value and leaves its key
                // unset; subscribers such as MoreGendersActivity.onEventMainThread receive it.
                closeKeyboard();

                String gender = getGender();

                MoreGendersEvent moreGendersEvent = new MoreGendersEvent();
                moreGendersEvent.setGender(gender);
                moreGendersEvent.setValue(gender);
                EventBus.getDefault().post(moreGendersEvent);

                finish();

            }
        });

        mLayoutBottom.setBtnEnable(false);

    }

    private String getGender() {
        return mEtGender.getText().toString();
    }

    private void updateWordCount(String text) {
        // Empty text shows the full 20 remaining and disables the button.
        if (TextUtils.isEmpty(text)) {
            mTvWordNum.setText("20");
            mLayoutBottom.setBtnEnable(false);
        } else {
            int length = text.length();

            // The counter shows 20 minus the length, clamped at 0 and drawn in the warning color:
            // "abc" shows 17, and a 25-character text shows 0.
            int count = 20 - length;
            if (count <= 0) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
                count = 0;
            } else {

                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_c2c));
                }

            }

            mTvWordNum.setText(count + "");

            // The button needs 2 to 20 characters and text that is not empty after
            // StringUtils.trimBlank; for "abc" it is enabled, for "a" or 21 characters it is not.
            if (length >= 2 && length <= 20 && !TextUtils.isEmpty(StringUtils.trimBlank(text))) {
                mLayoutBottom.setBtnEnable(true);
            } else {
                mLayoutBottom.setBtnEnable(false);
            }
        }
    }


    @Override
    public void responseSuccess() {
    }


    @Override
    public void responseFailure(int responseCode, String msg) {
        super.responseFailure(responseCode, msg);
    }

    @Override
    public void detachView() {
        // The presenter is created in initPresenter, and this null check covers a detach that
        // happens before it exists.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
