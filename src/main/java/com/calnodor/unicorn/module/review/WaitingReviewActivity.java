/*
 * Shows a pending-review screen with the user's round avatar and an OK button that either just
 * closes the screen or opens the main screen. init enables back exit, reads whether the user came
 * from discover or from editing, and loads the avatar. It then applies the theme, records a
 * reg_profile_pending_open tracking event and marks the wait page as shown in the session store.
 * The two origin flags are read once in initData and later decide only what OK does.
 */
package com.calnodor.unicorn.module.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import app.image.ImageLoader;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

public class WaitingReviewActivity extends SignUpBaseActivity {


    @BindView(R.id.layout_root)
    FrameLayout mLayoutRoot;
    @BindView(R.id.iv_hourglass)
    ImageView mIvHourglass;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.iv_user_avatar)
    RoundImageView mIvAvatar;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    /**
     * Taken from is_from_discover, default false. When true, OK only finishes instead of opening
     * the main screen.
     */
    private boolean isFromDiscover;
    /**
     * Taken from is_from_edit, default false. OK checks it first and then only finishes.
     */
    private boolean isFromEdit;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_waiting_review;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void detachView() {
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);

    }

    @Override
    public void showProgress() {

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
        setupTheme(UserSessionStore.getThemeMode());
        AppApplication.trackEventName("reg_profile_pending_open");

        UserSessionStore.setShowWaitPage(true);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the inherited isShowDlg flag when the screen is destroyed.
        isShowDlg = false;
    }

    /**
     * Both origin flags default to false when the intent carries no extras, and the avatar is
     * loaded after they are read.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromDiscover = bundle.getBoolean("is_from_discover", false);
            isFromEdit = bundle.getBoolean("is_from_edit", false);
        }
        loadAvatar();
        if (!isFromDiscover) {
            setUseBackExit(true);
        }
    }

    /**
     * Uses the stored first photo path and falls back to the cached user info avatar URL when the
     * path is null or empty. The URL is handed to ImageLoader as it stands, even if it is still
     * empty.
     */
    public void loadAvatar() {
        String url = UserSessionStore.getFirstPhotoPath();
        //本地头像为空时取用户信息中的头像
        if (TextUtils.isEmpty(url)) {

            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            if (userInfoResponse != null) {
                url = userInfoResponse.getAvatarOnlyUrl();
            }
        }
        ImageLoader.loadImageQuick(this, url, mIvAvatar);
    }

    private void getData() {
    }


    private void initView() {
        setUseBackExit(true);
    }


    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }

    @Override
    public void responseSuccess() {
    }

    /**
     * Coming from edit or from discover only finishes, returning to the caller, and edit is
     * checked first. When neither flag is set, OK opens MainActivity and finishes, so the pending
     * screen is removed from the back stack.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok) {
            if (isFromEdit) {
                finish();
            } else if (isFromDiscover) {
                finish();
            } else {
                startActivity(MainActivity.class);
                finish();
            }

        }
    }
}
