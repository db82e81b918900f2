/*
 * Drives a screen that lists groups page by page in a pull-to-refresh list, with a header card for
 * the user's own group, a hide-me panel, a boost button and an offline banner. A refresh or
 * load-more goes through requestPage to the page presenter, and results arrive through
 * onSeekingLoaded, onSeekingError or responseFailure. Each of these runs onLoadFinished to clear
 * the loading guard, and a successful page passes through handleGroupList into the list shared
 * with SeekingListAdapter and then into updateEmptyState. The flags loading, loadingMore, page,
 * fetched and hasGroup are shared by these steps and by the EventBus handlers, which edit rows or
 * re-read the stored group when other screens change data. Handlers are registered in onStart and
 * removed in onDestroy, and requestPage does nothing until initViews has created the presenter.
 */
package com.calnodor.unicorn.module.main.hunters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.calnodor.unicorn.entity.common.SeekingListItemBean;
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
import com.calnodor.unicorn.entity.event.RemoveContactEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.event.SeekingNotInterestedEvent;
import com.calnodor.unicorn.entity.event.UpdateProfileInfoEvent;
import com.calnodor.unicorn.entity.realm.NotifyMessageBean;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.response.GroupListForCreateOrJoinResponse;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.chats.SendInstantChatActivity;
import com.calnodor.unicorn.module.main.connections.SeekingActivity;
import com.calnodor.unicorn.module.main.discover.CustomSmartRefreshLayoutHeader;
import com.calnodor.unicorn.module.main.hunters.adapter.SeekingListAdapter;
import com.calnodor.unicorn.module.newgroup.NewGroupActivity;
import com.calnodor.unicorn.module.newgroup.SeekingPreviewActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.setting.PrivacySettingsActivity;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.GradientFrame;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.recyclerview.BetterRecyclerView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.MarkerView;
import app.callback.GroupListView;

import app.data.RealmStore;

import app.presenter.GroupListPresenter;
import app.presenter.MarkerContract;
import app.presenter.MarkerPresenter;
import app.presenter.PageContract;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Acts as the view for two presenters: GroupListPresenter reports list pages through the
 * GroupListView callbacks, and MarkerPresenter is created with this fragment as its MarkerView.
 */
public class HuntersFragment extends BaseFragment implements MarkerView, GroupListView {
    /**
     * Copied from the "info" argument that newInstance stores; onArgumentsReceived reads it back.
     */
    private String info;
    /**
     * The same list object is handed to SeekingListAdapter in initAdapter, so clearing or filling
     * it here and then notifying the adapter changes what the rows show. A non-null list with zero
     * entries is what makes updateEmptyState show the no-data view.
     */
    private ArrayList<GroupInfoSimpleBean> groupList;
    /**
     * Ids of groups the user applied to join in this session; each successful apply adds one, and
     * a first-page reload in handleGroupList empties it.
     */
    private List<String> joinedIds;
    /**
     * Sends page requests; stays null until initViews runs, and requestPage checks for that.
     */
    private PageContract seekingPresenter;
    private LinearLayoutManager layoutManager;
    private SeekingListAdapter adapter;
    private CustomSmartRefreshLayoutHeader refreshHeader;
    /**
     * Becomes true once a GroupCreateOrJoinEvent or GroupFetchEvent arrives. Until then
     * updateGroupInfo hides the seeking card rather than offering "start seeking", because the
     * lack of a stored group may only mean the fetch has not finished.
     */
    private boolean fetched;
    /**
     * Marks that refreshData claimed the loading layout; onLoadFinished hides that layout only
     * when this is true, then resets it.
     */
    private boolean loadingVisible;
    /**
     * Time in milliseconds of the last refreshIfStale pass, which runs at most once per 3000 ms.
     * onVisible sets it to 0 so the next check always passes.
     */
    private long lastRefreshTime;
    /**
     * Set by updateGroupInfo when a stored group exists; together with fetched it decides in
     * updateEmptyState whether the start-seeking card is shown.
     */
    private boolean hasGroup;
    /**
     * Guard against overlapping page requests: refreshData and loadMore return early while it is
     * true, and onLoadFinished clears it on success, on error and on failure alike.
     */
    private boolean loading = false;
    /**
     * Tells handleGroupList whether the page just received continues the list (append and advance
     * page) or starts it over (replace).
     */
    private boolean loadingMore = false;
    /**
     * Last page merged into the list. loadMore asks for page + 1 without changing this, and
     * handleGroupList advances it only after that page arrives, so a failed load-more asks for the
     * same page again.
     */
    private int page = 1;
    private int offset = 0;
    private boolean noGroup = false;
    /**
     * Carries both the delayed center animation from onReload and the delayed reset of
     * skipOwnGroupFetch. refreshIfStale clears every pending message on it, which also drops a
     * center animation still waiting to start.
     */
    private Handler handler = new Handler();
    /**
     * Set of active offline reasons built by setOffStatus; the offline banner stays visible while
     * it is above zero.
     */
    private int offFlags = 0;

    @BindView(R.id.recycler_view)
    BetterRecyclerView mRecyclerView;

    @BindView(R.id.iv_filter)
    ImageView mIvFilter;


    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTopOp;

    @BindView(R.id.iv_off)
    ImageView mIvOff;
    @BindView(R.id.tv_off)
    FontSemiBoldTextView mTvOff;


    /**
     * Full-page loading layout; onLoadFinished hides it after the first completed request, and
     * checkHideMe hides it when the user is hidden.
     */
    @BindView(R.id.layout_loading)
    LinearLayout mLayoutLoading;
    @BindView(R.id.tv_top_title)
    FontBoldTextView mTvTopTitle;
    @BindView(R.id.iv_boost)
    ImageView mIvBoost;
    @BindView(R.id.view_boost_dot)
    View mViewBoostDot;

    /**
     * Card describing the user's own seeking group; updateGroupInfo and showStartSeekingView
     * switch it between the edit and start states.
     */
    @BindView(R.id.layout_seeking)
    RelativeLayout mLayoutSeeking;
    @BindView(R.id.layout_group_add)
    RelativeLayout mLayoutGroupAdd;
    @BindView(R.id.layout_seeking_invite_tip)
    RelativeLayout mLayoutSeekingInviteTip;
    @BindView(R.id.tv_seeking_invite_tip)
    FontBoldTextView mTvSeekingInviteTip;

