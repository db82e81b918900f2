/*
 * Activity that inflates the group chat layout and makes the status bar transparent with dark
 * mode; init and initPresenter do nothing, so presenter stays null unless assigned from outside,
 * and detachView then skips the detach call.
 */
package com.calnodor.unicorn.module._test;

import com.calnodor.unicorn.base.BaseActivity;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.Presenter;

public class TestActivity extends BaseActivity {
    public Presenter presenter;

    @Override
    public void init() {
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this);
        setStatusBarMode(STATUS_BAR_MODE_DARK);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_chat_2;
    }
}
