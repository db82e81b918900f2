/*
 * Shows five switches that each mirror one bit of the user's notification mask: messages 1,
 * requests 2, friends 4, invitations 8, profile status 16. initView checks the switches from the
 * UserInfoResponse held in the session. Leaving through the back key or the top bar's left button
 * calls saveNotificationSettings, which rebuilds the mask from the switches and sends an update
 * only when it differs from the stored value. The switch listeners only log changes, so nothing is
 * saved until the screen is left.
 */
package com.calnodor.unicorn.module.me;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.LogUtil;

import contract.ActivityView;

public class PushNotificationActivity extends BaseActivity implements ActivityView {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.switch_profile_status)
    Switch mSwitchProfileStatus;
    @BindView(R.id.switch_requests)
    Switch mSwitchRequests;
    @BindView(R.id.switch_friends)
    Switch mSwitchFriends;
    @BindView(R.id.switch_invitations)
    Switch mSwitchInvitations;
    @BindView(R.id.switch_messages)
    Switch mSwitchMessages;

    /**
     * Created in initPresenter and detached in detachView.
     */
    public Presenter notificationPresenter;
    private boolean notificationsChanged;
    private boolean isEdit;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Defaults to false when the extra is absent.
            isEdit = bundle.getBoolean("is_edit", false);
        }
    }

    private void initView() {
        //沉浸式适配，使文案处于刘海屏以下
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        // Makes this activity receive the top bar's callbacks, including onLeftClick, which saves
        // the settings.
        mTopBar.setTopBarListener(this);
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (null != userInfoResponse) {
            int notifications = userInfoResponse.getNotifications();
            // A zero mask, or no session user info, leaves every switch in its layout default
            // state.
            if (notifications != 0) {
                if (UserSessionStore.hasFlag(notifications, 2)) {
                    mSwitchRequests.setChecked(true);
                }
                if (UserSessionStore.hasFlag(notifications, 4)) {
                    mSwitchFriends.setChecked(true);
                }
                if (UserSessionStore.hasFlag(notifications, 8)) {
                    mSwitchInvitations.setChecked(true);
                }
                if (UserSessionStore.hasFlag(notifications, 16)) {
                    mSwitchProfileStatus.setChecked(true);
                }
                if (UserSessionStore.hasFlag(notifications, 1)) {
                    mSwitchMessages.setChecked(true);
                }
            }
        }

        // These listeners are attached after the initial setChecked calls, so restoring the stored
        // state does not trigger them.
        mSwitchProfileStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.logMessage("[Notify]ProfileStatus->" + b);
            }
        });
        mSwitchRequests.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.logMessage("[Notify]Requests->" + b);
            }
        });
        mSwitchFriends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.logMessage("[Notify]Friends->" + b);
            }
        });
        mSwitchInvitations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.logMessage("[Notify]Invitations->" + b);
            }
        });
        mSwitchMessages.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean changed = notificationsChanged;
            }
        });
    }

    private void getData() {

    }


    @Override
    public void init() {
        initView();
        initData();
        getData();
        // Applies the session's current theme once the views are set up.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        notificationPresenter = new ActivityPresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_push_notification;
    }

    @Override
    public void detachView() {
        if (notificationPresenter != null) {
            notificationPresenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int errorCode, String errorMsg) {
        super.responseFailure(errorCode, errorMsg);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through onLeftClick, so leaving by back saves the settings too.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // Saves first, while the switches still hold the user's choices, before the base class
        // handles the left click.
        saveNotificationSettings();
        super.onLeftClick();
    }

    public void saveNotificationSettings() {
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        int notifications = 0;
        // Without session user info the baseline is 0, so any checked switch counts as a change
        // and is sent.
        if (null != userInfoResponse) {
            notifications = userInfoResponse.getNotifications();
        }

        // 各开关对应的通知位：消息1，请求2，好友4，邀请8，资料状态16
        int curNotifications = 0;
        if (mSwitchProfileStatus.isChecked()) {
            curNotifications = UserSessionStore.bitwiseOr(curNotifications, 16);
        }
        if (mSwitchMessages.isChecked()) {
            curNotifications = UserSessionStore.bitwiseOr(curNotifications, 1);
        }
        if (mSwitchRequests.isChecked()) {
            curNotifications = UserSessionStore.bitwiseOr(curNotifications, 2);
        }
        if (mSwitchFriends.isChecked()) {
            curNotifications = UserSessionStore.bitwiseOr(curNotifications, 4);
        }
        if (mSwitchInvitations.isChecked()) {
            curNotifications = UserSessionStore.bitwiseOr(curNotifications, 8);
        }
        LogUtil.logMessage("[Notify]notifications = " + notifications + ",curNotifications = " + curNotifications);
        // Worked case: the stored mask is 5 (messages and friends), and the user turns requests on
        // and friends off, so curNotifications becomes 1|2 = 3. Since 3 differs from 5, an update
        // carrying 3 is sent; an unchanged mask sends nothing.
        if (notifications != curNotifications) {
            UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
            updateUserInfoRequest.setNotifications(curNotifications);
            // Uses the application context so the update is not tied to this screen, which closes
            // right after.
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), updateUserInfoRequest);
        }
    }

}
