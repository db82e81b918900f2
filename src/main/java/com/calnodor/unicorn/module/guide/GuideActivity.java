/*
 * Shows a guide screen with a top bar over the shared base layout. init wires the top bar's
 * callbacks to the activity, pads the root for the status bar, then reads the id passed in the
 * launching intent.
 */
package com.calnodor.unicorn.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import statusbar.StatusBarUtils;

import util.DisplayUtils;

public class GuideActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    public Presenter presenter;
    private long id;

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getLong gives -1 when the extras lack an id; with no extras at all the field keeps
            // its default 0, so the two cases stay distinguishable.
            id = bundle.getLong("id", -1);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_base;
    }

    @Override
    public void detachView() {
        // The null check covers a detach that comes before initPresenter has run.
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

    private void getData() {

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
    }

}
