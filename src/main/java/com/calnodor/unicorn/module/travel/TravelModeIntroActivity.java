/*
 * Shows a title, an info text and a bottom button, and reads only the is_from_discover flag from
 * its extras. Pressing the bottom button runs the same VIP gate as the check screen. Non-VIP users
 * go to toPay with 8 and "travel_mode" and stay here. VIP users open TravelModeSearchActivity with
 * the flag, and this screen finishes.
 */
package com.calnodor.unicorn.module.travel;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;

/**
 *
 * @description 旅行模式介绍页
 */
public class TravelModeIntroActivity extends SignUpBaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;

    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;

    public Presenter presenter;

    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    /**
     * Read from "is_from_discover" and defaults to false. It is only forwarded to the search
     * screen.
     */
    private boolean fromDiscover;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_travel_mode_intro; 
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseFailure(int event, String message) {
        super.responseFailure(event, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Binds the listeners and status bar padding first, then reads the flag, and finally applies
     * the stored theme to the top bar and the bottom button.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromDiscover = bundle.getBoolean("is_from_discover", false);
        }
    }

    private void initView() {
        mTopBar.setTopBarListener(this);
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        // The bottom button reports to this activity through onNextClicked.
        mLayoutBottom.setBottomBtnLayoutListener(this);
        // The button is set disabled and then enabled straight away through setButtonEnabled, so
        // it ends up enabled once setup finishes.
        mLayoutBottom.setBtnEnable(false);
        setButtonEnabled(true);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this,null);
        StatusBarUtils.setLightMode(this);
    }

    private void getData() {

    }

    /**
     * Unlike the check screen, this also themes the bottom button layout, which must already be
     * bound.
     */
    @Override
    public void setupTheme(int theme){
        super.setupTheme(theme);
        mTopBar.applyTitleStyle(theme);
        mLayoutBottom.setTheme(theme);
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
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void setButtonEnabled(boolean isButtonEnabled) {
        mLayoutBottom.setBtnEnable(isButtonEnabled);
    }

    /**
     * Called by the bottom button layout, for which this activity was registered as listener in
     * initView.
     */
    @Override
    public void onNextClicked() {
        boolean isVip = UserSessionStore.isVip();
        if (!isVip) {
            toPay(8, "travel_mode");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_discover", fromDiscover);
            startActivity(TravelModeSearchActivity.class, bundle);
            finish();
        }
    }
}
