/*
 * Shows a verification-rejected screen with the user's avatar and three choices: retry
 * verification with skipping allowed, postpone and go to the main screen, or contact support. init
 * pads the root layout below the status bar and reads the launch extras into isVerify and
 * nextCode. It then applies the theme and records in the session store that this page was shown.
 * The activity stays subscribed to the default EventBus from onStart to onDestroy. A done
 * BannedEvent either launches one follow-up sign-up step, chosen by nextCode, or sends the user to
 * the main screen.
 */
package com.calnodor.unicorn.module.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.BannedEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.signup.SignUpUploadProfileMediaActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;

public class VerifyRejectedActivity extends BaseActivity implements ActivityView {

    public Presenter presenter;

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_have_problems_contact_us)
    FontSemiBoldTextView mTvHaveProblemsContactUs;
    @BindView(R.id.layout_avatar_bg)
    FrameLayout mLayoutAvatarBg;
    @BindView(R.id.tv_sub_title)
    FontBoldTextView mTvSubTitle;
    @BindView(R.id.tv_info)
    FontRegularTextView mTvInfo;
    @BindView(R.id.tv_update_it)
    FontSemiBoldTextView mTvUpdateIt;
    @BindView(R.id.tv_not_now)
    FontBoldTextView mTvNotNow;
    private boolean isVerify;
    private long userId;
    /**
     * Read from next_code, and 0 when the extra is missing. Only positive values start a follow-up
     * step in the event handler, which then sets it to -1.
     */
    private int nextCode;//下一步操作状态码

    /**
     * Without extras the fields keep their defaults: isVerify false and nextCode 0.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("id", -1);
            isVerify = bundle.getBoolean("is_verify", false);
            nextCode = bundle.getInt("next_code");
        }
        LogUtil.logMessage("[ProfileReject nextCode=" + nextCode);

    }

    /**
     * The padding call acts on mLayoutRoot, so it needs the views bound first. The avatar reads
     * only session data and needs no extras.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        loadAvatar();
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_verify_rejected;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Runs the base theme setup and then the local applyTheme hook, whose body is empty.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        applyTheme(theme);
    }

    private void applyTheme(int theme) {
    }

    /**
     * The shown-page flag is written after view, data and theme setup, on every run of init.
     */
    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
        UserSessionStore.setShowNormalVerRejectedPage(true);
    }

    private void getData() {
    }


    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }

    @Override
    public void responseSuccess() {
    }

    @OnClick({R.id.tv_update_it, R.id.tv_not_now, R.id.tv_have_problems_contact_us})
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes can_skip true, whereas the event-driven launch passes false. This screen
            // finishes, so the help screen takes its place in the back stack.
            case R.id.tv_update_it:
                Bundle bundle = new Bundle();
                bundle.putBoolean("can_skip", true);//可以跳过
                bundle.putBoolean("is_ban", true);
                startActivity(SignUpVerificationHelpActivity.class, bundle);
                finish();
                break;
            case R.id.tv_not_now:
                // Stores the current time in milliseconds as the verify-later timestamp before
                // leaving for the main screen.
                UserSessionStore.setVerifyLaterTimestamp(System.currentTimeMillis());
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.tv_have_problems_contact_us:
                ApiUtils.sendFeedback(this);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only done events act. With nextCode 1027 and isVerify true, it opens media upload and passes
     * the code along. With 1028 and isVerify false, it opens verification help with can_skip
     * false. Any other combination starts nothing. nextCode then becomes -1, so the next done
     * event opens MainActivity and finishes. Example: 1027 with isVerify true gives upload on the
     * first event and main on the second.
     */
    @Subscribe
    public void onEventMainThread(BannedEvent bannedEvent) {
        LogUtil.logMessage("######事件接收:########\n" + bannedEvent.toString());
        if (bannedEvent.isDone()) {
            if (nextCode > 0) {
                switch (nextCode) {
                    case 1027: {
                        if (isVerify) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_ban", true);
                            bundle.putInt("next_code", nextCode);
                            startActivity(SignUpUploadProfileMediaActivity.class, bundle);
                        }
                        break;
                    }
                    case 1028: {
                        if (!isVerify) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_ban", true);
                            bundle.putBoolean("can_skip", false);
                            startActivity(SignUpVerificationHelpActivity.class, bundle);
                        }
                        break;
                    }
                }
                nextCode = -1;
            } else {
                startActivity(MainActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, and onStart runs on each
        // return to the foreground, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns early when the avatar view is not bound. When the local first photo path is null or
     * empty, it falls back to the cached user info avatar URL. If the user info is missing, url
     * stays as it was.
     */
    public void loadAvatar() {
        if (mAvatarView == null) {
            return;
        }
        String url = UserSessionStore.getFirstPhotoPath();
        //本地头像为空时取用户信息中的头像
        if (TextUtils.isEmpty(url)) {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            if (userInfoResponse != null) {
                url = userInfoResponse.getAvatarOnlyUrl();
            }
        }
        mAvatarView.setData(url, 3);
    }
}
