/*
 * Shows a paged list of notifications (request type 2, 30 per page) in a RecyclerView inside a
 * pull-to-refresh layout and lets the user accept or decline them. Pull-to-refresh and load-more
 * both go through requestNotifications, guarded by the loading flag; results return through the
 * presenter callbacks, which end the loading state and merge items according to appendMode and
 * refreshMode. Tapping a type 0 or 1 item opens a group dialog, fetching the group first if it is
 * not cached, while types 2 to 4 open a profile. Accept and decline start
 * UpdateRelationshipService, and its outcome arrives as a NotificationEvent on EventBus that
 * updates item status, the unread count and the list.
 */
package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.event.GroupCreateOrJoinEvent;
import com.calnodor.unicorn.entity.event.GroupFetchOtherEvent;
import com.calnodor.unicorn.entity.event.NotificationEvent;
import com.calnodor.unicorn.entity.event.NotificationFetchEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshNotificationEvent;
import com.calnodor.unicorn.entity.event.RefreshNotifyEvent;
import com.calnodor.unicorn.entity.event.RefreshUnreadEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReviewSuccessEvent;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;
import com.calnodor.unicorn.entity.response.GroupListForCreateOrJoinResponse;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.connections.adapter.SeekingListAdapter;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;

import statusbar.StatusBarUtils;

import app.presenter.NewFriendsPresenter;
import app.presenter.NotificationListContract;
import app.presenter.NotificationListPresenter;
import app.presenter.ModuleContract;
import app.presenter.ModulePresenter;
import app.presenter.SimpleContract;
import app.presenter.SimplePresenter;
import app.presenter.NotificationSearchContract;

import app.callback.NotificationPageCallback;
import app.callback.ModuleCallback;
import callback.BasicCallback;
import app.callback.NotificationListCallback;
import callback.SimpleCallback;

