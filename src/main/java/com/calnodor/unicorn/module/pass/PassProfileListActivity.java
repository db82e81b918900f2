/*
 * Shows a two-column grid of user profiles loaded page by page through UserPagePresenter, with
 * pull-to-refresh and load-more from SmartRefreshLayout. init builds the views, reads the "id"
 * extra, asks for the first page and applies the theme. refresh and loadMore share the loading
 * flag, so a new request is ignored while one is in flight. The lastId cursor from each PageBean
 * is sent back with the next request, and loadingMore decides whether a result replaces or extends
 * the list. Event handlers remove a user from the grid; when none are left the activity posts
 * NoNotInterestedEvent and finishes.
 */
package com.calnodor.unicorn.module.pass;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.callback.UserListAllCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.DelNotInterestedEvent;
import com.calnodor.unicorn.entity.event.NoNotInterestedEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.module.pass.adapter.PassProfileListAdapter;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.UserPageContract;
import app.presenter.UserPagePresenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PassProfileListActivity extends BaseActivity implements UserListAllCallback {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Receives results back through this activity's UserListAllCallback methods,
     * onUserListAllLoaded and onUserListAllFailed.
     */
    private UserPageContract presenter;
    /**
     * Paging cursor: refresh sets it to "" to ask for the first page, and handleUserList stores
     * the value from each PageBean so loadMore continues after the last item received.
     */
    private String lastId;
    private PassProfileListAdapter adapter;
    /**
     * True from the moment refresh or loadMore sends a request until finishRefresh runs, so a pull
     * and a load-more can't overlap.
     */
    private boolean loading = false;
    private boolean initialized = false;
    /**
     * Set by refresh (false) and loadMore (true); handleUserList reads it to replace the list or
     * append to it.
     */
    private boolean loadingMore = false;
    private int pageIndex = 1;
    private int pageCount = 0;
    /**
     * The same list instance is handed to the adapter, so clear and addAll here change what the
     * adapter shows.
     */
    private List<UserInfoResponse> userList;
    private GridLayoutManager layoutManager;
    /**
     * Stays 0 when the intent has no extras and becomes -1 when extras exist without an "id"
     * entry.
     */
    private long passUserId;

    private CustomSmartRefreshLayoutHeader header;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pass_profile_list;
    }

    @Override
    public void initPresenter() {
        presenter = new UserPagePresenter(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    /**
     * initView runs before setupTheme because setupTheme needs the refresh header it creates, and
     * before getData so the refresh layout and adapter exist when results arrive.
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
            passUserId = bundle.getLong("id", -1L);
        }
    }

    private void initView() {
        mTopBar.setTopBarListener(this);
        DisplayUtils.applyStatusBarPadding(PassProfileListActivity.this, mTopBar);
        userList = new ArrayList<>();
        adapter = new PassProfileListAdapter(PassProfileListActivity.this, userList);
        // Two spans give two profile cards per row.
        layoutManager = new GridLayoutManager(PassProfileListActivity.this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Created here so setupTheme, called later in init, can pass the theme to its arrow.
        header = new CustomSmartRefreshLayoutHeader(this);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setHeaderHeight(50.0f);
        mRefreshLayout.setEnableOverScrollBounce(false);
    }

    private void getData() {
        refresh();
    }

    /**
     * Clearing loadingMore makes the result replace the current list instead of being appended to
     * it.
     */
    private void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = false;
        lastId = "";
        requestData();
    }

    /**
     * lastId is left as stored by the previous result, so the request continues from where that
     * page ended.
     */
    private void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = true;
        requestData();
    }

    /**
     * Each request asks for 30 users starting after lastId.
     */
    private void requestData() {
        if (presenter != null) {
            PageRequest request = new PageRequest();
            request.setLastId(lastId);
            request.setPageSize(30);
            presenter.loadUserPage(request);
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Ends both the refresh and load-more animations, since either may be running, then clears
     * loading so the next pull can send a request.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        loading = false;
        LogUtil.logDebug("[Pass]", "loadFinish");
    }

    /**
     * A null list leaves everything as it was. Example: a refresh returns 30 users with haveMore
     * true, so the list is replaced and load-more stays on; a later loadMore returns 12 with
     * haveMore false, so they are appended through the adapter and load-more is turned off.
     */
    private void handleUserList(List<UserInfoResponse> userList, String lastId, boolean haveMore) {
        if (userList != null) {
            if (this.userList == null) {
                this.userList = new ArrayList<>();
            }
            this.lastId = lastId;
            if (!loadingMore) {
                this.userList.clear();
                this.userList.addAll(userList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addUsers(userList);
            }
            if (haveMore) {
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
            } else {
                LogUtil.logMessage("[MORE]已经加载完了");
                mRefreshLayout.setEnableLoadMore(false);
            }

            onListUpdated();
        }
    }

    private void onListUpdated() {

    }

    /**
     * finishRefresh runs first so loading is cleared even when the list is null. haveMore is true
     * only when getHaveMore() is 1, and a null PageBean means cursor "" and no further pages.
     */
    @Override
    public void onUserListAllLoaded(List<UserInfoResponse> userListInput, PageBean pageBean) {
        finishRefresh();
        if (userListInput != null) {
            boolean haveMore = false;
            String lastId = "";
            if (pageBean != null) {
                lastId = pageBean.getLastId();
                haveMore = pageBean.getHaveMore() == 1;
            }
            handleUserList(userListInput, lastId, haveMore);
        }
    }

    /**
     * The list and lastId are kept, so a following load-more asks again for the same page.
     */
    @Override
    public void onUserListAllFailed(int type, String msg) {
        finishRefresh();
        onListUpdated();
    }

    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        event.getUid();
        event.getAvatar();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(PassProfileListActivity.this, null);
        StatusBarUtils.setLightMode(PassProfileListActivity.this);
    }

    /**
     * Theme 1 selects the dark top-line background; any other value selects the light one.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        if (theme == 1) {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        if (header != null) {
            header.setArrowTheme(theme);
        }
        mTopBar.applyTitleStyle(theme);
    }

    /**
     * Removes the reported user from the grid; if that was the last one, posts
     * NoNotInterestedEvent with false and closes the screen.
     */
    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String uid = event.getUid() + "";
        if (adapter != null) {
            if (!TextUtils.isEmpty(uid)) {
                try {
                    adapter.removeUser(uid, false);
                    if (!adapter.hasUsers()) {
                        NoNotInterestedEvent event1 = new NoNotInterestedEvent();
                        event1.setHaveNotInterested(false);
                        EventBus.getDefault().post(event1);
                        finish();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same removal as for a report: the user with this uid leaves the grid, and an empty grid
     * posts NoNotInterestedEvent and closes the screen.
     */
    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        event.getTarget();
        event.isSendGift();
        if (adapter != null) {
            if (!TextUtils.isEmpty(uid)) {
                try {
                    adapter.removeUser(uid, false);
                    if (!adapter.hasUsers()) {
                        NoNotInterestedEvent event1 = new NoNotInterestedEvent();
                        event1.setHaveNotInterested(false);
                        EventBus.getDefault().post(event1);
                        finish();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only on a successful event, then removes the user in the same way as the other
     * handlers, closing the screen when the grid becomes empty.
     */
    @Subscribe
    public void onEventMainThread(DelNotInterestedEvent event) {
        LogUtil.logMessage("######DelNotInterestedEvent:########\n" + event.toString());
        boolean isSuccess = event.isSuccess();
        if (isSuccess) {
            String uid = event.getUid();
            if (adapter != null) {
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        adapter.removeUser(uid, false);
                        if (!adapter.hasUsers()) {
                            NoNotInterestedEvent event1 = new NoNotInterestedEvent();
                            event1.setHaveNotInterested(false);
                            EventBus.getDefault().post(event1);
                            finish();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
