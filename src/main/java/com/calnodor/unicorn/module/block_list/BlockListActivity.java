/*
 * Lists the users the current account has blocked, in a two-column grid with pull-to-refresh and
 * paging, and drops a row once that user is unblocked. Pages are requested from BlockListPresenter
 * through requestPage. They come back in onUserPageLoaded or onUserPageFailed, and both clear the
 * shared loading flag. loadingMore tells showBlockedUsers whether to replace or append the rows
 * and whether to advance page. An UnblockEvent for the last tapped user triggers the IM black-list
 * removal, whose success posts UnblockSuccessEvent, and that event drops the row; a
 * RemoveContactEvent drops a row directly.
 */
package com.calnodor.unicorn.module.block_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RemoveContactEvent;
import com.calnodor.unicorn.entity.event.UnblockEvent;
import com.calnodor.unicorn.entity.event.UnblockSuccessEvent;
import com.calnodor.unicorn.entity.request.GetBlockListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverListAdapter;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.WrapContentLinearLayoutManager;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import app.callback.UserListCallback;
import app.callback.UserPageCallback;

import app.presenter.BlockListContract;
import app.presenter.BlockListPresenter;
import app.presenter.UserListPresenter;
import app.presenter.UserListPresenterImpl;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BlockListActivity extends BaseActivity implements UserListCallback, UserPageCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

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
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    private WrapContentLinearLayoutManager layoutManager;
    private DiscoverListAdapter adapter;

    /**
     * The last page shown. It starts at 1 and grows only after an appended page arrives, so a
     * failed load-more leaves it unchanged.
     */
    private int page = 1;
    /**
     * Blocks overlapping requests. It is set when a page is requested and cleared in
     * finishLoading, so a refresh or load-more started while a request is pending is dropped.
     */
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * True while the pending request is for the next page; showBlockedUsers reads it to append
     * rather than replace.
     */
    private boolean loadingMore = false;


    /**
     * The user id and IM account of the last tapped row. An UnblockEvent acts only when its uid
     * equals currentUid.
     */
    private String currentUid;
    private String currentImId;

    /**
     * Taken from the optional long "id" extra: -1 when the extras lack it, 0 when there are no
     * extras.
     */
    private long targetId;

    /**
     * The rows as last loaded. They are handed to the adapter and read by the click listener and
     * by updateEmptyState.
     */
    private List<UserInfoResponse> blockedUsers;

    private UserListPresenter userListPresenter;
    private BlockListContract blockListPresenter;

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_block_list;
    }

    /**
     * setupTheme runs last because it swaps the divider that initView adds. Called earlier,
     * removeItemDecorationAt(0) would find no decoration and throw.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetId = bundle.getLong("id", -1);
        }
    }

    private void getData() {
        reloadFirstPage();
    }

    private void initView() {
        mTopBar.setTopBarListener(this);
        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        blockedUsers = new ArrayList<>();
        adapter = new DiscoverListAdapter(this, blockedUsers);
        adapter.setVip(UserSessionStore.isVip());
        // The adapter starts with the Discover feed's header row; the block list has none.
        adapter.setShowBoostHeader(false);
        // DiscoverListAdapter has no item-appearance animation to switch off, so the list needs
        // no animation settings.

        layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mRecyclerView.setAdapter(adapter);
        // The adapter opens the tapped user's profile itself; the list remembers who it was, so
        // the IM unblock below runs for the user unblocked there.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Positions shift by one when the adapter shows a header. For example, tapping
                // position 3 with a header picks blockedUsers[2]. The bounds check skips the
                // header itself (index -1) and any position past the list.
                int index = adapter.hasHeader() ? position - 1 : position;
                if (index >= 0 && index < blockedUsers.size() && blockedUsers.get(index) != null) {
                    currentUid = blockedUsers.get(index).getId();
                    currentImId = blockedUsers.get(index).getImId();
                }
            }
        });
        // This is the divider that setupTheme removes at index 0 and replaces with one in the
        // theme's color.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(BlockListActivity.this, 1, (int) DisplayUtils.dipToPixelFloat(BlockListActivity.this, 1f), R.color.divider_line_color_dark));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });

        // Load-more stays off until showBlockedUsers sees fewer rows than the server's total.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        mRefreshLayout.setRefreshHeader(new CustomSmartRefreshLayoutHeader(this));
        mRefreshLayout.setHeaderHeight(50f);
    }

    /**
     * Asks for a page of 30 rows. Nothing is sent until initPresenter has created the presenter.
     */
    private void requestPage(int targetPage) {
        if (blockListPresenter != null) {
            GetBlockListRequest blockedUsersRequest = new GetBlockListRequest();
            blockedUsersRequest.setPage(targetPage);
            blockedUsersRequest.setPageSize(30);
            blockListPresenter.getBlockList(blockedUsersRequest);
        }
    }


    /**
     * Requests page + 1 without changing page. page moves forward only when the result arrives:
     * with page 2 shown, page 3 is requested, and page becomes 3 in showBlockedUsers.
     */
    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = true;
        int nextPage = page + 1;
        requestPage(nextPage);
    }

    /**
     * Resets to page 1 and marks the request as a replacement. It serves both the first load and
     * pull-to-refresh.
     */
    private void reloadFirstPage() {
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = false;
        page = 1;
        requestPage(page);
    }

    /**
     * Runs on every result, success or failure, so the refresh header and footer stop and the next
     * request is allowed.
     */
    private void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        loading = false;
        LogUtil.logDebug("[Block]", "loadFinish");
    }

    /**
     * Shows the no-data layout exactly when the list holds no rows.
     */
    private void updateEmptyState() {
        if (mLayoutNoData != null) {
            if (blockedUsers.size() == 0) {
                mLayoutNoData.setVisibility(View.VISIBLE);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A refresh replaces the rows, while a load-more hands the new rows to the adapter. Load-more
     * stays enabled while the row count is below total: a first page of 30 rows with a total of 45
     * enables it, and a total of 30 turns it off.
     */
    private void showBlockedUsers(List<UserInfoResponse> items, int total) {
        // A null items list changes nothing, not even the empty state.
        if (items != null) {
            if (blockedUsers == null) {
                blockedUsers = new ArrayList<>();
            }
            if (!loadingMore) {
                blockedUsers.clear();
                blockedUsers.addAll(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addItems(items);
            }

            if (blockedUsers.size() < total) {
                mRefreshLayout.setEnableLoadMore(true);
                if (loadingMore) {
                    // page advances only here, after an appended page arrives while more rows
                    // remain.
                    page += 1;
                }
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }

            updateEmptyState();
        }
    }

    private void unblockUser(String uid) {
        if (TextUtils.isEmpty(uid))
            return;
        // The IM black list holds IM accounts, so the tapped user's imId is removed. Only a
        // successful removal posts UnblockSuccessEvent, which removes the row. On failure the row
        // stays.
        NIMClient.getService(FriendService.class).removeFromBlackList(currentImId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                UnblockSuccessEvent event = new UnblockSuccessEvent();
                // The event carries the user id, not the IM account, because the
                // UnblockSuccessEvent handler parses it as a numeric id to find the row.
                event.setUid("" + uid);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    public void initPresenter() {
        // Both presenters get this activity as their callback; requestPage uses
        // blockListPresenter.
        userListPresenter = new UserListPresenterImpl(this);
        blockListPresenter = new BlockListPresenter(this);
    }

    @Override
    public void detachView() {
        if (userListPresenter != null) {
            userListPresenter.detachView();
        }
        if (blockListPresenter != null) {
            blockListPresenter.detachView();
        }
    }

    @Override
    public void responseFailure(int requestType, String msg) {
        super.responseFailure(requestType, msg);
    }

    /**
     * Left empty, so the base progress display does not appear on this screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // The UnblockEvent handler ends here, so any progress or tip shown for the unblock is
        // cleared in two ways: by the base hide and by hideProgressWithTip.
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void responseSuccess() {
    }

    /**
     * A missing pageBean counts as a total of 0, which turns load-more off. A null list returns
     * after finishLoading and leaves the rows untouched.
     */
    @Override
    public void onUserPageLoaded(ArrayList<UserInfoResponse> items, PageBean pageBean) {
        finishLoading();
        if (items == null) {
            return;
        }
        showBlockedUsers(items, pageBean != null ? pageBean.getTotal() : 0);
    }

    @Override
    public void onUserPageFailed(int requestType, String tag, int extra) {
        // A failure keeps the current rows and only refreshes the empty state, so a failed first
        // load shows the no-data layout.
        finishLoading();
        updateEmptyState();
    }

    @Subscribe
    public void onEventMainThread(UnblockEvent event) {
        LogUtil.logMessage("######UnblockEvent事件接收:########\n" + event.toString());
        // Acts only on a successful unblock of the last tapped user; for any other event it just
        // hides progress.
        if (event.isSuccess()) {
            final String uid = event.getUid();
            if (!TextUtils.isEmpty(uid) && uid.equals(currentUid)) {
                try {
                    unblockUser(uid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        hideProgress();
    }

    @Subscribe
    public void onEventMainThread(UnblockSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        final String uid = event.getUid();

        if (adapter != null) {
            // Long.parseLong throws on an empty or non-numeric uid. The catch keeps that from
            // crashing, and the empty state is refreshed either way.
            try {
                adapter.removeUserById(Long.parseLong(uid));

            } catch (Exception e) {

                e.printStackTrace();

            }
            updateEmptyState();
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        final String uid = event.getUid();
        final String avatar = event.getAvatar();

    }


    @Subscribe
    public void onEventMainThread(RemoveContactEvent event) {
        // This local currentUid shadows the field, so removing a contact does not change which
        // user an UnblockEvent matches.
        final String currentUid = event.getUid();
        if (!TextUtils.isEmpty(currentUid) && adapter != null) {
            adapter.removeUserById(Long.parseLong(currentUid));

            updateEmptyState();
        }
    }

    @Override
    public void setupTheme(final int themeMode) {
        super.setupTheme(themeMode);

        // Theme mode 1 only swaps the divider color. Other modes also set the root background and
        // the colors of the no-data text.
        if (themeMode == 1) {
            //黑色的美化状态
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(BlockListActivity.this, 1, (int) DisplayUtils.dipToPixelFloat(BlockListActivity.this, 1f), R.color.divider_line_color_dark));
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(BlockListActivity.this, 1, (int) DisplayUtils.dipToPixelFloat(BlockListActivity.this, 1f), R.color.divider_line_color));
        }

        if (adapter != null) {
            // Rebinds every row so that each one is drawn in the new theme.
            adapter.notifyDataSetChanged();
        }

        mTopBar.applyTitleStyle(themeMode);
    }
}
