/*
 * Hosts a boost purchase screen: it inflates activity_purchase_subscription, reads a boost id from
 * the launching intent, and styles the root layout and top bar for the current theme. init runs
 * view setup, extra reading, getData and theming in that order. setupTheme picks one of two
 * background drawables by theme mode. The presenter is created in initPresenter and released in
 * detachView.
 */
package com.calnodor.unicorn.module.pay;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;

public class PurchaseBoostActivity extends BaseActivity implements ActivityView {
    public Presenter presenter;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    /**
     * Read from the "id" extra; -1 when the key is absent and 0 when the intent has no extras at
     * all.
     */
    private long boostId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_purchase_subscription;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void detachView() {
        // The null check covers detachView running before initPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boostId = extras.getLong("id", -1L);
        }
    }

    private void getData() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        // Mode 1 selects the dark status bar and dark top-line background; any other value selects
        // the light pair.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        // Applied for both modes, receiving the raw mode value.
        mTopBar.applyTitleStyle(themeMode);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int requestId, String errorMsg) {
        super.responseFailure(requestId, errorMsg);

    }
}
