/*
 * Sets up a screen made of a top bar over a root linear layout. init runs four steps in order: it
 * wires the top bar listener, pads the root below the status bar, reads an optional long "id"
 * extra into targetId, and then runs getData. The presenter is created in initPresenter as a
 * FriendInvitePresenter but is held through the FriendAcceptedPresenter type, and detachView
 * releases it. getData and responseSuccess are empty, and failures go straight to the base class.
 */
package com.calnodor.unicorn.module.base_map.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;

import mvp.MvpView;

import statusbar.StatusBarUtils;

import util.DisplayUtils;

public class SimpleMapActivity extends BaseActivity implements MvpView {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    /**
     * Set from the launching intent: -1 when the extras lack "id", and left at 0 when there are no
     * extras at all.
     */
    private long targetId;
    public FriendAcceptedPresenter presenter;


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_base;
    }

    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetId = bundle.getLong("id", -1);
        }
    }

    private void getData() {

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
    }

    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenter(this);
    }

    @Override
    public void detachView() {
        // The null check covers detachView running before initPresenter has set the field.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void responseFailure(int requestType, String msg) {
        super.responseFailure(requestType, msg);
    }

    @Override
    public void responseSuccess() {

    }

}
