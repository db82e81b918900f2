/*
 * Keeps a master notification switch in step with three per-type switches (likes, matches,
 * messages) and sends their state to the server. Turning the master on turns all three on, and
 * turning it off clears all three and shows a tip. Any child change recomputes the master through
 * refreshAllSwitch, which also uploads. Turning a switch on is refused when
 * getNotificationPermission() is false. On each resume, the switches are reloaded from stored
 * settings and the push service, or cleared when permission is missing, and the back button
 * uploads once more before leaving.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.UserSettingBean;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.NetworkUtils;

/**
 * 设置页
 */
public class NotificationSettingsActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.notification_settings_all)
    MeItemCustomView allCustomView;
    @BindView(R.id.notification_settings_likes)
    MeItemCustomView likesCustomView;
    @BindView(R.id.notification_settings_matches)
    MeItemCustomView matchesCustomView;
    @BindView(R.id.notification_settings_messages)
    MeItemCustomView messagesCustomView;
    @BindView(R.id.notification_settings_miss_tips)
    FontRegularTextView missTips;

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);

        // The master's click handler sets the new state itself. Going from off to on also turns on
        // every child. Going from on to off clears only the master, because onAllSwitchChanged's
        // off branch is where the children are cleared.
        allCustomView.setMOnCheckedOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.logDebug("okhttp", "setMOnCheckedOnClickListener");
                if (allCustomView.getSwitchCheck()) {
                    allCustomView.setSwitchCheck(false);
                } else {
                    allCustomView.setSwitchCheck(true);
                    likesCustomView.setSwitchCheck(true);
                    matchesCustomView.setSwitchCheck(true);
                    messagesCustomView.setSwitchCheck(true);
                }
            }
        });
        allCustomView.setMOnCheckedClickable(false);

         allCustomView.setMOnCheckedChangeListener((buttonView, isChecked) ->
                 NotificationSettingsActivity.this.onAllSwitchChanged(buttonView, isChecked));
         likesCustomView.setMOnCheckedChangeListener((buttonView, isChecked) ->
                 NotificationSettingsActivity.this.onLikesSwitchChanged(buttonView, isChecked));
         matchesCustomView.setMOnCheckedChangeListener((buttonView, isChecked) ->
                 NotificationSettingsActivity.this.onMatchesSwitchChanged(buttonView, isChecked));
         messagesCustomView.setMOnCheckedChangeListener((buttonView, isChecked) ->
                 NotificationSettingsActivity.this.onMessagesSwitchChanged(buttonView, isChecked));
    }

    private void onAllSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.logDebug("okhttp", "setMOnCheckedChangeListener=" + isChecked);
        if (isChecked) {
            // Without permission the master is switched back off, so it cannot stay on while
            // notifications are blocked.
            if (!getNotificationPermission()) {
                allCustomView.setSwitchCheck(false);
            } else {
                missTips.setVisibility(View.GONE);
            }
        } else if (!isChecked) {
            // All three children are cleared and the tip is shown, even for children that were
            // already off.
            likesCustomView.setSwitchCheck(false);
            matchesCustomView.setSwitchCheck(false);
            messagesCustomView.setSwitchCheck(false);
            missTips.setVisibility(View.VISIBLE);
        }
    }

    private void onLikesSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // A refused turn-on reverts the switch and returns early, so the master is not recomputed
        // and nothing is uploaded.
        if (isChecked && !getNotificationPermission()) {
            likesCustomView.setSwitchCheck(false);
            return;
        }
        refreshAllSwitch();
    }

    private void onMatchesSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !getNotificationPermission()) {
            matchesCustomView.setSwitchCheck(false);
            return;
        }
        refreshAllSwitch();
    }

    /**
     * Follows the same rule as likes. It also sets the app-wide IM push limit to the inverse of
     * the switch, which happens only when the change was allowed.
     */
    private void onMessagesSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !getNotificationPermission()) {
            messagesCustomView.setSwitchCheck(false);
            return;
        }
        refreshAllSwitch();

        // 控制当前用户IM通知是否屏蔽
        AppApplication.getInstance().setMessagePushLimited(!isChecked);
    }

    /**
     * Sends 1 for on and 0 for off for each child switch, and the master itself is not sent. When
     * no network is available, nothing is sent or queued here.
     */
    public void uploadSettings() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            UserSettingBean setting = new UserSettingBean();
            setting.setNewMessagePush(messagesCustomView.getSwitchCheck() ? 1 : 0);
            setting.setNewLikePush(likesCustomView.getSwitchCheck() ? 1 : 0);
            setting.setNewMatchPush(matchesCustomView.getSwitchCheck() ? 1 : 0);
            request.setSetting(setting);
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
        }
    }

    @Override
    public void init() {
        initView();
        initData();
        getData();
    }

    /**
     * Uploads before the inherited back handling runs, so the current state is sent even if no
     * switch changed.
     */
    @Override
    public void onLeftClick() {
        // 更新到服务器
        uploadSettings();
        super.onLeftClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the top bar defers the check to the view's queue, so it runs after onResume
        // has returned.
        mTopBar.post(new Runnable() {
            @Override
            public void run() {
                if (!getNotificationPermission()) {
                    // With permission missing, the IM push limit flag is set to false and the
                    // three children are cleared. The master is not set directly here.
                    AppApplication.getInstance().setMessagePushLimited(false);
                    likesCustomView.setSwitchCheck(false);
                    matchesCustomView.setSwitchCheck(false);
                    messagesCustomView.setSwitchCheck(false);
                } else {
                    loadSettings();
                }
            }
        });
    }

    /**
     * Example: likes on, matches off and messages off gives master on with the tip hidden; all
     * three off gives master off with the tip shown. The else-if condition is the exact complement
     * of the first, so exactly one branch runs before the upload.
     */
    public void refreshAllSwitch() {
        if (!likesCustomView.getSwitchCheck()
                && !matchesCustomView.getSwitchCheck()
                && !messagesCustomView.getSwitchCheck()) {
            allCustomView.setSwitchCheck(false);
            missTips.setVisibility(View.VISIBLE);
        } else if (likesCustomView.getSwitchCheck()
                || matchesCustomView.getSwitchCheck()
                || messagesCustomView.getSwitchCheck()) {
            allCustomView.setSwitchCheck(true);
            missTips.setVisibility(View.GONE);
        }
        uploadSettings();
    }

    /**
     * A null stored setting leaves every switch as it is. Likes and matches take the stored value,
     * where only 1 counts as on. Messages instead follows whether the push service reports itself
     * enabled, not the stored message flag.
     */
    public void loadSettings() {
        UserSettingBean setting = UserSessionStore.getUserInfoResponse().getSetting();
        if (setting != null) {
            likesCustomView.setSwitchCheck(setting.getNewLikePush() == 1);
            matchesCustomView.setSwitchCheck(setting.getNewMatchPush() == 1);
            if (NIMClient.getService(MixPushService.class).isEnable()) {
                messagesCustomView.setSwitchCheck(true);
            } else {
                messagesCustomView.setSwitchCheck(false);
            }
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
        return R.layout.activity_notification_settings;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void detachView() {

    }
}
