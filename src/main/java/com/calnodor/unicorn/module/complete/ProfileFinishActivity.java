/*
 * Shows the profile completion result after a completion step. It animates a circular progress bar
 * from the previous percentage to the new one and offers buttons to discover people, edit the
 * profile or verify photos. init reads last_complete and complete from the intent, updates the
 * cached user info's perfection value, posts RefreshCompleteEvent and then builds the view.
 * initView chooses the bar colors and visible buttons from the new value, starts the animation
 * after a delay and loads the avatar. Each button leads to another screen or a message and then
 * closes this page.
 */
package com.calnodor.unicorn.module.complete;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.RefreshCompleteEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.me.ProfileEditActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.widgets.custom.GradientCircleProgressBar;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;

import mvp.MvpView;

import app.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.List;

public class ProfileFinishActivity extends BaseActivity implements MvpView {
    /**
     * Holds the FriendInvitePresenter created in initPresenter; detachView releases it.
     */
    public FriendAcceptedPresenter presenter;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.iv_user_avatar)
    RoundImageView mIvAvatar;

    @BindView(R.id.layout_avatar)
    FrameLayout mLayoutAvatar;

    @BindView(R.id.GCProgress)
    GradientCircleProgressBar mGradientCircleProgressBar;

    @BindView(R.id.tv_complete)
    FontBoldTextView mTvComplete;

    @BindView(R.id.tv_complete_value)
    FontBoldTextView mTvCompleteValue;

    @BindView(R.id.tv_info)
    FontBoldTextView mTvInfo;

    @BindView(R.id.tv_discover_like_minded_people)
    FontBoldTextView mTvDiscoverLikeMindedPeople;

    @BindView(R.id.tv_edit_profile)
    FontBoldTextView mTvEditProfile;

    @BindView(R.id.tv_verify_photo)
    FontBoldTextView mTvVerifyPhoto;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.view_big_bg)
    View mViewBigBg;

    /**
     * Defaults used when the activity starts without extras: animate from 0 to 25.
     */
    private int lastComplete = 0;
    private int complete = 25;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lastComplete = bundle.getInt("last_complete", 0);
            // If extras exist but lack the complete key, complete becomes 0, which fails the check
            // below and closes the page.
            complete = bundle.getInt("complete", 0);
        }
        // Only an increase is shown. For example, last 78 and complete 90 sets the cached
        // perfection to 90 and tells listeners to refresh, while an equal or lower value closes
        // the page.
        if(complete >= 0 && lastComplete < this.complete) {
            UserInfoResponse response = UserSessionStore.getUserInfoResponse();
            if(response != null) {
                response.setPerfection(complete);
                UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(response));
            }
            RefreshCompleteEvent event = new RefreshCompleteEvent();
            EventBus.getDefault().post(event);
        } else {
            // finish only requests closing; init still goes on to initView and the remaining
            // setup.
            finish();
            return;
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);

        // complete may be clamped below, so the original value is kept in backup for the checks.
        int backup = complete;
        if (backup > 50) {
            if(backup >= 100) {
                // Values of 100 or more are shown as 100, and with a full profile neither edit nor
                // verify is offered.
                complete = 100;

                mTvEditProfile.setVisibility(View.INVISIBLE);
                mTvVerifyPhoto.setVisibility(View.GONE);
            } else if(backup == 90) {
                UserInfoResponse response = UserSessionStore.getUserInfoResponse();
                if(response != null) {
                    List<MediaBean> mediaList = response.getMedias();
                    int photoNum = 0;
                    if(mediaList != null) {
                        for(MediaBean bean : mediaList) {
                            // Counts media that are neither type 4 nor status 10, skipping null
                            // entries.
                            if(bean != null && (bean.getType() != 4) && !(bean.getStatus() == 10)) {
                                photoNum ++;
                            }
                        }
                    }
                    // With at least 4 such media and a verify status in the listed set, verify
                    // replaces edit. Otherwise both buttons stay as the layout defines them.
                    if(photoNum >= 4) {
                        int verifyStatus = response.getVerifyStatus();
                        boolean hasVerify = verifyStatus == 1 ||
                                verifyStatus == 2 ||
                                verifyStatus == 8 ||
                                verifyStatus == 16 ||
                                verifyStatus == 32 ||
                                verifyStatus == 128;
                        if(hasVerify) {
                            mTvEditProfile.setVisibility(View.GONE);
                            mTvVerifyPhoto.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Both gradient stops are equal, so the ring is one solid color. One color is used
            // above 50 and another at 50 or below.
            mGradientCircleProgressBar.setColors(new int[] {0xFF2A744C, 0xFF2A744C});
        } else {
            mGradientCircleProgressBar.setColors(new int[] {0xFFFF3327, 0xFFFF3327});
        }

        // A negative start is clamped to 0 before it feeds the bar and the label.
        if(lastComplete<0) {
            lastComplete = 0;
        }
        mGradientCircleProgressBar.setProgressStart(lastComplete);
        updateCompleteText(lastComplete);
        // Each animated value rewrites the percentage label, so the text and the ring move
        // together.
        mGradientCircleProgressBar.setCircleProgressValueAnimatorUpdateListener(new GradientCircleProgressBar.OnProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                updateCompleteText(progress);
            }
        });
        // The animation starts 1000 ms later. The null check and the catch cover the view being
        // gone by then.
        mGradientCircleProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(mGradientCircleProgressBar != null) {
                        mGradientCircleProgressBar.setProgress(lastComplete, complete, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 1000);

        setupListeners();

        // 加载首张图片头像
        String firstPhotoUrl = UserSessionStore.getFirstPhotoPath();
        // Falls back to the account's avatar URL when no first photo path is stored.
        if(TextUtils.isEmpty(firstPhotoUrl)) {
            UserInfoResponse infoResponse = UserSessionStore.getUserInfoResponse();
            if(infoResponse != null) {
                firstPhotoUrl = infoResponse.getAvatarOnlyUrl();
            }
        }
        ImageLoader.loadImageQuick(this, firstPhotoUrl, mIvAvatar);
    }

    private void setupListeners() {

    }

    private void getData() {

    }

    @OnClick({R.id.tv_discover_like_minded_people, R.id.tv_edit_profile, R.id.tv_verify_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_discover_like_minded_people:
                openDiscover();
                break;
            case R.id.tv_edit_profile:
                openEditProfile();
                break;
            case R.id.tv_verify_photo:
                openVerification();
                break;
        }
    }

    private void openDiscover() {
        // Records the tap under this event name before opening the main screen.
        AppApplication.trackEventName("discover_completion_discover_more_button");
        startActivity(MainActivity.class);
        finish();
    }

    private void openEditProfile() {
        AppApplication.trackEventName("discover_completion_edit_profile_button");
        startActivity(ProfileEditActivity.class);
        finish();
    }

    private void openVerification() {
        UserInfoResponse infoResponse = UserSessionStore.getUserInfoResponse();
        if(infoResponse != null) {
            int verifyStatus = infoResponse.getVerifyStatus();
            // Uses the same verify-status set as initView. A status outside it goes straight to
            // finish.
            boolean canChange = verifyStatus == 1 ||
                    verifyStatus == 2 ||
                    verifyStatus == 8 ||
                    verifyStatus == 16 ||
                    verifyStatus == 32 ||
                    verifyStatus == 128;
            if(canChange) {
                // 2 and 32 are still under review
                if(verifyStatus != 2 && verifyStatus != 32) {
                    // Listed statuses that are not under review open verification help with
                    // can_skip set.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("can_skip", true);
                    startActivity(SignUpVerificationHelpActivity.class, bundle);
                } else {
                    ToastUtils.showToast(ProfileFinishActivity.this, ResourceUtil.getStringById(R.string.my_profile_waiting_for_review));
                }
            }
        }
        // The page closes on every path, including when no user info is cached.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void updateCompleteText(int p) {
        if(mTvCompleteValue != null) {
            // Skips silently when the label is already unbound; otherwise fills the template with
            // p as text.
            mTvCompleteValue.setText(ResourceUtil.getFormattedString(R.string.discover_present_complete, p + ""));
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_finish;
    }

    @Override
    public void init() {
        // initData must run first, because it sets complete and lastComplete, which initView reads
        // for colors, buttons and the animation range.
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        mTopBar.applyTitleStyle(theme);

        // The top bar is hidden for every theme once its title style is applied.
        mTopBar.setVisibility(View.INVISIBLE);
    }
}
