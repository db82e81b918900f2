/*
 * Shows the signed-in user's notifications in a list, kept in step with a local Realm store and a
 * background fetch service. Stored rows are read on a worker thread and handed to the main thread
 * through mainHandler, then into the adapter by setNotifications. A network fetch reports back
 * through NotificationFetchEvent, which schedules a fresh read from the store one second later.
 * Accept and decline taps start UpdateRelationshipService, and the NotificationEvent it sends back
 * updates the unread count, the row's status and the store. setupViews must run before
 * initAdapter, because the first store read posts its results through mainHandler, which
 * setupViews creates.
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
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshNotificationEvent;
import com.calnodor.unicorn.entity.event.RefreshNotifyEvent;
import com.calnodor.unicorn.entity.event.RefreshUnreadEvent;
import com.calnodor.unicorn.entity.event.ReviewSuccessEvent;
import com.calnodor.unicorn.entity.realm.NotificationBean;
import com.calnodor.unicorn.entity.response.GroupListForCreateOrJoinResponse;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.connections.adapter.NotificationListAdapter;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.FetchNotificationListService;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import callback.BlockCallback;
import callback.FriendCallback;
import app.callback.NotificationPageCallback;
import callback.RequestCallback;
import app.data.RealmStore;
import app.dialog.ConfirmListener;
import app.presenter.ModuleContract;
import app.presenter.ModulePresenter;
import app.presenter.NotificationListContract;
import app.presenter.NotificationListPresenter;
import app.presenter.SimpleContract;
import app.presenter.SimplePresenter;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself as the view to the three presenters built in initViews, which is why it implements
 * their callback interfaces.
 */
