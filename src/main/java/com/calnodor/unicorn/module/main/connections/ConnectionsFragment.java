package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshForceEvent;
import com.calnodor.unicorn.entity.event.RefreshUnreadEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts two child tabs, notifications and friends, in R.id.frame_content. currentTab is "" until
 * the first selectTab and afterwards holds the last selected name.
 */
public class ConnectionsFragment extends BaseFragment {
    private String info;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTopOp;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;

    @BindView(R.id.tv_notifications)
    FontSemiBoldTextView mTvNotifications;
    @BindView(R.id.tv_friends)
    FontSemiBoldTextView mTvFriends;
    @BindView(R.id.tv_notifications_num)
    FontSemiBoldTextView mTvNotificationsNum;
    @BindView(R.id.tv_friends_num)
    FontSemiBoldTextView mTvFriendsNum;
    @BindView(R.id.tv_connected_title)
    FontSemiBoldTextView mTvTitle;
    @BindView(R.id.divider_line)
    View mDividerLine;

    private FragmentManager childFragmentManager;
    private NotificationsFragment notificationsFragment;
    private FriendsFragment friendsFragment;
    
    private String currentTab = "";
    private long lastForceRefreshTime = 0;

    /**
     * Any name other than "friends" resolves to notificationsFragment, including unknown names.
     */
    private Fragment getFragmentForTab(String tabName) {
        switch (tabName) {
            case "notifications":
                return notificationsFragment;
            case "friends":
                return friendsFragment;
            default:
                return notificationsFragment;
        }
    }

    /**
     * The manager and both fragments must exist before selectTab, because switchTab resolves tab
     * names to these fields.
     */
    private void initFragments() {
        childFragmentManager = getChildFragmentManager();
        notificationsFragment = NotificationsFragment.newInstance("Notifications");
        friendsFragment = FriendsFragment.newInstance("Friends");
        // 初始显示Notifications
        selectTab("notifications");
    }

    /**
     * An empty name, or the tab already shown, does nothing. Each fragment is added once, tagged
     * with its tab name, then only hidden or shown, so its state survives tab switches. Any
     * exception is printed and swallowed.
     */
    private void switchTab(String tabName) {
        try {
            if (TextUtils.isEmpty(tabName)) {
                return;
            }

            if (tabName.equals(currentTab)) {
                return;
            }

            FragmentTransaction transaction = childFragmentManager.beginTransaction();

            // 隐藏当前Fragment
            if (!TextUtils.isEmpty(currentTab)) {
                Fragment currentFragment = getFragmentForTab(currentTab);
                transaction.hide(currentFragment);
            }

            // 显示或添加新Fragment
            Fragment fragment = getFragmentForTab(tabName);
            if (!fragment.isAdded()) {
                transaction.add(R.id.frame_content, fragment, tabName);
            } else {
                transaction.show(fragment);
            }

            // This is set before commit, so a failing commit still leaves the new name recorded.
            currentTab = tabName;
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A name other than the two tabs leaves the colors unchanged but is still stored as
     * currentTab.
     */
    private void updateTabColors(String selected) {
        if (UserSessionStore.isAlwaysAllowed()) {
            switch (selected) {
                case "notifications":
                    mTvNotifications.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                    mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.color_999));
                    break;
                case "friends":
                    mTvNotifications.setTextColor(ResourceUtil.getColorById(R.color.color_999));
                    mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                    break;
            }
        } else {
            switch (selected) {
                case "notifications":
                    mTvNotifications.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_tab_gray));
                    break;
                case "friends":
                    mTvNotifications.setTextColor(ResourceUtil.getColorById(R.color.font_color_tab_gray));
                    mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    break;
            }
        }
        // This also writes currentTab, which is why selectTab must call switchTab first. Otherwise
        // switchTab would see the same tab and return without switching.
        currentTab = selected;
    }

    /**
     * Type 0 is the notifications badge and type 1 the friends badge; other types are ignored. A
     * count of zero or less hides the badge.
     */
    private void updateBadge(int type, int unread) {
        switch (type) {
            case 0:
                if (unread > 0) {
                    mTvNotificationsNum.setText(unread + "");
                    mTvNotificationsNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNotificationsNum.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (unread > 0) {
                    mTvFriendsNum.setText(unread + "");
                    mTvFriendsNum.setVisibility(View.VISIBLE);
                } else {
                    mTvFriendsNum.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);
        // Theme 1 gets the dark drawables and colors; every other value gets the light set.
        if (theme == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }

        // Before the first selectTab, currentTab is empty and there are no tab colors to reapply.
        if (!TextUtils.isEmpty(currentTab)) {
            updateTabColors(currentTab);
        }
    }

    /**
     * 强制刷新notifications信息
     */
    public void forceRefreshNotifications() {
        // Runs at most once per 10000 ms. For example, calls at t and t+4000 ms refresh only once.
        // The first call always passes because the last time starts at 0. The timestamp is stored
        // even when the fragment is still null.
        if (System.currentTimeMillis() - lastForceRefreshTime > 10000) {
            lastForceRefreshTime = System.currentTimeMillis();
            LogUtil.logDebug("[Connections]", "强制刷新Notify信息");
            // 调用Fragment的刷新方法
            if (notificationsFragment != null) {
                notificationsFragment.refreshIfStale();
            }
        }
    }

    public void selectTab(String action) {
        switchTab(action);
        updateTabColors(action);
    }


    public void refreshAvatar() {
        // 视图已解绑时不刷新
        if (mAvatarView != null) {
            String ava = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(ava)) {
                UserInfoResponse response = UserSessionStore.getUserInfoResponse();
                if (response != null) {
                    ava = response.getAvatarOnlyUrl();
                }
            }
            mAvatarView.setData(ava, UserSessionStore.getUserInfoResponse());
            if (UserSessionStore.hasBannedType()) {
                mAvatarView.setCircleType(1);
            } else {
                mAvatarView.setCircleType(-1);
            }
        }
    }


    @OnClick({R.id.avatar_view, R.id.layout_notifications, R.id.layout_friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_view:
                ((MainActivity) getActivity()).openMeActivity();
                break;
            case R.id.layout_notifications:
                selectTab("notifications");
                break;
            case R.id.layout_friends:
                selectTab("friends");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshAvatar();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connections;
    }

    @Override
    public void initData() {
        // initFragments must run before onThemeChanged so that currentTab is set and the tab
        // colors get applied.
        adjustTopLayout();
        initFragments();
        reloadUserInfo();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onArgumentsReceived() {
        Bundle args = getArguments();
        if (args != null) {
            // info stays null when no arguments were supplied.
            info = args.getString("info");
        }
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onVisible() {
        refreshAvatar();
        // Goes through the same 10 s throttle as event-driven refreshes.
        forceRefreshNotifications();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onReload() {

    }

    @Subscribe
    public void onEventMainThread(RefreshUnreadEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        updateBadge(event.getType(), event.getUnread());
    }

    @Subscribe
    public void onEventMainThread(RefreshForceEvent event) {
        LogUtil.logMessage("######RefreshForceEvent件接收:########\n" + event.toString());
        forceRefreshNotifications();
    }


    private void adjustTopLayout() {
        DisplayUtils.applyStatusBarPadding( getContext(),mLayoutTopOp);
    }


    public void reloadUserInfo() {
        refreshAvatar();
    }


    @Override
    public void responseFailure(int requestCode, String msg) {
        super.responseFailure(requestCode, msg);
    }
}
