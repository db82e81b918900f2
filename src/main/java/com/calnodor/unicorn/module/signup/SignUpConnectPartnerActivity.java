/*
 * A sign-up step that invites the user to share a link with a partner or, in edit mode, leads to
 * the partner linking screen. initData reads the is_edit extra, and both onNextClicked and the
 * skip text branch on it. In sign-up mode, Next shares the link and sets isLinkShared. The next
 * onResume then calls completeLinkStep, which records the register step and a waiting-review
 * timestamp, moves to step 10 and finishes. Skipping in sign-up mode completes the step at once
 * without sharing.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.me.LinkPartnerActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.ResourceUtil;

public class SignUpConnectPartnerActivity extends SignUpBaseActivity {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.tv_skip)
    FontSemiBoldTextView mTvSkip;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    public Presenter signUpPresenter;
    /**
     * 是否是编辑模式
     */
    private boolean isEditMode = false;
    /**
     * 是否已经分享链接
     */
    private boolean isLinkShared;

    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {

    }

    /**
     * Missing extras leave edit mode off.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEditMode = bundle.getBoolean("is_edit", false);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_connect_partner;
    }

    @Override
    public void initPresenter() {
        signUpPresenter = new ActivityPresenter(this);
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mLayoutBottom.setBottomBtnLayoutListener(this);

        // 初始状态下禁用按钮
        mLayoutBottom.setBtnEnable(false);

        // setNextEnabled(true) runs right after the disable above, so Next starts enabled.
        setNextEnabled(true);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int errorCode, String message) {
        super.responseFailure(errorCode, message);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 only switches the status bar to dark mode; other values apply the light status
        // bar plus background and text colors, including the skip text.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvSkip.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
        }
        mLayoutBottom.setTheme(theme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLinkShared is false on the first resume and is set only by onNextClicked, so
        // completion waits for a resume that follows a share.
        if (isLinkShared) {
            completeLinkStep();
        }
    }

    @Override
    public void detachView() {
        if (signUpPresenter != null) {
            signUpPresenter.detachView();
        }
    }

    @OnClick({R.id.layout_title, R.id.tv_skip})
    public void onViewClicked(View view) {
        // Both bound views call this, but only the skip text acts; a click on the title layout
        // does nothing. In edit mode, skipping just closes the screen without touching the
        // register step.
        if (view.getId() == R.id.tv_skip) {
            if (!isEditMode) {
                AppApplication.trackEventName("reg_link_my_partner_skip");
                skipLinkStep();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onNextClicked() {
        if (isEditMode) {
            startActivity(LinkPartnerActivity.class);
            finish();
        } else {
            AppApplication.trackEventName("reg_link_my_partner");
            // 分享链接
            doShare("Share_Link");
            // isLinkShared is set after doShare returns, so the step completes on the following
            // onResume rather than here.
            isLinkShared = true;
        }
    }

    /**
     * 设置按钮状态
     *
     * @param enabled 按钮能否用
     */
    public void setNextEnabled(boolean enabled) {
        mLayoutBottom.setBtnEnable(enabled);
    }

    /**
     * 完成链接步骤
     */
    private void completeLinkStep() {
        // The register step is stored as 9 while navigation goes to step 10; the timestamp is the
        // current wall-clock time in milliseconds.
        UserSessionStore.setRegisterStep(9);
        UserSessionStore.setWaitingReviewTimestamp(System.currentTimeMillis());
        goToStep(10);
        UserSessionStore.setShowConnectPartnerPage(true);
        finish();
    }

    /**
     * 跳过链接步骤
     */
    private void skipLinkStep() {
        // Skipping completes the step the same way as returning from a share.
        completeLinkStep();
    }
}