    @BindView(R.id.tv_top_start_seeking)
    FontBoldTextView startSeekingTv;
    @BindView(R.id.tv_top_start_seeking_layout)
    LinearLayout startSeekingLayout;
    @BindView(R.id.layout_seeking_title)
    FontBoldTextView seeingTitle;
    @BindView(R.id.layout_seeking_iv)
    ImageView seekingIv;
    @BindView(R.id.center_animation_view)
    RelativeLayout centerAnimationView;


    /**
     * Shown by updateEmptyState in place of the list when a loaded list holds no groups.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.tv_no_data_info)
    FontMediueTextView mTvNoDataInfo;
    @BindView(R.id.tv_invitation)
    FontBoldTextView mTvInvitation;
    @BindView(R.id.layout_invitation_btn)
    LinearLayout mLayoutInvitationBtn;
    @BindView(R.id.iv_invitation)
    ImageView mIvInvitation;
    @BindView(R.id.iv_invite_pending)
    ImageView mIvInvitePending;
    @BindView(R.id.tv_meet_more_hunters)
    FontSemiBoldTextView mTvMeetMoreHunters;


    @BindView(R.id.tv_i_am_a_hunter)
    FontSemiBoldTextView mTvIAmAHunter;

    /**
     * Dims the screen behind the join tip; showJoinTip toggles it together with the tip layout.
     */
    @BindView(R.id.view_cover)
    View mViewCover;
    @BindView(R.id.gf_tip)
    GradientFrame mGradientFrame;
    @BindView(R.id.layout_join_tip)
    RelativeLayout mLayoutJoinTip;
    @BindView(R.id.layout_join_tip_content)
    RelativeLayout mLayoutJoinTipContent;
    @BindView(R.id.tv_join_tip)
    FontBoldTextView mTvJoinTip;
    @BindView(R.id.tv_join_tip_title)
    FontBoldTextView mTvJoinTipTitle;
    @BindView(R.id.tv_join_tip_info)
    FontRegularTextView mTvJoinTipInfo;
    @BindView(R.id.tv_join_close)
    FontSemiBoldTextView mTvJoinTipClose;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Offline banner; setOffStatus controls its visibility and onThemeChanged its background.
     */
    @BindView(R.id.layout_off)
    LinearLayout mLayoutOff;


    @BindView(R.id.view_new_link_dot)
    View mViewNewLinkDot;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;

    /**
     * These eighteen placeholder blocks are only recoloured by onThemeChanged, to the dark or
     * light disabled button colour.
     */
    @BindView(R.id.view_empty_1_1)
    View mViewEmpty11;
    @BindView(R.id.view_empty_1_2)
    View mViewEmpty12;
    @BindView(R.id.view_empty_1_3)
    View mViewEmpty13;
    @BindView(R.id.view_empty_1_4)
    View mViewEmpty14;
    @BindView(R.id.view_empty_1_5)
    View mViewEmpty15;
    @BindView(R.id.view_empty_1_6)
    View mViewEmpty16;
    @BindView(R.id.view_empty_1_7)
    View mViewEmpty17;
    @BindView(R.id.view_empty_1_8)
    View mViewEmpty18;
    @BindView(R.id.view_empty_1_9)
    View mViewEmpty19;
    @BindView(R.id.view_empty_2_1)
    View mViewEmpty21;
    @BindView(R.id.view_empty_2_2)
    View mViewEmpty22;
    @BindView(R.id.view_empty_2_3)
    View mViewEmpty23;
    @BindView(R.id.view_empty_2_4)
    View mViewEmpty24;
    @BindView(R.id.view_empty_2_5)
    View mViewEmpty25;
    @BindView(R.id.view_empty_2_6)
    View mViewEmpty26;
    @BindView(R.id.view_empty_2_7)
    View mViewEmpty27;
    @BindView(R.id.view_empty_2_8)
    View mViewEmpty28;
    @BindView(R.id.view_empty_2_9)
    View mViewEmpty29;
    @BindView(R.id.boost_breath)
    ImageView boostBreath;

    /**
     * Created with this fragment as its view in initViews and detached in releaseResources.
     */
    private MarkerContract hunterPresenter;


    /**
     * Panel explaining that the user is hidden; checkHideMe shows it and hides the list, and
     * onVisible hides it again once hiding is turned off.
     */
    @BindView(R.id.layout_hide)
    NestedScrollView layoutHide;
    @BindView(R.id.layout_boost)
    FrameLayout layoutBoost;
    @BindView(R.id.layout_boost_bg)
    View layoutBoostBg;
    @BindView(R.id.hide_discover_tips)
    FontSemiBoldTextView hideDiscoverTips;
    /**
     * Badge showing a count from updateSeekingNum; it is hidden at zero and capped at "99".
     */
    @BindView(R.id.fragment_hunter_add_friend)
    FontBoldTextView seekingNumTv;
    /**
     * Recomputed by checkHideMe from the stored user settings; while true refreshData does
     * nothing, so no page is requested for a hidden user.
     */
    private boolean hideMe;

