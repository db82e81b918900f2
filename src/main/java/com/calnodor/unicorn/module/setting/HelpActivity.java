/*
 * Shows a help menu of five entries and dispatches their taps by view id in onClick. The bug and
 * support entries open FeedbackSelectTypeActivity with an integer "type" extra of 1 or 2. The FAQ,
 * privacy and terms entries call inherited navigation methods, and an FAQ tap is also logged as an
 * analytics event. There is no presenter, so initPresenter and detachView are empty.
 */
package com.calnodor.unicorn.module.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.module.feedback.FeedbackSelectTypeActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import util.ClickGuard;
import util.DisplayUtils;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        // The activity is passed as the top bar listener, so top bar callbacks land in the
        // handlers it inherits from BaseActivity.
        mTopBar.setTopBarListener(this);
    }


    @Override
    public void init() {
        initView();
        initData();
        getData();
    }

    @OnClick({R.id.help_bug, R.id.help_support, R.id.help_faq, R.id.help_privacy, R.id.help_terms})
    public void onClick(View view) {
        // Quick repeat taps are dropped before dispatch, so a double tap does not open two
        // feedback screens.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.help_bug:
                // The bundle is declared in this case and reused by the next one. This is legal
                // because all switch cases share one scope, and the support case only reassigns
                // it.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(FeedbackSelectTypeActivity.class, bundle);
                break;
            case R.id.help_support:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(FeedbackSelectTypeActivity.class, bundle);
                break;
            case R.id.help_faq:
                toHelp();
                // The event is tracked after toHelp() has been called.
                AppApplication.trackEventName("me_i_need_help_click");
                break;
            case R.id.help_privacy:
                toPrivacyPolicy();
                break;
            case R.id.help_terms:
                toTerms();
                break;
        }
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
    }


    private void getData() {
    }

    private void initData() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_help;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void detachView() {

    }
}
