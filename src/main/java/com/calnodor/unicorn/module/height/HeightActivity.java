/*
 * Lets the user pick a minimum and a maximum height on two pickers and hands both values back to
 * the screen that launched it. init binds the top bar and pads it for the status bar. It then
 * seeds both pickers from the intent extras in the unit the user session prefers, and applies the
 * session theme. Leaving by the top bar's left button or by the system back key writes the current
 * picker values into a RESULT_OK result under the same keys that were read in. Each picker is read
 * on its own, and the code does not compare the two values.
 */
package com.calnodor.unicorn.module.height;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.picker.height.HeightSinglePicker;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.ResourceUtil;

public class HeightActivity extends SignUpBaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.picker_height_single_min)
    HeightSinglePicker mPickerHeightMin;
    @BindView(R.id.picker_height_single_max)
    HeightSinglePicker mPickerHeightMax;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_min)
    FontMediueTextView mTvMin;
    @BindView(R.id.tv_max)
    FontMediueTextView mTvMax;

    public Presenter presenter;

    private int minHeight;
    private int maxHeight;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_height;
    }

    @Override
    public void detachView() {
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void onLeftClick() {
        // The result is set before the base handling runs, so it is already in place whatever that
        // handling does with the screen.
        returnSelectedHeights();
        super.onLeftClick();
    }

    @Override
    public void onBackPressed() {
        // Routing back through onLeftClick, without calling super.onBackPressed, makes the back
        // key return the same result as the top bar button.
        onLeftClick();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // 1 is the dark theme
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvMin.setTextColor(ResourceUtil.getColorById(R.color.color_666));
            mTvMax.setTextColor(ResourceUtil.getColorById(R.color.color_666));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvMin.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvMax.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
        mTopBar.applyTitleStyle(theme);
        mPickerHeightMin.setColorTheme(theme);
        mPickerHeightMax.setColorTheme(theme);
    }

    private void getData() {

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults 36 and 95 apply only when extras exist but lack the key; with no extras
            // both fields stay 0 and both pickers are set to 0.
            minHeight = bundle.getInt("min", 36);
            maxHeight = bundle.getInt("max", 95);
        }
        boolean isFeetInch = UserSessionStore.isHeightUnitFeet();
        mPickerHeightMin.initPicker(isFeetInch);
        mPickerHeightMax.initPicker(isFeetInch);
        mPickerHeightMin.setSelectedValue(minHeight);
        mPickerHeightMax.setSelectedValue(maxHeight);
    }

    private void returnSelectedHeights() {
        Intent intent = new Intent();
        // Values come from getCurrentInchValue, while initData seeded the pickers with
        // setSelectedValue; the launching screen receives them back under the keys min and max.
        int min = mPickerHeightMin.getCurrentInchValue();
        int max = mPickerHeightMax.getCurrentInchValue();
        intent.putExtra("min", min);
        intent.putExtra("max", max);
        setResult(RESULT_OK, intent);
    }
}