    /**
     * Opens the group creation screen in couple or single mode. Pending users get the pending tip
     * dialog instead, and nothing opens when no user info is stored.
     */
    private void openNewGroupPage() {
        AppApplication.trackEventName("seeking_add_click");
        if (UserSessionStore.isUserPending()) {
            getBaseActivity().showPendingTipDlg();
        } else {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            if (userInfoResponse != null) {
                Bundle bundle = new Bundle();
                String partnerUid = userInfoResponse.getPartnerUid();
                boolean partnerStatusPass = userInfoResponse.isPartnerStatusPass();
                // Evaluates to 1 only when a partner exists and that partner's status is 0 or 1; a
                // partner with status 2, or no partner, gives 0 and so single mode.
                int userStatus = userInfoResponse.getPartner() != null && (userInfoResponse.getPartner().getUserStatus() == 0 || userInfoResponse.getPartner().getUserStatus() == 1) ? 1 : 0;
                // Couple mode needs all four checks: a non-empty partner uid that isNotZero
                // accepts, a passed partner status and the userStatus above. For example uid
                // "123", status pass true and partner status 1 put id 123 and is_couple true into
                // the bundle.
                if (!TextUtils.isEmpty(partnerUid) && UserSessionStore.isNotZero(partnerUid) && partnerStatusPass && userStatus != 0) {
                    try {
                        // A uid that is not a number is logged and the "id" extra is left out, but
                        // is_couple is still set to true below.
                        bundle.putLong("id", Long.parseLong(partnerUid));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    bundle.putBoolean("is_couple", true);
                    PartnerBean partner = userInfoResponse.getPartner();
                    // The partner avatar URL is added only when both the partner and its avatar
                    // exist.
                    if (partner != null) {
                        MediaBean avatar = partner.getAvatar();
                        if (avatar != null) {
                            bundle.putString("avatar", avatar.getUrl());
                        }
                    }
                } else {
                    bundle.putBoolean("is_couple", false);
                }
                openPageWithExtras(NewGroupActivity.class, bundle);
            }
        }
    }

    /**
     * One handler serves every listed click id. The casts below assume the host activity is a
     * MainActivity or at least a BaseActivity; another host would throw ClassCastException.
     */
    @OnClick({R.id.hide_discover_edit, R.id.fragment_hunter_add_friend, R.id.tv_i_am_a_hunter, R.id.tv_invitation, R.id.add_friend_layout, R.id.tv_meet_more_hunters, R.id.iv_filter, R.id.cl_index_title, R.id.tv_join_close, R.id.avatar_view, R.id.filter_layout, R.id.iv_boost, R.id.tv_top_start_seeking_layout, R.id.layout_seeking_invite_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_discover_edit:
                openPage(PrivacySettingsActivity.class);
                break;
            case R.id.add_friend_layout:
                ((BaseActivity) getActivity()).startActivityFromBottom(SeekingActivity.class, null);
                break;
            case R.id.tv_i_am_a_hunter:
                AppApplication.trackEventName("seeking_no_result_im_a_seeker");
                openNewGroupPage();
                break;
            // Opens the notifications tab and records in the session store that the invite tip was
            // shown before hiding it here.
            case R.id.layout_seeking_invite_tip:
                ((MainActivity) getActivity()).showNotificationsTab();
                UserSessionStore.setShowSeekingInviteTip(true);
                onSeekingTipChanged(false);
                break;
            case R.id.tv_meet_more_hunters:
                AppApplication.trackEventName("seeking_no_result_meet_more");
                ((BaseActivity) getActivity()).toMoreMatch();
                break;
            case R.id.tv_join_close:
                showJoinTip(false);
                break;
            case R.id.avatar_view:
                ((MainActivity) getActivity()).openMeActivity();
                break;
            // Both the icon and its surrounding layout open the same filter.
            case R.id.iv_filter:
            case R.id.filter_layout:
                ((MainActivity) getActivity()).openFilter(false);
                break;
            case R.id.iv_boost:
                ((MainActivity) getActivity()).showBoostDialog();
                break;
            case R.id.tv_top_start_seeking_layout:
                startSeeking();
                break;
        }
    }

    /**
     * group is non-null only after updateGroupInfo found a stored group, so an existing group
     * leads to the preview screen, which opens only when user info is stored. Otherwise the
     * creation flow starts.
     */
    private void startSeeking() {
        if (group != null) {
            if (UserSessionStore.getUserInfoResponse() != null) {
                openPageWithExtras(SeekingPreviewActivity.class, new Bundle());
            }
        } else {
            openNewGroupPage();
        }

    }

    /**
     * The order matters: setupViews installs the refresh listeners that initAdapter's autoRefresh
     * triggers, and onThemeChanged runs last because it notifies the adapter and themes the
     * refresh header, both created by the earlier steps.
     */
    @Override
    public void initData() {
        LogUtil.logDebug("[FRAG]", "init");
        setupViews();
        initAdapter();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    /**
     * Both presenters take this fragment as their view; until this runs requestPage silently skips
     * requests.
     */
    @Override
    public void initViews() {
        seekingPresenter = new GroupListPresenter(this);
        hunterPresenter = new MarkerPresenter(this);
    }

    /**
     * Reads back the "info" string stored by newInstance; without arguments the field stays null.
     */
    @Override
    protected void onArgumentsReceived() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            info = arguments.getString("info");
            LogUtil.logDebug("[FRAG]", "managerArguments");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hunters;
    }

    /**
     * The dot is hidden first and shown again only when a stored notification response has a
     * non-empty id.
     */
    public void updateNewLinkDot() {
        mViewNewLinkDot.setVisibility(View.GONE);
        NotificationResponse notificationResponse = UserSessionStore.notificationResponse;
        if (notificationResponse != null && !TextUtils.isEmpty(notificationResponse.getId())) {
            mViewNewLinkDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a count to the badge: 0 hides it, 5 shows "5", and both 99 and 120 show "99".
     */
    public void updateSeekingNum(int size) {
        LogUtil.logDebug("okhttp", "updateSeekingNum=" + size);
        seekingNumTv.setVisibility(View.VISIBLE);
        if (size >= 99) {
            seekingNumTv.setText("99");
        } else if (size == 0) {
            seekingNumTv.setVisibility(View.GONE);
        } else {
            seekingNumTv.setText("" + size);
        }
    }

    /**
     * Stops both spinners and clears the loading guard before the base class handles the failure,
     * so a later pull or load-more is not blocked by loading staying true.
     */
    @Override
    public void responseFailure(int code, String msg) {
        // A page request that fails without a reply (e.g. offline) lands here, not in
        // onSeekingError.
        onLoadFinished();
        super.responseFailure(code, msg);
    }

    @Override
    public void onFirstHide() {
        LogUtil.logDebug("okhttp", "onFirstUserInvisible");
    }

    @Override
    public void onInvisible() {
        LogUtil.logDebug("okhttp", "onUserInvisible");
    }

    @Override
    public void showProgress() {

    }

    /**
     * When the seeking card is on screen it is hidden and, 500 ms later, replayed through
     * playCenterAnimation. With the 600 ms appear phase and a 1200 ms width phase, the card is
     * fully restored about 2300 ms after this call.
     */
    @Override
    public void onReload() {
        LogUtil.logDebug("[Hunter]", "onFirstUserVisible");
        if (mLayoutSeeking.getVisibility() != View.GONE) {
            //do animation
            mLayoutSeeking.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playCenterAnimation(1200);
                }
            }, 500);
        }
    }

