/*
 * Shows a screen with the user's avatar and one button that opens MainActivity. init reads the
 * optional "id" extra and loads the avatar from the user info cached in UserSessionStore, and
 * ProfileApprovedActivityOrg_ViewBinding routes button taps to onClick.
 */
package com.calnodor.unicorn.module.review;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

/**
 * 审核通过后的页面
 */
public class ProfileApprovedActivityOrg extends BaseActivity implements ActivityView {
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;

    private long userId;
    public Presenter presenter;

    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }

    @Override
    public void responseSuccess() {

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // -1 when extras exist without "id"; stays 0 when there are no extras.
            userId = bundle.getLong("id", -1);
        }

        loadAvatar();
    }

    private void initView() {
        setUseBackExit(true);
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public int getLayoutResource() {
        // Shares its layout with ProfileApprovedActivity, so that layout must also contain
        // avatar_view and tv_discover_like_minded_playmates or the binding lookups throw.
        return R.layout.activity_profile_approved;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        initView();

        initData();

        getData();
    }

    private void getData() {

    }

    @OnClick(R.id.tv_discover_like_minded_playmates)
    public void onClick() {
        UserSessionStore.setShowApprovedPage(true);
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * Does nothing when no user info is cached or the avatar view is not bound; otherwise it
     * passes the avatar URL and then sets the circle type to -1.
     */
    public void loadAvatar() {
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (userInfoResponse != null) {
            String avatarUrl = userInfoResponse.getAvatarOnlyUrl();

            if (mAvatarView != null) {
                mAvatarView.setData(avatarUrl);
                mAvatarView.setCircleType(-1);
            }
        }
    }
}