public class NotificationsFragment extends BaseFragment implements FriendCallback,
        BlockCallback, RequestCallback, NotificationPageCallback {
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTopOp;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.divider_line)
    View mDividerLine;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontSemiBoldTextView mTvNoDataTitle;
    @BindView(R.id.tv_no_data_info)
    FontMediueTextView mTvNoDataInfo;
    @BindView(R.id.tv_boost_my_profile)
    FontSemiBoldTextView mTvBoostMyProfile;

    //friendPresenter
    private ModuleContract friendPresenter;
    //blockPresenter
    private SimpleContract blockPresenter;
    /**
     * The three presenters are created in initViews and detached in releaseResources.
     */
    private NotificationListContract reviewPresenter;

    /**
     * Filled from the "info" argument that newInstance writes and onArgumentsReceived reads back.
     */
    private String infoArg;
    /**
     * Unread total that is broadcast in RefreshUnreadEvent. A store read sets it from the worker
     * thread, and NotificationEvent lowers it by one per handled item, guarded so it never drops
     * below zero.
     */
    private int unreadCount;
    private NotificationListAdapter notificationAdapter;
    /**
     * Worker-thread buffer for the combined store query. It is cleared and refilled on every store
     * read before being handed to setNotifications.
     */
    private List<NotificationBean> localNotifications;
    /**
     * The same instance passed to the adapter constructor in initAdapter. setNotifications clears
     * and refills it in place rather than assigning a new list.
     */
    private List<NotificationBean> notificationList;

    /**
     * Set by refreshData and cleared by finishLoading, so a second refreshData while a fetch is
     * pending is dropped.
     */
    private boolean isLoading = false;
    private boolean pendingReload = false;
    /**
     * Chooses how setNotifications applies a batch: false replaces the whole list, true appends to
     * the adapter's items.
     */
    private boolean forceRefresh = false;

    /**
     * Reset to 1 whenever refreshData starts a new first-page request.
     */
    private int pageIndex = 1;

    // 需要存储当前点击的列表消息类型（群组）
    private NotificationBean currentNotification;
    /**
     * Cache of group details gathered from GroupFetchOtherEvent, created on first add and scanned
     * linearly by findGroupInfo.
     */
    private List<GroupInfoBean> groupInfoList;

    /**
     * Ignores null. Entries are appended without a duplicate check, so findGroupInfo returns the
     * earliest entry whose id matches.
     */
    private void addGroupInfo(GroupInfoBean groupInfoBean) {
        if (null != groupInfoBean) {
            if (null == groupInfoList) {
                groupInfoList = new ArrayList<>();
            }
            groupInfoList.add(groupInfoBean);
        }
    }

    /**
     * Empty ids are ignored. The row is marked selected while the service works, and the answering
     * NotificationEvent deselects it on success or failure.
     */
    private void acceptRequest(String id) {
        if (!TextUtils.isEmpty(id)) {
            UpdateRelationshipService.startNotificationConfirm(AppApplication.getInstance(), id);
            if (null != notificationAdapter) {
                notificationAdapter.selectItemById(id);
            }
        }
    }

    /**
     * tryRefreshNotifications reloads from the store only once all three flags are true, then
     * clears them so the next reload again needs all three.
     */
    private boolean hasGroupFlag = false;
    private boolean hasFriendFlag = false;
    private boolean hasCreateFlag = false;
    private void tryRefreshNotifications() {
        if (hasGroupFlag && hasFriendFlag && hasCreateFlag) {
            loadNotificationsFromDb();
            //重置标记
            hasGroupFlag = false;
            hasFriendFlag = false;
            hasCreateFlag = false;
        }
    }

    /**
     * Returns null when the cache does not exist yet, the id is empty, or no cached entry has that
     * id.
     */
    private GroupInfoBean findGroupInfo(String id) {
        if (null != groupInfoList && !TextUtils.isEmpty(id)) {
            for (GroupInfoBean groupInfoBean : groupInfoList) {
                if (null != groupInfoBean && id.equals(groupInfoBean.getId())) {
                    return groupInfoBean;
                }
            }
        }
        return null;
    }

    private void handleGroupCreateResponse(GroupListForCreateOrJoinResponse response) {
    }

    private void showGroupNotification(GroupInfoBean groupInfoBean, NotificationBean bean, boolean isRead) {
    }

    /**
     * Types 0 to 4 are routed to the relationship service, and every other type is ignored. An
     * operationType of 1 accepts, and any other value declines; for example, onDecline passes 2,
     * which reaches declineRequest.
     */
    private void handleItemAction(NotificationBean bean, int operationType) {
        int type = bean.getType();
        String id = bean.getId();

        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                if (operationType == 1) {
                    acceptRequest(id);
                } else {
                    declineRequest(id);
                }
            }
            // Ends the shared block for types 0 to 4, so an accept or decline never runs into the
            // default branch.
            break;
            default:
                break;
        }
    }

    /**
     * Creates mainHandler only if it is missing, so calling this twice keeps the same handler.
     * Pull to refresh and load more are both switched off here, so the listener attached just
     * above is not reached through a user pull while those settings stand.
     */
    private void setupViews() {
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutTopOp);
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Tolerates an unbound refresh layout and always clears isLoading, so a later refreshData is
     * not blocked.
     */
    private void finishLoading() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        isLoading = false;
        LogUtil.logDebug("[Notify]", "loadFinish");
    }

    /**
     * Stores param1 under "info", the key that onArgumentsReceived reads.
     */
    public static NotificationsFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("info", param1);
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //刷新，第一次请求
    private void refreshData() {
        // While a fetch is outstanding, a repeat request is dropped instead of being queued.
        if (isLoading) {
            return;
        }

        isLoading = true;
        // Resetting this makes the next setNotifications replace the list rather than append to
        // it.
        forceRefresh = false;
        LogUtil.logDebug("[Notify]", "refresh");
        pageIndex = 1;

        FetchNotificationListService.startFetchNotifications(AppApplication.getInstance());
    }

    /**
     * Relies on notificationList being non-null, which initAdapter guarantees before any load can
     * reach here.
     */
    private void updateEmptyView() {
        if (mLayoutNoData != null) {
            if (notificationList.size() == 0) {
                mLayoutNoData.setVisibility(View.VISIBLE);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
            }
        }
    }

    //定义Handler
    private Handler mainHandler;

    //更新通知红点
    private void loadNotificationsFromDb() {
        LogUtil.logMessage("刷新通知消息!!!!!!!");
        // The store query runs on a ThreadUtils worker. The RealmStore is opened and closed on
        // that same worker thread, inside the finally block.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RealmStore realmStore = new RealmStore(AppApplication.getInstance());
                    try {
                        // Rows from this first query are the ones counted as unread. A null result
                        // becomes an empty list.
                        List<NotificationBean> unreadNotifications = realmStore.queryUnreadNotificationList();
                        if (unreadNotifications == null) {
                            unreadNotifications = new ArrayList<>();
                        }
                        // Rows from this second query are appended after the first query's rows
                        // but are not added to the count.
                        List<NotificationBean> readNotifications = realmStore.queryUnreadNotifications();
                        if (localNotifications == null){
                            localNotifications = new ArrayList<>();
                        }

                        // Local count that shadows the field. For example, 3 rows from the first
                        // query and 5 from the second give an 8-row list and an unread count of 3.
                        int unreadCount = 0;
                        localNotifications.clear();
                        if (null != unreadNotifications && unreadNotifications.size() > 0) {
                            localNotifications.addAll(unreadNotifications);
                            unreadCount = unreadNotifications.size();
                        }
                        if (null != readNotifications && readNotifications.size() > 0) {
                            localNotifications.addAll(readNotifications);
                        }

                        NotificationsFragment.this.unreadCount = unreadCount;

                        // If mainHandler has not been created, the rows read here are never shown
                        // and no RefreshUnreadEvent is sent.
                        if (null != mainHandler) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread because it changes the adapter.
                                    setNotifications(localNotifications, 0);

                                    //发送消息，刷新红点
                                    RefreshUnreadEvent refreshUnreadEvent = new RefreshUnreadEvent();
                                    // Type 0 tags the count sent here as the notifications unread
                                    // total.
                                    refreshUnreadEvent.setType(0);
                                    refreshUnreadEvent.setUnread(NotificationsFragment.this.unreadCount);
                                    EventBus.getDefault().post(refreshUnreadEvent);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The store is closed whether the queries succeed or throw.
                        realmStore.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirrors acceptRequest but starts the refuse action; the NotificationEvent reply later clears
     * the selection.
     */
    private void declineRequest(String id) {
        if (!TextUtils.isEmpty(id)) {
            UpdateRelationshipService.startNotificationRefuse(AppApplication.getInstance(), id);
            if (null != notificationAdapter) {
                notificationAdapter.selectItemById(id);
            }
        }
    }

    /**
     * Does nothing if either the batch or the adapter is null. After any change, the adapter
     * re-sorts its rows, the empty view is updated, and the adapter recounts its unread rows.
     */
    private void setNotifications(List<NotificationBean> notifications, int totalCount) {
        if (null != notifications && null != notificationAdapter) {
            if (null == notificationList) {
                notificationList = new ArrayList<>();
            }
            if (!forceRefresh) {
                notificationList.clear();
                notificationList.addAll(notifications);
                notificationAdapter.notifyDataSetChanged();
            } else {
                notificationAdapter.appendItems(notifications);
            }

            notificationAdapter.sortItem();
            updateEmptyView();
            notificationAdapter.countUnread();
        }
    }

    /**
     * A null bean shows nothing. Confirming the dialog removes the row with the given id, and
     * cancelling leaves the list as it is.
     */
    private void showPopInfo(PopInfoBean bean, String id) {
        if (null != bean) {
            String title = bean.getTitle();
            String subTitle = bean.getSubTitle();
            String button0 = bean.getButton0();
            String button1 = bean.getButton1();
            getBaseActivity().showAlertDialog(getContext(), title, subTitle, button0, button1, true, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (null != notificationAdapter) {
                        notificationAdapter.removeItemById(id);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Mode 1 applies the dark colours, and any other value applies the light ones. The adapter is
     * then fully rebound so existing rows pick up the new theme.
     */
    @Override
    public void onThemeChanged(int mode) {
        super.onThemeChanged(mode);
        if (mode == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
            mTvBoostMyProfile.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mTvBoostMyProfile.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
        if (null != notificationAdapter) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the refresh indicators and re-evaluates the empty view; the current list is left
     * unchanged.
     */
    @Override
    public void onNotificationPageFailed(int code, String message, int pageIndex) {
        finishLoading();
        updateEmptyView();
    }

    /**
     * finishLoading runs first, so a null list or null page info still ends the loading state but
     * applies nothing.
     */
    @Override
    public void onNotificationPageLoaded(ArrayList<NotificationResponse> notifications, PageBean pageInfo) {
        finishLoading();

        if (null != notifications && null != pageInfo) {
            List<NotificationBean> notificationBeans = new ArrayList<>();

            // Null responses and responses that fail to convert are skipped, so the batch can be
            // shorter than the page.
            for (NotificationResponse response : notifications) {
                if (null != response) {
                    NotificationBean bean =
                            NotificationBean.notificationResponseConvertToNotificationBean(response);

                    if (null != bean) {
                        notificationBeans.add(bean);
                    }
                }
            }

            setNotifications(notificationBeans, pageInfo.getTotal());
        }
    }

    /**
     * Starts at 0, so the first refreshIfStale call always fetches.
     */
    private long lastRefreshTime;

    /**
     * Fetches at most once per 10-second window. For example, with the last fetch at time t, a
     * call at t+12 s fetches and resets the window, while a call at t+5 s does nothing.
     */
    public void refreshIfStale() {
        // 如果数据已加载过，但已过期（如超过10秒），重新查询
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            LogUtil.logDebug("[Notify]", "强制刷新Notify信息");
            fetchNotifications();
        }
    }

    @Override
    public void responseFailure(int requestId, String errorMessage) {
        super.responseFailure(requestId, errorMessage);
    }

    /**
     * Detaches each presenter that was created; presenters that are still null are skipped.
     */
    @Override
    public void releaseResources() {
        if (null != friendPresenter) {
            friendPresenter.detachView();
        }
        if (null != blockPresenter) {
            blockPresenter.detachView();
        }
        if (null != reviewPresenter) {
            reviewPresenter.detachView();
        }
    }

    /**
     * Builds the adapter around a fresh notificationList and connects the row actions. It then
     * shows stored rows at once and starts a network fetch whose success triggers a delayed second
     * store read.
     */
    public void initAdapter() {
        notificationList = new ArrayList<>();
        notificationAdapter = new NotificationListAdapter(getContext(), notificationList);
        notificationAdapter.setActionListener(new NotificationListAdapter.NotificationActionListener() {
            @Override
            public void onWordClick(final NotificationBean bean) {
                if (null != bean) {
                    currentNotification = bean;

                    int type = bean.getType();
                    int hasRead = bean.hasRead();

                    switch (type) {
                        case 0:
                        case 1: {
                            String originalId = bean.getOriginalId();
                            if (!TextUtils.isEmpty(originalId)) {
                                GroupInfoBean groupInfoBean = findGroupInfo(originalId);
                                if (null == groupInfoBean) {
                                    // On a cache miss the group is requested, and the
                                    // GroupFetchOtherEvent handler shows it once it arrives.
                                    GroupService.startFetchOtherGroupInfo(AppApplication.getInstance(), originalId);
                                } else {
                                    showGroupNotification(groupInfoBean, bean, hasRead == 1);
                                }
                            }
                        }
                        break;
                        case 2:
                        case 3:
                        case 4: {
                            try {
                                List<UserInfoResponse> userInfoResponseList = bean.getUserInfoResponseList();
                                // The surrounding try also catches a context that is not a
                                // BaseActivity, in which case the tap does nothing.
                                if (null != userInfoResponseList && userInfoResponseList.size() > 0) {
                                    UserInfoResponse userInfoResponse = userInfoResponseList.get(0);
                                    if (null != userInfoResponse) {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("parcelable_obj", userInfoResponse);
                                        bundle.putBoolean("is_from_notification", true);
                                        // Passes the notification id so the profile screen can
                                        // refer back to this row.
                                        bundle.putString("msg_id", bean.getId());
                                        ((BaseActivity) getContext()).startActivityFromBottom(ProfileActivity.class, bundle);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onDecline(NotificationBean bean) {
                handleItemAction(bean, 2);
            }

            @Override
            public void onAccept(NotificationBean bean) {
                handleItemAction(bean, 1);
            }
        });
        try {
            // Turning off change animations makes in-place status updates from updateStatusById
            // rebind without a crossfade.
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(notificationAdapter);
        mRecyclerView.setHasFixedSize(true);

        // Order: avatar first, then the immediate store read, then the network fetch.
        updateAvatar();
        loadNotificationsFromDb();
        fetchNotifications();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notifications;
    }

    /**
     * Prefers the stored first photo path and falls back to the profile's avatar URL when that
     * path is empty. A banned user gets circle type 1 and the banned state; everyone else gets
     * type -1.
     */
    public void updateAvatar() {
        if (null != mAvatarView) {
            String circleUrl = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(circleUrl)) {
                UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                if (null != userInfoResponse) {
                    circleUrl = userInfoResponse.getAvatarOnlyUrl();
                }
            }
            mAvatarView.setData(circleUrl, UserSessionStore.getUserInfoResponse());
            if (UserSessionStore.hasBannedType()) {
                mAvatarView.setCircleType(1);
                mAvatarView.setBanned(true);
            } else {
                mAvatarView.setCircleType(-1);
                mAvatarView.setBanned(false);
            }
        }
    }

    @OnClick({
            R.id.avatar_view,
            R.id.tv_boost_my_profile
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_boost_my_profile:
                AppApplication.trackEventName("ns_boost_click");
                ((MainActivity) getActivity()).showBoostPage();
                break;
            case R.id.avatar_view:
                ((MainActivity) getActivity()).openMeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    /**
     * Reply to an accept or refuse request. On success, opType 0 sets the row status to 1 and
     * opType 1 sets it to 2; any other opType uses 0. On failure, codes 1024 to 1026 show the
     * server popup, lower the unread count and delete the row from the store, and codes 1025 and
     * 1026 also remove it from the list.
     */
    @Subscribe
    public void onEventMainThread(NotificationEvent event) {
        LogUtil.logMessage("######NotificationEvent事件接收:########\n" + event.toString());
        hideProgress();
        String id = event.getId();
        boolean isSuccess = event.isSuccess();
        int opType = event.getOpType();

        if (isSuccess) {
            int notificationType = 0;
            switch (opType) {
                case 0:
                    notificationType = 1;
                    break;
                case 1:
                    notificationType = 2;
                    break;
                default:
                    break;
            }

            //更新未读总数
            if (unreadCount > 0) {
                unreadCount -= 1;
                RefreshUnreadEvent refreshUnreadEvent = new RefreshUnreadEvent();
                refreshUnreadEvent.setType(0);
                refreshUnreadEvent.setUnread(unreadCount);
                EventBus.getDefault().post(refreshUnreadEvent);
            }

            if (!TextUtils.isEmpty(id)) {
                //将此项变成已处理状态
                if (null != notificationAdapter) {
                    // The type-three check has to run before updateStatusById changes the row.
                    // When it is true, the friend list is fetched again.
                    if (notificationAdapter.isTypeThreeById(id)) {
                        FetchFriendListService.startFetchFriendList(AppApplication.getInstance());
                    }

                    NotificationBean notificationBean = notificationAdapter.updateStatusById(id, notificationType);
                    notificationAdapter.deselectItemById(id);

                    if (null != notificationBean) {
                        // Saves the changed row in the background so that the reload scheduled
                        // below reads the new status.
                        RealmStore.saveNotificationAsync(AppApplication.getInstance(), notificationBean, null);
                    }
                }
            }
        } else {
            notificationAdapter.deselectItemById(id);

            HttpResponse response = event.getResponse();
            if (null != response) {
                int code = response.getCode();
                switch (code) {
                    case 1024:
                    case 1025:
                    case 1026: {
                        PopInfoBean popInfoBean = response.getPopUps();
                        if (null != popInfoBean) {
                            showPopInfo(popInfoBean, id);
                        }
                        if (unreadCount > 0) {
                            unreadCount -= 1;
                            RefreshUnreadEvent refreshUnreadEvent = new RefreshUnreadEvent();
                            refreshUnreadEvent.setType(0);
                            refreshUnreadEvent.setUnread(unreadCount);
                            EventBus.getDefault().post(refreshUnreadEvent);
                        }
                        if (code == 1025 ||
                                code == 1026) {
                            if (null != notificationAdapter) {
                                notificationAdapter.removeItemById(id);
                            }
                        }
                        updateEmptyView();
                        RealmStore.deleteNotificationById(AppApplication.getInstance(), id, null);
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        // Every reply, success or failure, ends with a store read one second later, which replaces
        // the in-memory edits with the stored state.
        if (null != mainHandler) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNotificationsFromDb();
                }
            }, 1 * 1000);
        }
    }

    /*
     * 接收到分发到事件
     * */
    @Subscribe
    public void onEventMainThread(RefreshNotifyEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        loadNotificationsFromDb();
    }

    @Subscribe
    public void onEventMainThread(ReviewSuccessEvent event) {
        LogUtil.logMessage("######ReviewSuccessEvent事件接收:########\n" + event.toString());
    }

    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (null != notificationAdapter) {
                notificationAdapter.notifyUserChanged(uid);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshNotificationEvent event) {
        LogUtil.logMessage("######RefreshNotificationEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (null != notificationAdapter) {
                notificationAdapter.notifyUserChanged(uid);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(NotificationFetchEvent event) {
        LogUtil.logMessage("######NotificationFetchEvent事件接收:########\n" + event.toString());
        finishLoading();
        if (event.isSuccess()) {
            if (null != mainHandler) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNotificationsFromDb();
                    }
                }, 1 * 1000);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GroupFetchOtherEvent event) {
        LogUtil.logMessage("######GroupFetchOtherEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            GroupInfoBean groupInfoBean = event.getGroupInfoBean();
            if (null != groupInfoBean) {
                String id = groupInfoBean.getId();
                if (null != currentNotification) {
                    String originalId = currentNotification.getOriginalId();
                    if (!TextUtils.isEmpty(originalId) && originalId.equals(id)) {
                        showGroupNotification(groupInfoBean, currentNotification, currentNotification.hasRead() == 1);
                    }
                }
                addGroupInfo(groupInfoBean);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GroupCreateOrJoinEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String uid = event.uid;
        boolean isSuccess = event.isSuccess();
        LogUtil.logMessage("[Fetch]fetchGroupNotifyList success=" + isSuccess);
        hasCreateFlag = true;
        if (isSuccess) {
            if (!TextUtils.isEmpty(uid) && uid.equals(UserSessionStore.getUserMemberId())) {
                handleGroupCreateResponse(event.getResponse());
            }
        } else {
            tryRefreshNotifications();
        }
    }

    /**
     * Unlike refreshData, this neither checks nor sets isLoading, so it can run while another
     * fetch is still pending.
     */
    private void fetchNotifications() {
        FetchNotificationListService.startFetchNotifications(AppApplication.getInstance());
    }

    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        LogUtil.logMessage("######RefreshAvatarEvent事件接收:########\n" + event.toString());
        updateAvatar();
    }

    @Override
    public void initViews() {
        friendPresenter = new ModulePresenter(this);
        blockPresenter = new SimplePresenter(this);
        reviewPresenter = new NotificationListPresenter(this);
    }

    @Override
    public void initData() {
        setupViews();
        initAdapter();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            infoArg = arguments.getString("info");
        }
    }

    @Override
    public void onVisible() {
        refreshIfStale();
        updateAvatar();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onReload() {

    }
}