    /**
     * Each time the fragment becomes visible it re-checks hiding, stops any leftover refresh
     * spinner, then lets refreshIfStale decide whether to reload. Bringing the list back after
     * hiding zeroes lastRefreshTime, so that check passes at once.
     */
    @Override
    public void onVisible() {
        LogUtil.logDebug("okhttp", "onUserVisible");
        checkHideMe();
        if (!hideMe) {
            if (mRefreshLayout.getVisibility() == View.GONE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                lastRefreshTime = 0;
            }
            layoutHide.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        // Runs after checkHideMe so that refreshData already sees the current hideMe value.
        refreshIfStale();
        updateAvatar();
        onFilterChanged();
        updateBoost();
    }

    /**
     * Drops every group owned by the reported user; the numeric uid is turned into a string
     * because the adapter matches owners by string id.
     */
    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        long uid = event.getUid();
        if (adapter != null) {
            adapter.removeGroupByOwnerId("" + uid);
        }
    }

    /**
     * A failed not-interested call leaves the list unchanged; a successful one removes the group
     * and re-evaluates the empty view, since this may remove the last row.
     */
    @Subscribe
    public void onEventMainThread(SeekingNotInterestedEvent event) {
        LogUtil.logMessage("######SeekingNotInterestedEvent事件接收:########\n" + event.toString());
        if (event.isSuccess() && adapter != null) {
            String seekingId = event.getSeekingId();
            adapter.removeGroupById(seekingId);
            updateEmptyState();
        }
    }

    /**
     * Only hides the progress shown when a join was requested; the list rows are not changed here.
     */
    @Subscribe
    public void onEventMainThread(JoinSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        hideProgress();
    }

    /**
     * On success the adapter marks the current user as a member and the id is remembered in
     * joinedIds, so onJoinClick then skips a second request for that group. On failure the adapter
     * is asked to refresh that one group's row.
     */
    @Subscribe
    public void onEventMainThread(ApplyJoinGroupSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();
        String id = event.getId();
        boolean success = event.isSuccess();
        if (success) {
            if (adapter != null) {
                adapter.addCurrentUserToGroup(id);
                if (joinedIds == null) {
                    joinedIds = new ArrayList<>();
                }
                joinedIds.add(id);
            }
        } else {
            if (adapter != null) {
                adapter.refreshGroupById(id);
            }
        }
        updateEmptyState();
    }

    /**
     * Any reply marks the own-group state as fetched. A success is acted on only when its uid
     * matches the signed-in member id, so replies for another account are ignored; a failure
     * counts as "no group" only when the event says the group does not exist.
     */
    @Subscribe
    public void onEventMainThread(GroupCreateOrJoinEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String uid = event.uid;
        boolean success = event.isSuccess();
        fetched = true;
        if (success) {
            if (!TextUtils.isEmpty(uid) && uid.equals(UserSessionStore.getUserMemberId())) {
                onGroupCreated(event.getResponse());
            }
        } else {
            if (!event.isExist()) {
                noGroup = true;
                updateEmptyState();
            }
        }
    }

    /**
     * Marks the fetch as done and then re-reads the stored group; with fetched now true,
     * updateGroupInfo shows the start-seeking card when nothing is stored.
     */
    @Subscribe
    public void onEventMainThread(GroupFetchEvent event) {
        LogUtil.logMessage("######GroupFetchEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            LogUtil.logMessage("Group同步成功 gid=" + event.getId());
        }
        fetched = true;
        noGroup = true;
        updateGroupInfo();
        updateEmptyState();
    }

    /**
     * Re-reads the stored group only on success, so a failed update keeps the card as it was.
     */
    @Subscribe
    public void onEventMainThread(GroupUpdateEvent event) {
        LogUtil.logMessage("######GroupUpdateEvent事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success) {
            updateGroupInfo();
        }
    }

