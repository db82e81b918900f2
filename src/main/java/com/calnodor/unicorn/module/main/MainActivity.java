package com.calnodor.unicorn.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.callback.UnreadNotificationCallback;
import app.dialog2.BoostDialog;
import app.dialog2.LocationPermissionDialog;
import app.dialog2.NotificationPermission2Dialog;
import app.iap.BillingManager;
import app.presenter.NotificationPresenter;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.event.BoostOpenEvent;
import com.calnodor.unicorn.entity.event.DoCheckNotificationEvent;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.GroupMatchEvent;
import com.calnodor.unicorn.entity.event.OffEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.ReduceVisitorsCountEvent;
import com.calnodor.unicorn.entity.event.ShowBoostTipEvent;
import com.calnodor.unicorn.entity.event.ToBoostMyProfileEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.event.UnReadMsgChangeEvent;
import com.calnodor.unicorn.entity.request.NotificationCheckRequest;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;
import com.calnodor.unicorn.module.filter.FilterActivity;
import com.calnodor.unicorn.module.friend.FriendAcceptedActivity;
import com.calnodor.unicorn.module.main.chats.ChatsFragment;
import com.calnodor.unicorn.module.main.connections.NewNotificationsFragment;
import com.calnodor.unicorn.module.main.discover.DiscoverFragment;
import com.calnodor.unicorn.module.main.hunters.HuntersFragment;
import com.calnodor.unicorn.module.match.MatchActivity;
import com.calnodor.unicorn.module.me.MeActivity;
import com.calnodor.unicorn.module.me.MeFragment;
import com.calnodor.unicorn.service.FetchConfigService;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.FetchLocationService;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import util.LogUtil;
import util.NotificationUtils;
import util.ResourceUtil;

/**
 * The home screen: five tabs (hunters, discover, connections, chats, profile) in R.id.frame_content.
 * All five tab fragments are added when the screen opens, the first tab shown and the others hidden,
 * so every tab's event handlers run from the start; choosing a tab then only hides and shows, and
 * the fragments get their visibility callbacks from BaseFragment.onHiddenChanged. Tapping the tab
 * that is already shown calls its onReload. The bottom bar carries the unread badges, which come from
 * the notification check and from the chat unread count.
 */
public class MainActivity extends BaseActivity {

    public static final String TAB_HUNTERS = "hunters";
    public static final String TAB_DISCOVER = "discover";
    public static final String TAB_CONNECTIONS = "connections";
    public static final String TAB_CHATS = "chats";
    public static final String TAB_PROFILE = "profile";

    RelativeLayout mLayoutRoot;
    ImageView mIvTabHunters;
    FontSemiBoldTextView mTvTabHunters;
    ImageView mIvTabDiscover;
    FontSemiBoldTextView mTvTabDiscover;
    ImageView mIvTabConnections;
    ImageView mIvTabProfile;
    FontSemiBoldTextView mTvTabConnections;
    ImageView mIvTabChats;
    FontSemiBoldTextView mTvTabChats;
    FontBoldTextView mTvTabChatsUnreadMsg;
    FontBoldTextView mTvTabConnectionsUnreadMsg;
    FontBoldTextView mTvTabHuntersUnreadMsg;
    FontBoldTextView mTvTabProfilesUnreadMsg;
    View mViewUnreadNotificationDot;
    View mViewLine;
    LinearLayout mLayoutBottom;
    View mViewCover;
    RelativeLayout mLayoutBoostTip;
    RelativeLayout mLayoutTabProfilesUnread;
    RelativeLayout mLayoutTabChatsUnread;
    RelativeLayout mLayoutTabConnectionsUnread;
    RelativeLayout mLayoutTabHuntersUnread;

    private HuntersFragment huntersFragment;
    private DiscoverFragment discoverFragment;
    private NewNotificationsFragment notificationsFragment;
    private ChatsFragment chatsFragment;
    private MeFragment meFragment;

    /**
     * "" until init adds the tabs, then the name of the tab on screen.
     */
    private String currentTab = "";

    private NotificationPresenter notificationPresenter;

