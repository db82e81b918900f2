/*
 * Shows a paged list of notifications in a pull-to-refresh RecyclerView and lets the user accept
 * or decline each one. initViews builds the presenters, then initData sets up the refresh layout
 * and adapter and fires the first refresh. List results reach onNotificationListLoaded, which
 * passes them to showNotifications; that method replaces, prepends or appends rows depending on
 * the loadingMore and needReplace flags. Accept and decline start a relationship service call and
 * mark the row selected, and the matching NotificationEvent from EventBus later updates or removes
 * the row and lowers the unread count. A shared loading flag keeps refresh and load-more from
 * overlapping, and finishLoading clears it when a result, failure or fetch event arrives.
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
import com.calnodor.unicorn.base.BaseFragment;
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
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.connections.adapter.SeekingListAdapter;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import callback.BasicCallback;
import callback.LoadCallback;
import app.callback.NotificationListCallback;
import app.callback.NotificationPageCallback;
import callback.ViewCallback;

import app.data.RealmStore;

import app.dialog.ConfirmListener;

import app.dialog2.GroupDetailDialog;

import app.presenter.ModuleContract;
import app.presenter.ModulePresenter;
import app.presenter.NewFriendsPresenter;
import app.presenter.NotificationListContract;
import app.presenter.NotificationListPresenter;
import app.presenter.NotificationSearchContract;
import app.presenter.SimpleContract;
import app.presenter.SimplePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TabSeekingFragment extends BaseFragment implements ViewCallback,
        LoadCallback,
        BasicCallback,
        NotificationPageCallback,
        NotificationListCallback {


    /**
     * Filled by TabSeekingFragment_ViewBinding and set back to null by its unbind, which is why
     * several methods null-check mRefreshLayout or mLayoutNoData before using them.
     */
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Main-looper handler, created lazily in initRefreshLayout; the delayed refreshNotifyData
     * runnables are posted only when it exists.
     */
    private Handler handler;
    private SimpleContract presenter2;
    private ModuleContract presenter;
    private NotificationListContract presenter3;
    /**
     * The only presenter that sends requests in this class; initViews creates it as a
     * NewFriendsPresenter with this fragment as callback, and requestNotifications does nothing
     * while it is null.
     */
    private NotificationSearchContract searchPresenter;
    /**
     * Created in initAdapter and handed to the adapter; showNotifications edits this same list in
     * place and then calls the adapter's notify methods.
     */
    private List<NotificationResponse> notifications;

    private SeekingListAdapter adapter;
    private GroupDetailDialog groupDetailDialog;
    private CustomSmartRefreshLayoutHeader refreshHeader;
    /**
     * loadingMore makes showNotifications append the page instead of replacing or prepending;
     * needReplace makes the next non-load-more result clear the list first.
     */
    private boolean unusedFlagU, loadingMore, needReplace;
    /**
     * Only ever decremented while positive, so it stays at zero or above; each decrement is
     * broadcast as a RefreshUnreadEvent of type 0.
     */
    private int unreadCount;
    /**
     * Reset to 1 on refresh, but paging requests use the lastId cursor instead.
     */
    private int page = 1;
    private long lastRefreshTime;
    /**
     * Cursor taken from the last PageBean and sent by loadMore; refresh resets it to an empty
     * string.
     */
    private String lastId;

    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontSemiBoldTextView mTvNoDataTitle;

    /**
     * Group details collected from GroupFetchOtherEvent, searched by findGroupById before another
     * fetch is started.
     */
    private List<GroupInfoBean> groupList;


    /**
     * Set by onReload; after that, each pull-to-refresh also asks MainActivity to check
     * notifications.
     */
    private boolean fromMain;

    /**
     * Last clicked notification, used to decide whether a group that arrives later should open the
     * detail dialog.
     */
    private NotificationResponse currentNotification;
    private boolean notifyDone = false;
    private boolean otherGroupDone = false;
    private boolean groupCreateDone = false;
    /**
     * Set while a refresh or load-more request is in flight and cleared only by finishLoading;
     * both refresh and loadMore return without requesting while it is true.
     */
    private boolean loading = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_tab_seeking;
    }

    /**
     * Lazily creates the list; duplicates are not checked, so a group fetched twice is stored
     * twice and findGroupById returns the first copy.
     */
    private void addGroup(GroupInfoBean bean) {
        if (bean != null) {
            if (this.groupList == null) {
                this.groupList = new ArrayList();
            }

            this.groupList.add(bean);
        }
    }

    /**
     * Starts the confirm service call and marks the row selected; the NotificationEvent handler
     * later clears that selection for the same id.
     */
    private void markAsRead(String id) {
        if (!TextUtils.isEmpty(id)) {
            UpdateRelationshipService.startNotificationConfirm(AppApplication.getInstance(), id);
            if (this.adapter != null) {
                this.adapter.addSelectedById(id);
            }
        }
    }

    // Runs only once all three loads have reported back, then resets them.
    private void checkAllLoaded() {
        if (this.notifyDone && this.otherGroupDone && this.groupCreateDone) {
            this.refreshNotifyData();
            this.notifyDone = false;
            this.otherGroupDone = false;
            this.groupCreateDone = false;
        }
    }

    // At most once every 10 seconds, and only while the list is still empty.
    private void forceRefreshIfStale() {
        long now = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first call always passes this check (now minus 0 is
        // far above 10000 ms); the timestamp is updated even when the list is not empty.
        if (now - this.lastRefreshTime > 10000L) {
            this.lastRefreshTime = now;
            if (this.notifications == null || this.notifications.size() <= 0) {
                LogUtil.logDebug("[TabNewFriend]", "强制刷新信息");
                this.refresh();
            }
        }
    }

    /**
     * Linear scan that skips null entries; returns null when there is no list, the id is empty or
     * nothing matches.
     */
    private GroupInfoBean findGroupById(String groupId) {
        if (this.groupList != null && !TextUtils.isEmpty(groupId)) {
            Iterator iterator = this.groupList.iterator();

            while (iterator.hasNext()) {
                GroupInfoBean bean = (GroupInfoBean) iterator.next();
                if (bean != null && groupId.equals(bean.getId())) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * Asks for notifications of type 2, thirty per page, starting after lastId; refresh passes an
     * empty id for the first page.
     */
    private void requestNotifications(String lastId) {
        if (this.searchPresenter != null) {
            NotificationSearchRequest request = new NotificationSearchRequest();
            request.setType(2);
            request.setPageSize(30);
            request.setLastId(lastId);
            this.searchPresenter.searchNotifications(request);
        }
    }

    /**
     * Action 1 confirms and any other value refuses; types outside 0 to 4 are ignored. The
     * response must not be null because its type is read first.
     */
    private void handleNotificationAction(NotificationResponse response, int action) {
        int type = response.getType();
        String id = response.getId();
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (action == 1) {
                    this.markAsRead(id);
                } else {
                    this.removeRelation(id);
                }
            default:
        }
    }


    private void initRefreshLayout() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        // Setting needReplace before refresh makes the pulled result replace the list rather than
        // being inserted at the top.
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                needReplace = true;
                refresh();
                if (fromMain) {
                    ((MainActivity) getBaseActivity()).checkNotification(2);
                }

            }
        });
        // Load-more stays off until showNotifications sees a page with more data.
        this.mRefreshLayout.setEnableLoadMore(false);
        this.mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                TabSeekingFragment.this.loadMore();
            }
        });
        this.refreshHeader = new CustomSmartRefreshLayoutHeader(this.getContext());
        this.mRefreshLayout.setRefreshHeader(this.refreshHeader);
        this.mRefreshLayout.setHeaderHeight(50.0F);
        this.mRefreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * Stops both header and footer animations and clears the loading flag so the next refresh or
     * loadMore is accepted.
     */
    private void finishLoading() {
        if (this.mRefreshLayout != null) {
            this.mRefreshLayout.finishRefresh();
            this.mRefreshLayout.finishLoadMore();
        }

        this.loading = false;
        LogUtil.logDebug("[Notify]", "loadFinish");
    }

    /**
     * Ignored while any request is in flight; otherwise requests the page after the stored lastId
     * and marks the result to be appended.
     */
    private void loadMore() {
        if (!this.loading) {
            LogUtil.logDebug("[Notify]", "loadMore");
            this.loading = true;
            this.loadingMore = true;
            this.requestNotifications(this.lastId);
        }

    }

    /**
     * Stores the given text under the "info" argument key.
     */
    public static TabSeekingFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        TabSeekingFragment fragment = new TabSeekingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Reads notifications without a null check, so it relies on initAdapter having created the
     * list. An empty list disables both pull-to-refresh and load-more, which leaves
     * forceRefreshIfStale in onVisible as the way to reload.
     */
    private void updateEmptyView() {
        if (this.mLayoutNoData != null) {
            if (this.notifications.size() == 0) {
                this.mLayoutNoData.setVisibility(View.VISIBLE);
                this.mRefreshLayout.setEnableRefresh(false);
                this.mRefreshLayout.setEnableLoadMore(false);
            } else {
                this.mLayoutNoData.setVisibility(View.GONE);
                this.mRefreshLayout.setEnableRefresh(true);
            }

        }
    }

    /**
     * Same flow as markAsRead, but starts the refuse service call.
     */
    private void removeRelation(String id) {
        if (!TextUtils.isEmpty(id)) {
            UpdateRelationshipService.startNotificationRefuse(AppApplication.getInstance(), id);
            if (this.adapter != null) {
                this.adapter.addSelectedById(id);
            }
        }
    }

    /**
     * Three modes: load-more hands the page to adapter.appendItems; needReplace clears and refills
     * the list; otherwise the page is inserted at the top. For example, 5 new items on a list of
     * 20 become positions 0 to 4 and the old rows move to 5 to 24. If the insert throws, the list
     * is replaced instead.
     */
    private void showNotifications(List<NotificationResponse> list, boolean hasMore, String lastId) {
        if (list != null) {
            if (this.notifications == null) {
                this.notifications = new ArrayList();
            }

            if (!this.loadingMore) {
                if (this.needReplace) {
                    this.notifications.clear();
                    this.notifications.addAll(list);
                    this.adapter.notifyDataSetChanged();
                } else {
                    try {
                        int length = list.size();
                        this.notifications.addAll(0, list);
                        this.adapter.notifyItemRangeInserted(0, length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.notifications.clear();
                        this.notifications.addAll(list);
                        this.adapter.notifyDataSetChanged();
                    }
                }

                // Cleared after the first non-load-more result so that later results are prepended
                // until the next refresh sets it again.
                this.needReplace = false;
            } else {
                this.adapter.appendItems(list);
            }

            if (hasMore) {
                LogUtil.logMessage("[MORE]还有更多数据");
                this.mRefreshLayout.setEnableLoadMore(true);
                this.mRefreshLayout.finishLoadMore();
            } else {
                this.mRefreshLayout.setEnableLoadMore(false);
                LogUtil.logMessage("[MORE]已经加载完了");
            }
        }

        // Assigned even when list is null, so a page without items still moves the cursor, and the
        // empty view is recomputed afterwards.
        this.lastId = lastId;
        this.updateEmptyView();
    }

    /**
     * The dialog and its accept and decline callbacks are created once and reused; the theme and
     * the bound group are applied again on every show.
     */
    private void showGroupDialog(GroupInfoBean groupInfo, NotificationResponse notification, boolean isRead) {
        if (this.groupDetailDialog == null) {
            this.groupDetailDialog = new GroupDetailDialog(this.getContext(), new GroupDetailDialog.GroupDetailCallback() {
                @Override
                public void onAccept(NotificationResponse notification) {
                    TabSeekingFragment.this.handleNotificationAction(notification, 1);
                }

                @Override
                public void onDecline(NotificationResponse notification) {
                    TabSeekingFragment.this.handleNotificationAction(notification, 2);
                }
            });
        }

        this.groupDetailDialog.applyTheme(UserSessionStore.getThemeMode());
        this.groupDetailDialog.bindGroup(groupInfo, notification);
        this.groupDetailDialog.show();
    }

    /**
     * Nothing is shown for a null popInfo; confirming removes the row with that id, and cancelling
     * leaves it in place.
     */
    private void showPopInfo(PopInfoBean popInfo, final String id) {
        if (popInfo != null) {
            String title = popInfo.getTitle();
            String subTitle = popInfo.getSubTitle();
            String button0 = popInfo.getButton0();
            String button1 = popInfo.getButton1();
            BaseActivity activity = this.getBaseActivity();
            activity.showAlertDialog(this.getContext(), title, subTitle, button0, button1, true, new ConfirmListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (TabSeekingFragment.this.adapter != null) {
                        TabSeekingFragment.this.adapter.removeItemById(id);
                    }

                }
            });
        }

    }


    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);
        // Only a theme other than 1 changes the root background and empty-title colour; the
        // adapter redraw and the header arrow update run for every theme.
        if (theme != 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
        }

        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        if(refreshHeader!=null){
            refreshHeader.setArrowTheme(theme);
        }

    }

    @Override
    public void onNotificationListLoaded(List<NotificationResponse> list, PageBean pageBean) {
        this.finishLoading();

        // Without a PageBean the cursor becomes empty and hasMore stays false, which turns
        // load-more off.
        String last = "";
        boolean hasMore = false;
        if (pageBean != null) {
            last = pageBean.getLastId();
            int haveMore = pageBean.getHaveMore();
            hasMore = haveMore == 1;
        }
        this.showNotifications(list, hasMore, last);
    }

    @Override
    public void onNotificationPageFailed(int code, String msg, int uiModel) {
        this.finishLoading();
        this.updateEmptyView();
    }

    /**
     * initAdapter ends with refresh(), so the first request goes out after the refresh listeners
     * and header exist; onThemeChanged runs last because it touches the adapter and the header.
     */
    @Override
    public void initData() {
        this.initRefreshLayout();
        this.initAdapter();
        this.onThemeChanged(UserSessionStore.getThemeMode());
    }


    @Override
    protected void onArgumentsReceived() {
        this.getArguments();
    }

    @Override
    public void initViews() {
        // These must exist before initData's refresh, or requestNotifications sends nothing.
        this.presenter = new ModulePresenter(this);
        this.presenter2 = new SimplePresenter(this);
        this.presenter3 = new NotificationListPresenter(this);
        this.searchPresenter = new NewFriendsPresenter(this);
    }

    @Override
    public void onReload() {
        // Marks the fragment as opened from the main screen, which also changes later
        // pull-to-refresh behaviour.
        this.fromMain = true;
        ((MainActivity) getBaseActivity()).checkNotification(2);
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        // Only reloads when the list is empty, limited to once every 10 seconds.
        this.forceRefreshIfStale();
    }

    public void initAdapter() {
        this.notifications = new ArrayList();
        this.adapter = new SeekingListAdapter(this.getContext(), this.notifications);
        // Row taps are routed by type: 0 and 1 open group details, 2 to 4 open the first listed
        // user's profile.
        this.adapter.setListener(new SeekingListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(NotificationResponse notification) {
                if (notification != null) {
                    TabSeekingFragment.this.currentNotification = notification;
                    int type = notification.getType();
                    int hasRead = notification.hasRead();
                    switch (type) {
                        case 0:
                        case 1:
                            String groupId = notification.getOriginalId();
                            if (!TextUtils.isEmpty(groupId)) {
                                GroupInfoBean group = TabSeekingFragment.this.findGroupById(groupId);
                                if (group != null) {
                                    TabSeekingFragment.this.showGroupDialog(group, notification, hasRead == 1);
                                } else {
                                    // When the group is not cached, it is fetched; the dialog
                                    // opens later from GroupFetchOtherEvent if currentNotification
                                    // still points to this group.
                                    GroupService.startFetchOtherGroupInfo(AppApplication.getInstance(), groupId);
                                }
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                            try {
                                List<UserInfoResponse> users = notification.getUsers();
                                if (users != null && users.size() > 0) {
                                    UserInfoResponse userInfo = users.get(0);
                                    if (userInfo != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("parcelable_obj", userInfo);
                                        bundle.putBoolean("is_from_notification", true);
                                        bundle.putString("msg_id", notification.getId());
                                        // Casts the context to BaseActivity; any exception while
                                        // building or starting the profile screen is caught and
                                        // only printed.
                                        BaseActivity activity = (BaseActivity) TabSeekingFragment.this.getContext();
                                        activity.startActivityFromBottom(ProfileActivity.class, bundle);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        default:
                    }
                }
            }

            @Override
            public void onAccept(NotificationResponse notification) {
                TabSeekingFragment.this.handleNotificationAction(notification, 1);
            }

            @Override
            public void onDecline(NotificationResponse notification) {
                TabSeekingFragment.this.handleNotificationAction(notification, 2);
            }
        });

        try {
            RecyclerView.ItemAnimator itemAnimator = this.mRecyclerView.getItemAnimator();
            // Turns off change animations so rows updated in place by updateStatusById redraw
            // without the cross-fade.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRecyclerView.setHasFixedSize(true);
        // Loads the first page once the adapter is attached.
        this.refresh();
    }

    @Override
    public void showProgress() {
    }

    /**
     * Detaches all four presenters so their callbacks no longer reach this fragment.
     */
    @Override
    public void releaseResources() {
        if (this.presenter != null) {
            this.presenter.detachView();
        }

        if (this.presenter2 != null) {
            this.presenter2.detachView();
        }

        if (this.presenter3 != null) {
            this.presenter3.detachView();
        }

        if (this.searchPresenter != null) {
            this.searchPresenter.detachView();
        }

    }

    /**
     * Does nothing while a request is in flight or before the views are bound; otherwise resets
     * the cursor and sets needReplace so the result replaces the list.
     */
    public void refresh() {
        if (!this.loading && this.mRefreshLayout != null) {
            this.loading = true;
            this.loadingMore = false;
            LogUtil.logDebug("[Notify]", "refresh");
            this.page = 1;
            this.lastId = "";
            this.requestNotifications("");
            this.needReplace = true;
        }
    }

    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        int target = event.getTarget();
        // Removes rows for that user only when the event's target includes flag 1.
        if (!TextUtils.isEmpty(uid) && RemoveUserEvent.hasTarget(target, 1) && this.adapter != null) {
            this.adapter.removeItemByUserId(uid);
        }

    }

    @Override
    public void onNotificationListFailed(int code, String msg) {
        this.finishLoading();
        this.updateEmptyView();
    }

    /**
     * Result of a confirm or refuse call. On success, opType 0 sets the row status to 1, opType 1
     * sets it to 2, and any other opType sets it to 0. On failure with code 1024, 1025 or 1026, a
     * popup may appear, the unread count drops, 1025 and 1026 also remove the row, and the record
     * is deleted from RealmStore. Both paths clear the row's selection.
     */
    @Subscribe
    public void onEventMainThread(final NotificationEvent event) {
        LogUtil.logMessage("######NotificationEvent事件接收:########\n" + event.toString());
        this.hideProgress();
        String id = event.getId();
        boolean success = event.isSuccess();
        int opType = event.getOpType();
        if (success) {
            int resultType = 0;

            switch (opType) {
                case 0:
                    resultType = 1;
                    break;
                case 1:
                    resultType = 2;
                    break;
            }

            if (this.unreadCount > 0) {
                this.unreadCount--;
                RefreshUnreadEvent unreadEvent = new RefreshUnreadEvent();
                unreadEvent.setType(0);
                unreadEvent.setUnread(this.unreadCount);
                EventBus.getDefault().post(unreadEvent);
            }

            if (!TextUtils.isEmpty(id) && this.adapter != null) {
                // Triggers a friend list fetch when the adapter reports a type-three item for this
                // id.
                if (this.adapter.hasTypeThreeById(id)) {
                    FetchFriendListService.startFetchFriendList(AppApplication.getInstance());
                }

                this.adapter.updateStatusById(id, resultType);
                this.adapter.removeSelectedById(id);
            }
        } else {
            this.adapter.removeSelectedById(id);
            HttpResponse response = event.getResponse();
            if (response != null) {
                int code = response.getCode();
                if (code == 1024 || code == 1025 || code == 1026) {
                    PopInfoBean popUps = response.getPopUps();
                    if (popUps != null) {
                        this.showPopInfo(popUps, id);
                    }

                    if (this.unreadCount > 0) {
                        this.unreadCount--;
                        RefreshUnreadEvent unreadEvent = new RefreshUnreadEvent();
                        unreadEvent.setType(0);
                        unreadEvent.setUnread(this.unreadCount);
                        EventBus.getDefault().post(unreadEvent);
                    }

                    if (code == 1025 || code == 1026) {
                        if (this.adapter != null) {
                            this.adapter.removeItemById(id);
                        }
                    }

                    this.updateEmptyView();
                    RealmStore.deleteNotificationById(AppApplication.getInstance(), id, null);
                }
            }
        }

        // Runs refreshNotifyData one second after every NotificationEvent, whatever the outcome.
        if (this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabSeekingFragment.this.refreshNotifyData();
                }
            }, 1000L);
        }

    }

    @Subscribe
    public void onEventMainThread(RefreshNotifyEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        this.refreshNotifyData();
    }

    private void refreshNotifyData() {
        LogUtil.logMessage("刷新通知消息!!!!!!!");
    }


    @Subscribe
    public void onEventMainThread(ReviewSuccessEvent event) {
        LogUtil.logMessage("######ReviewSuccessEvent事件接收:########\n" + event.toString());
    }


    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid) && this.adapter != null) {
            this.adapter.notifyUserChangedById(uid);
        }

    }

    @Subscribe
    public void onEventMainThread(RefreshNotificationEvent event) {
        LogUtil.logMessage("######RefreshNotificationEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid) && this.adapter != null) {
            this.adapter.notifyUserChangedById(uid);
        }

    }

    @Subscribe
    public void onEventMainThread(NotificationFetchEvent event) {
        LogUtil.logMessage("######NotificationFetchEvent事件接收:########\n" + event.toString());
        // Any fetch result ends the loading state; the delayed refreshNotifyData runs only on
        // success.
        this.finishLoading();
        if (event.isSuccess() && this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabSeekingFragment.this.refreshNotifyData();
                }
            }, 1000L);
        }

    }

    @Subscribe
    public void onEventMainThread(GroupFetchOtherEvent event) {
        LogUtil.logMessage("######GroupFetchOtherEvent事件接收:########\n" + event.toString());
        // The group is cached in all successful cases, and the dialog opens only when it matches
        // the original id of the last clicked notification.
        if (event.isSuccess()) {
            GroupInfoBean groupInfoBean = event.getGroupInfoBean();
            if (groupInfoBean != null) {
                String groupId = groupInfoBean.getId();
                if (this.currentNotification != null) {
                    String id = this.currentNotification.getOriginalId();
                    if (!TextUtils.isEmpty(id) && id.equals(groupId)) {
                        this.showGroupDialog(groupInfoBean, this.currentNotification, this.currentNotification.hasRead() == 1);
                    }
                }

                this.addGroup(groupInfoBean);
            }
        }

    }

    @Subscribe
    public void onEventMainThread(GroupCreateOrJoinEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String userId = event.uid;
        boolean success = event.isSuccess();
        LogUtil.logMessage("[Fetch]fetchGroupNotifyList success=" + success);
        // Marked done before the success check, so a failed load still counts toward
        // checkAllLoaded.
        this.groupCreateDone = true;
        if (success) {
            // Only responses for the current member id are passed on.
            if (!TextUtils.isEmpty(userId) && userId.equals(UserSessionStore.getUserMemberId())) {
                this.onGroupListLoaded(event.getResponse());
            }
        } else {
            this.checkAllLoaded();
        }

    }

    private void onGroupListLoaded(GroupListForCreateOrJoinResponse response) {
    }

    @Override
    public void onNotificationPageLoaded(ArrayList<NotificationResponse> list, PageBean pageBean) {
        // Only ends the loading state; the page itself is not shown.
        this.finishLoading();
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }
}
