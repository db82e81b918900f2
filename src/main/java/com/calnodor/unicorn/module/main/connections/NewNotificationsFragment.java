/*
 * Shows one of three child list fragments (seeking, visitors, other) inside a content frame and
 * keeps a header of avatar, dots and tab badges in step with UserSessionStore. initData builds the
 * three children once and selects the seeking tab, then runs onVisible and applies the theme. A
 * tab switch hides the shown child and adds or shows the next one in a single child transaction.
 * currentTab is the state that selectTab, updateTabColors, onThemeChanged and onReload all read.
 * onVisible redraws the avatar, link dot, boost dot and badges from the session store each time it
 * runs.
 */
package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.Subscribe;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

/**
 * The connections tab: notification lists for seeking requests, visitors and other notices in
 * R.id.frame_content, one child fragment per tab, added once and then hidden or shown. The tab
 * badges come from UserSessionStore.notificationUnreadResponse, which MainActivity fills.
 */
public class NewNotificationsFragment extends BaseFragment {
    /**
     * Tab names double as the child fragment tags in the add transaction and as keys for
     * getFragmentForTab.
     */
    public static final String TAB_SEEKING = "seeking";
    public static final String TAB_VISITORS = "visitors";
    public static final String TAB_OTHER = "other";

    RelativeLayout mLayoutRoot;
    RelativeLayout mLayoutTopOp;
    AvatarView mAvatarView;
    View mViewNewLinkDot;
    FontBoldTextView mTvTopTitle;
    ImageView mIvBoost;
    FrameLayout layoutBoost;
    View mViewBoostDot;
    View mDividerLine;
    FontBoldTextView mTvTabNewFriends;
    FontBoldTextView mTvTabSeeking;
    FontBoldTextView mTvTabVisitors;
    FontBoldTextView mTvTabOther;
    HorizontalScrollView mSvTab;
    FrameLayout mFrameContent;
    FontSemiBoldTextView mTvVisitorsUnread;
    FontSemiBoldTextView mTvTabNewFriendsUnreadMsg;
    FontSemiBoldTextView mTvTabSeekingUnreadMsg;

    private String info;
    /**
     * The three children are null until initData builds them; getFragmentForTab hands out these
     * same instances every time.
     */
    private TabSeekingFragment seekingFragment;
    private TabVisitorsFragment visitorsFragment;
    private TabOtherFragment otherFragment;
    /**
     * "" until the first selectTab, then the name of the tab on screen.
     */
    private String currentTab = "";

    /**
     * Puts info in the arguments bundle under the key "info".
     */
    public static NewNotificationsFragment newInstance(String info) {
        // onArgumentsReceived reads the value back under the same "info" key.
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        NewNotificationsFragment fragment = new NewNotificationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onArgumentsReceived() {
        // A fragment made without newInstance has no arguments, and info then stays null.
        Bundle args = getArguments();
        if (args != null) {
            info = args.getString("info");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_notifications;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Pads the top bar by the status bar height so the header sits below it.
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutTopOp);
        // Each child is built only once here; a child's view is created only when selectTab first
        // adds it, so a tab never opened never creates its view.
        seekingFragment = TabSeekingFragment.newInstance("Seeking");
        visitorsFragment = TabVisitorsFragment.newInstance("Visitors");
        otherFragment = TabOtherFragment.newInstance("Other");
        // currentTab is still "" here, so nothing is hidden and the seeking list is added under
        // the tag "seeking".
        selectTab(TAB_SEEKING);
        // Called directly so the header shows the cached avatar, dots and badges from the first
        // frame.
        onVisible();
        // Runs after selectTab, so currentTab is set and onThemeChanged also colours the tab
        // labels.
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar and boost actions cast the host to MainActivity, so this fragment only
            // works inside MainActivity; other ids fall through with no action.
            case R.id.avatar_view:
                ((MainActivity) getActivity()).openMeActivity();
                break;
            case R.id.iv_boost:
                ((MainActivity) getActivity()).showBoostDialog();
                break;
            case R.id.tv_tab_seeking:
                selectTab(TAB_SEEKING);
                break;
            case R.id.tv_tab_visitors:
                selectTab(TAB_VISITORS);
                break;
            case R.id.tv_tab_other:
                selectTab(TAB_OTHER);
                break;
        }
    }

    /**
     * Any name other than visitors or other, including "", maps to the seeking list.
     */
    private BaseFragment getFragmentForTab(String tab) {
        switch (tab) {
            case TAB_VISITORS:
                return visitorsFragment;
            case TAB_OTHER:
                return otherFragment;
            default:
                return seekingFragment;
        }
    }