    private BoostDialog boostDialog;
    /**
     * SKU of the boost purchase waiting for an order id.
     */
    private String pendingSku;
    /**
     * True only between a purchase tap and the order-id result, so an order id requested by
     * another screen does not start billing here.
     */
    private boolean awaitingOrder;
    /**
     * When set, the boost dialog opens again once after the next successful purchase or boost
     * activation.
     */
    private boolean boostDialogPending;

    /**
     * The location and notification prompts are offered at most once per home screen.
     */
    private boolean locationPromptShown;
    private boolean notificationPromptShown;

    /**
     * The badge check runs in the background, so its callback keeps the activity's progress
     * dialog out of it.
     */
    private final UnreadNotificationCallback unreadCallback = new UnreadNotificationCallback() {
        @Override
        public void onUnreadNotificationsLoaded(NotificationUnreadResponse data) {
            UserSessionStore.notificationUnreadResponse = data;
            updateUnreadViews();
        }

        @Override
        public void onUnreadNotificationsFailed(int code, String msg) {
            LogUtil.logDebug("[Main]", "notification check failed code=" + code + ",msg=" + msg);
        }

        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void responseFailure(int code, String message) {
            MainActivity.this.responseFailure(code, message);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        notificationPresenter = new NotificationPresenter(unreadCallback);
    }

    /** The store connection and its product list follow the home screen's life. */
    @Override
    protected void onResume() {
        super.onResume();
        BillingManager.getInstance(AppApplication.getInstance()).onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance(AppApplication.getInstance()).onDestroy();
    }

    @Override
    public void init() {
        // Back twice within two seconds leaves the app from the home screen.
        setUseBackExit(true);
        // Every sign-in lands here. NIMClient.init logs in only an IM account stored before the
        // process started, so a fresh sign-in logs in to IM here, as an UNLOGIN status does.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            loginIM(UserSessionStore.getImAccount(), UserSessionStore.getImToken());
        }
        // The session's own profile, friends and app config, which the tabs read from the store.
        FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
        FetchFriendListService.startFetchFriendList(AppApplication.getInstance());
        FetchConfigService.startFetchConfig(AppApplication.getInstance());
        huntersFragment = HuntersFragment.newInstance("Hunters");
        discoverFragment = DiscoverFragment.newInstance("Discover");
        notificationsFragment = NewNotificationsFragment.newInstance("Notifications");
        chatsFragment = ChatsFragment.newInstance("Chats");
        meFragment = MeFragment.newInstance();

        // A push for a group channel lands on the chats tab, where that conversation is listed.
        String channelUrl = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            channelUrl = extras.getString("GROUP_CHANNEL_URL", "");
        }
        LogUtil.logMessage("[Main]GROUP_CHANNEL_URL=" + channelUrl);
        currentTab = TextUtils.isEmpty(channelUrl) ? TAB_HUNTERS : TAB_CHATS;
        FragmentTransaction transaction = getFragmentTransaction();
        for (String tab : new String[]{TAB_HUNTERS, TAB_DISCOVER, TAB_CONNECTIONS, TAB_CHATS, TAB_PROFILE}) {
            // A tab the system restored after a recreation gives way to the new one, so the two
            // never lie on top of each other.
            Fragment restored = getBaseFragmentManager().findFragmentByTag(tab);
            if (restored != null) {
                transaction.remove(restored);
            }
            transaction.add(R.id.frame_content, getFragmentForTab(tab), tab);
            if (!tab.equals(currentTab)) {
                transaction.hide(getFragmentForTab(tab));
            }
        }
        transaction.commit();
        setupTheme(UserSessionStore.getThemeMode());
        checkNotification(0);
    }

    @Override
    public void detachView() {
        if (notificationPresenter != null) {
            notificationPresenter.detachView();
        }
    }

    @Override
    public void setupTheme(int themeMode) {
        if (themeMode == 1) {
            mLayoutBottom.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            mLayoutBottom.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
        if (!TextUtils.isEmpty(currentTab)) {
            updateTabViews(currentTab);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_tab_hunters:
                selectTab(TAB_HUNTERS);
                break;
            case R.id.layout_tab_discover:
                selectTab(TAB_DISCOVER);
                break;
            case R.id.layout_tab_connections:
                selectTab(TAB_CONNECTIONS);
                break;
            case R.id.layout_tab_chats:
                selectTab(TAB_CHATS);
                break;
            case R.id.layout_tab_profile:
                selectTab(TAB_PROFILE);
                break;
            case R.id.layout_boost_tip:
                mLayoutBoostTip.setVisibility(View.GONE);
                break;
            case R.id.iv_boost_tip_boost:
                mLayoutBoostTip.setVisibility(View.GONE);
                showBoostDialog();
                break;
            case R.id.view_cover:
            case R.id.layout_boost_tip_info:
                // These only keep taps from reaching the views below them.
                break;
        }
    }

    private BaseFragment getFragmentForTab(String tab) {
        switch (tab) {
            case TAB_DISCOVER:
                return discoverFragment;
            case TAB_CONNECTIONS:
                return notificationsFragment;
            case TAB_CHATS:
                return chatsFragment;
            case TAB_PROFILE:
                return meFragment;
            default:
                return huntersFragment;
        }
    }

    /**
     * Shows the named tab. The tab already on screen is not switched but reloaded.
     */
    private void selectTab(String tab) {
        if (tab.equals(currentTab)) {
            BaseFragment fragment = getFragmentForTab(tab);
            if (fragment.isAdded()) {
                fragment.onReload();
            }
            return;
        }
        try {
            getFragmentTransaction().hide(getFragmentForTab(currentTab)).show(getFragmentForTab(tab)).commit();
            currentTab = tab;
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTabViews(tab);
    }

    /**
     * Text color of a tab title, here and in the tabs of the connections page.
     */
    public static int tabTextColor(boolean selected) {
        if (UserSessionStore.isAlwaysAllowed()) {
            return ResourceUtil.getColorById(selected ? R.color.font_color_white : R.color.color_999);
        }
        return ResourceUtil.getColorById(selected ? R.color.font_color_primary : R.color.font_color_tab_gray);
    }

    private void updateTabViews(String selected) {
        mTvTabHunters.setTextColor(tabTextColor(TAB_HUNTERS.equals(selected)));
        mTvTabDiscover.setTextColor(tabTextColor(TAB_DISCOVER.equals(selected)));
        mTvTabConnections.setTextColor(tabTextColor(TAB_CONNECTIONS.equals(selected)));
        mTvTabChats.setTextColor(tabTextColor(TAB_CHATS.equals(selected)));
        mIvTabHunters.setSelected(TAB_HUNTERS.equals(selected));
        mIvTabDiscover.setSelected(TAB_DISCOVER.equals(selected));
        mIvTabConnections.setSelected(TAB_CONNECTIONS.equals(selected));
        mIvTabChats.setSelected(TAB_CHATS.equals(selected));
        mIvTabProfile.setSelected(TAB_PROFILE.equals(selected));
    }

    /**
     * A count of zero or less hides the badge; more than 99 shows "99+".
     */
    public static void setBadge(View layout, TextView textView, int count) {
        if (count > 0) {
            textView.setText(count > 99 ? "99+" : String.valueOf(count));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Spreads the stored unread counts: seeking requests on the hunters tab, seeking plus visitors
     * on the connections tab, and the per-tab counts inside the tabs.
     */
    private void updateUnreadViews() {
        NotificationUnreadResponse unread = UserSessionStore.notificationUnreadResponse;
        if (unread == null) {
            return;
        }
        setBadge(mLayoutTabHuntersUnread, mTvTabHuntersUnreadMsg, unread.getSeekingUnread());
        setBadge(mLayoutTabConnectionsUnread, mTvTabConnectionsUnreadMsg,
                unread.getSeekingUnread() + unread.getVisitorsUnread());
        if (huntersFragment.isAdded()) {
            huntersFragment.updateSeekingNum(unread.getSeekingUnread());
        }
        if (notificationsFragment.isAdded()) {
            notificationsFragment.updateUnread();
        }
        if (chatsFragment.isAdded()) {
            chatsFragment.setListMode(unread.getNewFriendsUnread());
        }
    }

    /**
     * Asks the server for the unread counts. type is the notification list the caller has just
     * shown (2 seeking, 3 visitors, 4 likes and new friends, 0 none).
     */
    public void checkNotification(int type) {
        LogUtil.logDebug("[Main]", "checkNotification type=" + type);
        if (notificationPresenter != null) {
            NotificationCheckRequest request = new NotificationCheckRequest();
            if (type > 0) {
                request.setType(type);
            }
            notificationPresenter.checkNotification(request);
        }
    }

    public void showNotificationsTab() {
        selectTab(TAB_CONNECTIONS);
    }

    public void showDiscoverTab() {
        selectTab(TAB_DISCOVER);
    }

    /**
     * The cover lies over the bottom bar while a tip of the hunters tab is up.
     */
    public void setCoverShown(boolean shown) {
        mViewCover.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void openMeActivity() {
        startActivity(MeActivity.class);
    }

    public void openFilter(boolean fromDiscover) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_discover", fromDiscover);
        startActivity(FilterActivity.class, bundle);
    }

    /**
     * Shows the page that tells the user they are now connected with uid.
     */
    public void acceptFriendInvite(String uid, boolean withGift) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("accept_with_gift", withGift);
        startActivityFromBottom(FriendAcceptedActivity.class, bundle);
    }

    public void showBoostPage() {
        showBoostDialog();
    }

    /**
     * Boost dialog: state 3 while a boost runs, 2 while boosts are left, else 0 (buy). Buying
     * asks for an order id first; billing starts when GetOrderIdEvent arrives.
     */
    public void showBoostDialog() {
        boostDialog = new BoostDialog(this, 0, new BoostDialog.BoostListener() {
            @Override
            public void onPurchase(String productId) {
                if (!TextUtils.isEmpty(productId)) {
                    awaitingOrder = true;
                    pendingSku = productId;
                    IAPFetchService.startOrderIdService(AppApplication.getInstance());
                }
            }

            @Override
            public void onBoostLeftConfirmed() {
                boostDialogPending = true;
                UpdateRelationshipService.startBoostOpen(AppApplication.getInstance());
            }

            @Override
            public void onDismissed() {
                awaitingOrder = false;
            }

            @Override
            public void onBuyMore() {
                boostDialogPending = true;
            }
        });
        boostDialog.applyTheme(UserSessionStore.getThemeMode());
        IAPBoostBean boostBean = UserSessionStore.getBoostBean();
        boolean bought = false;
        boolean open = false;
        int quantity = 0;
        if (boostBean != null) {
            bought = UserSessionStore.isVipFlag(boostBean.getIsBought());
            open = UserSessionStore.isVipFlag(boostBean.getIsOpen());
            quantity = boostBean.getQuantity();
        }
        int state = 0;
        if (open) {
            state = 3;
        } else if (quantity > 0) {
            state = 2;
        } else if (!bought) {
            // After a first purchase the dialog comes back to offer opening the boost.
            boostDialogPending = true;
        }
        boostDialog.setState(state, quantity);
        boostDialog.show();
        awaitingOrder = false;
    }

    private void dismissBoostDialog() {
        if (boostDialog != null) {
            boostDialog.hideLoading();
            boostDialog.cancel();
        }
    }

    /**
     * Redraws the boost icons of the tabs that show one.
     */
    private void updateBoostViews() {
        if (huntersFragment.isAdded()) {
            huntersFragment.updateBoost();
        }
        if (discoverFragment.isAdded()) {
            discoverFragment.updateBoostState();
        }
    }

    /**
     * True while location access is missing and the prompt has not been offered yet.
     */
    public boolean shouldShowLocationPrompt() {
        return !locationPromptShown && !hasLocationPermissions();
    }

    public void showLocationDialog() {
        if (isFinishing()) {
            return;
        }
        locationPromptShown = true;
        LocationPermissionDialog dialog = new LocationPermissionDialog(this, new LocationPermissionDialog.Callback2() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }

            @Override
            public void onCancel() {
                setOffState(true, 2);
            }
        });
        dialog.setTheme(UserSessionStore.getThemeMode());
        dialog.show();
    }

    /**
     * Offers the notification settings once, when notifications are turned off.
     */
    public void checkNotificationPermission2() {
        if (notificationPromptShown || isFinishing() || NotificationUtils.isNotificationEnabled(this)) {
            return;
        }
        notificationPromptShown = true;
        NotificationPermission2Dialog dialog = new NotificationPermission2Dialog(this, new NotificationPermission2Dialog.NotificationPermission2Listener() {
            @Override
            public void onConfirm() {
                NotificationUtils.openNotificationSettings(MainActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setBottomTheme(UserSessionStore.getThemeMode());
        dialog.show();
    }

    /**
     * Passes an off state (type 1 network, type 2 location) to the hunters and discover tabs.
     */
    private void setOffState(boolean off, int type) {
        if (huntersFragment.isAdded()) {
            huntersFragment.setOffStatus(off, type);
        }
        if (discoverFragment.isAdded()) {
            discoverFragment.updateOffState(off, type);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == RC_LOCATION_PERM) {
            setOffState(false, 2);
            FetchLocationService.startLocationUpdateService(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == RC_LOCATION_PERM) {
            setOffState(true, 2);
        }
    }

    @Subscribe
    public void onEventMainThread(UnReadMsgChangeEvent event) {
        LogUtil.logMessage("######UnReadMsgChangeEvent事件接收:########\n" + event.toString());
        setBadge(mLayoutTabChatsUnread, mTvTabChatsUnreadMsg, event.getUnreadCount());
    }

    @Subscribe
    public void onEventMainThread(DoCheckNotificationEvent event) {
        checkNotification(event.getType());
    }

    @Subscribe
    public void onEventMainThread(ReduceVisitorsCountEvent event) {
        NotificationUnreadResponse unread = UserSessionStore.notificationUnreadResponse;
        if (unread != null && unread.getVisitorsUnread() > 0) {
            unread.setVisitorsUnread(unread.getVisitorsUnread() - 1);
            updateUnreadViews();
        }
    }

    /**
     * A refused token restarts from the start screen, as on the sign-up pages (type 1040 is ignored).
     */
    @Subscribe
    public void onEventMainThread(TokenExpiresEvent event) {
        if (event.getType() != 1040) {
            toGetStartActivity();
        }
    }

    @Subscribe
    public void onEventMainThread(ToBoostMyProfileEvent event) {
        showBoostDialog();
    }

    @Subscribe
    public void onEventMainThread(ShowBoostTipEvent event) {
        mLayoutBoostTip.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEventMainThread(OffEvent event) {
        setOffState(event.isShow(), event.getType());
    }

    /**
     * A group match opens the match popup over the home screen.
     */
    @Subscribe
    public void onEventMainThread(GroupMatchEvent event) {
        if (event.getGroupMatchDetailResponse() != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable_obj", event.getGroupMatchDetailResponse());
            startActivity(MatchActivity.class, bundle);
        }
    }

    @Subscribe
    public void onEventMainThread(GetOrderIdEvent event) {
        if (!awaitingOrder) {
            return;
        }
        awaitingOrder = false;
        if (event.isSuccess() && !TextUtils.isEmpty(pendingSku)) {
            BillingManager.getInstance(AppApplication.getInstance()).launchBillingFlow(this, pendingSku, "inapp", 0, event.getOrderId());
        } else if (boostDialog != null) {
            boostDialog.hideLoading();
        }
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        awaitingOrder = false;
        // Purchases made from other screens only redraw the boost icons here.
        boolean ownDialog = boostDialog != null && boostDialog.isShowing();
        if (event.isSuccess()) {
            if (event.getType() == 1) {
                updateBoostViews();
                if (ownDialog) {
                    dismissBoostDialog();
                    if (boostDialogPending) {
                        boostDialogPending = false;
                        showBoostDialog();
                    }
                }
            }
        } else if (ownDialog) {
            boostDialog.hideLoading();
        }
    }

    @Subscribe
    public void onEventMainThread(BoostOpenEvent event) {
        boolean ownDialog = boostDialog != null && boostDialog.isShowing();
        if (event.isSuccess()) {
            updateBoostViews();
        }
        if (!ownDialog) {
            return;
        }
        dismissBoostDialog();
        if (event.isSuccess() && boostDialogPending) {
            boostDialogPending = false;
            showBoostDialog();
        }
    }
}
