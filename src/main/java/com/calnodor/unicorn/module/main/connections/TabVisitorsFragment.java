/*
 * Shows a two-column grid of visitor notifications, fetched page by page through a presenter, with
 * pull-to-refresh and pull-up load-more on a SmartRefreshLayout. refresh and loadMore set the
 * loading flags and call requestVisitors. The presenter answers through onNotificationListLoaded
 * or onNotificationListFailed; both clear isLoading, and a successful page goes to onDataLoaded.
 * onDataLoaded merges the page into the notifications list, toggles load-more and stores the
 * paging cursor. EventBus handlers remove visitors, unlock the grid after payment, or reload when
 * a user removed here is unblocked.
 */
package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.NotificationListCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.ReduceVisitorsCountEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.UnblockSuccessEvent;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.connections.adapter.VisitorsListAdapter;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.NewFriendsPresenter;
import app.presenter.NotificationSearchContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.LogUtil;
import util.ResourceUtil;

import contract.ActivityView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TabVisitorsFragment extends BaseFragment implements ActivityView,
        NotificationListCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontBoldTextView mTvNoDataTitle;
    @BindView(R.id.tv_no_data_sub_title)
    FontSemiBoldTextView mTvNoDataSubTitle;
    @BindView(R.id.tv_boost_my_profile)
    FontSemiBoldTextView mTvBoostMyProfile;

    /**
     * Handed to the adapter in initRecyclerView. onDataLoaded changes it directly and then
     * notifies the adapter, while load-more pages go through adapter.appendItems instead.
     */
    private List<NotificationResponse> notifications;
    private VisitorsListAdapter adapter;
    private NotificationSearchContract presenter;
    private CustomSmartRefreshLayoutHeader header;

    /**
     * Guards against overlapping requests: refresh and loadMore set it and return early while it
     * is set, and only finishLoading clears it.
     */
    private boolean isLoading = false;//是否正在加载数据
    private boolean isPaused = false;//当前页面是否处于Pause状态
    private boolean isLoadingMore = false;//是否正在加载更多
    private boolean isRefreshing = false;//是否正在刷新
    private GridLayoutManager layoutManager;
    /**
     * Paging cursor from the last response; an empty string requests the first page.
     */
    private String lastId;//最后一个ID，用于分页加载
    /**
     * Set by onReload; from then on, each pull-to-refresh also asks MainActivity to check
     * notifications with type 3.
     */
    private boolean mainRefreshPending;//Main页面是否刷新
    /**
     * Starting at 0 makes the first refreshIfStale call pass the 3-second check.
     */
    private long lastRefreshTime = 0;//上次刷新时间

    /**
     * UIDs that RemoveUserEvent actually removed from the adapter; an UnblockSuccessEvent for one
     * of them triggers a refresh.
     */
    private List<String> removedUids = new ArrayList<>();//被移除的UID

    @Override
    protected void onArgumentsReceived() {
        getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_tab_visitors;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void initViews() {
        presenter = new NewFriendsPresenter(this);
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void initData() {
        initRefreshLayout();
        initRecyclerView();
        //拉取主题
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void onNotificationListLoaded(List<NotificationResponse> list, PageBean paging) {
        finishLoading();
        String lastId = "";
        boolean haveMore = false;
        if (paging != null) {
            lastId = paging.getLastId();
            haveMore = (paging.getHaveMore() == 1);
        }
        onDataLoaded(list, haveMore, lastId);
    }

    @Override
    public void onNotificationListFailed(int errNo, String msg) {
        // On failure the current list is kept; updating the empty view still shows the placeholder
        // if nothing has loaded yet.
        finishLoading();
        updateEmptyView();
    }

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The placeholder shows only when the list exists and is empty, and then both gestures are
     * disabled. Otherwise refresh is re-enabled and load-more keeps whatever onDataLoaded set. If
     * the views are unbound, mLayoutNoData is null and nothing happens.
     */
    private void updateEmptyView() {
        if (mLayoutNoData != null) {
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

    /**
     * RecyclerView需要初始化
     */
    public void initRecyclerView() {
        // Each call starts a new list and adapter; the grid is locked unless the session user is
        // VIP, and only a successful PaySuccessEvent unlocks it later.
        notifications = new ArrayList<>();
        boolean isVipMember = UserSessionStore.isVip();
        adapter = new VisitorsListAdapter(getContext(),
                notifications);
        adapter.setLocked(!isVipMember);
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);
        // 关闭条目变化动画
        try {
            // Turning off change animations stops rows cross-fading when they are rebound, for
            // example after setLocked or a theme change calls notifyDataSetChanged.
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // Loads the first page as soon as the grid is set up.
        refresh();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Skipped while a request is in flight or before the refresh layout is bound. Load-more
        // stays off until the response reports more data, and the cursor is reset so the first
        // page is fetched.
        if (!isLoading && mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
            isLoading = true;
            isLoadingMore = false;
            lastId = "";
            LogUtil.logDebug("[TabVisitors]", "refresh");
            requestVisitors("");
            isRefreshing = true;
        }
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // Requests the page after the cursor stored by the previous response; isLoadingMore makes
        // onDataLoaded append rather than replace.
        if (!isLoading) {
            LogUtil.logDebug("[TabVisitors]", "loadMore");
            isLoading = true;
            isLoadingMore = true;
            requestVisitors(lastId);
        }
    }

    /**
     * 初始化下拉刷新/加载组件
     */
    private void initRefreshLayout() {
        //初始化刷新组件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marking a refresh makes the response replace the list instead of prepending to
                // it.
                isRefreshing = true;
                refresh();
                //拉取Main页面的消息
                if (mainRefreshPending) {
                    ((MainActivity) getBaseActivity()).checkNotification(3);
                }
            }
        });
        // Load-more stays disabled until onDataLoaded sees haveMore from a response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        //自定义刷新头部
        header = new CustomSmartRefreshLayoutHeader(getContext());
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setHeaderHeight(50.0F);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * 结束加载数据
     */
    private void finishLoading() {
        // Both indicators are stopped because either gesture may have started the request.
        // isLoadingMore is left set until the next refresh clears it.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        isLoading = false;
        LogUtil.logDebug("[TabVisitors]", "loadFinish");
    }

    /**
     * 请求来访列表
     */
    private void requestVisitors(String lastId) {
        // Asks for type-3 notifications, 30 per page. Without a presenter the request is dropped
        // and isLoading stays set.
        if (presenter != null) {
            NotificationSearchRequest request = new NotificationSearchRequest();
            request.setType(3);
            request.setPageSize(30);
            request.setLastId(lastId);
            presenter.searchNotifications(request);
        }
    }

    /**
     * Stores the given string under "info"; onArgumentsReceived only calls getArguments and never
     * reads it.
     */
    public static TabVisitorsFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        TabVisitorsFragment f = new TabVisitorsFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * 响应数据
     */
    private void onDataLoaded(List<NotificationResponse> list, boolean haveMore, String lastId) {
        // With a null list nothing is merged and load-more is left unchanged, but the cursor below
        // is still overwritten. Example: a first page of 30 items with haveMore 1 and lastId "a"
        // fills the grid, enables load-more and stores "a" for the next pull-up.
        if (list != null) {
            if (notifications == null) {
                notifications = new ArrayList<>();
            }
            if (!isLoadingMore) {
                if (isRefreshing) {
                    notifications.clear();
                    notifications.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Prepend branch, used when neither a refresh nor a load-more is marked. If
                    // the insert notification throws, the list is rebuilt from this page alone.
                    try {
                        int count = list.size();
                        notifications.addAll(0, list);
                        adapter.notifyItemRangeInserted(0, count);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifications.clear();
                        notifications.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                isRefreshing = false;
            } else {
                adapter.appendItems(list);
            }
            //还有更多数据
            if (haveMore) {
                LogUtil.logMessage("[MORE]还有更多数据");
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                LogUtil.logMessage("[MORE]已经加载完了");
            }
        }
        // The cursor comes from this response even when the list is null; a response with null
        // paging resets it to an empty string.
        this.lastId = lastId;
        updateEmptyView();
    }

    /**
     * 主题变化
     */
    @Override
    public void onThemeChanged(int mode) {
        super.onThemeChanged(mode);
        // Mode 1 picks the dark palette; any other value uses the light one.
        if (mode == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvNoDataSubTitle.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            mTvBoostMyProfile.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataSubTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvBoostMyProfile.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
        // The null checks let this run before the adapter and header exist. Rebinding every row
        // lets item views pick up the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (header != null) {
            header.setArrowTheme(mode);
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        refreshIfStale();
    }

    /**
     * 判断是否需要刷新数据
     */
    private void refreshIfStale() {
        // Runs at most once per 3-second window and refreshes only when the list is empty.
        // Example: lastRefreshTime 0 and now 10000 gives an interval of 10000, which is over 3000,
        // so the time is stamped and a refresh runs if nothing is loaded.
        long now = System.currentTimeMillis();
        long interval = now - lastRefreshTime;
        if (interval > 3 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            if (notifications == null || notifications.size() == 0) {
                LogUtil.logDebug("[TabVisitors]", "强制刷新Discover信息");
                refresh();
            }
        }
    }

    @OnClick({R.id.tv_boost_my_profile, R.id.tv_no_data_sub_title})
    public void onViewClicked(View view) {
        // Both bound views reach this handler, but only the boost button does anything.
        if (view.getId() == R.id.tv_boost_my_profile) {
            //提升浏览量
            ((MainActivity) getActivity()).showBoostDialog();
        }
    }

    /**
     * 当有人被移出聊天列表的时候，需要重新更新访客统计数量
     */
    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent事件接收:########\n" + event.toString());
        //可能涉及到多种情况
        String userId = event.getUid();
        int target = event.getTarget();
        // Acts only for a non-empty UID whose event target includes flag 1. The count event is
        // posted and the UID recorded only when the adapter really removed that user, so a
        // repeated event lowers the count once.
        if (!TextUtils.isEmpty(userId) && RemoveUserEvent.hasTarget(target, 1)) {
            //移除
            if (adapter != null && adapter.removeByUserId(userId)) {
                ReduceVisitorsCountEvent reduceVisitorsCountEvent = new ReduceVisitorsCountEvent();
                EventBus.getDefault().post(reduceVisitorsCountEvent);
                //记录被移除的UID
                removedUids.add(userId);
            }
        }
    }

    /**
     * 恢复会员访客的查看权限
     */
    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        LogUtil.logMessage("######支付成功事件接收:########\n" + event.toString());
        //判断类型
        if (event.isSuccess() && event.getType() == 0) {
            //恢复权限
            if (adapter != null) {
                adapter.setLocked(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 被移除的用户解除屏蔽后，重新加载数据
     */
    @Subscribe
    public void onEventMainThread(UnblockSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String userId = event.getUid();
        // Reloads only for users this fragment removed earlier; the UID stays in removedUids after
        // the reload.
        if (removedUids != null && !TextUtils.isEmpty(userId) && removedUids.contains(userId)) {
            //再次加载数据
            refresh();
        }
    }

    @Override
    public void onReload() {
        // Records that a reload was requested, so later pull-to-refresh gestures also check
        // notifications on MainActivity.
        mainRefreshPending = true;
        //拉取Main页面的消息
        ((MainActivity) getBaseActivity()).checkNotification(3);
    }

}