import app.data.RealmStore;
import app.dialog.ConfirmListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog2.GroupDetailDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SeekingActivity extends BaseActivity implements ModuleCallback, SimpleCallback, BasicCallback, NotificationPageCallback, NotificationListCallback {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_data_title)
    FontSemiBoldTextView mTvNoDataTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    /**
     * True while a list request is in flight; refreshList and loadMore start nothing while it is
     * set, and only finishLoading clears it.
     */
    private boolean loading = false;
    private boolean pendingLoad = false;
    /**
     * True for a load-more request, whose results are appended through the adapter; false for a
     * refresh, whose results replace or are prepended to the list.
     */
    private boolean appendMode = false;
    /**
     * Chooses, for a non-append result, between replacing the whole list (true) and inserting the
     * new items at the top (false); appendNotifications resets it after use.
     */
    private boolean refreshMode = false;
    private boolean firstPage = true;
    /**
     * Paging cursor from the last PageBean; load-more sends it and refreshList resets it to an
     * empty string so the first page is fetched.
     */
    private String lastId;
    private int page = 1;
    private NotificationSearchContract notificationPresenter;
    private SeekingListAdapter listAdapter;
    /**
     * Passed to the adapter when it is created; appendNotifications edits it and then calls the
     * adapter's notify methods.
     */
    private List<NotificationResponse> notifications;
    private List<GroupInfoBean> groups;
    /**
     * The three readiness flags gate checkAndRefresh, which acts only once all of them are true.
     */
    private boolean notificationsReady = false;
    private boolean relationsReady = false;
    private boolean groupsReady = false;
    private Handler handler;
    private ModuleContract groupPresenter;
    private GroupDetailDialog actionDialog;
    /**
     * The last tapped item, used to match a group that arrives later through GroupFetchOtherEvent.
     */
    private NotificationResponse selectedNotification;
    private NotificationListContract requestPresenter;
    private SimpleContract relationPresenter;
    /**
     * Decremented per handled notification but never below zero, and each new value is broadcast
     * as a type 0 RefreshUnreadEvent.
     */
    private int unreadCount;
    private CustomSmartRefreshLayoutHeader refreshHeader;

    /**
     * Waits for all three sources; for example with notifications and relations ready but groups
     * not, nothing happens until groupsReady turns true, and after firing all three flags reset so
     * the next round waits again.
     */
    private void checkAndRefresh() {
        if (notificationsReady && relationsReady && groupsReady) {
            refreshNotifications();
            notificationsReady = false;
            relationsReady = false;
            groupsReady = false;
        }
    }

    /**
     * Linear search that returns null for a null list, an empty id or no match; null entries are
     * skipped and, if a group was added twice, the first copy wins.
     */
    private GroupInfoBean findGroupById(String id) {
        if (groups == null || TextUtils.isEmpty(id)) return null;
        for (GroupInfoBean item : groups) {
            if (item == null) continue;
            if (id.equals(item.getId())) return item;
        }
        return null;
    }

    /**
     * Sends nothing when the presenter is missing, so initPresenter must run before init for the
     * first refresh to reach the server.
     */
    private void requestNotifications(String lastid) {
        if (notificationPresenter != null) {
            NotificationSearchRequest request = new NotificationSearchRequest();
            request.setType(2);
            request.setPageSize(30);
            request.setLastId(lastid);
            notificationPresenter.searchNotifications(request);
        }
    }

    /**
     * Action 1 confirms and any other value refuses; types outside 0 to 4 are ignored. The
     * notification's own id, not its original id, is what the relationship service receives.
     */
    private void handleNotificationAction(NotificationResponse item, int action) {
        int type = item.getType();
        String otherId = item.getId();
        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4) {
            if (action == 1) addRelationship(otherId);
            else clearRelationship(otherId);
        }
    }

    /**
     * Stops both the refresh and the load-more animation whichever one started the request, then
     * clears loading so the next request may start.
     */
    private void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        loading = false;
        LogUtil.logDebug("[Notify]", "loadFinish");
    }

    /**
     * Uses the stored cursor, so it depends on the previous page having set lastId.
     */
    private void loadMore() {
        if (!loading) {
            LogUtil.logDebug("[Notify]", "loadMore");
            loading = true;
            appendMode = true;
            requestNotifications(lastId);
        }
    }

    /**
     * Expects notifications to be non-null, which initData guarantees. An empty list disables both
     * gestures; a non-empty one re-enables refresh only, leaving load-more as appendNotifications
     * set it from hasMore.
     */
    private void updateEmptyView() {
        if (mLayoutNoData != null) {
            if (notifications.size() == 0) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
                mRefreshLayout.setEnableRefresh(true);
            }
        }
    }

    /**
     * The item is marked as selected while the service runs; the matching NotificationEvent later
     * clears that mark.
     */
    private void clearRelationship(String otherId) {
        if (!TextUtils.isEmpty(otherId)) {
            UpdateRelationshipService.startNotificationRefuse(AppApplication.getInstance(), otherId);
            if (listAdapter != null) listAdapter.addSelectedById(otherId);
        }
    }

    /**
     * Merges one page in one of three ways: load-more hands the items to the adapter's
     * appendItems; a refresh replaces the list and redraws everything; otherwise the items go in
     * at the top with a range insert. For example, 30 items prepended to 10 become positions 0 to
     * 29 and the old ones move to 30 to 39. If the insert throws, the list falls back to a full
     * replace. A null page still updates the cursor and the empty view.
     */
    private void appendNotifications(List<NotificationResponse> items, boolean hasMore, String lastid) {
        if (items != null) {
            if (notifications == null) notifications = new ArrayList<>();
            if (!appendMode) {
                if (refreshMode) {
                    notifications.clear();
                    notifications.addAll(items);
                    listAdapter.notifyDataSetChanged();
                } else {
                    try {
                        int size = items.size();
                        notifications.addAll(0, items);
                        listAdapter.notifyItemRangeInserted(0, size);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifications.clear();
                        notifications.addAll(items);
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Reset only on the non-append branch, so a refresh request stays pending across
                // any load-more that completes first.
                refreshMode = false;
            } else {
                listAdapter.appendItems(items);
            }
            // The server's hasMore flag alone decides whether the load-more gesture stays
            // available after this page.
            if (hasMore) {
                LogUtil.logMessage("[MORE]还有更多数据");
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                LogUtil.logMessage("[MORE]已经加载完了");
            }
        }
        // Stored even when items is null, so a failed page with no PageBean leaves an empty
        // cursor.
        lastId = lastid;
        updateEmptyView();
    }

    /**
     * The dialog is built once and reused, with only the theme and bound data refreshed on each
     * call; its accept and decline buttons map to actions 1 and 2.
     */
    private void showActionDialog(GroupInfoBean group, NotificationResponse notification, boolean read) {
        if (actionDialog == null) {
            actionDialog = new GroupDetailDialog(this, new GroupDetailDialog.GroupDetailCallback() {
                @Override
                public void onAccept(NotificationResponse notification) {
                    handleNotificationAction(notification, 1);
                }

                @Override
                public void onDecline(NotificationResponse notification) {
                    handleNotificationAction(notification, 2);
                }
            });
        }
        actionDialog.applyTheme(UserSessionStore.getThemeMode());
        actionDialog.bindGroup(group, notification);
        actionDialog.show();
    }

    /**
     * Confirming removes the item whose id was given; cancelling leaves the list as it is.
     */
    private void showPopInfo(PopInfoBean pop, final String id) {
        if (pop == null) return;
        showAlertDialog(this, pop.getTitle(), pop.getSubTitle(), pop.getButton0(), pop.getButton1(), true, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listAdapter != null) listAdapter.removeItemById(id);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The main-looper handler runs the one-second delayed refresh posts from the event handlers.
     * Load-more starts disabled and is enabled only once a page reports that more data exists.
     */
    private void initView() {
        StatusBarUtils.setTransparent(this);
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Forces the replace branch in appendNotifications, so a pull-to-refresh discards
                // the old rows.
                refreshMode = true;
                refreshList();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshHeader = new CustomSmartRefreshLayoutHeader(this);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setHeaderHeight(50.0F);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * Appends without checking for an existing copy, so findGroupById relies on first-match order.
     */
    private void addGroup(GroupInfoBean item) {
        if (item != null) {
            if (groups == null) groups = new ArrayList<>();
            groups.add(item);
        }
    }

    private void addRelationship(String otherId) {
        if (!TextUtils.isEmpty(otherId)) {
            UpdateRelationshipService.startNotificationConfirm(AppApplication.getInstance(), otherId);
            if (listAdapter != null) listAdapter.addSelectedById(otherId);
        }
    }

    /**
     * With no PageBean the cursor becomes empty and hasMore false; a PageBean with haveMore equal
     * to 1 enables the next load-more.
     */
    @Override
    public void onNotificationListLoaded(List<NotificationResponse> items, PageBean pageBean) {
        finishLoading();
        boolean hasMore = false;
        String lastid = "";
        if (pageBean != null) {
            lastid = pageBean.getLastId();
            hasMore = (pageBean.getHaveMore() == 1);
        }
        appendNotifications(items, hasMore, lastid);
    }

    /**
     * The rows already shown stay in place, and the empty view appears only if the list is still
     * empty.
     */
    @Override
    public void onNotificationPageFailed(int error, String message, int pageType) {
        finishLoading();
        updateEmptyView();
    }

    /**
     * Does nothing while a request is running or before the views are bound. refreshMode is also
     * set here so the initial load from initData replaces the list.
     */
    public void refreshList() {
        if (!loading && mRefreshLayout != null) {
            loading = true;
            appendMode = false;
            LogUtil.logDebug("[Notify]", "refresh");
            page = 1;
            lastId = "";
            requestNotifications("");
            refreshMode = true;
        }
    }

    /**
     * Every presenter is detached so none can call back into the activity after it goes away.
     */
    @Override
    public void detachView() {
        if (groupPresenter != null) {
            groupPresenter.detachView();
        }
        if (relationPresenter != null) {
            relationPresenter.detachView();
        }
        if (requestPresenter != null) {
            requestPresenter.detachView();
        }
        if (notificationPresenter != null) {
            notificationPresenter.detachView();
        }
    }

    @Override
    public void init() {
        initView();
        initData();
    }

    public void initData() {
        notifications = new ArrayList<>();
        listAdapter = new SeekingListAdapter(this, notifications);
        listAdapter.setListener(new SeekingListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(NotificationResponse item) {
                // The item is remembered before branching so a group fetched later can still be
                // matched to it.
                if (item != null) {
                    selectedNotification = item;
                    int type = item.getType();
                    int read = item.hasRead();
                    // Types 0 and 1 are group items keyed by the original id; if the group is not
                    // cached, a fetch is started and GroupFetchOtherEvent opens the dialog once
                    // the fetch returns.
                    if (type == 0 || type == 1) {
                        String otherId = item.getOriginalId();
                        if (!TextUtils.isEmpty(otherId)) {
                            GroupInfoBean group = findGroupById(otherId);
                            if (group != null) {
                                showActionDialog(group, item, (read == 1));
                            } else {
                                GroupService.startFetchOtherGroupInfo(AppApplication.getInstance(), otherId);
                            }
                        }
                    } else if (type == 2 || type == 3 || type == 4) {
                        // Only the first attached user is opened; the bundle tells the profile
                        // screen which notification it came from.
                        try {
                            List<UserInfoResponse> profiles = item.getUsers();
                            if (profiles != null && profiles.size() > 0) {
                                UserInfoResponse info = profiles.get(0);
                                if (info != null) {
                                    Bundle data = new Bundle();
                                    data.putParcelable("parcelable_obj", info);
                                    data.putBoolean("is_from_notification", true);
                                    data.putString("msg_id", item.getId());
                                    startActivityFromBottom(ProfileActivity.class, data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onAccept(NotificationResponse item) {
                handleNotificationAction(item, 1);
            }

            @Override
            public void onDecline(NotificationResponse item) {
                handleNotificationAction(item, 2);
            }
        });
        //禁用RecyclerView Item更改动画
        try {
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(listAdapter);
        // Lets the RecyclerView skip re-measuring itself when items change, since its size does
        // not depend on its content.
        mRecyclerView.setHasFixedSize(true);
        refreshList();
    }

    @Override
    public void initPresenter() {
        groupPresenter = new ModulePresenter(this);
        relationPresenter = new SimplePresenter(this);
        requestPresenter = new NotificationListPresenter(this);
        // A NewFriendsPresenter serves as the search contract that requestNotifications calls.
        notificationPresenter = new NewFriendsPresenter(this);
    }

    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent事件接收:########\n" + event.toString());
        String targetId = event.getUid();
        int target = event.getTarget();
        // Rows are removed only when the event's target includes flag 1 and carries a user id.
        if (!TextUtils.isEmpty(targetId) && RemoveUserEvent.hasTarget(target, 1)) {
            if (listAdapter != null) listAdapter.removeItemByUserId(targetId);
        }
    }

    @Override
    public void onNotificationListFailed(int error, String message) {
        finishLoading();
        updateEmptyView();
    }

    /**
     * Applies the outcome of an accept or decline. On success op type 0 becomes status 1, op type
     * 1 becomes status 2 and any other value becomes 0; the unread count drops by one, the friend
     * list is refetched if the adapter reports a type-three item for this id, and the selection
     * mark is cleared. In every case a list refresh is posted one second later.
     */
    @Subscribe
    public void onEventMainThread(NotificationEvent event) {
        LogUtil.logMessage("######NotificationEvent事件接收:########\n" + event.toString());
        hideProgress();
        String otherId = event.getId();
        boolean success = event.isSuccess();
        int type = event.getOpType();
        int status = 0;
        if (success) {
            switch (type) {
                case 0:
                    status = 1;
                    break;
                case 1:
                    status = 2;
                    break;
            }
            if (unreadCount > 0) {
                unreadCount--;
                RefreshUnreadEvent unreadEvent = new RefreshUnreadEvent();
                unreadEvent.setType(0);
                unreadEvent.setUnread(unreadCount);
                EventBus.getDefault().post(unreadEvent);
            }
            if (!TextUtils.isEmpty(otherId)) {
                if (listAdapter != null) {
                    if (listAdapter.hasTypeThreeById(otherId)) {
                        //刷新好友列表
                        FetchFriendListService.startFetchFriendList(AppApplication.getInstance());
                    }
                    listAdapter.updateStatusById(otherId, status);
                    listAdapter.removeSelectedById(otherId);
                }
            }
        } else {
            // On failure the selection mark is cleared before the response code is checked.
            listAdapter.removeSelectedById(otherId);
            HttpResponse response = event.getResponse();
            if (response != null) {
                int code = response.getCode();
                // For codes 1024 to 1026 a popup is shown, the unread count drops and the
                // notification is deleted from the local store; only 1025 and 1026 remove the row
                // at once, while for 1024 the row goes only if the user confirms the popup.
                if (code == 1024 || code == 1025 || code == 1026) {
                    //弹窗
                    PopInfoBean pop = response.getPopUps();
                    if (pop != null) showPopInfo(pop, otherId);
                    if (unreadCount > 0) {
                        unreadCount--;
                        RefreshUnreadEvent unreadEvent = new RefreshUnreadEvent();
                        unreadEvent.setType(0);
                        unreadEvent.setUnread(unreadCount);
                        EventBus.getDefault().post(unreadEvent);
                    }
                    if (code == 1025 || code == 1026) {
                        if (listAdapter != null) listAdapter.removeItemById(otherId);
                    }
                    updateEmptyView();
                    RealmStore.deleteNotificationById(AppApplication.getInstance(), otherId, null);
                }
            }
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshNotifications();
                }
            }, 1000);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshNotifyEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        // Runs at once, unlike the one-second delayed calls from the other event handlers.
        refreshNotifications();
    }

    @Subscribe
    public void onEventMainThread(ReviewSuccessEvent event) {
        LogUtil.logMessage("######ReviewSuccessEvent事件接收:########\n" + event.toString());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notification_tab_seeking;
    }

    @Override
    public void responseFailure(int errorType, String error) {
        super.responseFailure(errorType, error);
    }

    @Override
    public void responseSuccess() {

    }

    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (listAdapter != null) listAdapter.notifyUserChangedById(uid);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshNotificationEvent event) {
        LogUtil.logMessage("######RefreshNotificationEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (listAdapter != null) listAdapter.notifyUserChangedById(uid);
        }
    }

    @Override
    public void showProgress() {

    }

    @Subscribe
    public void onEventMainThread(NotificationFetchEvent event) {
        LogUtil.logMessage("######NotificationFetchEvent事件接收:########\n" + event.toString());
        // Ends the loading state whether or not the fetch succeeded, so refresh and load-more can
        // start again.
        finishLoading();
        if (event.isSuccess()) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshNotifications();
                    }
                }, 1000);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GroupFetchOtherEvent event) {
        LogUtil.logMessage("######GroupFetchOtherEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            GroupInfoBean group = event.getGroupInfoBean();
            if (group != null) {
                String otherId = group.getId();
                if (selectedNotification != null) {
                    String originalId = selectedNotification.getOriginalId();
                    // A group is shown only if it matches the item still selected, so a late
                    // answer for an earlier tap opens no dialog; it is cached either way so the
                    // next tap on that item opens the dialog directly.
                    if (!TextUtils.isEmpty(originalId) && originalId.equals(otherId)) {
                        showActionDialog(group, selectedNotification, (selectedNotification.hasRead() == 1));
                    }
                }
                addGroup(group);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GroupCreateOrJoinEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String uid = event.uid;
        boolean success = event.isSuccess();
        LogUtil.logMessage("[Fetch]fetchGroupNotifyList success=" + success);
        // Marks groups as ready before the result is checked; on failure checkAndRefresh runs at
        // once, and on success only a list for the signed-in member is handled.
        groupsReady = true;
        if (success) {
            if (!TextUtils.isEmpty(uid) && uid.equals(UserSessionStore.getUserMemberId())) {
                handleGroupList(event.getResponse());
            }
        } else {
            checkAndRefresh();
        }
    }

    private void handleGroupList(GroupListForCreateOrJoinResponse response) {

    }

    /**
     * Called from the delayed posts, RefreshNotifyEvent and checkAndRefresh; it only writes a log
     * line, so list reloads go through refreshList.
     */
    private void refreshNotifications() {
        LogUtil.logMessage("刷新通知消息!!!!!!!");
    }

    @Override
    public void onNotificationPageLoaded(ArrayList<NotificationResponse> items, PageBean pageBean) {
        // Only ends the loading state, so the refresh and load-more gestures can start again.
        finishLoading();
    }
}
