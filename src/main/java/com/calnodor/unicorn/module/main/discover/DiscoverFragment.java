/*
 * Shows matched users in a two-column grid with pull-to-refresh and paged load-more, asking a
 * matched-user presenter for pages of 30 and handling the replies in the list callbacks.
 * refreshData restarts at page 1 after a 100 ms delay, and loadMore asks for currentPage + 1. On
 * success appendUsers either replaces or appends rows, depending on loadingMore, and then switches
 * between the grid and the empty layout. When the hide-me setting from UserSessionStore is on, a
 * hint layout replaces the list and refreshes are skipped. EventBus events, registered in onStart
 * and dropped in onDestroy, remove users with delayed animations, show the rewind button and
 * restart loading after filter, gender or location changes.
 */
package com.calnodor.unicorn.module.main.discover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.UserListAllCallback;
import app.callback.UserListPageCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.AddNotInterestedEvent;
import com.calnodor.unicorn.entity.event.AnimationEndEvent;
import com.calnodor.unicorn.entity.event.DelNotInterestedEvent;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.entity.event.GenderChangeEvent;
import com.calnodor.unicorn.entity.event.MeasurementUnitChangeEvent;
import com.calnodor.unicorn.entity.event.NoNotInterestedEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshCompleteEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverListAdapter;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.setting.PrivacySettingsActivity;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.WrapContentGirdLayoutManager;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.MatchedUserPresenter;
import app.presenter.MatchedUserPresenterImpl;
import app.presenter.UserPageContract;
import app.presenter.UserPagePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both list callbacks: the page callback feeds the grid, and the all-users callback
 * only toggles the passed-profiles entry. Views are filled by ButterKnife bindings and must exist
 * before initData runs.
 */
public class DiscoverFragment extends BaseFragment implements UserListPageCallback, UserListAllCallback {
    @BindView(R.id.view_boost_dot)
    View mViewBoostDot;
    @BindView(R.id.tv_get_more_matches)
    FontSemiBoldTextView mTvGetMoreMatches;
    /**
     * Backing list the adapter is built with in initAdapter. A refresh clears it and refills it in
     * place, so the adapter keeps the same list. A null list never counts as empty in
     * updateEmptyState.
     */
    private List<UserInfoResponse> userList;
    /**
     * Created in initAdapter. refreshData, updateBoostState and several event handlers use it, so
     * initAdapter must run before any of them.
     */
    private DiscoverListAdapter adapter;

    /**
     * Handler bound to the looper of the thread that constructs the fragment. It runs every
     * delayed UI step except the rewind-tip timer, and its callbacks are cleared in both
     * onDestroyView and onDestroy.
     */
    private Handler mainHandler = new Handler();