    /**
     * After a delete the stored group is read again; if it is gone and a fetch has finished, the
     * start-seeking card takes its place.
     */
    @Subscribe
    public void onEventMainThread(GroupDeleteEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success) {
            LogUtil.logMessage("Group删除成功!");
            updateGroupInfo();
        }
    }

    /**
     * Redraws the avatar in the top bar from the current session data.
     */
    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        updateAvatar();
        if (joinedIds != null && adapter != null) {
            for (String id : joinedIds) {
                TextUtils.isEmpty(id);
            }
        }
    }

    /**
     * Location, gender and profile changes all reload from page 1; refreshData ignores them while
     * the user is hidden or a load is running.
     */
    @Subscribe
    public void onEventMainThread(RefreshLocationEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshData();
    }

    /**
     * Rebinds every row so they are drawn again under the new measurement unit.
     */
    @Subscribe
    public void onEventMainThread(MeasurementUnitChangeEvent event) {
        LogUtil.logMessage("######MeasurementUnitChangeEvent事件接收:########\n" + event.toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-queries stored notifications on request from elsewhere in the app.
     */
    @Subscribe
    public void onEventMainThread(RefreshNotifyEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        refreshNotifications();
    }


    /**
     * Only successful updates of type 0 or 2 trigger a reload, so a type 1 update, for example,
     * leaves the list alone.
     */
    @Subscribe
    public void onEventMainThread(FilterUpdateEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        boolean success = event.isSuccess();
        if (success) {
            int type = event.getType();
            if (type == 2 || type == 0) {
                refreshData();
                onFilterChanged();
            }
        }

    }

    @Subscribe
    public void onEventMainThread(GenderChangeEvent event) {
        LogUtil.logMessage("######GenderChangeEvent事件接收:########\n" + event.toString());
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(UpdateProfileInfoEvent event) {
        refreshData();
    }

    /**
     * An empty uid is ignored; otherwise every group owned by that user is removed from the
     * adapter.
     */
    @Subscribe
    public void onEventMainThread(RemoveContactEvent event) {
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (adapter != null) {
                adapter.removeGroupByOwnerId(uid);
            }
        }
    }

    /**
     * Refreshes the own-group card first, then merges a page. A first page replaces the shared
     * list, empties joinedIds and redraws everything; a later page is handed to the adapter to
     * append. With a server total of 45 and 30 loaded rows load-more stays on; once the loaded
     * size reaches the total it is switched off.
     */
    private void handleGroupList(List<GroupInfoSimpleBean> response, int total) {
        updateGroupInfo();
        if (response != null) {
            if (groupList == null) {
                groupList = new ArrayList<>();
            }
            if (!loadingMore) {
                groupList.clear();
                groupList.addAll(response);
                if (joinedIds != null) {
                    joinedIds.clear();
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.addGroups(response);
            }
            if (groupList.size() < total) {
                mRefreshLayout.setEnableLoadMore(true);
                // page advances only for a load-more that still leaves rows to fetch; a first page
                // keeps page at 1, so the next loadMore asks for page 2.
                if (loadingMore) {
                    page = page + 1;
                }
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.finishLoadMore();
            }
            if (groupList.size() > 0) {
                UserSessionStore.shouldShowJoinTip();
            }
            updateEmptyState();
        }

    }

    /**
     * Every request asks for 30 rows with the isNew flag set to 1; only the page number changes
     * between calls.
     */
    private void requestPage(int page) {
        if (seekingPresenter != null) {
            PageRequest request = new PageRequest();
            request.setPage(page);
            request.setPageSize(30);
            request.setIsNew(1);
            seekingPresenter.loadPage(request);
        }
    }

    /**
     * Detaches both presenters so their late results no longer reach this fragment.
     */
    @Override
    public void releaseResources() {
        if (seekingPresenter != null) {
            seekingPresenter.detachView();
        }
        if (hunterPresenter != null) {
            hunterPresenter.detachView();
        }
    }

    /**
     * Theme 1 applies the dark palette and any other value the light one. Afterwards the adapter
     * is redrawn so rows pick up the theme, the refresh arrow is themed, and updateBoost runs last
     * so the boost icon reflects the boost state instead of the plain icon the light branch sets.
     */
    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);
        if (theme == 1) {
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mLayoutTopOp.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mLayoutOff.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mTvTopTitle.setText(ResourceUtil.getStringById(R.string.common_seeking).toUpperCase());
            mTvIAmAHunter.setBackgroundResource(R.drawable.bg_common_gray_frame_rc_15_dark);
            mTvIAmAHunter.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            // Divider one dp high, converted to pixels for this screen's density.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, (int) DisplayUtils.dipToPixelFloat(getContext(), 1), R.color.divider_line_color_dark);
            mRecyclerView.addItemDecoration(itemDecoration);
            mLayoutJoinTipContent.setBackgroundResource(R.drawable.bg_profile_tip_dark);
            mTvJoinTipTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvJoinTipInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvJoinTipClose.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mLayoutLoading.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mViewEmpty11.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty12.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty13.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty14.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty15.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty16.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty17.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty18.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty19.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty21.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty22.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty23.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty24.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty25.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty26.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty27.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty28.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewEmpty29.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable_dark));
            mViewBoostDot.setBackground(ResourceUtil.getDrawableById(R.drawable.online_oval_2_dark));
            mTvMeetMoreHunters.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);
        } else {
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutTopOp.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutOff.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvTopTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvIAmAHunter.setBackgroundResource(R.drawable.bg_common_gray_frame_rc_15);
            mTvIAmAHunter.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, (int) DisplayUtils.dipToPixelFloat(getContext(), 1), R.color.divider_line_color);
            mRecyclerView.addItemDecoration(itemDecoration);
            mIvBoost.setImageResource(R.drawable.icon_boost);
            mLayoutJoinTipContent.setBackgroundResource(R.drawable.bg_profile_tip);
            mTvJoinTipTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvJoinTipInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            mTvJoinTipClose.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mLayoutLoading.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));

            mViewEmpty11.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty12.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty13.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty14.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty15.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty16.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty17.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty18.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty19.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty21.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty22.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty23.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty24.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty25.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty26.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty27.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty28.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewEmpty29.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_disable));
            mViewBoostDot.setBackground(ResourceUtil.getDrawableById(R.drawable.online_oval_2));
            mTvMeetMoreHunters.setBackgroundResource(R.drawable.bg_common_gradient_rc);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (refreshHeader != null) {
            refreshHeader.setArrowTheme(theme);
        }
        updateBoost();
        LogUtil.logDebug("[FRAG]", "setupTheme");
    }

    /**
     * Lets updateEmptyState act, clears the loading guard and re-checks the empty view; a first
     * load that fails leaves the list as it was.
     */
    @Override
    public void onSeekingError(int errorCode, String msg, int totalPage) {
        loadingEnabled = true;
        onLoadFinished();
        updateEmptyState();
    }

    /**
     * A missing page description counts as total 0, which switches load-more off; a null response
     * still stops the spinners but leaves the list unchanged.
     */
    @Override
    public void onSeekingLoaded(ArrayList<GroupInfoSimpleBean> response, PageBean pageBean) {
        loadingEnabled = true;
        onLoadFinished();
        if (response != null) {
            handleGroupList(response, pageBean != null ? pageBean.getTotal() : 0);
        }
    }

    /**
     * Stores info in the arguments bundle so it can be read again in onArgumentsReceived when the
     * fragment is recreated.
     */
    public static HuntersFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("info", info);
        HuntersFragment fragment = new HuntersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the hide-me explanation, wires pull-to-refresh to refreshData and load-more to
     * loadMore, and installs the custom header. Load-more starts off and is turned on by
     * handleGroupList once the server reports more rows than are loaded.
     */
    private void setupViews() {
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutTopOp);
        String hideName = ResourceUtil.getStringById(R.string.me_hide_me_on_yolo);
        String resTip = String.format(ResourceUtil.getStringById(R.string.discover_nobody_can_see_you_but_you_can_t_see_theme_either_turn_off_hide_me_on_yolo_to_explore_who_s_out_here), hideName);
        SpannableString spannableString = new SpannableString(resTip);
        // The setting name is coloured where it appears in the formatted text; for a name found at
        // index 12 with length 7 the span covers characters 12 to 19. If the name is not found the
        // text stays plain.
        int start = resTip.indexOf(hideName);
        if (start != -1) {
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_d72323)), start, start + hideName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        hideDiscoverTips.setText(spannableString);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        refreshHeader = new CustomSmartRefreshLayoutHeader(getContext());
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setHeaderHeight(50);
        mRefreshLayout.setFooterHeight(50);
        // Lets load-more fire even when a short page does not fill the screen, so paging does not
        // depend on how many rows fit.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        if (refreshHeader != null) {
            refreshHeader.onFinish(null, false);
        }
        checkHideMe();
    }

    /**
     * The user counts as hidden only when the hide-me setting is 1 and incognito is not 1: hide-me
     * 1 with incognito 1 gives false, and hide-me 1 with incognito unset gives true. Only the
     * hidden case changes views here; onVisible restores the list when hiding ends.
     */
    private void checkHideMe() {
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (userInfoResponse != null && userInfoResponse.getSetting() != null && userInfoResponse.getSetting().getHideMe() != null && userInfoResponse.getSetting().getHideMe() == 1) {
            hideMe = true;
            if (userInfoResponse.getSetting().getIncognito() != null && userInfoResponse.getSetting().getIncognito() == 1) {
                hideMe = false;
            }
        } else {
            hideMe = false;
        }
        if (hideMe) {
            layoutHide.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.GONE);

        } else {
            return;
        }
    }

    /**
     * Shows or hides the cover on both the activity and this screen together with the tip, then
     * reapplies the gradient text on every call.
     */
    private void showJoinTip(boolean show) {
        ((MainActivity) getActivity()).setCoverShown(show);
        mViewCover.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutJoinTip.setVisibility(show ? View.VISIBLE : View.GONE);
        mGradientFrame.setRadioAndWidthSimple();
        int startColor = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
        int endColor = ResourceUtil.getColorById(R.color.color_d72323);
        TextGradientUtil.applyGradient(mTvJoinTip, startColor, endColor);
    }

    private void playCenterAnimation(int duration) {
        centerAnimationView.setVisibility(View.VISIBLE);
        mLayoutSeeking.setVisibility(View.INVISIBLE);
        // 第一个动画效果：从0到1的透明度过渡
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(centerAnimationView, "alpha", 0f, 1f);
        animator1.setDuration(600);

        // 第二个动画效果：大小逐渐变大（缩放）
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(centerAnimationView, "scaleX", 0f, 1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(centerAnimationView, "scaleY", 0f, 1f);
        scaleAnimatorY.setDuration(600);
        scaleAnimatorX.setDuration(600);


        // 运行第一个动画效果
        AnimatorSet appearAnimator = new AnimatorSet();
        appearAnimator.playTogether(animator1, scaleAnimatorX, scaleAnimatorY);
        appearAnimator.start();
        // 第三个动画效果：宽度逐渐变化
        ValueAnimator animator = ValueAnimator.ofInt(DisplayUtils.dipToPixel(requireContext(), 54), mLayoutGroupAdd.getWidth());
        animator.setDuration(duration);
        animator.setStartDelay(600);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stops updating once the bound views have been cleared, so a frame arriving after
                // the view is gone does not touch them.
                if (centerAnimationView == null || mLayoutSeeking == null || mLayoutGroupAdd == null) {
                    return;
                }
                if (centerAnimationView.getVisibility() == View.VISIBLE) {
                    centerAnimationView.setVisibility(View.GONE);
                }
                if (mLayoutSeeking.getVisibility() == View.INVISIBLE) {
                    mLayoutSeeking.setVisibility(View.VISIBLE);
                }
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLayoutGroupAdd.getLayoutParams();
                layoutParams.width = value;

                mLayoutGroupAdd.requestLayout();

            }
        });

        animator.start();
    }

    /**
     * Prefers the first stored photo and falls back to the avatar URL in the user info. Banned
     * accounts get circle type 1 and the banned flag, others type -1. Returns the URL used, or ""
     * when the avatar view is not bound.
     */
    public String updateAvatar() {
        if (mAvatarView != null) {
            String avatarUrl = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(avatarUrl)) {
                UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                if (userInfoResponse != null) {
                    avatarUrl = userInfoResponse.getAvatarOnlyUrl();
                }
            }
            mAvatarView.setData(avatarUrl, UserSessionStore.getUserInfoResponse());
            if (UserSessionStore.hasBannedType()) {
                mAvatarView.setCircleType(1);
                mAvatarView.setBanned(true);
            } else {
                mAvatarView.setCircleType(-1);
                mAvatarView.setBanned(false);
            }
            return avatarUrl;
        }
        return "";

    }

    /**
     * The boost counts as open only when a boost record exists and isVipFlag accepts its open
     * value. Open shows the rocket icon, the red background and the breathing view with its
     * animation; closed shows the other icon, stops the animations and sets the background back to
     * full opacity.
     */
    public void updateBoost() {
        IAPBoostBean boostBean = UserSessionStore.getBoostBean();
        boolean open = boostBean != null ? UserSessionStore.isVipFlag(boostBean.getIsOpen()) : false;
        if (mIvBoost != null) {
            if (open) {
                mIvBoost.setImageResource(R.drawable.icon_discover_rocket);
                layoutBoostBg.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_100_d72323));
                boostBreath.setVisibility(View.VISIBLE);
                startBlinkAnimation(layoutBoostBg, boostBreath);
            } else {
                mIvBoost.setImageResource(R.drawable.icon_spotlight_white);

                layoutBoostBg.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_100_90fff));
                boostBreath.setVisibility(View.GONE);
                cancelAnimations();
                layoutBoostBg.setAlpha(1.0f);
            }
        }
    }

    /**
     * Reloads from page 1 after a 50 ms delay, unless the user is hidden or a load is already
     * running. Before the request it shows the location prompt, or otherwise runs the notification
     * permission check, on the host activity. Exceptions inside the delayed run, such as a host
     * that is not a MainActivity, are printed and no request is sent.
     */
    private void refreshData() {
        if (hideMe) {
            return;
        }
        if (loading) {
            return;
        }
        mLayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getBaseActivity() != null) {
                        if (((MainActivity) getBaseActivity()).shouldShowLocationPrompt()) {
                            ((MainActivity) getBaseActivity()).showLocationDialog();
                        } else {
                            ((MainActivity) getBaseActivity()).checkNotificationPermission2();
                        }
                    }
                    loading = true;
                    loadingMore = false;
                    LogUtil.logDebug("okhttp", "refresh");
                    if (!loadingVisible) {
                        loadingVisible = true;
                    }
                    page = 1;
                    requestPage(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Does nothing while any load is running; page itself is moved forward later by
     * handleGroupList, not here.
     */
    private void loadMore() {
        if (!loading) {
            LogUtil.logDebug("[Hunter]", "loadMore");
            loading = true;
            loadingMore = true;
            requestPage(page + 1);
        }
    }

    /**
     * Does nothing until a page reply has set loadingEnabled. A list that is loaded but empty
     * swaps the list for the no-data view and drops the top bar elevation; a null list is treated
     * like a non-empty one. With rows, a fetched state and no own group, the start-seeking card is
     * shown.
     */
    private void updateEmptyState() {
        if (!loadingEnabled) {
            return;
        }
        if (mLayoutNoData != null) {
            if (groupList != null && groupList.size() == 0) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                mTvIAmAHunter.setVisibility(View.GONE);
                mLayoutTopOp.setElevation(0);
            } else {
                mLayoutNoData.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                if (!hasGroup && fetched) {
                    showStartSeekingView();
                }
                mLayoutTopOp.setElevation(2f);
            }
        }
    }

    /**
     * Throttled to once every 3000 ms. A pass reloads the list only if it is still empty, always
     * re-reads notifications, and starts an own-group fetch unless skipOwnGroupFetch is set.
     */
    private void refreshIfStale() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefreshTime > 3000) {
            lastRefreshTime = System.currentTimeMillis();
            if (groupList == null || groupList.size() <= 0) {
                LogUtil.logDebug("okhttp", "强制刷新Hunter信息");
                refreshData();
            }
            refreshNotifications();
            if (!UserSessionStore.skipOwnGroupFetch) {
                GroupService.startFetchOwnGroupInfo(AppApplication.getInstance(), -1);
            } else {
                // While skipping, any pending handler messages are dropped and a single reset of
                // the flag is scheduled 30 seconds later, so repeated passes do not stack resets.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserSessionStore.skipOwnGroupFetch = false;
                    }
                }, 30 * 1000);
            }
        }
    }

    /**
     * Queries stored notify messages for the current member and passes the result on only when
     * shouldHandleGroupNotify returns false. The store is closed in finally, also when the query
     * throws.
     */
    private void refreshNotifications() {
        LogUtil.logMessage("刷新通知消息!!!!!!!");
        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            store.queryNotifyMessages(UserSessionStore.getUserMemberId(), 3, new RealmStore.NotifyMessageListCallback() {
                @Override
                public void onResult(List<NotifyMessageBean> response) {
                    if (!UserSessionStore.shouldHandleGroupNotify()) {
                        onNotifyMessages(response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    private void onNotifyMessages(List<NotifyMessageBean> response) {
    }

    /**
     * Runs after every page reply: it stops both spinners, clears the loading guard and hides the
     * full-page loading layout if refreshData had claimed it.
     */
    private void onLoadFinished() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        loading = false;
        LogUtil.logDebug("[Hunters]", "loadFinish");
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() == View.VISIBLE && loadingVisible) {
            mLayoutLoading.setVisibility(View.GONE);
            loadingVisible = false;
        }
    }

    /**
     * Creates fresh shared lists, connects the adapter's row actions to screens and group
     * requests, tunes the recycler, and then starts the first refresh and an own-group fetch.
     */
    public void initAdapter() {
        groupList = new ArrayList<>();
        joinedIds = new ArrayList<>();
        adapter = new SeekingListAdapter(getContext(), groupList, new SeekingListAdapter.OnGroupActionListener() {
            @Override
            public void onGroupMediaScrolled(int position, String id, ArrayList<SeekingListItemBean> response, boolean b) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("id", id);
                bundle.putBoolean("is_joined", b);
                bundle.putParcelableArrayList("parcelable_list_obj", response);
                getBaseActivity().startActivityFromBottom(SeekingViewActivity.class, bundle);
            }

            @Override
            public void onInstantChatClick(String uid) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putInt("index", -2);
                Intent intent = new Intent(requireContext(), SendInstantChatActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onJoinClick(GroupInfoSimpleBean response) {
                try {
                    BaseActivity activity = (BaseActivity) getActivity();
                    boolean suspicious = activity.isSuspicious();
                    if (suspicious) {
                        return;
                    }
                    if (response != null) {
                        if (adapter.hasCurrentUserInGroup(response.getId())) {
                            LogUtil.logDebug("[GROUP]", "你已申请加入!");
                        } else {
                            joinGroup(UserSessionStore.getUserMemberIdAsLong(), response.getId());
                            AppApplication.trackEventName("seeking_join_click");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMoreClick(GroupInfoSimpleBean groupInfoSimpleBean) {
                passGroup(UserSessionStore.getUserMemberIdAsLong(), groupInfoSimpleBean.getId());
                if (adapter != null) {
                    adapter.removeGroupById(groupInfoSimpleBean.getId());
                }
            }

            @Override
            public void onMemberClick(UserInfoResponse response) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("parcelable_obj", response);
                getBaseActivity().startActivityFromBottom(ProfileActivity.class, bundle);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Prefetch, a 20-view cache and a fixed size reduce rebinding while scrolling; nested
        // scrolling is off so the refresh layout handles the drag gestures.
        layoutManager.setItemPrefetchEnabled(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
        });

        // Plays the refresh header and fires the refresh listener set in setupViews, which starts
        // the first page load through refreshData.
        mRefreshLayout.autoRefresh();
        updateAvatar();
        onFilterChanged();
        updateGroupInfo();
        GroupService.startFetchOwnGroupInfo(AppApplication.getInstance(), -1);
    }

    /**
     * Shows progress and asks GroupService to join the group by id; uid is only written to the
     * log.
     */
    private void joinGroup(long uid, String id) {
        showProgress();
        LogUtil.logMessage("join Group请求：gid=" + id + ",uid=" + uid);
        try {
            GroupService.startJoinGroup(AppApplication.getInstance(), id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as joinGroup but asks GroupService to pass on the group; uid is only written to
     * the log.
     */
    private void passGroup(long uid, String id) {
        showProgress();
        LogUtil.logMessage("pass Group请求：gid=" + id + ",uid=" + uid);
        try {
            GroupService.startPassGroup(AppApplication.getInstance(), id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onSeekingTipChanged(boolean show) {
    }


    private void onFilterChanged() {
    }

    private void onGroupCreated(GroupListForCreateOrJoinResponse response) {
    }

    /**
     * Unregisters only if registered, matching the check in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the check lets onStart run again
     * after onStop without failing.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Non-null while a stored group was found by updateGroupInfo; showStartSeekingView sets it
     * back to null, and startSeeking uses it to choose between edit and create.
     */
    private GroupInfoBean group;

    /**
     * With a stored group it flags the profile tip, sets hasGroup, hides the hunter button and
     * styles the card either as a warning or as active, with "edit" as the action. Without one it
     * clears the profile tip flag and shows the start-seeking card once a fetch has finished, or
     * else hides the card until the fetch result arrives.
     */
    private void updateGroupInfo() {
        GroupInfoBean customGroupBean = UserSessionStore.getGroupInfoBean();
        if (customGroupBean != null) {
            UserSessionStore.setProfileTipFlag(true);
            group = customGroupBean;
            customGroupBean.getStatus();
            customGroupBean.getStatusV110();
            // A description status of exactly 10 selects the warning styling below; any other
            // status uses the normal styling.
            boolean downBellowD = customGroupBean.getDescription().getStatus() == 10;
            noGroup = false;
            hasGroup = true;
            mTvIAmAHunter.setVisibility(View.GONE);

            customGroupBean.getDescriptionContent();
            List<UserInfoResponse> members = customGroupBean.getMembers();

            if (members != null) {
                int size = members.size();
                if (size > 0) {
                    UserInfoResponse memberBean = members.get(0);
                    if (memberBean != null && memberBean.getJoinWay() == 4) {
                        memberBean.getStatusV110();
                    }
                }
                if (size > 1) {
                    UserInfoResponse memberBean = members.get(1);
                    if (memberBean != null) {
                        memberBean.getAvatarOnlyUrl();
                        if (memberBean.getJoinWay() == 4) {
                            memberBean.getStatusV110();
                        }
                    }

                }
            }
            if (downBellowD) {
                startSeekingLayout.setBackgroundResource(R.drawable.shape_radius_100_d72323);
                centerAnimationView.setBackgroundResource(R.drawable.shape_radius_100_d72323);
                seekingIv.setImageResource(R.drawable.icon_seeking_warn);
                seeingTitle.setText(ResourceUtil.getStringById(R.string.seeking_update_required));
                seeingTitle.setTextColor(ResourceUtil.getColorById(R.color.color_ff0000));
            } else {
                startSeekingLayout.setBackgroundResource(R.drawable.shape_radius_100_48);
                centerAnimationView.setBackgroundResource(R.drawable.shape_radius_100_48);
                seekingIv.setImageResource(R.drawable.icon_seeking_ing);
                seeingTitle.setText(ResourceUtil.getStringById(R.string.seeking_you_are_seeking));
                seeingTitle.setTextColor(ResourceUtil.getColorById(R.color.color_white));
            }
            startSeekingTv.setText(R.string.common_edit);
            mLayoutSeeking.setVisibility(View.VISIBLE);
            mLayoutGroupAdd.setVisibility(View.VISIBLE);
        } else {
            LogUtil.logDebug("okhttp", "mHasFetchGroup=" + fetched);
            UserSessionStore.setProfileTipFlag(false);
            if (fetched) {
                noGroup = true;
                showStartSeekingView();
            } else {
                mLayoutGroupAdd.setVisibility(View.GONE);
                mLayoutSeeking.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clearing group here is what makes startSeeking open the creation flow instead of the
     * preview.
     */
    private void showStartSeekingView() {
        group = null;
        mLayoutGroupAdd.setVisibility(View.VISIBLE);
        mLayoutSeeking.setVisibility(View.VISIBLE);
        startSeekingTv.setText(ResourceUtil.getStringById(R.string.seeking_start_seeking));
        startSeekingLayout.setBackgroundResource(R.drawable.shape_radius_100_d72323);
        centerAnimationView.setBackgroundResource(R.drawable.shape_radius_100_d72323);

        seeingTitle.setText(ResourceUtil.getStringById(R.string.seeking_get_more_matches));
        seeingTitle.setTextColor(ResourceUtil.getColorById(R.color.color_999));
    }

    /**
     * Type 1 shows the network icon and text, type 2 the location icon and text; other types only
     * change offFlags. Going off merges the type into offFlags with bitwiseOr, coming back removes
     * it with subtractInts, and the banner stays visible while the result is positive. When both
     * causes are off the icon and text show the type set last.
     */
    public void setOffStatus(boolean off, int type) {
        if (mLayoutOff != null) {
            if (off) {
                switch (type) {
                    case 1:
                        mIvOff.setImageResource(R.drawable.ic_wifi_off);
                        mTvOff.setText(ResourceUtil.getStringById(R.string.common_network_unavailable));
                        break;
                    case 2:
                        mIvOff.setImageResource(R.drawable.ic_gps_off);
                        mTvOff.setText(ResourceUtil.getStringById(R.string.permission_location_custom));
                        break;
                }
                offFlags = UserSessionStore.bitwiseOr(offFlags, type);
            } else {
                offFlags = UserSessionStore.subtractInts(offFlags, type);
            }
            if (offFlags > 0) {
                mLayoutOff.setVisibility(View.VISIBLE);
            } else {
                mLayoutOff.setVisibility(View.GONE);
            }
        }
    }

}
