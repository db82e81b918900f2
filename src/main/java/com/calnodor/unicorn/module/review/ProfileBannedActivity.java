/*
 * Shows the screen for a banned profile: the user's avatar and a title whose terms-of-use phrase
 * is a tappable link. init sets up the view and avatar first, reads the optional "id" extra, then
 * setupTheme builds the linked title for the stored theme mode. The avatar comes from the first
 * stored photo path and falls back to the cached user info.
 */
package com.calnodor.unicorn.module.review;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.ResourceUtil;

/**
 * 审核拒绝后的页面
 */
public class ProfileBannedActivity extends BaseActivity implements ActivityView {
    @BindView(R.id.layout_avatar_bg)
    FrameLayout mLayoutAvatarBg;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.tv_banned_title)
    FontRegularTextView mTvBannedTitle;
    @BindView(R.id.tv_sub_title)
    FontBoldTextView mTvSubTitle;
    @BindView(R.id.tv_banned_reason)
    FontRegularTextView mTvBannedReason;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    /**
     * -1 when extras exist without "id"; stays 0 when there are no extras.
     */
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
            userId = bundle.getLong("id", -1);
        }
    }

    private void initView() {
        setUseBackExit(true);

        loadAvatar();
    }

    /**
     * Finds the link phrase inside the full message and spans it. Example: for a message "Banned
     * for violating our Terms of Use" and the phrase "Terms of Use", indexOf returns 25 and the
     * span covers 25 to 37.
     */
    private void setBannedTitle(int theme) {
        String src = ResourceUtil.getStringById(R.string.moderated_your_profile_has_been_banned_for_violating_our_terms_of_use);
        String termString = ResourceUtil.getStringById(R.string.link_terms_of_use);
        int indexOfTemp = src.indexOf(termString);
        // When the phrase is not found, the span starts at index 0 but keeps the phrase's length.
        if (indexOfTemp == -1) {
            indexOfTemp = 0;
        }

        SpannableString ss = new SpannableString(src);
        int linkStart = indexOfTemp;
        // Tapping the phrase calls the inherited toTerms; updateDrawState turns the underline off,
        // so only the theme 1 color sets the link apart.
        ClickableSpan clickableTerm = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                toTerms();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Both branches attach the clickable span; only theme 1 also colors the phrase with
        // color_primary.
        if (theme == 1) {
            ss.setSpan(clickableTerm, linkStart, linkStart + termString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_primary)),
                    linkStart, linkStart + termString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvBannedTitle.setText(ss);
            // A fully transparent highlight color hides the tap highlight on the link.
            mTvBannedTitle.setHighlightColor(Color.parseColor("#00FFFFFF"));
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the phrase
            // would not respond.
            mTvBannedTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ss.setSpan(clickableTerm, linkStart, linkStart + termString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvBannedTitle.setText(ss);
            mTvBannedTitle.setHighlightColor(Color.parseColor("#00FFFFFF"));
            mTvBannedTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }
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
        return R.layout.activity_profile_banned;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void init() {
        setUseBackExit(true);

        initView();

        initData();

        getData();

        // Runs after initView so the title view is bound, and builds the title text.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);

        // Each call rebuilds the title from the string resources, replacing the text and spans set
        // before.
        setBannedTitle(theme);
    }

    private void getData() {

    }

    /**
     * Prefers the first photo path in UserSessionStore; a null or empty path falls back to the
     * cached user info's avatar URL, and if that is empty too the view is left unchanged. setData
     * receives 3 as its second argument.
     */
    public void loadAvatar() {
        if (mAvatarView != null) {
            String avatarUrl = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(avatarUrl)) {
                UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                if (userInfoResponse != null) {
                    avatarUrl = userInfoResponse.getAvatarOnlyUrl();
                }
            }

            if (!TextUtils.isEmpty(avatarUrl)) {
                mAvatarView.setData(avatarUrl, 3);
            }
        }
    }
}
