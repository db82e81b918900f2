/*
 * Shows a shared user's profile card (avatar, then "name, age") over a tinted background that can
 * be dragged down to dismiss, with buttons to add that user as a friend or link them as a couple
 * partner. init runs initView, then initData, which reads the launching intent's extras, closes
 * the screen when no profile was passed or both relationships already exist, and hides the button
 * for any relationship already held. A button click reaches onClick, which starts
 * UpdateRelationshipService either to confirm a pending notification request or to send a new
 * request, then closes the screen. Each close goes through the overridden finish, which clears the
 * stored share uid.
 */
package com.calnodor.unicorn.module.share;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.draggableview.VerticalDraggableView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import draggable.DraggableListener;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

public class ShareOpenActivity extends BaseActivity implements ActivityView {

    /**
     * The view fields below are filled from the layout ids by ShareOpenActivity_ViewBinding and
     * set back to null on unbind, which is why the drag listener and onBackPressed test them for
     * null.
     */
    @BindView(R.id.drag_view)
    VerticalDraggableView dragView;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.iv_avatar)
    RoundImageView mIvAvatar;
    @BindView(R.id.tv_name_and_age)
    FontSemiBoldTextView mTvNameAndAge;
    @BindView(R.id.tv_share_open_info)
    FontMediueTextView mTvShareOpenInfo;
    @BindView(R.id.iv_add_friend)
    ImageView mIvAddFriend;
    @BindView(R.id.tv_add_friend)
    FontSemiBoldTextView mTvAddFriend;
    @BindView(R.id.layout_add_friend)
    FrameLayout mLayoutAddFriend;
    @BindView(R.id.tv_link_as_my_partner)
    FontSemiBoldTextView mTvLinkAsMyPartner;
    @BindView(R.id.layout_link_as_my_partner)
    FrameLayout mLayoutLinkAsMyPartner;
    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;

    /**
     * Profile read from the "parcelable_obj" extra; when it is null, initData closes the screen
     * before anything dereferences it.
     */
    private UserInfoResponse userInfo;

    /**
     * Read from the "id" extra, with -1 when the extra is missing.
     */
    private long userId;
    private boolean isFriend; //是否已经加为好友
    private boolean isCouple; //是否已经加为Couple partner

    //来自通知的好友请求ID
    private String notificationFriendId;
    //来自通知的couple请求ID
    private String notificationCoupleId;
    /**
     * Created in initPresenter and released through detachView; stays null until initPresenter
     * runs.
     */
    public Presenter presenter;

    /**
     * The notification ids default to empty strings, which makes addFriend and linkAsPartner send
     * fresh requests instead of confirmations.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getLong("id", -1L);
            isCouple = extras.getBoolean("is_couple", false);
            isFriend = extras.getBoolean("is_friend", false);
            notificationCoupleId = extras.getString("notification_couple_id", "");
            notificationFriendId = extras.getString("notification_friend_id", "");
            userInfo = extras.getParcelable("parcelable_obj");
        }

        // Without a profile there is nothing to bind, and both click handlers would call
        // userInfo.getId(), so the screen closes instead.
        if (userInfo == null) {
            finish();
            LogUtil.logMessage("[Share] User is null !");
            return;
        }
        // With both relationships held, both buttons would be hidden and the card would offer no
        // action, so the screen closes.
        if (isCouple && isFriend) {
            finish();
            LogUtil.logMessage("[Share] Friend And Couple!");
            return;
        }
        // Each relationship already held hides its own button, leaving only the action still
        // possible.
        if (isFriend) {
            mLayoutAddFriend.setVisibility(View.GONE);
        }
        if (isCouple) {
            mLayoutLinkAsMyPartner.setVisibility(View.GONE);
        }
        LogUtil.logMessage("[Share]mIsPartner=" + isCouple);
        LogUtil.logMessage("[Share]mIsFriend=" + isFriend);
        bindUserInfo();
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        // Only dismissal and offset changes are handled; shouldBlockDrag returning false lets
        // every drag proceed.
        dragView.setDraggableListener(new DraggableListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragDismiss() {
                // Finishing is deferred by 200 ms through a Handler on the current thread's looper
                // instead of happening at once.
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200L);
            }

            @Override
            public boolean shouldBlockDrag() {
                return false;
            }

            @Override
            public void onDragRelease() {
            }

            @Override
            public void onDragOffset(int yTranslation) {
                // The fade is skipped entirely whenever UserSessionStore.isAlwaysAllowed() returns
                // true.
                if (!UserSessionStore.isAlwaysAllowed()) {
                    if ((dragView != null && dragView.getRootView() != null && mLayoutRoot != null)) {
                        // 拖动越远，背景越透明
                        int alpha = 255 - (int) ((float) yTranslation / (float) dragView.getRootView().getHeight() * 255);
                        // Example: a 500 px drag on a 2000 px root view gives 255 - (int)(0.25 *
                        // 255) = 255 - 63 = 192.
                        mLayoutRoot.getBackground().setAlpha(alpha);
                    }
                }
            }
        });

        // This is the background drawable whose alpha onDragOffset changes while dragging.
        mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_gray_alpha));
    }


    @Override
    public void setCustomTheme() {

    }

    /**
     * Both ids route here; the view id decides which relationship request is started.
     */
    @OnClick({R.id.layout_add_friend, R.id.layout_link_as_my_partner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_friend:
                addFriend();
                break;
            case R.id.layout_link_as_my_partner:
                linkAsPartner();
                break;
            default:
                break;
        }
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        String uid = userInfo.getId();
        // Nothing happens when the card shows the signed-in member, so a user cannot send a friend
        // request to themselves and the screen stays open.
        if (!UserSessionStore.getUserMemberId().equals(uid)) {
            LogUtil.logMessage("加好友：" + uid);
            try {
                // A non-empty id means the card was opened from a pending friend request
                // notification, so that request is confirmed instead of a new one being sent.
                if (!TextUtils.isEmpty(notificationFriendId)) {
                    UpdateRelationshipService.startNotificationConfirm(AppApplication.getInstance(), notificationFriendId);
                } else {
                    UpdateRelationshipService.startAddFriend(AppApplication.getInstance(), uid);
                }
                // finish sits inside the try, so when a NumberFormatException is thrown the screen
                // stays open and only the stack trace is printed.
                finish();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加为Couple partner
     */
    private void linkAsPartner() {
        // Same choice as addFriend: a pending couple notification id is confirmed, otherwise a
        // couple invite goes to uid.
        String uid = userInfo.getId();
        LogUtil.logMessage("link请求：uid=" + uid);
        try {
            if (!TextUtils.isEmpty(notificationCoupleId)) {
                UpdateRelationshipService.startNotificationConfirm(AppApplication.getInstance(), notificationCoupleId);
            } else {
                UpdateRelationshipService.startInviteCouple(AppApplication.getInstance(), uid);
            }
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     */
    private void bindUserInfo() {
        if (userInfo != null) {
            String avatar = userInfo.getAvatarOnlyUrl();
            String userName = userInfo.getName();
            int age = userInfo.getAge();

            ImageLoader.loadImageSimple(this, avatar, mIvAvatar);
            // For example, a name of X and an age of 30 shows "X, 30".
            String str = userName + ", " + age;
            mTvNameAndAge.setText(str);
        }
    }

    @Override
    public void detachView() {
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void finish() {
        // Clears the share uid on every close, including initData's early exits and the delayed
        // drag dismissal; overridePendingTransition(0, 0) turns off the exit animation.
        super.finish();
        UserSessionStore.setShareUid("");
        overridePendingTransition(0, 0);
    }

    @Override
    public void init() {
        // initView runs first so the drag listener and background exist before data binding;
        // finish inside initData does not return from init, so getData and setupTheme still run.
        this.initView();
        this.initData();
        this.getData();
        this.setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the drag view instead of calling super, so the default finish does not
        // happen here.
        if (this.dragView != null) {
            this.dragView.handleBackPress();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        // Theme 1 gets dark colours; any other value gets light colours and also restyles the
        // add-friend button with a black background, white text and its icon.
        if (theme == 1) {
            mLayoutInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvNameAndAge.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvShareOpenInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
        } else {
            mLayoutInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvNameAndAge.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvShareOpenInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutAddFriend.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_black_rc));
            mTvAddFriend.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mIvAddFriend.setImageResource(R.drawable.add_user_w);
        }
    }

    private void getData() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_share_open;
    }

    @Override
    public void initPresenter() {
        this.presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void responseSuccess() {
    }

}
