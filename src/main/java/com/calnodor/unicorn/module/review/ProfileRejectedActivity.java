/*
 * Shows the user that their profile was rejected, with their avatar and two localized hints, and
 * sends them on to fix it. init reads the launch extras into isVerify and nextCode. The edit
 * button and the BannedEvent handler both read those fields. The edit button opens either the
 * verification help screen or the profile media upload screen, and the contact button opens
 * feedback. The activity registers on the default EventBus in onStart and unregisters only in
 * onDestroy. A done event therefore still arrives while a launched sign-up screen covers this one,
 * and it either chains one more step or goes to the main screen.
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
import util.LogUtil;
import util.ResourceUtil;

public class ProfileRejectedActivity extends BaseActivity implements ActivityView {

    public Presenter presenter;

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    FontBoldTextView mTvSubTitle;
    @BindView(R.id.tv_moderated_reason)
    FontRegularTextView mTvModeratedReason;
    @BindView(R.id.tv_edit_my_profile)
    FontSemiBoldTextView mTvEditMyProfile;
    @BindView(R.id.tv_have_problems_contact_us)
    FontSemiBoldTextView mTvHaveProblemsContactUs;
    @BindView(R.id.layout_avatar_bg)
    FrameLayout mLayoutAvatarBg;
    @BindView(R.id.tv_not_now)
    FontBoldTextView mTvNotNow;

    /**
     * Taken from the is_verify extra. It picks the screen the edit button opens and gates the 1027
     * and 1028 branches of the event handler.
     */
    private boolean isVerify;
    private long userId;
    /**
     * Read from next_code, and 0 when the extra is missing. Only positive values are forwarded or
     * acted on. After one use the event handler sets it to -1, so the next done event falls
     * through to the main screen.
     */
    private int nextCode;//下一步操作状态码
    /**
     * When the intent has no extras, the fields keep their defaults: isVerify false and nextCode
     * 0.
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
     * Puts the two moderation hints into one text view, separated by a newline, and then fills the
     * avatar. Neither step uses the extras, so this can run before initData.
     */
    private void initView() {
        String s = ResourceUtil.getStringById(R.string.my_profile_make_sure_you_have_appropriate_photos_and_videos);
        String s1 = ResourceUtil.getStringById(R.string.my_profile_delete_any_private_contact_information);
        mTvModeratedReason.setText(s + "\n" + s1);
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
        return R.layout.activity_profile_rejected;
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

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
    }

    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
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

    /**
     * Both edit branches build the same bundle: is_ban true, plus next_code only when it is
     * positive. They differ only in the target, which is verification help when isVerify is true
     * and media upload otherwise. Example: isVerify false and nextCode 1027 opens media upload
     * with next_code 1027. This screen is not finished, so returning lands back here.
     */
    @OnClick({R.id.tv_edit_my_profile, R.id.tv_have_problems_contact_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_my_profile:
                if (isVerify) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_ban", true);
                    if (nextCode > 0) {
                        bundle.putInt("next_code", nextCode);
                    }
                    startActivity(SignUpVerificationHelpActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_ban", true);
                    if (nextCode > 0) {
                        bundle.putInt("next_code", nextCode);
                    }
                    startActivity(SignUpUploadProfileMediaActivity.class, bundle);
                }
                break;
            case R.id.tv_have_problems_contact_us:
                ApiUtils.sendFeedback(this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister limited to a subscriber that onStart actually
        // added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events whose isDone is false are ignored. With a positive nextCode, at most one follow-up
     * starts. Code 1027 opens media upload only when isVerify is true. Code 1028 opens
     * verification help, with can_skip false, only when isVerify is false. Any other code starts
     * nothing. In every case nextCode becomes -1, so the following done event takes the else
     * branch, which opens MainActivity and finishes. Example: with 1028 and isVerify false, the
     * first event opens help and the second goes to main.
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
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns early when the avatar view is not bound. It prefers the locally stored first photo
     * path. When that path is null or empty, it falls back to the avatar URL from the cached user
     * info. If the user info is also absent, url is passed on unchanged.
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