    /**
     * Shows the named child list. The one already shown stays as it is.
     */
    private void selectTab(String tab) {
        // Re-selecting the shown tab returns early, so its fragment is not added twice and no
        // empty transaction is committed.
        if (tab.equals(currentTab)) {
            return;
        }
        // An exception from the transaction is printed and swallowed; the label colours below are
        // still updated.
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // On the first call currentTab is "", so there is nothing to hide.
            if (!TextUtils.isEmpty(currentTab)) {
                transaction.hide(getFragmentForTab(currentTab));
            }
            BaseFragment fragment = getFragmentForTab(tab);
            // A child is added with its tab name as tag the first time and only shown afterwards.
            // For example, seeking then visitors hides seeking and adds visitors; going back hides
            // visitors and shows seeking.
            if (!fragment.isAdded()) {
                transaction.add(R.id.frame_content, fragment, tab);
            } else {
                transaction.show(fragment);
            }
            // currentTab changes before commit, so updateTabColors and later calls see the new
            // tab.
            currentTab = tab;
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTabColors();
    }

    private void updateTabColors() {
        // Each label gets the selected colour only when its name equals currentTab, so exactly one
        // label is highlighted once a tab is chosen.
        mTvTabSeeking.setTextColor(MainActivity.tabTextColor(TAB_SEEKING.equals(currentTab)));
        mTvTabVisitors.setTextColor(MainActivity.tabTextColor(TAB_VISITORS.equals(currentTab)));
        mTvTabOther.setTextColor(MainActivity.tabTextColor(TAB_OTHER.equals(currentTab)));
    }

    /**
     * The badge views can be null before the layout is bound; a null view is skipped.
     */
    private void setBadge(FontSemiBoldTextView badge, int count) {
        if (badge != null) {
            MainActivity.setBadge(badge, badge, count);
        }
    }

    /**
     * Redraws the tab badges from the last notification check.
     */
    public void updateUnread() {
        // With no notification check cached yet, the badges keep whatever they showed before.
        NotificationUnreadResponse unread = UserSessionStore.notificationUnreadResponse;
        if (unread == null) {
            return;
        }
        setBadge(mTvTabSeekingUnreadMsg, unread.getSeekingUnread());
        setBadge(mTvVisitorsUnread, unread.getVisitorsUnread());
        setBadge(mTvTabNewFriendsUnreadMsg, unread.getNewFriendsUnread());
    }

    /**
     * Uses the first photo path and falls back to the profile's avatar URL when that is empty;
     * with no profile either, the avatar view gets an empty or null URL.
     */
    public void refreshAvatar() {
        if (mAvatarView != null) {
            String avatarUrl = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(avatarUrl)) {
                UserInfoResponse response = UserSessionStore.getUserInfoResponse();
                if (response != null) {
                    avatarUrl = response.getAvatarOnlyUrl();
                }
            }
            mAvatarView.setData(avatarUrl, UserSessionStore.getUserInfoResponse());
            // Circle type 1 marks a banned account; -1 is used otherwise.
            mAvatarView.setCircleType(UserSessionStore.hasBannedType() ? 1 : -1);
        }
    }

    /**
     * The dot shows while a partner-link notification is cached.
     */
    private void updateNewLinkDot() {
        NotificationResponse notificationResponse = UserSessionStore.notificationResponse;
        // The dot needs both a cached response and a non-empty id; a cached response with an empty
        // id hides it.
        boolean show = notificationResponse != null && !TextUtils.isEmpty(notificationResponse.getId());
        mViewNewLinkDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The dot on the boost icon shows while a boost is running.
     */
    private void updateBoost() {
        IAPBoostBean boostBean = UserSessionStore.getBoostBean();
        // The boost's isOpen value is read through isVipFlag; no cached boost hides the dot.
        boolean open = boostBean != null && UserSessionStore.isVipFlag(boostBean.getIsOpen());
        mViewBoostDot.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);
        // Before the views exist only the base class handles the theme.
        if (mLayoutRoot == null) {
            return;
        }
        // Theme mode 1 is the dark theme; every other value uses the light resources.
        if (theme == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTopTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTopTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
        // Tab labels are only recoloured once a tab has been selected.
        if (!TextUtils.isEmpty(currentTab)) {
            updateTabColors();
        }
    }

    /**
     * With no threadMode, EventBus calls this on the thread that posted the event;
     * ProfileEditActivity posts RefreshAvatarEvent from its main-thread handlers.
     */
    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshAvatar();
    }

    @Override
    public void onVisible() {
        // Each refresh reads the session store, so a tab change back to this screen shows whatever
        // other screens have cached since.
        refreshAvatar();
        updateNewLinkDot();
        updateBoost();
        updateUnread();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onFirstHide() {
    }

    /**
     * A re-tap on the connections tab reloads the list on screen.
     */
    @Override
    public void onReload() {
        // Only the list on screen is reloaded, and only once it has been added to the child
        // manager.
        if (!TextUtils.isEmpty(currentTab)) {
            BaseFragment fragment = getFragmentForTab(currentTab);
            if (fragment.isAdded()) {
                fragment.onReload();
            }
        }
    }

    @Override
    public void releaseResources() {
    }
}
