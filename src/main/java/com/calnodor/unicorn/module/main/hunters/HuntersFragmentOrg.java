/*
 * Shows a paged, pull-to-refresh list of groups beside a header area for the user's own group, and
 * keeps both current through presenter callbacks and EventBus events. Refresh and load-more go
 * through requestPage to groupPresenter, and the replies come back to onGroupListLoaded or
 * onGroupListFailure, which feed handleGroupList and updateEmptyState. The own-group header is
 * rebuilt from UserSessionStore in refreshMyGroupInfo whenever a group fetch, update or delete
 * event arrives or a page loads. isLoading, isLoadingMore and pageIndex are shared between the
 * request and reply paths and must be set before each request. The hasGroup, groupEventReceived
 * and showHunterButton flags decide which of the empty view, the add-group bar and the my-seeking
 * bar is visible.
 */
package com.calnodor.unicorn.module.main.hunters;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.event.ApplyJoinGroupSuccessEvent;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.entity.event.GenderChangeEvent;
import com.calnodor.unicorn.entity.event.GroupCreateOrJoinEvent;
import com.calnodor.unicorn.entity.event.GroupDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupFetchEvent;
import com.calnodor.unicorn.entity.event.GroupUpdateEvent;
import com.calnodor.unicorn.entity.event.JoinSuccessEvent;
import com.calnodor.unicorn.entity.event.MeasurementUnitChangeEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.event.RefreshNotifyEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.realm.NotifyMessageBean;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.response.GroupListForCreateOrJoinResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.module.main.hunters.adapter.GroupListAdapterOrg;
import com.calnodor.unicorn.module.newgroup.NewGroupActivity;
import com.calnodor.unicorn.module.newgroup.SeekingPreviewActivity;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.GradientFrame;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.TextGradientUtil;

import app.presenter.GroupListPresenter;
import app.presenter.MarkerContract;
import app.presenter.MarkerPresenter;
import app.presenter.PageContract;

import app.callback.GroupListView;
import app.callback.MarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.data.RealmStore;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 组队交友 fragment
 */
public class HuntersFragmentOrg extends BaseFragment implements MarkerView, GroupListView {