    @BindView(R.id.layout_loading)
    NestedScrollView mLayoutLoading;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.layout_off)
    LinearLayout mLayoutOff;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTopOp;
    @BindView(R.id.iv_off)
    ImageView mIvOff;

    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.iv_boost)
    ImageView mIvBoost;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_off)
    FontSemiBoldTextView mTvOff;
    @BindView(R.id.tv_top_title)
    FontBoldTextView mTvTopTitle;

    //无数据时显示
    @BindView(R.id.tv_no_data_info)
    FontMediueTextView mTvNoDataInfo;
    @BindView(R.id.tv_view_passed_profiles)
    FontSemiBoldTextView mTvViewPassedProfiles;
    @BindView(R.id.view_new_link_dot)
    View mViewNewLinkDot;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    /**
     * Custom pull header. onThemeChanged passes the theme mode to it so the arrow matches the
     * page.
     */
    private CustomSmartRefreshLayoutHeader refreshHeader;
    @BindView(R.id.view_empty_1_1)
    View mViewEmpty11;
    @BindView(R.id.view_empty_1_2)
    View mViewEmpty12;
    @BindView(R.id.view_empty_1_3)
    View mViewEmpty13;
    @BindView(R.id.view_empty_2_1)
    View mViewEmpty21;
    @BindView(R.id.view_empty_2_2)
    View mViewEmpty22;
    @BindView(R.id.view_empty_2_3)
    View mViewEmpty23;
    @BindView(R.id.view_empty_3_1)
    View mViewEmpty31;
    @BindView(R.id.view_empty_3_2)
    View mViewEmpty32;
    @BindView(R.id.view_empty_3_3)
    View mViewEmpty33;
    @BindView(R.id.view_empty_4_1)
    View mViewEmpty41;
    @BindView(R.id.view_empty_4_2)
    View mViewEmpty42;
    @BindView(R.id.view_empty_4_3)
    View mViewEmpty43;
    @BindView(R.id.view_empty_5_1)
    View mViewEmpty51;
    @BindView(R.id.view_empty_5_2)
    View mViewEmpty52;
    @BindView(R.id.view_empty_5_3)
    View mViewEmpty53;
    @BindView(R.id.view_empty_6_1)
    View mViewEmpty61;
    @BindView(R.id.view_empty_6_2)
    View mViewEmpty62;
    @BindView(R.id.view_empty_6_3)
    View mViewEmpty63;

    @BindView(R.id.boost_breath)
    ImageView boostBreath;
    @BindView(R.id.return_layout)
    RelativeLayout layoutReturn;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;

    @BindView(R.id.discover_return_tips)
    FontRegularTextView returnTips;

    /**
     * Guards against overlapping list requests. loadMore and refreshData's delayed runnable set
     * it, and finishLoading, which runs on success and on both failure paths, clears it.
     */
    private boolean loading = false;
    /**
     * Set on every refresh so that finishLoading hides the loading skeleton once, after the first
     * reply that follows while the skeleton is still visible.
     */
    private boolean firstLoad;
    private boolean refreshPending = false;
    /**
     * Tells appendUsers whether a reply belongs to load-more (append) or to a refresh (replace).
     * loadMore sets it, and refreshData's runnable clears it.
     */
    private boolean loadingMore = false;

    /**
     * Separate handler used only for the 5-second auto-hide of the rewind tip. Clearing it in
     * releaseResources or before a new tip never touches mainHandler's work.
     */
    private Handler handler = new Handler();
    /**
     * Highest page already merged. It is reset to 1 on refresh, and appendUsers increments it only
     * for a load-more reply that still leaves rows to fetch.
     */
    private int currentPage = 1;
    private int lastPage = 0;
    /**
     * Cached result of updateHideMeState. While it is true, refreshData returns at once and
     * onUserListLoaded drops its data.
     */
    private boolean hideMeActive = false;
    /**
     * Set by RemoveUserEvent when a match popup should follow a removal. It is consumed either at
     * once or by the AnimationEndEvent that ends the removal animation.
     */
    private boolean matchPopPending = false;
    @BindView(R.id.layout_hide)
    NestedScrollView layoutHide;
    @BindView(R.id.hide_discover_tips)
    FontSemiBoldTextView hideDiscoverTips;
    @BindView(R.id.layout_boost)
    FrameLayout layoutBoost;
    @BindView(R.id.layout_boost_bg)
    View layoutBoostBg;
    private UserPageContract pageInfoPresenter;


    /**
     * Created in initViews with this fragment as its callback. Until then loadMatchedUsers does
     * nothing.
     */
    private MatchedUserPresenter matchedUserPresenter;
    private String info;
    /**
     * Time of the last accepted refreshIfStale or initAdapter call. onVisible zeroes it to force
     * the next staleness check through.
     */
    private long lastRefreshTime;

    /**
     * Combined reasons for showing the offline layout, built from the type values passed to
     * updateOffState. The layout stays visible while the value is above zero.
     */
    private int offReasons = 0;


    /**
     * Used after filter, gender and location changes. The reload in refreshData is what brings the
     * new data; any exception is caught so the event handler that called it never throws.
     */
    private void scrollToTop() {
        // 将 RecyclerView 滚动到第一个位置
        if (mRecyclerView != null) {
            try {
                mRecyclerView.scrollTo(0, 0);
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Throttles visible-time refreshes to once every 3 seconds. For example, becoming visible 1.5
     * s after the last accepted call does nothing.
     */
    private void refreshIfStale() {
        if(System.currentTimeMillis() - lastRefreshTime > 3000){
            lastRefreshTime = System.currentTimeMillis();
            // A list that already has rows only has its completion header re-evaluated. A full
            // reload happens only when the list is empty or null.
            if(userList != null && userList.size()>0) {
                updateAdapterMode(UserSessionStore.hasPendingProfileSteps());
            }else{
                LogUtil.logDebug("[Discover]","强制刷新Discover信息");
                refreshData();
            }
        }
    }

    /**
     * Builds a request for 30 users on the given page. The reply comes back through
     * onUserListLoaded or onUserListFailed, where finishLoading clears the loading flag.
     */
    private void loadMatchedUsers(int targetPage) {
        if (matchedUserPresenter != null) {
            GetMatchedUserListRequest request = new GetMatchedUserListRequest();
            request.setPage(targetPage);
            request.setPageSize(30);
            request.setIsNew(1);
            matchedUserPresenter.getMatchedUserList(request);
        }
    }
    /**
     * Asks the page presenter for a single item with an empty lastId. appendUsers calls this only
     * when the shared discoverHasData flag is false.
     */
    private void loadPageInfo() {
        if (pageInfoPresenter != null) {
            PageRequest request = new PageRequest();
            request.setLastId("");
            request.setPageSize(1);
            pageInfoPresenter.loadUserPage(request);
        }
    }

    /**
     * One-time view setup run first in initData. updateHideMode at the end needs the hide, empty,
     * refresh and loading layouts to be bound already.
     */
    private void setupViews() {
        //状态栏高度
        DisplayUtils.applyStatusBarPadding(getContext(),mLayoutTopOp);

        // The loading skeleton sits above the grid and swallows every gesture for as long as it is
        // visible. finishLoading hides it 500 ms after the first reply.
        mLayoutLoading.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                // 返回true表示事件被消费，不会传递给RecyclerView

                return true;

            }

        });
        String me_hide_me = ResourceUtil.getStringById(R.string.me_hide_me_on_yolo);
        String content = ResourceUtil.getStringById(R.string.discover_nobody_can_see_you_but_you_can_t_see_theme_either_turn_off_hide_me_on_yolo_to_explore_who_s_out_here);

        SpannableString span = new SpannableString(content);
        // Finds the hide-me phrase inside the longer hint so that only that phrase is coloured
        // red. If the phrase is not found (-1), the hint is shown uncoloured.
        int index = content.indexOf(me_hide_me);

        if(index != -1){
            span.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_d72323)),index,index + me_hide_me.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        hideDiscoverTips.setText(span);

        // Pull-down goes through refreshData, so it obeys the hide-me and loading guards like
        // every other refresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Pull-up goes through loadMore, which ignores the gesture while another request is in
        // flight.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                loadMore();
            }

        });

        refreshHeader = new CustomSmartRefreshLayoutHeader(getContext());
        mRefreshLayout.setRefreshHeader(refreshHeader);
        // Header height in dp. Over-scroll bounce is turned off so that over-scrolling does not
        // move the content.
        mRefreshLayout.setHeaderHeight(50.0F);
        mRefreshLayout.setEnableOverScrollBounce(false);

        updateHideMode();
    }

    /**
     * Shared completion step for success and failure replies. It ends the pull header and clears
     * the loading flag so the next refresh or loadMore is accepted.
     */
    private void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        loading = false;
        LogUtil.logDebug("[Discover]","loadFinish");
        // The skeleton hides only when it is still visible and firstLoad is set, so later replies
        // skip the 500 ms fade-out. firstLoad is cleared before posting so the hide is scheduled
        // once.
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() == View.VISIBLE && firstLoad) {
            firstLoad = false;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutLoading.setVisibility(View.GONE);
                }
            }, 500);
        }
    }
    /**
     * Requests the page after the last merged one. For example, with currentPage 2 it asks for
     * page 3, and currentPage becomes 3 only once appendUsers sees that rows remain.
     */
    private void loadMore() {
        if (!loading ) {
            LogUtil.logDebug("[Discover]","loadMore");
            loading = true;
            loadingMore = true;
            loadMatchedUsers(currentPage + 1);
        }
    }


    /**
     * Stores info under the "info" key. onArgumentsReceived reads it back from the fragment
     * arguments.
     */
    public static DiscoverFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("info", info);
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts the list from page 1. It does nothing while hide-me is on or a request is still
     * running, and it needs adapter to exist because it clears the adapter's removed-user record.
     */
    private void refreshData() {

        if(hideMeActive){
            return;
        }

        if(loading){
            return;
        }
        // Any rewind button or tip from an earlier pass is hidden, since the reloaded list no
        // longer relates to the last removed user.
        returnTips.setVisibility(View.GONE);
        ivTriangle.setVisibility(View.GONE);
        layoutReturn.setVisibility(View.GONE);

        adapter.clearRemovedUser();
        // Resets the footer from its "no more data" state so pull-up works again after a full
        // reload.
        mRefreshLayout.setNoMoreData(false);
        // The actual request starts 100 ms later. Inside the runnable the host activity must still
        // be alive and must be a MainActivity, because of the casts.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                    // Before loading, the host is asked either to show its location dialog or to
                    // check notification permission; shouldShowLocationPrompt decides which.
                    if(((MainActivity)getBaseActivity()).shouldShowLocationPrompt()){
                        ((MainActivity)getBaseActivity()).showLocationDialog();
                    }else{
                        ((MainActivity)getBaseActivity()).checkNotificationPermission2();
                    }
                    loading = true;
                    // Marks the reply as a refresh, so appendUsers clears the list instead of
                    // appending to it.
                    loadingMore = false;
                    LogUtil.logDebug("[Discover]","refresh");

                    if (!firstLoad) {
                        firstLoad = true;
                    }

                    currentPage = 1;
                    loadMatchedUsers(currentPage);
                }
            }
        }, 100);
    }



    /**
     * Also publishes the result to the shared UserSessionStore.discoverHasData flag, which
     * appendUsers reads on the next reply.
     */
    private void updateEmptyState() {
        if (mLayoutNoData != null) {
            // Only a non-null list with zero rows counts as empty. A null list keeps the grid
            // visible.
            if (userList != null && userList.size() == 0) {
                showEmptyView(true);
                UserSessionStore.discoverHasData = false;
            } else {
                showEmptyView(false);
                UserSessionStore.discoverHasData = true;
            }
        }
    }

    //更新hideMe状态
    private void updateHideMeState() {
        // Hide-me is active only when the setting equals 1 and incognito is not 1. For example,
        // hideMe 1 with incognito 1 gives false, so the grid stays visible.
        UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
        if (userInfo != null && userInfo.getSetting() != null && userInfo.getSetting().getHideMe() != null && userInfo.getSetting().getHideMe() == 1 ) {
            hideMeActive = true;
            if(userInfo.getSetting().getIncognito() != null && userInfo.getSetting().getIncognito() == 1 ){
                //隐身模式下，发现页可见
                hideMeActive = false;
            }

        } else {
            hideMeActive = false;
        }
    }

    /**
     * total is the server's total row count, or 0 when no page info arrived. With total 0 any
     * reply counts as complete, and the footer is set to "no more data".
     */
    private void appendUsers(List<UserInfoResponse> users, int total) {
        // A null reply changes nothing in the list; only the empty state is re-evaluated.
        if (users == null) {
            updateEmptyState();
            return;
        }
        if (userList == null) {
            userList = new ArrayList<>();
        }

        // A refresh replaces the rows in place and redraws everything. A load-more reply hands the
        // new rows to the adapter's addItems.
        if (!loadingMore) {
            userList.clear();
            userList.addAll(users);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(users);
        }

        // curTotal is the row count of userList after the merge. For example, total 75 and a first
        // page of 30 gives 30 < 75, so load-more stays on and currentPage stays 1.
        int curTotal = userList.size();
        if(curTotal < total){
            LogUtil.logMessage("[MORE]还有更多数据"+"curTotal="+curTotal+",total="+total);
            mRefreshLayout.setEnableLoadMore(true);
            // Only load-more replies move currentPage forward, because a refresh has already set
            // it to 1 before the request.
            if(loadingMore){
                currentPage ++;
            }
            mRefreshLayout.finishLoadMore();
        }else{
            LogUtil.logMessage("[MORE]已经加载完了");
            // When every row is loaded, the "no more data" footer is shown 1 second later, and
            // only if the refresh layout still exists by then.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mRefreshLayout != null){
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            },1000);
        }

        // The flag is read before updateEmptyState below recomputes it, so it reflects the state
        // left by the previous reply.
        if(!UserSessionStore.discoverHasData){
            loadPageInfo();

        }
        updateEmptyState();
    }

    /**
     * Only switches into the hide layout. Leaving it is handled in onVisible, which hides
     * layoutHide again once hide-me is off.
     */
    private void updateHideMode() {
        updateHideMeState();
        if (!hideMeActive) {
            return;
        }
        layoutHide.setVisibility(View.VISIBLE);
        mLayoutNoData.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    /**
     * Swaps the empty layout with the refresh layout. Nothing happens unless both views are bound.
     */
    private void showEmptyView(boolean show) {
        if (mLayoutNoData != null && mRefreshLayout != null) {
            if (show) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                mAvatarView.setCircleType(-1);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                refreshAvatarView();
            }
        }
    }

    /**
     * Shows or hides the passed-profiles button. onUserListAllLoaded and NoNotInterestedEvent
     * drive it.
     */
    private void showPassedEntry(boolean show) {
        if (mTvViewPassedProfiles != null) {
            mTvViewPassedProfiles.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mode 1 applies the dark resources; any other value applies the light ones, including the
     * filter icon, title colour and the 18 placeholder cells of the empty layout.
     */
    @Override
    public void onThemeChanged(int mode) {

        super.onThemeChanged(mode);

        if(mode == 1){
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mLayoutOff.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvNoDataInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.null_there_s_no_one_around_you)));
            mTvViewPassedProfiles.setBackgroundResource(R.drawable.bg_common_gray_frame_rc_15_dark);
            mTvViewPassedProfiles.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mLayoutLoading.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mViewBoostDot.setBackground(ResourceUtil.getDrawableById(R.drawable.online_oval_2_dark));
            mTvGetMoreMatches.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);

        }else{
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutOff.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mIvFilter.setImageResource(R.drawable.ic_filter_1);
            mTvTopTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.tip_no_data_discover)));
            mTvViewPassedProfiles.setBackgroundResource(R.drawable.bg_common_gray_frame_rc_15);
            mTvViewPassedProfiles.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));

            mViewEmpty11.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty12.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty13.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty21.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty22.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty23.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty31.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty32.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty33.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty41.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty42.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty43.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty51.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty52.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty53.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty61.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty62.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));
            mViewEmpty63.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_empty_item_rc_10));

            mViewBoostDot.setBackground(ResourceUtil.getDrawableById(R.drawable.online_oval_2));
            mTvGetMoreMatches.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
        // Redraws the grid so the cells pick up the new theme. It is skipped when the adapter has
        // not been built yet.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

        if (refreshHeader != null) {
            refreshHeader.setArrowTheme(mode);
        }

        // Re-applies the boost button styling. This calls into the adapter, which is why initData
        // runs onThemeChanged after initAdapter.
        updateBoostState();

    }

    /**
     * Reply for a page request. finishLoading runs first so the loading flag is cleared even when
     * the reply is then dropped.
     */
    @Override
    public void onUserListLoaded(ArrayList<UserInfoResponse> users, PageBean page) {
        finishLoading();
        // Hide-me may have turned on while the request was running. The footer is closed and the
        // rows are dropped so the hide layout stays in place.
        updateHideMeState();
        if (hideMeActive) {
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
            return;
        }
        if (users != null) {
            // A missing page object gives total 0, which marks the list as complete in
            // appendUsers.
            int total = page == null ? 0 : page.getTotal();
            appendUsers(users, total);
            //刷新头像列表
            for (UserInfoResponse user : users) {
                if (user != null) {
                    String uid = user.getId();
                    String imId = user.getImId();
                    String avatar = user.getAvatarOnlyUrl();

                    // Users with an empty avatar URL or id are skipped. The others are cached by
                    // uid in UserSessionStore, together with name, IM id, gender, friend-view flag
                    // and online status.
                    if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(uid)) {
                        AvatarAndNameBean bean = new AvatarAndNameBean();
                        bean.setAvatar(avatar);
                        bean.setName(user.getName());
                        bean.setUid(uid);
                        bean.setImId(imId);
                        bean.setGender(user.getGender());
                        if (user.getViewOperation() != null) {
                            bean.setView_friend(user.getViewOperation().getViewFriend());
                        }
                        bean.setActive_code(user.getOnlineStatus());
                        UserSessionStore.updateAvatarAndName(uid, bean);
                    }
                }
            }
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void onUserListFailed( int code, String message, int page) {
        finishLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(false);
        }
        // Code 4005 returns before the empty-state update and before the base failure handling.
        if (code == 4005) {
            return;
        }
        // Code 406 on page 1 empties the backing list, so updateEmptyState below shows the empty
        // layout. On later pages the rows already loaded are kept.
        if (code == 406) {
            if (page == 1) {
                if (userList != null) {
                    userList.clear();
                }
            }
        }
        updateEmptyState();
        // Calls the base class handler directly rather than this class's responseFailure override,
        // so finishLoading is not run twice.
        super.responseFailure(code, message);
    }

    /**
     * Builds the adapter, list, grid and header flags, then starts the first refresh. It is called
     * from initData after setupViews.
     */
    public void initAdapter() {
        // Stamping the time here means an onVisible within the next 3 seconds does not start a
        // second refresh on top of this one.
        lastRefreshTime = System.currentTimeMillis();
        userList = new ArrayList<>();
        adapter = new DiscoverListAdapter(getContext(), userList);
        adapter.setVip(UserSessionStore.isVip());
        // Closing the boost header hides it and records the close time. The 24-hour check below
        // uses that time on the next initAdapter.
        adapter.setHeaderActionListener(new DiscoverListAdapter.HeaderActionListener() {
            @Override
            public void onCloseClick() {
                if (adapter != null) {
                    adapter.setShowBoostHeader(false);
                    adapter.notifyDataSetChanged();
                    //记录关闭状态时间戳
                    UserSessionStore.setUserCloseBoostTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onBoostTipClick() {
                ((MainActivity) getActivity()).showBoostDialog();
            }
        });
        mRecyclerView.setAdapter(adapter);

        // An active boost always hides the boost header. Otherwise the header comes back once 24
        // hours have passed since the user closed it.
        IAPBoostBean bean = UserSessionStore.getBoostBean();
        boolean boostOpen = false;
        if(bean != null){
            boostOpen = UserSessionStore.isVipFlag(bean.getIsOpen());
        }

        //是否有显示头部Header
        if(boostOpen){
            adapter.setShowBoostHeader(false);
        }else{
            //是否已经关闭
                long now = System.currentTimeMillis();
                long closeTime = UserSessionStore.getUserCloseBoostTime();
                // 24*60*60*1000 is 86,400,000 ms. For example, a close 23 hours ago gives
                // 82,800,000 and keeps the header hidden.
                boolean enableHeader = (now - closeTime >= 24*60*60*1000);
                if(enableHeader){
                    adapter.setShowBoostHeader(true);
                }else{
                    adapter.setShowBoostHeader(false);
                }

        }

        // Turning off change animations stops a cross-fade when a single item is rebound, for
        // example when updateAdapterMode calls notifyItemChanged(0).
        try {
            //解决item局部刷新闪烁, 旧view消除动画
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        GridLayoutManager gridLayoutManager = new WrapContentGirdLayoutManager(getContext(), 2);
        // Header rows take both columns; every user cell takes one, giving two cards per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 整行显示的item占据两列
                if (adapter.isHeaderPosition(position)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The completion header starts as shown, and updateAdapterMode at the end of this method
        // hides it when the completion points or pending steps say so.
        adapter.setShowCompletionHeader(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // Starts page 1. The adapter must already be set, since refreshData clears its
        // removed-user record.
        refreshData();
        // About 500 ms later the host is asked for notification permission, but only when
        // UserSessionStore says the notification page should be shown.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                    if(UserSessionStore.isShowNotificationPage()){
                        getBaseActivity().getNotificationPermission();
                    }

                }
            }
        },500);

        refreshAvatarView();

        onDataRefreshed();
        updateAdapterMode(UserSessionStore.hasPendingProfileSteps());
    }

    @Override
    public void releaseResources() {
        if(matchedUserPresenter != null){
            matchedUserPresenter.detachView();
        }
        if(pageInfoPresenter != null){
            pageInfoPresenter.detachView();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);;
        }

    }



    @Override
    public void showProgress() {
    }

    /**
     * type 1 shows the network-off icon and text, type 2 the location-off ones. Turning a type on
     * merges it into offReasons and turning it off removes it; the layout stays visible while any
     * reason remains.
     */
    public void updateOffState(boolean isOff,int type){
        if(mLayoutOff != null){
            if(isOff){
                if(type == 1){
                    //WIFI
                    mIvOff.setImageResource(R.drawable.ic_wifi_off);
                    mTvOff.setText(ResourceUtil.getStringById(R.string.common_network_unavailable));
                }else if(type == 2){
                    mIvOff.setImageResource(R.drawable.ic_gps_off);
                    mTvOff.setText(ResourceUtil.getStringById(R.string.permission_location_custom));
                }
                offReasons = UserSessionStore.bitwiseOr(offReasons,type);

            }else{
                offReasons = UserSessionStore.subtractInts(offReasons,type);
            }
            if(offReasons > 0){
                mLayoutOff.setVisibility(View.VISIBLE);
            }else{
                mLayoutOff.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFirstHide() {
    }

    @Override
    public void onReload() {
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle args = getArguments();
        if (args != null) {
            info = args.getString("info");
        }
    }

    @Override
    public void onVisible() {
        updateHideMode();
        if (!hideMeActive) {
            // The refresh layout is hidden here only by the hide or empty state. Zeroing
            // lastRefreshTime forces refreshIfStale to act, and the grid reappears at once only if
            // rows already exist.
            if (mRefreshLayout.getVisibility() == View.GONE) {
                if(userList != null && userList.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                lastRefreshTime = 0;
            }
            layoutHide.setVisibility(View.GONE);
            refreshIfStale();
        }
        // The avatar, extra data and boost styling are refreshed on every visit, even while
        // hide-me is on.
        refreshAvatarView();
        onDataRefreshed();
        updateBoostState();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_discover;
    }

    @Override
    public void initViews() {
        matchedUserPresenter = new MatchedUserPresenterImpl(this);
        pageInfoPresenter = new UserPagePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check matches the one in onStart, where it prevents a second
        // registration that EventBus would reject.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops delayed refreshes, skeleton hides and removal animations that would otherwise run
        // against a destroyed view.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);;
        }

    }

    @Override
    public void initData() {
        setupViews();
        initAdapter();
        onThemeChanged((UserSessionStore.getThemeMode()));
    }



    @Override
    public void responseFailure(int errorCode, String value) {
        // A request that fails without a reply (e.g. offline) lands here, not in onUserListFailed.
        finishLoading();
        // Closes the footer in its failed state so a pull-up spinner does not keep spinning after
        // a request that got no reply.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(false);
        }
        super.responseFailure(errorCode, value);
    }



    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshAvatarView();
    }
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void refreshAvatarView() {

    }

    /**
     * Styles the boost button from the stored boost state. When boost is on it also hides the
     * adapter's boost header, so the adapter must exist before this runs.
     */
    public void updateBoostState(){
        IAPBoostBean bean = UserSessionStore.getBoostBean();
        boolean boostOpen = false;
        if(bean != null){
            boostOpen = UserSessionStore.isVipFlag(bean.getIsOpen());
        }
        //true开启 false 未开启
        if(mIvBoost != null){
            // Boost on: red background, rocket icon and a visible breathing view with the blink
            // animation started.
            if(boostOpen){
                //开启状态下显示动效
                layoutBoostBg.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_100_d72323));
                mIvBoost.setImageResource(R.drawable.icon_discover_rocket);
                boostBreath.setVisibility(View.VISIBLE);
                startBlinkAnimation(layoutBoostBg,boostBreath);
                adapter.setShowBoostHeader(false);
                adapter.notifyDataSetChanged();
            }else{
                layoutBoostBg.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_100_90fff));
                mIvBoost.setImageResource(R.drawable.icon_spotlight_white);
                boostBreath.setVisibility(View.GONE);
                cancelAnimations();
                // Boost off: animations cancelled and background alpha set back to 1, so the
                // button is fully opaque in the off state.
                layoutBoostBg.setAlpha(1);
            }
        }

    }
    
    @Override
    public void onUserListAllLoaded(List<UserInfoResponse> users, PageBean page) {
        if(users != null && users.size() > 0){
            showPassedEntry(true);
        }else{
            showPassedEntry(false);
        }

    }

    @Override
    public void onUserListAllFailed(int errorCode, String value) {

    }

    /**
     * The dot is hidden first and shown only for a stored notification with a non-empty id, so a
     * null response leaves it hidden.
     */
    public void updateNewLinkDot() {
        mViewNewLinkDot.setVisibility(View.GONE);

        NotificationResponse rsp = UserSessionStore.notificationResponse;
        if(rsp != null && !TextUtils.isEmpty(rsp.getId())){
            mViewNewLinkDot.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 修改适配器模式
     * @param showBlur 新的设置
     */
    public void updateAdapterMode(boolean showBlur) {
        try {
            if (adapter != null) {
                // Completion points outside 0..99 force showBlur to false. For example, 100 points
                // hides the completion header whatever was passed in.
                int curPoint = UserSessionStore.getProfileCompletionPoints();
                if(curPoint>=0 && curPoint<100){
                    showBlur = showBlur;
                }else{
                    showBlur = false;
                }
                adapter.setCompletionPercent(curPoint);
                // If the header state would not change, a shown header is just rebound at position
                // 0 to update its percent. Only a real toggle redraws the whole grid.
                if ((adapter.isShowCompletionHeader() && showBlur) || (!adapter.isShowCompletionHeader() && !showBlur)) {
                    // 状态未变
                    if(adapter.isShowCompletionHeader()){
                        adapter.notifyItemChanged(0);
                    }
                    return;
                }
                
                adapter.setShowCompletionHeader(showBlur);
                // 刷新显示
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Pushes the current VIP state into the adapter. The fragment only calls setVip in
     * initAdapter; later changes arrive only through this method.
     */
    public void updateAdapterSettings(){
        if(adapter != null){
            adapter.setVip(UserSessionStore.isVip());
        }
    }

    /**
     * The click ids are given here as numeric resource values. The switch below matches the same
     * views through R.id constants.
     */
    @OnClick({2131296389, 2131296656, 2131297849, 2131296988, 2131298103, 2131297123, 2131296717, 2131297530})
    public void onClick(View view) {
        switch (view.getId()) {
            // Most click targets cast the host to MainActivity or BaseActivity, so this fragment
            // assumes it is hosted by one of them.
            case R.id.filter_layout:
                ((MainActivity) getActivity()).openFilter(true);
                break;
            case R.id.layout_boost:{
                ((MainActivity)getActivity()).showBoostDialog();
                AppApplication.trackEventName("discover_boost_click");
            }
                break;
            case R.id.avatar_view:
                ((MainActivity)getActivity()).openMeActivity();
                break;
            case R.id.tv_view_passed_profiles:
                ((BaseActivity) getActivity()).toPassedProfile();
                AppApplication.trackEventName("discover_view_passed_profiles_click");
                break;
            case R.id.hide_discover_edit:
                openPage(PrivacySettingsActivity.class);
                break;
            // Rewind button. VIP users restore the last removed user locally and on the server;
            // everyone else is sent to payment with a source tag.
            case R.id.return_layout:
                // VIP users rewind directly. friend is read before restoreRemovedUser, so the
                // profile that opens is the one being restored.
                if(UserSessionStore.isVip()){
                    layoutReturn.setVisibility(View.GONE);
                    if (adapter != null) {
                        // The server call to undo "not interested" is started only when there is a
                        // removed user. Its success event (DelNotInterestedEvent) then triggers a
                        // reload.
                        if(adapter.getLastRemovedUser() != null){
                            AppApplication.trackEventName("profile_rewind_click");
                            String uid = adapter.getLastRemovedUser().getId();
                            UpdateRelationshipService.startDelNotInterested(AppApplication.getInstance(),uid);
                        }


                        UserInfoResponse friend = adapter.getLastRemovedUser();
                        adapter.restoreRemovedUser();

                        if (friend != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("parcelable_obj", friend);
                            ((BaseActivity) requireActivity()).startActivityFromBottom(ProfileActivity.class, bundle);
                        }
                    }
                }else{
                    // Non-VIP payment source: "rewind_discover_liked" when the tip is selected,
                    // which the AddNotInterestedEvent handler sets when the passed user had liked
                    // or gifted; otherwise "rewind_discover".
                    if(adapter.getLastRemovedUser() != null){
                        if(returnTips != null && returnTips.isSelected()){
                            ((BaseActivity)requireActivity()).toPay(1,"rewind_discover_liked");
                        }else{
                            ((BaseActivity)requireActivity()).toPay(1,"rewind_discover");
                        }
                    }else{
                        ((BaseActivity)requireActivity()).toPay(1,"rewind_discover");
                    }
                }
                // In every branch the tip and its arrow are hidden. The button itself is hidden
                // only in the VIP branch.
                returnTips.setVisibility(View.GONE);
                ivTriangle.setVisibility(View.GONE);
                break;
            case R.id.tv_get_more_matches:
                ((BaseActivity)getActivity()).toMoreMatch();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshCompleteEvent event) {
        LogUtil.logMessage( "######RefreshCompleteEvent事件接收:########\n" + event.toString());
        updateAdapterMode(UserSessionStore.hasPendingProfileSteps());
        
    }
    
    @Subscribe
    public void onEventMainThread(FilterUpdateEvent event) {
        LogUtil.logMessage( "######事件接收:########\n" + event.toString());
        // Only successful filter updates of type 0 or 1 restart the list from page 1.
        if (event.isSuccess() && (event.getType() == 1 || event.getType() == 0)) {
            scrollToTop();
            onDataRefreshed();
        }
    }

    @Subscribe
    public void onEventMainThread(GenderChangeEvent event) {
        LogUtil.logMessage( "######GenderChangeEvent事件接收:########\n" + event.toString());
        scrollToTop();
    }
    @Subscribe
    public void onEventMainThread(MeasurementUnitChangeEvent event) {
        LogUtil.logMessage( "######MeasurementUnitChangeEvent事件接收:########\n" + event.toString());
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {

        String uid = event.getUid();
        int target = event.getTarget();
        boolean sendGift = event.isSendGift();
        // Ignored unless uid is non-empty, the event targets this list (hasTarget with 4) and the
        // adapter exists.
        if((TextUtils.isEmpty(uid) || !RemoveUserEvent.hasTarget(target,4))  || adapter == null) {
            return;
        }

        int removePosition = -1;

        // Linear search for the first row whose id equals uid; -1 means the user is not in the
        // list.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i) != null && userList.get(i).getId().equals(uid)) {
                removePosition = i;
                break;
            }
        }
        // The popup flag is rebuilt for every event: set when active is 1 without a gift, or when
        // the event asks for the popup explicitly.
        matchPopPending = false;
        if(event.getActive() == 1 && !sendGift){
            matchPopPending = true;
        }

        if(event.isShowMatchPop()){
            matchPopPending = true;
        }

        if (removePosition != -1) {
            // When the page is hidden, no animation is played: the popup fires at once and the row
            // is removed directly. uid must be a decimal number, because it is parsed as a long
            // here.
            if (!isVisible()) {
                if (matchPopPending) {
                    matchPopPending = false;
                    ((MainActivity) getActivity()).acceptFriendInvite(uid, false);
                }
                adapter.removeUserById(Long.parseLong(uid));
                updateEmptyState();
                return;
            }

            int finalPosition = removePosition;
            // When the page is visible, the removal animation starts 800 ms later, with style 3
            // for a gift and 0 otherwise. The popup waits for AnimationEndEvent.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(sendGift){
                        adapter.playRemoveAnimation(finalPosition,3);
                    }else{
                        adapter.playRemoveAnimation(finalPosition,0);
                    }

                }
            }, 800);

        }



        // A user not in the list still gets the pending popup, because no animation will end to
        // trigger it.
        if (removePosition == -1 && matchPopPending) {
            matchPopPending = false;
            ((MainActivity) getActivity()).acceptFriendInvite(uid, false);
        }





    }

    @Subscribe
    public void onEventMainThread(AddNotInterestedEvent event) {
        LogUtil.logMessage("######AddNotInterestedEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            String uid = event.getUid();
            if (adapter != null && !TextUtils.isEmpty(uid)) {
                try {
                    int removePosition = -1;

                    // The row index is taken now, before the delay, and finalPosition freezes it
                    // for the delayed animation.
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i) != null && userList.get(i).getId().equals(uid)) {
                            removePosition = i;
                            break;
                        }
                    }

                    if (removePosition != -1) {
                        LogUtil.logDebug("okhttp", "finalPosition=" + removePosition);
                        int finalPosition = removePosition;
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.playRemoveAnimation(finalPosition, 1);
                            }
                        }, 1000);
                    }

                    // The tip text depends on whether the passed user had given a gift or a like;
                    // both counts at or below zero mean neither.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (event.getResponse() != null) {
                                // The generic rewind tip appears automatically only the first
                                // time, guarded by the stored rewind-tip flag; it is not selected,
                                // so a tap uses the plain payment source.
                                if (event.getResponse().getGiveGiftMe() <= 0 && event.getResponse().getLikeMe() <= 0) {
                                    returnTips.setText(ResourceUtil.getStringById(R.string.connection_made_a_mistake_use_rewind_to_view_the_previous_person));
                                    returnTips.setSelected(false);
                                    //回退提示只自动显示一次
                                    if (!UserSessionStore.isShowProfileRewindTip()) {
                                        UserSessionStore.setRewindTipShown(true);
                                        ivTriangle.setVisibility(View.VISIBLE);
                                        returnTips.setVisibility(View.VISIBLE);
                                        // Earlier auto-hide timers are cleared first so that an
                                        // older timer cannot hide this new tip before its 5
                                        // seconds are up.
                                        handler.removeCallbacksAndMessages(null);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivTriangle.setVisibility(View.GONE);
                                                returnTips.setVisibility(View.GONE);
                                            }
                                        }, 5000);
                                    }
                                } else {
                                    returnTips.setText(ResourceUtil.getStringById(R.string.discover_you_have_passed_a_potential_match));
                                    // The "potential match" tip is shown every time and marked
                                    // selected, so onClick uses the "liked" payment source for
                                    // rewind.
                                    returnTips.setSelected(true);
                                    UserSessionStore.setRewindTipShown(true);
                                    ivTriangle.setVisibility(View.VISIBLE);
                                    returnTips.setVisibility(View.VISIBLE);
                                    handler.removeCallbacksAndMessages(null);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivTriangle.setVisibility(View.GONE);
                                            returnTips.setVisibility(View.GONE);
                                        }
                                    }, 5000);
                                }
                            }
                            // The return button slides in only when it is hidden. translationX
                            // goes from +15 dp to -20 dp and back to 0 over 300 ms, so it
                            // overshoots left before settling.
                            if (layoutReturn.getVisibility() != View.VISIBLE) {
                                layoutReturn.setVisibility(View.VISIBLE);
                                AnimatorSet animatorSet = new AnimatorSet();
                                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutReturn, "translationX",
                                        DisplayUtils.dipToPixel(requireActivity(), 15.0F),
                                        -DisplayUtils.dipToPixel(requireActivity(), 20.0F), 0.0F);
                                animator.setDuration(300);
                                animatorSet.playTogether(animator);
                                animatorSet.start();
                            }
                        }
                    }, 1300);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(DelNotInterestedEvent event) {
        LogUtil.logMessage("######DelNotInterestedEvent:########\n" + event.toString());
        if (event.isSuccess()) {
            String uid = event.getUid();
            if (adapter != null && !TextUtils.isEmpty(uid) && adapter.getLastRemovedUser() != null
                    && adapter.getLastRemovedUser().getId().equals(uid)) {
                refreshData();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(NoNotInterestedEvent event) {
        LogUtil.logMessage("######NoNotInterestedEvent:########\n" + event.toString());
        // When no passed profiles remain, the passed-profiles entry is hidden; a true flag leaves
        // the button as it is.
        if (!event.isHaveNotInterested()) {
            showPassedEntry(false);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshLocationEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        scrollToTop();
    }

    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        long uid = event.getUid();
        // The reported user is removed by numeric id straight away, with no removal animation.
        if (adapter != null) {
            adapter.removeUserById(uid);
        }
    }

    @Subscribe
    public void onEventMainThread(AnimationEndEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String uid = event.getUid();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.removeUserById(Long.parseLong(uid));
                updateEmptyState();
            }
        }, 200);
        // The flag is cleared before posting so that a second animation end does not show the
        // popup twice.
        if (matchPopPending) {
            matchPopPending = false;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).acceptFriendInvite(uid, false);
                }
            }, 1200);
        }
    }

    private void onDataRefreshed() {
    }
}
