/*
 * Shows the signed-in user's connections in a two-column grid with pull-to-refresh and paged
 * load-more, and keeps the list in step with app-wide events. refresh and loadMore set the loading
 * and loadingMore flags and call requestConnections, which asks connectionPresenter for a page of
 * 30. The presenter answers through the UserListAppendCallback or UserListRefreshCallback methods,
 * which fill users, the list the adapter draws, and decide whether load-more stays enabled.
 * EventBus subscribers remove deleted friends from users and from the Realm store, report actions
 * to UpdateRelationshipService and redraw the adapter when the measurement unit changes.
 */
package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.UserListAppendCallback;
import app.callback.UserListRefreshCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.DelFriendEvent;
import com.calnodor.unicorn.entity.event.MeasurementUnitChangeEvent;
import com.calnodor.unicorn.entity.event.RefreshFriendEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.event.ToBoostMyProfileEvent;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.request.GetConnectionListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverListAdapter;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import app.data.RealmStore;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.ConnectionListContract;
import app.presenter.ConnectionListPresenterImpl;
import app.presenter.FriendListPresenter;
import app.presenter.FriendListPresenter2;

import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends BaseFragment implements UserListAppendCallback,UserListRefreshCallback {


    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontSemiBoldTextView mTvNoDataTitle;
    @BindView(R.id.tv_no_data_info)
    FontMediueTextView mTvNoDataInfo;
    @BindView(R.id.tv_boost_my_profile)
    FontSemiBoldTextView mTvBoostMyProfile;
    private DiscoverListAdapter adapter;

    private String lastId;
    private List<FriendBean> friends;

    private FriendListPresenter relationPresenter;

    private ConnectionListContract connectionPresenter;
    private String info;
    private boolean loading = false, pending = false, loadingMore = false;
    private int page = 1, offset = 0;
    private ArrayList<UserInfoResponse> users = new ArrayList<>();
    private boolean hasLoaded = false;

    /**
     * Puts info into the argument bundle, where onArgumentsReceived reads it back under the same
     * "info" key.
     */
    public static FriendsFragment newInstance(String info){
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Order matters: initViews3 builds the adapter and listeners that the first refresh in
        // initData2 and the theme colouring rely on.
        initViews3();
        initData2();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void initViews() {
        // These presenters must exist before initData's refresh, because requestConnections
        // silently sends nothing while connectionPresenter is null.
        relationPresenter = new FriendListPresenter2(this);
        connectionPresenter = new ConnectionListPresenterImpl(this);
    }


	@Override
    protected void onArgumentsReceived() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = bundle.getString("info");
        }
    }

    @Override
    public void onThemeChanged(int mode){
        super.onThemeChanged(mode);
        // Mode 1 selects the dark palette; every other value falls back to the light one.
        if (mode == 1){
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mTvBoostMyProfile.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);
        }else{
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvBoostMyProfile.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @OnClick({
            R.id.tv_boost_my_profile
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_boost_my_profile:
                AppApplication.trackEventName("friend_list_boost_click");
                // The event is posted before the host activity is finished, so subscribers receive
                // it while this screen is still closing.
                ToBoostMyProfileEvent event = new ToBoostMyProfileEvent();
                EventBus.getDefault().post(event);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }


    private void initViews3(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Load-more starts disabled; only a response that reports more pages turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // The adapter holds the same users list that the callbacks clear and refill, so each
        // change must be followed by a notify call.
        adapter = new DiscoverListAdapter(requireContext(), users);
        adapter.setShowInstantChat(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter.setVip(UserSessionStore.isVip());
        adapter.setShowBoostHeader(false);
        adapter.setShowFooter(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstHide() {
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void releaseResources() {
        // Both presenters are detached so that late responses do not call back into a fragment
        // whose views are gone.
        if (relationPresenter != null) {
            relationPresenter.detachView();
        }
        if (connectionPresenter != null) {
            connectionPresenter.detachView();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void responseFailure(int extra, String message) {
        super.responseFailure(extra, message);
    }

    public void initData2() {
        friends = new ArrayList<>();
        refresh();
    }

    private void refresh() {
        // Drops a refresh while any request is still in flight; finishRefresh is the only place
        // that clears the flag.
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = false;
        lastId = "";
        LogUtil.logDebug("[Friend]", "refresh");
        // Resets to the first page; a later loadMore then asks for page 2.
        page = 1;
        requestConnections(1);
    }

    private void loadMore() {
        // Uses the same guard as refresh, so a load-more and a refresh never overlap.
        if (loading) {
            return;
        }
        LogUtil.logDebug("[Friend]", "loadMore");
        loading = true;
        loadingMore = true;
        // page only advances when the response arrives: with page 1 this requests page 2, and a
        // failure leaves page at 1 so the next attempt asks for page 2 again.
        requestConnections(page + 1);
    }

    /**
     * Load-more here follows the server's haveMore flag; a null pageInfo disables it.
     */
    @Override
    public void onUserListAppended(ArrayList<UserInfoResponse> list, PageBean pageInfo, boolean isNewResp) {
        finishRefresh();
        boolean haveMore = false;
        if (pageInfo != null) {
            lastId = pageInfo.getLastId();
            haveMore = pageInfo.getHaveMore() == 1;
        }
        mRefreshLayout.setEnableLoadMore(haveMore);
        // Confirms the page that loadMore requested, for example 1 becomes 2.
        if (loadingMore) {
            page++;
        }
        // A refresh replaces the list and shows the empty view when nothing came back; a load-more
        // only appends, and an empty page leaves the list and the empty view as they were.
        if (!loadingMore) {
            users.clear();
            if (list != null && !list.isEmpty()) {
                mLayoutNoData.setVisibility(View.GONE);
                users.addAll(list);
            } else {
                mLayoutNoData.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (list != null && !list.isEmpty()) {
                users.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same merging as onUserListAppended, but load-more is decided by comparing the loaded count
     * with the server total.
     */
    @Override
    public void onUserListRefreshed(ArrayList<UserInfoResponse> list, PageBean pageInfo, boolean isNewResp) {
        finishRefresh();
        if (loadingMore) {
            page++;
        }
        if (!loadingMore) {
            users.clear();
            if (list != null && !list.isEmpty()) {
                mLayoutNoData.setVisibility(View.GONE);
                users.addAll(list);
            } else {
                mLayoutNoData.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (list != null && !list.isEmpty()) {
                users.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
        //是否加载更多
        if (pageInfo !=null && users.size() < pageInfo.getTotal()) {
            // For example 30 users loaded of a total of 45 keeps load-more on; at 45 of 45, or
            // with no pageInfo, it is turned off.
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void requestConnections(int pageIndex) {
        if (connectionPresenter != null) {
            GetConnectionListRequest request = new GetConnectionListRequest();
            // The page size is fixed at 30 for both refresh and load-more.
            request.setPageSize(30);
            request.setPage(pageIndex);
            connectionPresenter.loadConnectionList(request, true);
        }
    }

    @Override
    public void onUserListAppendFailed(int errcode, String message, int index) {
        // On failure the list keeps its previous contents; only the empty view is updated to match
        // them.
        finishRefresh();
        updateEmptyView();
    }

    @Override
    public void onRefreshFailed(int extra, String msg) {
        finishRefresh();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mLayoutNoData == null) {
            return;
        }
        if (users.size() == 0) {
            mLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoData.setVisibility(View.GONE);
        }
    }

    private void finishRefresh() {
        // Ends both the refresh and load-more animations, since the callbacks do not know which
        // one was running.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Clearing loading unblocks the next refresh or loadMore.
        loading = false;
    }

    /**
     * 监听删除friend
     * */
    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        // Removes the first user whose id matches, then updates the empty view and deletes the
        // friend from the local store.
        LogUtil.logMessage("######RemoveUserEvent:########\n" + event.toString());
        String userId = event.getUid();
        if(TextUtils.isEmpty(userId) || adapter == null){
            return;
        }

        if(users != null && !TextUtils.isEmpty(userId)){
            for(int i =0;i<users.size();i++){
                // Stopping at the first match keeps i valid for notifyItemRemoved, which animates
                // only that one row.
                if(users.get(i) != null && users.get(i).getId().equals(userId)){
                    users.remove(i);
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        boolean isEmpty = users.size() == 0;
        setEmptyVisible(isEmpty);

        //移除realm数据
        AppApplication.trackEventName("friend_unfriend");
        RealmStore realmStore = new RealmStore(AppApplication.getInstance());
        // The store is closed in finally, so it is released even when the delete throws; the
        // exception is only printed.
        try {
            realmStore.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), userId,null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 确保在finally块中关闭Realm实例
            realmStore.close();
        }
    }

    /**
     * 监听删除friend
     * */
    @Subscribe
    public void onEventMainThread(DelFriendEvent event) {
        // Runs only for a successful deletion; otherwise it does the same removal and local-store
        // cleanup as the RemoveUserEvent handler.
        LogUtil.logMessage("######DelFriendEvent事件接收:########\n" + event.toString());
        if(!event.isSuccess()){
            return;
        }

        String userId = event.getUid();
        if(TextUtils.isEmpty(userId) || adapter == null){
            return;
        }

        if(users != null && !TextUtils.isEmpty(userId)){
            for(int i =0;i<users.size();i++){
                if(users.get(i) != null && users.get(i).getId().equals(userId)){
                    users.remove(i);
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        boolean isEmpty = users.size() == 0;
        setEmptyVisible(isEmpty);

        //移除realm数据
        AppApplication.trackEventName("friend_unfriend");
        RealmStore realmStore = new RealmStore(AppApplication.getInstance());
        try {
            realmStore.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), userId,null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 确保在finally块中关闭Realm实例
            realmStore.close();
        }
    }

    /**
     * Converts the uid to a string and passes it on to updateRelationship.
     */
    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        updateRelationship(event.getUid()+"",event.getSessionId());
    }

    /**
     * 计量单位修改通知
     * */
    @Subscribe
    public void onEventMainThread(MeasurementUnitChangeEvent event) {
        // A full redraw lets the adapter show its values in the new unit.
        LogUtil.logMessage("######MeasurementUnitChangeEvent事件接收:########\n" + event.toString());
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    private void setEmptyVisible(boolean show){
        // The null check covers events that arrive after the views have been unbound.
        if(mLayoutNoData != null){
            if(show){
                mLayoutNoData.setVisibility(View.VISIBLE);
            }else{
                mLayoutNoData.setVisibility(View.GONE);
            }
        }
    }

    private void updateRelationship(String userId,String sessionId){

        // Both ids must be non-empty; otherwise no relationship update is started.
        if (TextUtils.isEmpty(userId)){
            return;
        }

        if(TextUtils.isEmpty(sessionId)){
            return;
        }

        UpdateRelationshipService.startDelFriend(AppApplication.getInstance(),userId,sessionId);
    }

    /**
     * Only logs the event; the list is not reloaded.
     */
    @Subscribe
    public void onEventMainThread(RefreshFriendEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
    }

    /**
     * Reads the uid and avatar but changes nothing on screen.
     */
    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());
        event.getUid();
        event.getAvatar();
    }


}
