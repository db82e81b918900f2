/*
 * Shows a static layout whose only on-screen action is the close button, which finishes the
 * activity. init() pads the top bar below the status bar and hides its left area.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import util.ClickGuard;
import util.DisplayUtils;

public class SendEmailSuccessActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.title_close)
    ImageView ivClose;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_email_success;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
    }

    @Override
    public void initPresenter() {
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        // With the left area hidden, title_close is the only on-screen control for leaving.
        mTopBar.hideLeftLayout();
    }

    @Override
    public void init() {
        initView();
        initData();
        getData();
    }

    @OnClick({R.id.title_close})
    public void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_close:
                finish();
                break;
        }
    }

    private void initData() {


    }

    private void getData() {


    }

    @Override
    public void detachView() {


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