    @BindView(R.id.layout_map)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_info_p1)
    FontMediueTextView mTvNoDataInfo;
    @BindView(R.id.profile_normal_chat_left_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.profile_location)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_gift_bg)
    LinearLayout mLayoutLoading;
    @BindView(R.id.layout_couple_avatar_3)
    RelativeLayout mLayoutGroupAdd;
    @BindView(R.id.layout_pay_6_chats)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutEditMySeeking;
    @BindView(R.id.layout_loading_progress_decline)
    RelativeLayout mLayoutMySeekingInfo;
    @BindView(R.id.layout_preview)
    RelativeLayout mLayoutSeekingInviteTip;
    @BindView(R.id.tv_pay_12_chats_price)
    FontBoldTextView mTvSeekingInviteTip;
    @BindView(R.id.layout_send_an_invitation)
    RelativeLayout mLayoutTopOp;

    @BindView(R.id.layout_media_player)
    LinearLayout mLayoutOff;
    @BindView(R.id.tv_share_to_friends)
    FontBoldTextView mTvTopTitle;


    @BindView(R.id.iv_right_check_mark)
    ImageView mIvWarningGroup;
    @BindView(R.id.iv_complete_user)
    ImageView mIvInvitation;
    @BindView(R.id.iv_couple_avatar_2)
    ImageView mIvInvitePending;
    @BindView(R.id.layout_empty_1)
    LinearLayout mLayoutInvitationBtn;
    @BindView(R.id.item_discover_like_animation_like_iv)
    ImageView mIvArrowRight;
    @BindView(R.id.tv_gender_and_location)
    FontSemiBoldTextView mTvMeetMoreHunters;
    @BindView(R.id.tv_hint)
    FontSemiBoldTextView mTvMySeekingDesc;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView1;
    @BindView(R.id.avatar_view_1v1_p1)
    AvatarView mAvatarView2;
    @BindView(R.id.tv_desc)
    FontBoldTextView mTvInvitation;
    @BindView(R.id.iv_gift)
    ImageView mIvOff;
    @BindView(R.id.tv_connected_user_name)
    FontSemiBoldTextView mTvIAmAHunter;
    @BindView(R.id.avatar_partner)
    AvatarView mAvatarView;
    @BindView(R.id.iv_btn_x)
    ImageView mIvFilter;
    @BindView(R.id.fragment_like_child_no_data_yolo_pro)
    GradientFrame mGradientFrame;
    @BindView(R.id.tv_join_tip_info)
    FontSemiBoldTextView mTvOff;

    @BindView(R.id.item_switch)
    ImageView mIvBoost;
    /**
     * Shown or hidden only by updateBoostView, according to the stored boost-tip flag.
     */
    @BindView(R.id.tv_time)
    View mViewBoostDot;
    @BindView(R.id.tv_discover_like_minded_people)
    FontBoldTextView mTvJoinTip;
    @BindView(R.id.tv_discover_like_minded_playmates)
    FontRegularTextView mTvJoinTipInfo;
    @BindView(R.id.tv_did_not_get_a_code)
    FontSemiBoldTextView mTvJoinTipClose;
    @BindView(R.id.tv_tip)
    View mViewCover;
    @BindView(R.id.layout_empty_6)
    RelativeLayout mLayoutJoinTip;
    @BindView(R.id.layout_empty_root)
    RelativeLayout mLayoutJoinTipContent;
    @BindView(R.id.tv_distance)
    FontBoldTextView mTvJoinTipTitle;

    /**
     * The mViewEmpty fields are read only by onThemeChanged, which restyles them for the dark or
     * light theme.
     */
    @BindView(R.id.tv_title_birthday)
    View mViewEmpty11;
    @BindView(R.id.tv_title_kinks)
    View mViewEmpty12;
    @BindView(R.id.tv_title_partner)
    View mViewEmpty13;
    @BindView(R.id.tv_to_add)
    View mViewEmpty14;
    @BindView(R.id.tv_to_discover)
    View mViewEmpty15;
    @BindView(R.id.tv_toast_info)
    View mViewEmpty16;
    @BindView(R.id.tv_toast_title)
    View mViewEmpty17;
    @BindView(R.id.tv_top_bar_title)
    View mViewEmpty18;
    @BindView(R.id.tv_top_join)
    View mViewEmpty19;
    @BindView(R.id.tv_top_start_seeking)
    View mViewEmpty21;
    @BindView(R.id.tv_top_start_seeking_layout)
    View mViewEmpty22;
    @BindView(R.id.tv_top_title)
    View mViewEmpty23;
    @BindView(R.id.tv_travel)
    View mViewEmpty24;
    @BindView(R.id.tv_travel_location)
    View mViewEmpty25;
    @BindView(R.id.tv_turn_off)
    View mViewEmpty26;
    @BindView(R.id.tv_unit_1)
    View mViewEmpty27;
    @BindView(R.id.tv_unit_2)
    View mViewEmpty28;
    @BindView(R.id.tv_update_it)
    View mViewEmpty29;
    @BindView(R.id.tv_user_1)
    View mViewEmpty31;
    @BindView(R.id.tv_user_2)
    View mViewEmpty32;
    @BindView(R.id.tv_value)
    View mViewEmpty33;

    private LinearLayoutManager layoutManager;
    private CustomSmartRefreshLayoutHeader refreshHeader;

    /**
     * Set when a page request actually starts and cleared by finishLoading. While true,
     * refreshData and loadMore return without sending anything.
     */
    private boolean isLoading = false;
    /**
     * Chooses the mode of handleGroupList. When it is true the rows are appended; when it is false
     * they replace the list. It is set together with isLoading, just before each request.
     */
    private boolean isLoadingMore = false;
    /**
     * Set when a refresh starts. finishLoading hides mLayoutLoading only while this is true and
     * the layout is visible.
     */
    private boolean showingLoading;
    /**
     * Starts at 0, so the first onVisible always counts as stale, because the current time minus 0
     * is far above 3000 ms.
     */
    private long lastRefreshTime;
    /**
     * Set to true in refreshMyGroupInfo when a stored group exists. updateEmptyState shows the
     * add-group bar only when this is false and a group event has arrived.
     */
    private boolean hasGroup;
    /**
     * Set by GroupCreateOrJoinEvent and GroupFetchEvent. Until one of them arrives, a user with no
     * stored group sees neither the add-group bar nor the my-seeking bar.
     */
    private boolean groupEventReceived;
    private View headerView;
    private FontSemiBoldTextView searchTextView;
    private LinearLayout undoLayout;
    private ImageView sendInstantChatImageView;

    private String info;
    /**
     * The last page that was merged into the list. A refresh resets it to 1, and handleGroupList
     * advances it only after a load-more that still leaves rows on the server.
     */
    private int pageIndex = 1;
    private PageContract groupPresenter;
    private GroupListAdapterOrg adapter;
    /**
     * Handed to the adapter in initRecyclerView. A refresh clears and refills it in place, so the
     * adapter is never given a new list object.
     */
    private List<GroupInfoSimpleBean> groupList; //所有数据列表
    /**
     * Gids of groups this user applied to since the last refresh. A refresh clears it, and
     * RefreshAvatarEvent uses it to push the new avatar into those rows.
     */
    private List<String> joinedGroupIds;
    private MarkerContract pendingPresenter;
    private int pendingCount = 0;
    /**
     * The group last read from UserSessionStore. showAddGroupLayout sets it to null, after which
     * openSeekingPreview does nothing.
     */
    private GroupInfoBean myGroup;
    /**
     * Makes the empty view show mTvIAmAHunter. It is set by group events and by refreshMyGroupInfo
     * when no group is stored, and cleared when one is.
     */
    private boolean showHunterButton = false;
    /**
     * A Handler created with no arguments uses the looper of the thread that creates the fragment;
     * it is used only for the delayed skipOwnGroupFetch reset.
     */
    private Handler handler = new Handler();
    private int counter = 0;

    /**
     * Pending users get the pending-tip dialog and never reach the form. Otherwise the form opens
     * with is_couple, and for a couple also the partner id and avatar. When no user info is
     * stored, nothing happens.
     */
    private void openNewGroup() {
        AppApplication.trackEventName("seeking_add_click");
        if (UserSessionStore.isUserPending()) {
            getBaseActivity().showPendingTipDlg();
        } else {
            UserInfoResponse user = UserSessionStore.getUserInfoResponse();
            if (user != null) {
                String partnerUid = user.getPartnerUid();
                Bundle extras = new Bundle();
                // A partner counts only if the uid is non-empty and isNotZero accepts it. If
                // Long.parseLong fails, the id is left out but is_couple is still true.
                if (!TextUtils.isEmpty(partnerUid) && UserSessionStore.isNotZero(partnerUid)) {
                    try {
                        long uid = Long.parseLong(partnerUid);
                        extras.putLong("id", uid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    extras.putBoolean("is_couple", true);
                    PartnerBean partner = user.getPartner();
                    if (partner != null) {
                        MediaBean avatar = partner.getAvatar();
                        if (avatar != null) {
                            extras.putString("avatar", avatar.getUrl());
                        }
                    }
                } else {
                    extras.putBoolean("is_couple", false);
                }
                openPageWithExtras(NewGroupActivity.class, extras);
            }
        }
    }

    /**
     * Opens the preview only while myGroup and the stored user info are both non-null, and passes
     * an empty Bundle.
     */
    private void openSeekingPreview() {
        if (myGroup != null) {
            UserInfoResponse user = UserSessionStore.getUserInfoResponse();
            if (user != null) {
                Bundle extras = new Bundle();
                openPageWithExtras(SeekingPreviewActivity.class, extras);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_tab_pending;
    }

    /**
     * initRecyclerView has to run before onThemeChanged, because it inflates the header that sets
     * searchTextView and sendInstantChatImageView, which the theme code dereferences.
     */
    @Override
    public void initData() {
        LogUtil.logDebug("[FRAG]", "init");
        initRefreshLayout();
        initRecyclerView();
        onThemeChanged(UserSessionStore.getThemeMode());
    }


    @Override
    public void onFirstHide() {
        LogUtil.logDebug("[Hunter]", "onFirstUserInvisible");
    }

    @Override
    public void onReload() {
        LogUtil.logDebug("[Hunter]", "onFirstUserVisible");
    }

    /**
     * Runs on each onVisible. Within 3000 ms of the last pass it does nothing. Otherwise it
     * reloads the list if it is empty, refreshes notifications, and either fetches the own group
     * or, while skipOwnGroupFetch is set, schedules that flag to be cleared.
     */
    private void refreshIfStale() {
        long now = System.currentTimeMillis();
        long diff = now - lastRefreshTime;
        // 距上次刷新超过3秒才重新刷新
        if (diff > 3000) {
            // The timestamp is taken before any work, so a visit 2 s later is skipped even if the
            // refresh below is still running.
            lastRefreshTime = now;
            // A list that already has rows is not reloaded here. Only an empty or null list forces
            // refreshData.
            if (groupList == null || groupList.size() <= 0) {
                LogUtil.logDebug("[Hunter]", "强制刷新Hunter信息");
                refreshData();
            }

            refreshNotifications();

            // The -1 argument is passed through to GroupService unchanged. The reply comes back as
            // a GroupFetchEvent.
            if (!UserSessionStore.skipOwnGroupFetch) {
                GroupService.startFetchOwnGroupInfo(AppApplication.getInstance(), -1);
            } else {
                // 30秒后恢复拉取自己的group
                handler.removeCallbacksAndMessages(null);
                // The removal just above clears every pending reset on this handler, so each stale
                // visit restarts the 30 s wait. For example, visits at 0 s and 20 s clear
                // skipOwnGroupFetch at 50 s, and the next stale visit after that fetches.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserSessionStore.skipOwnGroupFetch = false;
                    }
                }, 30000);
            }
        }
    }

    @Override
    public void onInvisible() {
        LogUtil.logDebug("[Hunter]", "onUserInvisible");
    }

    /**
     * Detaches both presenters created in initViews. A null check covers the case where initViews
     * never ran.
     */
    @Override
    public void releaseResources() {
        if (groupPresenter != null) {
            groupPresenter.detachView();
        }
        if (pendingPresenter != null) {
            pendingPresenter.detachView();
        }
    }

    @Override
    public void showProgress() {
    }


    @Override
    public void responseFailure(int code, String msg) {
        // A page request that fails without a reply (e.g. offline) lands here, not in
        // onGroupListFailure.
        finishLoading();
        super.responseFailure(code, msg);
    }

    /**
     * The list is left as it was. updateEmptyState runs again on the old rows, now that
     * loadingEnabled is true.
     */
    @Override
    public void onGroupListFailure(int code, String msg, int extra) {
        loadingEnabled = true;
        finishLoading();
        updateEmptyState();
    }

    /**
     * A null list only ends the loading state: the rows, the paging and the empty view are left
     * untouched. A null page gives a total of 0, so load-more turns off after this page.
     */
    @Override
    public void onGroupListLoaded(ArrayList<GroupInfoSimpleBean> list, PageBean page) {
        loadingEnabled = true;
        finishLoading();
        if (list != null) {
            int total = page != null ? page.getTotal() : 0;
            handleGroupList(list, total);
        }
    }

    /**
     * Every request asks for 30 rows with isNew set to 1. When groupPresenter is null nothing is
     * sent, and isLoading then stays true until some other path calls finishLoading.
     */
    private void requestPage(int index) {
        if (groupPresenter != null) {
            PageRequest request = new PageRequest();
            request.setPage(index);
            request.setPageSize(30);
            request.setIsNew(1);
            groupPresenter.loadPage(request);
        }
    }

    /**
     * Pads the top bar for the status bar, then wires pull-down to refreshData and pull-up to
     * loadMore.
     */
    private void initRefreshLayout() {
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutTopOp);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Load-more stays off until handleGroupList sees that fewer rows are held than the server
        // total.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshHeader = new CustomSmartRefreshLayoutHeader(getContext());
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setHeaderHeight(50);
    }

    /**
     * Both refresh and load-more indicators are stopped, because the caller does not know which
     * gesture started the request.
     */
    private void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        isLoading = false;
        LogUtil.logDebug("[Hunters]", "loadFinish");
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() == View.VISIBLE && showingLoading) {
            mLayoutLoading.setVisibility(View.GONE);
            showingLoading = false;
        }
    }

    /**
     * Asks for pageIndex + 1 and leaves pageIndex alone. handleGroupList advances it only when the
     * reply arrives.
     */
    private void loadMore() {
        if (!isLoading) {
            LogUtil.logDebug("[Hunter]", "loadMore");
            isLoading = true;
            isLoadingMore = true;
            requestPage(pageIndex + 1);
        }
    }

    /**
     * The request is posted 50 ms later on mLayoutRoot, and isLoading is set only inside that
     * runnable. The early return therefore sees only requests whose delayed step has already run.
     * The host must be MainActivity, because of the casts.
     */
    private void refreshData() {
        if (isLoading) {
            return;
        }
        // Before each refresh the location prompt is shown if MainActivity asks for it. The
        // request is then sent without waiting for the prompt.
        mLayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean shouldShow = ((MainActivity) getBaseActivity()).shouldShowLocationPrompt();
                if (shouldShow) {
                    ((MainActivity) getBaseActivity()).showLocationDialog();
                }
                isLoading = true;
                isLoadingMore = false;
                LogUtil.logDebug("[Hunter]", "refresh");
                if (!showingLoading) {
                    showingLoading = true;
                }
                // A refresh always restarts at page 1, whatever was loaded before.
                pageIndex = 1;
                requestPage(pageIndex);
            }
        }, 50);
    }

    private void updateEmptyState() {
        // Nothing changes until a list reply has set loadingEnabled. The view counts as empty only
        // if groupList is non-null, holds no rows and the adapter has no header, so a null list
        // shows the list side.
        if (loadingEnabled && mLayoutNoData != null && adapter != null) {
            boolean isEmpty = groupList != null && groupList.size() == 0 && adapter.getHeaderLayoutCount() <= 0;
            if (isEmpty) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                if (showHunterButton) {
                    mTvIAmAHunter.setVisibility(View.VISIBLE);
                } else {
                    mTvIAmAHunter.setVisibility(View.GONE);
                }
                mLayoutGroupAdd.setVisibility(View.GONE);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                // On the list side, the add-group bar appears only once a group event has arrived
                // and no own group was found.
                if (!hasGroup && groupEventReceived) {
                    showAddGroupLayout();
                }
            }
        }
    }

    //刷新通知消息
    private void refreshNotifications() {
        LogUtil.logMessage("刷新通知消息!!!!!!!");
        // The store is closed in finally, after the query call returns or throws.
        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            String uid = UserSessionStore.getUserMemberId();
            store.queryNotifyMessages(uid, 3, new RealmStore.NotifyMessageListCallback() {
                @Override
                public void onResult(List<NotifyMessageBean> list) {
                    // Results are passed on only while shouldHandleGroupNotify() is false. A click
                    // on the list header sets it true, and after that they are dropped.
                    if (!UserSessionStore.shouldHandleGroupNotify()) {
                        onNotifyMessages(list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    private void onNotifyMessages(List<NotifyMessageBean> list) {
    }

    private void onCreateOrJoinResult(GroupListForCreateOrJoinResponse response) {
    }

    /**
     * The own-group header is rebuilt first, so the hasGroup and groupEventReceived flags that
     * updateEmptyState reads at the end are current. A null list skips everything after that.
     */
    private void handleGroupList(List<GroupInfoSimpleBean> list, int total) {
        refreshMyGroupInfo();
        if (list != null) {
            if (groupList == null) {
                groupList = new ArrayList<GroupInfoSimpleBean>();
            }
            // In refresh mode the joined ids and the adapter's applied marks are reset together
            // with the rows. Load-more only passes the new rows to adapter.appendGroups.
            if (!isLoadingMore) {
                //刷新模式
                groupList.clear(); //清空
                groupList.addAll(list);
                if (joinedGroupIds != null) {
                    joinedGroupIds.clear();
                }
                adapter.resetAppliedState();
                adapter.notifyDataSetChanged();
            } else {
                //加载更多模式
                adapter.appendGroups(list);
            }
            // Example with total 75: after a refresh groupList holds 30, 30 < 75, so load-more
            // turns on and pageIndex stays 1. The next load asks for page 2, and if groupList then
            // holds 60, pageIndex becomes 2. At 75, load-more turns off.
            int currentCount = groupList.size();
            if (currentCount < total) {
                mRefreshLayout.setEnableLoadMore(true);
                if (isLoadingMore) {
                    pageIndex++;
                }
                mRefreshLayout.finishLoadMore();
            } else {
                //没有更多数据
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.finishLoadMore();
            }
            // The join tip opens on the first load that has rows while the stored flag is false.
            // Storing true right after keeps later loads from opening it again.
            if (groupList.size() > 0 && !UserSessionStore.shouldShowJoinTip()) {
                showJoinTip(true);
                UserSessionStore.setShowJoinTip(true);
            }
            //显示列表与添加组队
            updateEmptyState();
        }
    }

    /**
     * Creates the list, the adapter and the list header, then starts the first refresh and the
     * own-group fetch. refreshMyGroupInfo runs here too, so a stored group shows before any event
     * arrives.
     */
    public void initRecyclerView() {
        groupList = new ArrayList<GroupInfoSimpleBean>();
        joinedGroupIds = new ArrayList<String>();
        adapter = new GroupListAdapterOrg(groupList);
        adapter.setContext(getContext());
        adapter.setOnJoinClickListener(new GroupListAdapterOrg.OnJoinClickListener() {
            @Override
            public void onJoinClick(GroupInfoSimpleBean bean) {
                if (bean != null) {
                    try {
                        String gid = bean.getId();
                        // adapter.isApplied stops a second join request for a group the adapter
                        // already marks as applied.
                        boolean joined = adapter.isApplied(gid);
                        if (joined) {
                            LogUtil.logDebug("[GROUP]", "你已申请加入!");
                        } else {
                            //发送申请加入请求
                            joinGroup(UserSessionStore.getUserMemberIdAsLong(), gid);
                            AppApplication.trackEventName("seeking_join_click");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The header is inflated with the RecyclerView's parent for layout params but is not
        // attached to it. It also supplies the two views that onThemeChanged restyles.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_group_channel_list, (ViewGroup) mRecyclerView.getParent(), false);
        sendInstantChatImageView = headerView.findViewById(R.id.item_send_instantchat_tv);
        searchTextView = headerView.findViewById(R.id.tv_search_a_friend);
        undoLayout = headerView.findViewById(R.id.iv_undo);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).showNotificationsTab();

                // After the jump to the notifications tab, this flag stops refreshNotifications
                // from passing on results, and the header is removed so updateEmptyState no longer
                // counts it.
                UserSessionStore.setHandleGroupNotify(true);
                adapter.removeAllHeaderView();
            }
        });
        refreshData();
        updateAvatar();
        updateFilter();
        refreshMyGroupInfo();
        GroupService.startFetchOwnGroupInfo(AppApplication.getInstance(), -1);
    }

    @Override
    public void initViews() {
        // The presenters take this fragment as their view. requestPage and releaseResources both
        // tolerate these fields being null.
        groupPresenter = new GroupListPresenter(this);
        pendingPresenter = new MarkerPresenter(this);
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle extras = getArguments();
        if (extras != null) {
            info = extras.getString("info");
            LogUtil.logDebug("[FRAG]", "managerArguments");
        }
    }

    /**
     * The stale check throttles only the network work. The avatar, filter and boost views are
     * redrawn on every visit.
     */
    @Override
    public void onVisible() {
        LogUtil.logDebug("[Hunter]", "onUserVisible");
        refreshIfStale();
        updateAvatar();
        updateFilter();
        updateBoostView();
    }

    private void updateFilter() {

    }

    @OnClick({2131297016, 2131298071, 2131297090, 2131297824, 2131297153, 2131297081, 2131296388, 2131296834,
            2131297802, 2131297846, 2131296800})
    public void onClick(View v) {
        // Dispatches by the clicked view's id. An id with no matching case does nothing. Several
        // cases cast the activity to MainActivity or BaseActivity.
        switch (v.getId()) {
            case R.id.layout_couple_avatar_3:
                openNewGroup();
                break;
            case R.id.layout_loading_progress_decline:
                openSeekingPreview();
                break;
            case R.id.tv_gender_and_location:
                AppApplication.trackEventName("seeking_no_result_meet_more");
                ((BaseActivity) getActivity()).toMoreMatch();
                break;
            case R.id.iv_btn_x:
                ((MainActivity) getActivity()).openFilter(false);
                break;
            case R.id.item_switch:
                ((MainActivity) getActivity()).showBoostDialog();
                break;
            case R.id.tv_connected_user_name:
                AppApplication.trackEventName("seeking_no_result_im_a_seeker");
                openNewGroup();
                break;
            case R.id.avatar_partner:
                ((MainActivity) getActivity()).openMeActivity();
                break;
            case R.id.tv_did_not_get_a_code:
                showJoinTip(false);
                break;
            // Opens the discover tab and stores the seeking-invite flag, so that the tip is marked
            // as handled.
            case R.id.layout_preview:
                ((MainActivity) getActivity()).showDiscoverTab();
                UserSessionStore.setShowSeekingInviteTip(true);
                setMySeekingVisible(false);
                break;
        }
    }

    /**
     * The icon has three states: running boost, isAlwaysAllowed, or neither. The dot is hidden
     * when shouldShowBoostTip() is true and shown otherwise. If mIvBoost is not bound, nothing
     * changes.
     */
    public void updateBoostView() {
        IAPBoostBean boost = UserSessionStore.getBoostBean();
        boolean boostRunning = false;
        if (boost != null) {
            int isOpen = boost.getIsOpen();
            boostRunning = UserSessionStore.isVipFlag(isOpen);
        }
        if (mIvBoost != null) {
            if (boostRunning) {
                mIvBoost.setImageResource(R.drawable.ic_boost_circle);
            } else if (UserSessionStore.isAlwaysAllowed()) {
                mIvBoost.setImageResource(R.drawable.icon_boost);
            } else {
                mIvBoost.setImageResource(R.drawable.icon_back_white);
            }
            boolean shouldShowTip = UserSessionStore.shouldShowBoostTip();
            if (shouldShowTip) {
                mViewBoostDot.setVisibility(View.GONE);
            } else {
                mViewBoostDot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the first photo path if it is set, otherwise the avatar URL of the stored user. It
     * returns the URL it used, or "" when the avatar view is not bound, for RefreshAvatarEvent to
     * pass on.
     */
    public String updateAvatar() {
        if (mAvatarView != null) {
            String thumbUrl = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(thumbUrl)) {
                UserInfoResponse user = UserSessionStore.getUserInfoResponse();
                if (user != null) {
                    thumbUrl = user.getAvatarOnlyUrl();
                }
            }
            mAvatarView.setData(thumbUrl, UserSessionStore.getUserInfoResponse());
            // A banned user gets circle type 1 and the banned look. Everyone else gets -1.
            if (UserSessionStore.hasBannedType()) {
                mAvatarView.setCircleType(1);
                mAvatarView.setBanned(true);
            } else {
                mAvatarView.setCircleType(-1);
                mAvatarView.setBanned(false);
            }
            return thumbUrl;
        }
        return "";
    }

    /**
     * uid is only logged, and only gid goes to GroupService. The result comes back later as an
     * ApplyJoinGroupSuccessEvent.
     */
    private void joinGroup(long uid, String gid) {
        showProgress();
        LogUtil.logMessage("join Group请求：gid=" + gid + ",uid=" + uid);
        try {
            GroupService.startJoinGroup(AppApplication.getInstance(), gid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored group and sets the visibility of the edit, add, info and warning views.
     * With no group, the outcome depends on whether a group event has arrived and whether the list
     * has rows.
     */
    private void refreshMyGroupInfo() {
        GroupInfoBean group = UserSessionStore.getGroupInfoBean();
        boolean showingEdit = false;
        if (group != null) {
            UserSessionStore.setProfileTipFlag(true);
            myGroup = group;
            int status = group.getStatus();
            int groupStatus = group.getStatusV110();
            int status1 = 0;
            int labelStatus = group.getDescription().getStatus();
            showHunterButton = false;
            hasGroup = true;
            mTvIAmAHunter.setVisibility(View.GONE);
            group.getDescriptionContent();

            // status1 takes the statusV110 of the member whose joinWay is 4. The second member is
            // checked last, so it wins if both match. A group with exactly one member forces
            // status1 to 1.
            List<UserInfoResponse> members = group.getMembers();
            if (members != null) {
                int size = members.size();
                if (size > 0) {
                    UserInfoResponse partner = members.get(0);
                    if (partner != null) {
                        String partnerAvatar = partner.getAvatarOnlyUrl();
                        mAvatarView1.setData(partnerAvatar, partner, 4);
                        if (partner.getJoinWay() == 4) {
                            status1 = partner.getStatusV110();
                        }
                    }
                }
                if (size > 1) {
                    UserInfoResponse user = members.get(1);
                    if (user != null) {
                        String userAvatar = user.getAvatarOnlyUrl();
                        mAvatarView2.setData(userAvatar, user, 4);
                        if (user.getJoinWay() == 4) {
                            status1 = user.getStatusV110();
                        }
                    }
                    mAvatarView2.setVisibility(View.VISIBLE);
                } else {
                    mAvatarView2.setVisibility(View.GONE);
                }
                if (size == 1) {
                    status1 = 1;
                }
            }

            int status2 = groupStatus;
            // The edit view is hidden only when status is 0 or 1, labelStatus is not 10 and
            // status1 is 1. Example: status 1, label 3, one member gives status1 1, so it is
            // hidden. Status 2 always shows it.
            if (status == 1 || status == 0) {
                if (labelStatus != 10 && status1 == 1) {
                    showingEdit = false;
                } else {
                    showingEdit = true;
                }
            } else {
                showingEdit = true;
            }
            if (showingEdit) {
                mLayoutEditMySeeking.setVisibility(View.VISIBLE);
            } else {
                mLayoutEditMySeeking.setVisibility(View.GONE);
            }
            // statusV110 values 1 and 2 both end with the info bar and warning icon visible and
            // the add bar hidden. Any other value shows the add bar instead.
            if (status2 == 1) {
                mIvWarningGroup.setVisibility(View.GONE);
                mLayoutGroupAdd.setVisibility(View.GONE);
                mLayoutMySeekingInfo.setVisibility(View.VISIBLE);
                mIvWarningGroup.setVisibility(View.VISIBLE);
            } else if (status2 != 2) {
                mLayoutGroupAdd.setVisibility(View.VISIBLE);
                mIvWarningGroup.setVisibility(View.GONE);
                mLayoutMySeekingInfo.setVisibility(View.GONE);
            } else {
                mIvWarningGroup.setVisibility(View.VISIBLE);
                mLayoutGroupAdd.setVisibility(View.GONE);
                mLayoutMySeekingInfo.setVisibility(View.VISIBLE);
                mIvWarningGroup.setVisibility(View.VISIBLE);
            }
        } else {
            //此用户暂无交友请求
            UserSessionStore.setProfileTipFlag(false);
            // Before any group event, both bars stay hidden. After one, the add bar appears only
            // if the list already has rows.
            if (groupEventReceived) {
                showHunterButton = true;
                if (groupList != null && groupList.size() > 0) {
                    showAddGroupLayout();
                } else {
                    mLayoutGroupAdd.setVisibility(View.GONE);
                    mLayoutMySeekingInfo.setVisibility(View.GONE);
                }
            } else {
                mLayoutGroupAdd.setVisibility(View.GONE);
                mLayoutMySeekingInfo.setVisibility(View.GONE);
            }
        }
        // Checked after all branches, so it reads the visibility that was just set.
        if (mLayoutMySeekingInfo.getVisibility() == View.VISIBLE) {
            setMySeekingVisible(showingEdit);
        }
    }

    private void setMySeekingVisible(boolean show) {
    }

    /**
     * Clearing myGroup here turns off the preview click until refreshMyGroupInfo finds a stored
     * group again.
     */
    private void showAddGroupLayout() {
        myGroup = null;
        mLayoutMySeekingInfo.setVisibility(View.GONE);
        mLayoutGroupAdd.setVisibility(View.VISIBLE);
        mIvWarningGroup.setVisibility(View.GONE);
        mLayoutEditMySeeking.setVisibility(View.GONE);
    }

    /**
     * The activity cover, the local cover and the tip layout all follow the same flag. The
     * gradient is reapplied to the title on every call.
     */
    private void showJoinTip(boolean show) {
        ((MainActivity) getActivity()).setCoverShown(show);
        mViewCover.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutJoinTip.setVisibility(show ? View.VISIBLE : View.GONE);
        mGradientFrame.setRadioAndWidthSimple();

        int startColor = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
        int endColor = ResourceUtil.getColorById(R.color.color_a72);
        TextGradientUtil.applyGradient(mTvJoinTip, startColor, endColor);

    }


    /**
     * Theme 1 selects the dark resources and any other value the light ones. Each call adds
     * another divider decoration to the RecyclerView.
     */
    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);
        if (theme == 1) {
            {
                mLayoutRoot.setBackgroundResource(R.drawable.bg_top_left_right_radius_20_292929);
                mLayoutOff.setBackgroundColor(ResourceUtil.getColorById(com.google.android.material.R.color.mtrl_text_btn_text_color_selector));
                mIvFilter.setImageResource(R.drawable.ic_filter_1);
                sendInstantChatImageView.setBackgroundResource(R.drawable.bg_filter_circle_selected);
                {
                    searchTextView.setTextColor(ResourceUtil.getColorById(R.color.font_color_green_a10));
                    mTvTopTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_green_a10));
                    mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.color_80_fff));
                    mTvIAmAHunter.setBackgroundResource(R.drawable.bg_common_gradinet_btn_selector_dark);
                    mTvIAmAHunter.setTextColor(ResourceUtil.getColorById(R.color.color_80_fff));
                    mLayoutMySeekingInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.dim_foreground_disabled_material_dark));
                    mTvMySeekingDesc.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
                    mIvWarningGroup.setImageResource(R.drawable.switch_thumb_dark);
                    //更新分割线
                    mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, (int) DisplayUtils.dipToPixelFloat(getContext(), 1f), R.color.dim_foreground_disabled_material_dark));
                }
                //更新boost
                {
                    int imageRes = R.drawable.icon_boost;
                    mIvBoost.setImageResource(imageRes);
                }
                {
                    mLayoutJoinTipContent.setBackgroundResource(R.drawable.bg_profile_label_item_dark);
                    mTvJoinTipTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_green_a10));
                    mTvJoinTipInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_green_a10));
                    mTvJoinTipClose.setTextColor(ResourceUtil.getColorById(R.color.font_color_green_a10));
                }
                {
                    mLayoutLoading.setBackgroundColor(ResourceUtil.getColorById(com.google.android.material.R.color.mtrl_text_btn_text_color_selector));
                }
                {
                    mViewEmpty11.setBackgroundResource(R.drawable.bg_empty_btn_dark);
                    mViewEmpty12.setBackgroundResource(R.drawable.bg_empty_circle_avatar_non_binary_8_dark);
                    mViewEmpty13.setBackgroundResource(R.drawable.bg_edit_normal_dark);
                    mViewEmpty14.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty15.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty16.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty17.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty18.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty19.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty21.setBackgroundResource(R.drawable.bg_empty_btn_dark);
                    mViewEmpty22.setBackgroundResource(R.drawable.bg_empty_circle_avatar_non_binary_8_dark);
                    mViewEmpty23.setBackgroundResource(R.drawable.bg_edit_normal_dark);
                    mViewEmpty24.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty25.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty26.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty27.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty28.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    mViewEmpty29.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
                    if (divider != null) {
                        divider.setBackgroundColor(ResourceUtil.getColorById(R.color.dim_foreground_disabled_material_dark));
                    }
                    mViewEmpty31.setBackgroundResource(R.drawable.bg_empty_btn_dark);
                    mViewEmpty32.setBackgroundResource(R.drawable.bg_empty_circle_avatar_non_binary_8_dark);
                    mViewEmpty33.setBackgroundResource(R.drawable.bg_edit_normal_dark);
                }
            }
        } else {
            {
                mLayoutRoot.setBackgroundResource(R.drawable.bg_top_2_dark);
                mLayoutOff.setBackgroundColor(ResourceUtil.getColorById(com.google.android.material.R.color.mtrl_tabs_ripple_color));
                mIvFilter.setImageResource(R.drawable.ic_file_message);
                sendInstantChatImageView.setBackgroundResource(R.drawable.pexels_photo_w1);
                searchTextView.setTextColor(ResourceUtil.getColorById(R.color.font_color_disable_dark));
                mTvTopTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_disable_dark));
                mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_b1b));
                mTvIAmAHunter.setBackgroundResource(R.drawable.bg_common_gradinet_btn_selector);
                mTvIAmAHunter.setTextColor(ResourceUtil.getColorById(R.color.font_color_disable_dark));
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, (int) DisplayUtils.dipToPixelFloat(getContext(), 1f), R.color.design_fab_stroke_end_outer_color));
                mLayoutMySeekingInfo.setBackgroundColor(ResourceUtil.getColorById(R.color.color_d72323));
                mTvMySeekingDesc.setTextColor(ResourceUtil.getColorById(R.color.font_color_disable_dark));
                mIvWarningGroup.setImageResource(R.drawable.switch_thumb);
                //更新boost
                {
                    int imageRes = R.drawable.icon_back_white;
                    mIvBoost.setImageResource(imageRes);
                }
                {
                    mLayoutJoinTipContent.setBackgroundResource(R.drawable.bg_profile_label_item);
                    mTvJoinTipTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_disable_dark));
                    mTvJoinTipInfo.setTextColor(ResourceUtil.getColorById(R.color.empty_color_woman_9_bg_dark));
                    mTvJoinTipClose.setTextColor(ResourceUtil.getColorById(R.color.font_color_disable_dark));
                }
                mLayoutLoading.setBackgroundColor(ResourceUtil.getColorById(com.google.android.material.R.color.mtrl_tabs_ripple_color));
                {
                    mViewEmpty11.setBackgroundResource(R.drawable.bg_empty_btn);
                    mViewEmpty12.setBackgroundResource(R.drawable.bg_empty_circle_avatar_non_binary_8);
                    mViewEmpty13.setBackgroundResource(R.drawable.bg_edit_normal);
                    mViewEmpty14.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty15.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty16.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty17.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty18.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty19.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty21.setBackgroundResource(R.drawable.bg_empty_btn);
                    mViewEmpty22.setBackgroundResource(R.drawable.bg_empty_circle_avatar_non_binary_8);
                    mViewEmpty23.setBackgroundResource(R.drawable.bg_edit_normal);
                    mViewEmpty24.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty25.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty26.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty27.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty28.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    mViewEmpty29.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
                    if (divider != null) {
                        divider.setBackgroundColor(ResourceUtil.getColorById(R.color.design_fab_stroke_end_outer_color));
                    }
                    mViewEmpty31.setBackgroundResource(R.drawable.bg_empty_btn);
                    mViewEmpty32.setBackgroundResource(R.drawable.bg_empty_circle_avatar_non_binary_8);
                    mViewEmpty33.setBackgroundResource(R.drawable.bg_edit_normal);
                }
            }
        }
        // The rows are rebound so the adapter can draw them in the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (refreshHeader != null) {
            refreshHeader.setArrowTheme(theme);
        }
        // Runs last, so the boost icon set above is replaced by the one matching the boost state.
        updateBoostView();
        LogUtil.logDebug("[FRAG]", "setupTheme");
    }

    View divider;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registration happens in onStart and removal only in onDestroy, so events still arrive while
     * the fragment is stopped. The isRegistered checks avoid EventBus's error on registering
     * twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reloads the notifications whenever another screen posts this event, with no throttle.
     */
    @Subscribe
    public void onEventMainThread(RefreshNotifyEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshNotifications();
    }

    /**
     * 举报事件
     */
    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        long uid = event.getUid();
        // Removes the reported user's rows from the adapter. groupList and the empty view are not
        // touched here.
        if (adapter != null) {
            adapter.removeByUid(uid);
        }
    }

    /**
     * Only ends the progress state. The success flag is read but not acted on.
     */
    @Subscribe
    public void onEventMainThread(JoinSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        event.isSuccess();
        hideProgress();
    }

    /**
     * Any result counts as a group event. A success is handled only when it belongs to the current
     * user. A failure for a group that does not exist turns on the hunter button.
     */
    @Subscribe
    public void onEventMainThread(GroupCreateOrJoinEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String uid = event.uid; //当前用户uid
        boolean success = event.isSuccess();
        groupEventReceived = true;
        if (success) {
            if (!TextUtils.isEmpty(uid) && uid.equals(UserSessionStore.getUserMemberId())) {
                onCreateOrJoinResult(event.getResponse());
            }
        } else {
            //不存在当前组队
            if (!event.isExist()) {
                showHunterButton = true;
                updateEmptyState();
            }
        }
    }

    /**
     * Whether or not the fetch succeeded, it marks a group event as received, turns on the hunter
     * button and rebuilds the header and empty state. On success the gid is only logged.
     */
    @Subscribe
    public void onEventMainThread(GroupFetchEvent event) {
        LogUtil.logMessage("######GroupFetchEvent事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success) {
            String gid = event.getId();
            LogUtil.logMessage("Group同步成功 gid=" + gid);
        }
        groupEventReceived = true;
        showHunterButton = true;
        refreshMyGroupInfo();
        updateEmptyState();
    }

    /**
     * A failed update leaves the header as it was.
     */
    @Subscribe
    public void onEventMainThread(GroupUpdateEvent event) {
        LogUtil.logMessage("######GroupUpdateEvent事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success) {
            //更新groupInfoBean
            refreshMyGroupInfo();
        }
    }

    /**
     * On success the header is rebuilt from UserSessionStore.
     */
    @Subscribe
    public void onEventMainThread(GroupDeleteEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success) {
            LogUtil.logMessage("Group删除成功!");
            refreshMyGroupInfo();
        }
    }

    /**
     * Ends the progress state started in joinGroup, then marks the row as applied or failed. Only
     * successes are added to joinedGroupIds.
     */
    @Subscribe
    public void onEventMainThread(ApplyJoinGroupSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();
        String gid = event.getId();
        boolean success = event.isSuccess();
        if (success) {
            if (adapter != null) {
                adapter.markApplied(gid);
                if (joinedGroupIds == null) {
                    joinedGroupIds = new ArrayList<String>();
                }
                joinedGroupIds.add(gid);
            }
        } else {
            if (adapter != null) {
                adapter.markApplyFailed(gid);
            }
        }
    }

    /**
     * Goes through refreshData, so the reload is dropped if a request is already running.
     */
    @Subscribe
    public void onEventMainThread(RefreshLocationEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshData();
    }

    /**
     * Redraws the own avatar, then gives its URL to every row this user applied to. When the
     * avatar view is not bound, that URL is "".
     */
    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String avatarFileUrl = updateAvatar();
        if (joinedGroupIds != null && adapter != null) {
            for (String gid : joinedGroupIds) {
                if (!TextUtils.isEmpty(gid)) {
                    adapter.updateAvatar(gid, avatarFileUrl);
                }
            }
        }
    }

    /**
     * Rebinds every row so it is drawn in the new unit.
     */
    @Subscribe
    public void onEventMainThread(MeasurementUnitChangeEvent event) {
        LogUtil.logMessage("######MeasurementUnitChangeEvent事件接收:########\n" + event.toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only successful updates of type 2 reload the list.
     */
    @Subscribe
    public void onEventMainThread(FilterUpdateEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success && event.getType() == 2) {
            refreshData();
            updateFilter();
        }
    }

    /**
     * Goes through refreshData, so the reload is dropped if a request is already running.
     */
    @Subscribe
    public void onEventMainThread(GenderChangeEvent event) {
        LogUtil.logMessage("######GenderChangeEvent事件接收:########\n" + event.toString());
        refreshData();
    }

}
