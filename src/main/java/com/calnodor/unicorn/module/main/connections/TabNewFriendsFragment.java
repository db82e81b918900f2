/*
 * Shows pages of type-4 notifications in a pull-to-refresh RecyclerView and drops rows for users
 * named in a RemoveUserEvent. The presenter is created in initViews. initData sets up the refresh
 * widget and the adapter, and adapter setup fires the first request, which is sent only if the
 * presenter already exists. Requests go out through requestNotifications with a lastId cursor, and
 * the results come back in onNotificationListLoaded or onNotificationListFailed. Both of those
 * clear the isLoading flag that allows one request at a time. The isLoadingMore and isRefreshing
 * flags decide in handleResult whether a page is appended, replaces the list or is prepended.
 */
package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.callback.NotificationListCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;
import com.calnodor.unicorn.module.main.connections.adapter.NewFriendNotificationListAdapter;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.Subscribe;

import util.LogUtil;

import app.presenter.NewFriendsPresenter;
import app.presenter.NotificationSearchContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TabNewFriendsFragment extends BaseFragment implements NotificationListCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontSemiBoldTextView mTvNoDataTitle;
    /**
     * Kept so that onThemeChanged can recolour the header arrow.
     */
    private CustomSmartRefreshLayoutHeader refreshHeader;
    private NewFriendNotificationListAdapter adapter;
    /**
     * Backing list given to the adapter in initAdapter; an empty list after a response shows the
     * no-data view.
     */
    private List<NotificationResponse> notifications;
    private NotificationSearchContract presenter;
    private boolean forceRefresh;

    /**
     * Milliseconds of the last refreshIfStale check that passed the 3000 ms gap; it starts at 0,
     * so the first check always passes.
     */
    private long lastRefreshTime;

    /**
     * 当前是否正在加载中
     */
    private boolean isLoading = false;
    private boolean initialized = false;
    /**
     * True only for a load-more request; makes handleResult append instead of replace.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by refresh paths so the next response replaces the list; reset to false once a
     * non-append result is handled.
     */
    private boolean isRefreshing = false;
    /**
     * Paging cursor taken from the last PageBean; an empty string requests the first page.
     */
    private String lastId;

    @Override
    protected void onArgumentsReceived() {
        Bundle arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_tab_new_friends;
    }


    @Override
    public void onVisible() {
        refreshIfStale();
    }

    private void refreshIfStale() {
        // Example: visible at T, then again at T+2000, gives 2000 > 3000 false, so nothing
        // happens; at T+5000 the timestamp moves on, but a request is made only if the list is
        // empty.
        if (System.currentTimeMillis() - lastRefreshTime > 3000) {
            lastRefreshTime = System.currentTimeMillis();
            if (notifications == null || notifications.size() <= 0) {
                LogUtil.logDebug("[TabNewFriend]", "强制刷新Discover信息");
                refreshData();
            }
        }
    }

    private void requestNotifications(String lastIds) {
        if (this.presenter != null) {
            NotificationSearchRequest request = new NotificationSearchRequest();
            // Page of 30 after the lastId cursor; with a null presenter the request is dropped.
            request.setType(4);
            request.setPageSize(30);
            request.setLastId(lastIds);
            this.presenter.searchNotifications(request);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }


    @Override
    public void onInvisible() {

    }


    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }


    @Override
    public void initViews() {
        presenter = new NewFriendsPresenter(this);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Marks isRefreshing before refreshData so the answer replaces the list; if a request is
        // already running, refreshData does nothing and the spinner stops at that request's
        // finishLoading.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                isRefreshing = true;
                refreshData();
            }
        });
        // Load-more starts off; handleResult enables it only when a page reports more data.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshHeader = new CustomSmartRefreshLayoutHeader(getContext());
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setHeaderHeight(50.0F);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    private void finishLoading() {
        if (mRefreshLayout != null) {
            // Both indicators are finished whichever gesture started the request; the null check
            // covers callbacks after the view binding's unbind, while isLoading is still cleared.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        isLoading = false;
        LogUtil.logDebug("[TabNewFriend]", "loadFinish");
    }

    private void loadMore() {
        // Ignored while any request is in flight, so a load-more cannot overlap a refresh.
        if (!isLoading) {
            LogUtil.logDebug("[TabNewFriend]", "loadMore");
            isLoading = true;
            isLoadingMore = true;
            requestNotifications(lastId);
        }
    }

    private void updateNoDataView() {
        if (mLayoutNoData != null) {
            // A null list takes the else branch; an empty one disables both gestures, and the else
            // branch leaves load-more as handleResult set it.
            if (notifications != null && notifications.size() == 0) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
                mRefreshLayout.setEnableRefresh(true);
            }
        }
    }

    private void handleResult(List<NotificationResponse> result, boolean needHaveMore,
                              String lastId) {
        // For a null result the list is untouched, but the cursor and the no-data view are still
        // updated.
        if (result != null) {
            if (notifications == null) {
                notifications = new ArrayList<>();
            }
            if (!isLoadingMore) {
                // Prepend path: with 5 rows present and 3 arriving, the new rows take positions
                // 0–2 and the old ones shift to 3–7 via notifyItemRangeInserted(0, 3); any
                // exception falls back to replacing the list and redrawing everything.
                if (!isRefreshing) {
                    try {
                        int length = result.size();
                        notifications.addAll(0, result);
                        adapter.notifyItemRangeInserted(0, length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifications.clear();
                        notifications.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    notifications.clear();
                    notifications.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                isRefreshing = false;
            } else {
                // Load-more pages are handed to the adapter's own append method.
                adapter.addNotifications(result);
            }
            if (needHaveMore) {
                LogUtil.logMessage("[MORE]还有更多数据");
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                LogUtil.logMessage("[MORE]已经加载完了");
            }
        }
        // Stored even when the result is null, so a failed-empty page resets paging to whatever
        // the response carried.
        this.lastId = lastId;
        updateNoDataView();
    }

    @Override
    public void initData() {
        initRefreshLayout();
        initAdapter();
        // Runs after initRefreshLayout so refreshHeader exists and gets the stored theme.
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (refreshHeader != null) {
            refreshHeader.setArrowTheme(theme);
        }
    }

    @Override
    public void onReload() {
        forceRefresh = true;
        refreshData();
    }


    @Override
    public void onNotificationListLoaded(List<NotificationResponse> result, PageBean pageBean) {
        finishLoading();
        // Without a PageBean the cursor is empty and load-more is turned off.
        String lastId = "";
        boolean needHaveMore = false;
        if (pageBean != null) {
            lastId = pageBean.getLastId();
            // Only a value of 1 means more pages; any other value, e.g. 0, disables load-more in
            // handleResult.
            needHaveMore = (pageBean.getHaveMore() == 1);
        }
        handleResult(result, needHaveMore, lastId);

    }

    @Override
    public void onNotificationListFailed(int code, String msg) {
        // The list is left as it was; only the indicators, the loading flag and the empty view are
        // updated.
        finishLoading();
        updateNoDataView();
    }


    public void initAdapter() {
        // A fresh list is created on each call, so earlier rows are discarded.
        notifications = new ArrayList<>();
        adapter = new NewFriendNotificationListAdapter(getContext(),
                notifications);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // First request; the unread new-friend counter cached in UserSessionStore is then reset to
        // 0 if present.
        refreshData();
        //清除未读数量
        NotificationUnreadResponse unreadResponse = UserSessionStore.notificationUnreadResponse;
        if (unreadResponse != null) {
            unreadResponse.setNewFriendsUnread(0);
        }
    }


    public void refreshData() {
        // Skipped while a request is running or before views are bound; otherwise it resets the
        // cursor and the append flag so the response replaces the list.
        if (!this.isLoading && this.mRefreshLayout != null) {
            this.mRefreshLayout.setEnableLoadMore(false);
            this.isLoading = true;
            this.isLoadingMore = false;
            this.lastId = "";
            LogUtil.logDebug("[TabNewFriend]", "refresh");
            requestNotifications(lastId);
            isRefreshing = true;
        }
    }

    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent事件接收:########\n" + event.toString());
        String userId = event.getUid();
        int target = event.getTarget();
        // Events with an empty uid, or whose target passes neither hasTarget check for 2 or 1, are
        // ignored.
        if (TextUtils.isEmpty(userId) || !(RemoveUserEvent.hasTarget(target, 2) || RemoveUserEvent.hasTarget(target, 1))) {
            return;
        }
        if (adapter != null) {
            adapter.removeByUserId(userId);
        }
    }

}
