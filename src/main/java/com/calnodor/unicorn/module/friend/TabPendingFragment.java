/*
 * Shows notifications in a two-column grid, loaded through a presenter page by page, with
 * pull-to-refresh, cursor-based load-more and an empty-state panel. initViews creates the
 * presenter, and initData sets up the refresh layout, the adapter and the theme, which starts the
 * first fetch. The presenter answers through onNotificationPageListLoaded or
 * onNotificationPageListFailed. Three shared flags steer the answer: loading blocks overlapping
 * requests, loadingMore selects append, and isRefresh selects replace over prepend.
 */
package com.calnodor.unicorn.module.friend;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.NotificationPageListCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshNotificationEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ToDiscoverEvent;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.module.friend.adapter.FriendPendingListAdapter;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.widgets.custom.WrapContentGirdLayoutManager;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.LikePresenter;
import app.presenter.LikedListPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.LogUtil;
import util.ResourceUtil;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TabPendingFragment extends BaseFragment implements NotificationPageListCallback {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontSemiBoldTextView mTvNoDataTitle;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Stays true from sending a request until finishLoading handles its answer, and refreshData
     * and loadMore do nothing while it is set.
     */
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * Only loadMore sets this flag and only refreshData clears it.
     */
    private boolean loadingMore = false;
    private boolean isRefresh = false;
    private int page = 1;
    private FriendPendingListAdapter adapter;
    private List<NotificationResponse> notifications;
    private LikedListPresenter presenter;
    /**
     * Cursor for the next page, which is empty for the first page and otherwise the value the last
     * PageBean gave.
     */
    private String lastId;
    private CustomSmartRefreshLayoutHeader header;
    private boolean started;
    private Handler handler;

    private long lastRefreshTime = 0;

    /**
     * Checks at most once per 10 seconds (10 * 1000 ms) and reloads only when nothing is loaded.
     * For example, becoming visible 12 s after the last check with an empty list calls
     * refreshData, but 5 s later, or with items shown, nothing happens. The timestamp moves
     * forward even when no reload follows, and the initial zero makes the first check pass.
     */
    private void refreshIfStale() {
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            if (null == notifications || notifications.size() <= 0) {
                LogUtil.logDebug("[TabNewFriend]","强制刷新信息");
                refreshData();
            }

        }
    }


    /**
     * Sends a request of type 4 with 30 items per page, starting after id. Until initViews has
     * created the presenter, this does nothing.
     */
    private void fetchNotifications(String id) {
        if (null != presenter) {
            NotificationSearchRequest request = new NotificationSearchRequest();
            request.setType(4);
            request.setPageSize(30);
            request.setLastId(id);
            presenter.searchLikedNotifications(request);
        }
    }

    private void initRefreshLayout() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                refreshData();
            }

        });
        // Load-more starts disabled, and handleNotificationList enables it once an answer reports
        // more pages.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        header = new CustomSmartRefreshLayoutHeader(getContext());
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setHeaderHeight(50.0F);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * Both presenter callbacks call this first, so the loading flag is released and both spinners
     * stop whether the request succeeded or failed.
     */
    private void finishLoading() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        loading = false;
        LogUtil.logDebug("[Notify]", "loadFinish");
    }

    /**
     * Asks for the page after lastId, and loadingMore makes the answer go to the adapter as an
     * append.
     */
    private void loadMore() {
        if (!loading) {
            LogUtil.logDebug("[Notify]", "loadMore");
            loading = true;
            loadingMore = true;
            fetchNotifications(lastId);
        }
    }

    /**
     * Needs notifications to be non-null, which initAdapter sets up. With no items the empty panel
     * shows and both pull gestures are turned off. With items, pull-to-refresh comes back, while
     * load-more keeps whatever handleNotificationList chose.
     */
    private void updateEmptyView() {
        if (null != mLayoutNoData) {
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
     * A null list changes only the cursor. Otherwise a refresh clears and refills the list, a
     * plain answer is inserted at position 0, and a load-more answer goes to the adapter. For
     * example, 3 new items over 10 old ones take positions 0 to 2 and move the old ones to 3 to
     * 12. If the range insert throws, the list is rebuilt from the answer alone and fully redrawn.
     */
    private void handleNotificationList(List<NotificationResponse> notifications, boolean haveMore, String lastId) {

        if (null != notifications) {
            if (null == this.notifications) {
                this.notifications = new ArrayList<>();
            }
            if (!loadingMore) {
                if (isRefresh) {//刷新
                    this.notifications.clear();//清空旧数据
                    this.notifications.addAll(notifications);//添加新数据
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        int startPos = 0;
                        int len = notifications.size();
                        this.notifications.addAll(startPos, notifications);
                        adapter.notifyItemRangeInserted(startPos, len);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.notifications.clear();//先清理了,然后再添加数据
                        this.notifications.addAll(notifications);
                        adapter.notifyDataSetChanged();
                    }
                }
                isRefresh = false;
            } else {
                adapter.addNotifications(notifications);
            }

            if (haveMore) {
                LogUtil.logMessage("[MORE]还有更多数据");
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                LogUtil.logMessage("[MORE]已经加载完了");
            }
        }
        // The cursor is updated even for a null list, so the next loadMore continues from this
        // answer's cursor, or from an empty one if there was no PageBean.
        this.lastId = lastId;

        updateEmptyView();
    }

    private void navigateToDiscover() {
        ToDiscoverEvent toDiscoverEvent = new ToDiscoverEvent();
        EventBus.getDefault().post(toDiscoverEvent);
    }

    /**
     * With no PageBean, the answer counts as the last page with an empty cursor, and haveMore is
     * true only when the server flag equals 1.
     */
    @Override
    public void onNotificationPageListLoaded(List<NotificationResponse> notifications, PageBean pageBean) {
        finishLoading();
        String lastId = "";
        boolean haveMore = false;
        if (null != pageBean) {
            lastId = pageBean.getLastId();
            haveMore = (pageBean.getHaveMore() == 1);
        }
        handleNotificationList(notifications, haveMore, lastId);
    }

    /**
     * The shown items are kept, and only the spinners and the empty panel are updated.
     */
    @Override
    public void onNotificationPageListFailed(int errCode, String errMsg) {
        finishLoading();
        updateEmptyView();
    }

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onThemeChanged(int themeMode) {
        super.onThemeChanged(themeMode);
        // Mode 1 selects the dark drawable and text color, and any other value uses the light
        // ones. The adapter is then redrawn so its rows follow the new mode.
        if (themeMode == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.color_838));
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        if (header != null) {
            header.setArrowTheme(themeMode);
        }
    }

    /**
     * Starts from a fresh empty list handed to the new adapter, so any earlier items are dropped.
     */
    public void initAdapter() {
        notifications = new ArrayList<>();
        adapter = new FriendPendingListAdapter(getContext(), notifications);
        adapter.setListener(new FriendPendingListAdapter.ActionListener() {
        });
        try {
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
            // With change animations off, rows updated in place redraw without a cross-fade.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int spanCount = 2;
        WrapContentGirdLayoutManager gridLayoutManager2 = new WrapContentGirdLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager2);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        refreshData();

    }

    /**
     * Resets to page 1 with an empty cursor, skipped while a request is pending or before the
     * refresh layout is bound. Clearing loadingMore and setting isRefresh make the answer replace
     * the list.
     */
    public void refreshData() {
        if (!loading && null != mRefreshLayout) {
            loading = true;
            loadingMore = false;
            LogUtil.logDebug("[Notify]", "refresh");
            page = 1;
            lastId = "";
            fetchNotifications(lastId);
            isRefresh = true;
        }
    }

    /**
     * Tapping the title does nothing, and the discover link posts a ToDiscoverEvent on the default
     * EventBus.
     */
    @OnClick({R.id.tv_no_data_title, R.id.tv_to_discover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_data_title:
                break;
            case R.id.tv_to_discover:
                navigateToDiscover();
                break;
        }
    }




    /**
     * The refresh layout is set up before initAdapter calls refreshData, so its listeners and
     * header exist for the first request, and the theme runs last so it can redraw the adapter.
     */
    @Override
    public void initData() {
        initRefreshLayout();
        initAdapter();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_tab_pending;
    }

    @Override
    public void initViews() {
        presenter = new LikePresenter(this);
    }

    @Override
    protected void onArgumentsReceived() {
        getArguments();
    }

    @Override
    public void onReload() {
        this.started = true;
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        refreshIfStale();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void responseFailure(int errCode, String errMsg) {
        super.responseFailure(errCode, errMsg);
    }


    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());
        String userId = event.getUid();
        if (!TextUtils.isEmpty(userId)) {
            if (null != adapter) {
                adapter.refreshUser(userId);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshNotificationEvent event) {
        LogUtil.logMessage("######RefreshNotificationEvent事件接收:########\n" + event.toString());
        String userId = event.getUid();
        if (!TextUtils.isEmpty(userId)) {
            if (null != adapter) {
                adapter.refreshUser(userId);
            }
        }
    }

    /**
     * Removes that user's items through the adapter, and only when the id is non-empty and the
     * adapter exists.
     */
    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent事件接收:########\n" + event.toString());
        String userId = event.getUid();
        event.getTarget();

        if (!TextUtils.isEmpty(userId)) {
            if (null != adapter) {
                adapter.removeByUserId(userId);
            }
        }
    }
}
