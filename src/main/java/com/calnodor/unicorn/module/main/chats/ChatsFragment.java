/*
 * Shows the chat tab: recent one-to-one and group conversations from the IM SDK, a horizontal
 * strip of local friends, an IM connection banner, a boost or discover tip, and a
 * profile-completion banner. The SDK list is filtered and enriched on a GeekThreadManager worker,
 * which fills each RecentContact's extension map with type, mute, name, members and gift data. The
 * worker then hands the rows to the main thread, which posts IMRefreshRecentContactListEvent. That
 * event's MAIN-mode subscriber sorts recentList newest first, refreshes the adapter and the empty
 * view, and publishes the unread total. Later changes arrive through SDK observers, registered
 * once IM is logged in, and through EventBus subscribers, which are registered in onStart and
 * removed in onDestroy. recentList and teamSessionIds are shared between worker and main threads.
 */
package com.calnodor.unicorn.module.main.chats;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.event.AcceptGiftEvent;
import com.calnodor.unicorn.entity.event.AddFriendEvent;
import com.calnodor.unicorn.entity.event.BoostOpenEvent;
import com.calnodor.unicorn.entity.event.DoCheckNotificationEvent;
import com.calnodor.unicorn.entity.event.IMConnectStatusChangeEvent;
import com.calnodor.unicorn.entity.event.IMLoginSuccessEvent;
import com.calnodor.unicorn.entity.event.IMMuteEvent;
import com.calnodor.unicorn.entity.event.IMOPEvent;
import com.calnodor.unicorn.entity.event.IMRefreshRecentContactListEvent;
import com.calnodor.unicorn.entity.event.IMTeamListEvent;
import com.calnodor.unicorn.entity.event.IMUpdateGroupNameEvent;
import com.calnodor.unicorn.entity.event.LeaveChatEvent;
import com.calnodor.unicorn.entity.event.RefreshChatGroupEvent;
import com.calnodor.unicorn.entity.event.RefreshFriendEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RemoveContactEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.event.UnReadMsgChangeEvent;
import com.calnodor.unicorn.entity.event.UpdateUserOnlineEvent;
import com.calnodor.unicorn.entity.im.IMExtensionBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.complete.ProfileCompleteAboutActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteBodyTypeActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteEthnicityActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteHeightActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteKinksActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteMediaActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteRelationshipActivity;
import com.calnodor.unicorn.module.friend.FriendActivity;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.chats.adapter.ChatFriendListAdapter;
import com.calnodor.unicorn.module.main.chats.adapter.RecentContactAdapter;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.signup.SignUpSingleOrCoupleActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.IMOpService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.WrapContentLinearLayoutManager;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.data.RealmStore;
import app.dialog.ConfirmListener;
import app.dialog2.MemberInfoDialog;
import app.dialog2.TakeGiftDialog;

import com.geek.thread.GeekThreadManager;
import com.geek.thread.GeekRunnable;
import com.calnodor.unicorn.entity.event.IMConnectEvent;
import presenter.ActivityPresenter;
import presenter.Presenter;
import contract.ActivityView;

import util.ClickGuard;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ChatsFragment extends BaseFragment implements ActivityView {

    /**
     * Root view whose background colour follows the theme in onThemeChanged.
     */
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * No-data layout; updateEmptyView shows it when recentList is empty and hides it when
     * recentList has rows.
     */
    @BindView(R.id.layout_no_data)
    NestedScrollView mLayoutNoData;
    @BindView(R.id.tv_no_data_title)
    FontBoldTextView mTvNoDataTitle;
    @BindView(R.id.tv_no_data_info)
    FontMediueTextView mTvNoDataInfo;
    @BindView(R.id.tv_boost_my_profile)
    LinearLayout mTvBoostMyProfile;

    /**
     * Friend strip container, hidden when the local store returns no friends.
     */
    @BindView(R.id.friend_list_layout)
    LinearLayout friendListLayout;

    /**
     * Shows the first friend's avatar, or the launcher icon when no avatar can be found.
     */
    @BindView(R.id.chats_friend_iv)
    AvatarView mFirstFriendIv;

    /**
     * Friend count text, capped at 99+ by loadLocalFriends.
     */
    @BindView(R.id.chat_friend_num)
    FontBoldTextView friendNum;

    @BindView(R.id.chat_friend_recycler)
    RecyclerView chatFriendRecycler;

    /**
     * Connection banner driven by updateIMStatusView and by the retry link in showConnectError.
     */
    @BindView(R.id.im_net_layout)
    RelativeLayout imNetLayout;

    @BindView(R.id.im_unable_tips)
    FontSemiBoldTextView imUnableTips;

    /**
     * Visible while UserSessionStore reports pending profile steps; tapping it runs
     * openProfileCompletion.
     */
    @BindView(R.id.chat_complete_profile)
    LinearLayout completeProfileLayout;

    /**
     * Tip block shown when friendList is empty; updateBoostTips picks its text and button action.
     */
    @BindView(R.id.chat_boost_tip_layout)
    LinearLayout boostTipsLayout;
    @BindView(R.id.chat_boost_tip_tv)
    FontBoldTextView boostTipsTv;
    @BindView(R.id.chat_boost_tip_bt)
    LinearLayout boostTipsBt;
    @BindView(R.id.chat_boost_tip_bt_tv)
    FontBoldTextView boostTipsBtTv;
    @BindView(R.id.chat_boost_tip_bt_iv)
    ImageView boostTipsBtIv;


    private ChatFriendListAdapter friendAdapter;
    /**
     * Backs friendAdapter and holds at most the first 30 friends from the local store. Its
     * emptiness decides whether the boost tip is shown.
     */
    private ArrayList<FriendBean> friendList = new ArrayList<>();
    private RecentContactAdapter recentAdapter;

    /**
     * Set true after the first local friends result arrives.
     */
    private boolean localFriendsLoaded = false;

    /**
     * Rows shown by recentAdapter, which received this list in initRecyclerViews. The main thread
     * edits it (merge, delete, sort), and reloads refill it with clear and addAll instead of
     * assigning a new list.
     */
    private List<RecentContact> recentList;
    /**
     * Current gift sheet; showTakeGiftDialog builds a new one unless the previous one is still
     * showing.
     */
    private TakeGiftDialog giftDialog;

    /**
     * Set when the IM observers are registered and the first query is made, so startIMIfLoggedIn
     * does this at most once; IMLoginSuccessEvent sets it again and forces a new query.
     */
    private boolean sessionStarted = false;
    private boolean initialized = false;
    private boolean resumed = false;

    /**
     * Group member dialog, created on first use and reused; AddFriendEvent and
     * RefreshIMUserAvatarEvent patch it while it is showing.
     */
    private MemberInfoDialog avatarListDialog;


    /**
     * Pending messages are removed and the field nulled in onDestroy.
     */
    private Handler uiHandler = new Handler();

    public Presenter presenter;

    /**
     * True after a successful recent contact query; it blocks repeat queries until
     * IMLoginSuccessEvent resets it.
     */
    private boolean msgLoaded = false;

    /**
     * Raw list from the last successful SDK query; processRecentContacts prunes it in place on a
     * worker thread.
     */
    private List<RecentContact> recentContacts;

    private long lastSyncTime = 0L;

    /**
     * SDK callback for a batch of changed recent contacts; handleRecentContacts does the actual
     * work on a worker thread.
     */
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {

            LogUtil.logDebug("okhttp","==========收到最近消息==========");
            handleRecentContacts(recentContacts);
        }
    };

    /**
     * Custom notifications are logged and otherwise ignored.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            LogUtil.logDebug("okhttp","[IM]自定义通知消息：" + customNotification.toJsonObj().toString());
        }
    };

    /**
     * Removes a contact the SDK reports as deleted from recentList, matching by contact id, then
     * re-sorts, refreshes and republishes the unread count.
     */
    Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            LogUtil.logDebug("okhttp","删除最近消息：");
            try{
                if(recentContact != null && recentList != null && recentList.size()>0){
                    for(RecentContact contact : recentList){
                        String contactId = recentContact.getContactId();
                        if(!TextUtils.isEmpty(contactId) && contactId.equals(contact.getContactId())){
                            recentList.remove(contact);
                            LogUtil.logDebug("okhttp","删除最近消息：找到=" + contactId);
                            // The loop must stop right after remove: continuing a for-each over an
                            // ArrayList after removing from it throws
                            // ConcurrentModificationException, which the catch would swallow and
                            // so skip the refresh below.
                            break;
                        }
                    }
                }
                // Runs even when no entry matched, so the list is re-sorted and the unread badge
                // republished anyway.
                refreshRecentList(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Removes duplicates by passing the list through a HashSet, so RecentContact's equals and
     * hashCode decide what counts as a duplicate. The same list instance is refilled and returned,
     * and its order is lost; for example, [A, B, A] comes back as A and B in set iteration order.
     */
    public static List removeDuplicateContacts(List<RecentContact> recentContacts) {
        Set<RecentContact> set = new HashSet<>(recentContacts);
        recentContacts.clear();
        recentContacts.addAll(set);
        return recentContacts;
    }


    /**
     * Queries the member list of every non-empty team id that fillContactExtension gathered, and
     * posts each result as IMTeamListEvent; that event's MAIN-mode subscriber turns it into avatar
     * data for the row. The loop works on a copy, so reassigning or appending to teamSessionIds
     * meanwhile does not disturb it. The field is reset afterwards so the same ids are not queried
     * again. Failed queries are ignored, and the row keeps no member avatars.
     */
    private void fetchTeamMembers() {
        if (teamSessionIds != null && !teamSessionIds.isEmpty()) {

            List<String> teamSessionIdListCopy = new ArrayList<>(teamSessionIds);
            for (String sessionId : teamSessionIdListCopy) {
                if (!TextUtils.isEmpty(sessionId)) {
                    NIMClient.getService(TeamService.class).queryMemberList(sessionId).setCallback(new RequestCallback<List<TeamMember>>() {
                        @Override
                        public void onSuccess(List<TeamMember> param) {
                            IMTeamListEvent imTeamListEvent = new IMTeamListEvent();
                            imTeamListEvent.setMemberList(param);
                            // The callback captures sessionId, so the result can be matched to its
                            // row.
                            imTeamListEvent.setSessionId(sessionId);
                            EventBus.getDefault().post(imTeamListEvent);
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }

                        @Override
                        public void onFailed(int code) {

                        }
                    });
                }
            }
            teamSessionIds = new ArrayList<>();
        }
    }

    /**
     * Loads the full recent contact list once per IM session. With code 200 and a non-null list,
     * the raw list is kept, msgLoaded is set, and processing starts if the fragment is still
     * attached. Any other outcome only re-evaluates the empty view from the current recentList.
     */
    private void queryRecentContacts2() {

        LogUtil.logDebug("okhttp","[IM]requestMessages~~~~msgLoaded="+msgLoaded);

        if(msgLoaded){
            return;
        }

        LogUtil.logDebug("okhttp","[IM]requestMessages~~~~查询最近联系人列表数据=");
        try{
            NIMClient.getService(MsgService.class).queryRecentContacts().
                    setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                            // msgLoaded stays false here, so the next call, for example from
                            // IMLoginSuccessEvent, queries again.
                            if (code != 200 || recents == null) {
                                updateEmptyView();
                                LogUtil.logDebug("okhttp","onRecentContactsLoaded noddata  code ="
                                        + code + ",recents=" + recents);
                                return;
                            }
                            recentContacts = recents;
                            msgLoaded = true;
                            // The worker started by processRecentContacts calls getContext, so
                            // processing is skipped once the fragment is detached; the list stays
                            // stored in recentContacts.
                            if (isAdded()) {
                                processRecentContacts();
                            }


                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Sorts recentList newest first, tells the adapter everything changed and updates the empty
     * view. When notifyUnread is true it also posts the adapter's total unread count as
     * UnReadMsgChangeEvent. It notifies the adapter, so it belongs on the main thread; it is
     * reached from the MAIN-mode refresh subscriber and from the deletion observer.
     */
    private void refreshRecentList(boolean notifyUnread) {
        LogUtil.logMessage("curl:"+ Thread.currentThread().getName());

        sortRecentContacts(recentList);

        if(recentAdapter != null){
            recentAdapter.notifyDataSetChanged();
        }

        updateEmptyView();

        //更新角标
        if(notifyUnread){
            postUnreadCount();
        }
    }

    /**
     * Callers post this event instead of refreshing directly: its subscriber runs in MAIN mode, so
     * worker threads and main-thread code can both trigger a refresh.
     */
    private void postRefreshRecentListEvent(){
        //通知刷新列表
        IMRefreshRecentContactListEvent imRefreshRecentContactListEvent = new IMRefreshRecentContactListEvent();
        EventBus.getDefault().post(imRefreshRecentContactListEvent);
    }

    /**
     * Chooses the tip under the friend strip. With any friends the tip is hidden. Otherwise it
     * shows the boost pitch when boost is not active (no boost record, or isVipFlag false for its
     * isOpen value) and a discover prompt when it is. The click listener is replaced every time to
     * match the text shown.
     */
    private void updateBoostTips(){

        if(friendList != null && !friendList.isEmpty()){
            boostTipsLayout.setVisibility(View.GONE);
            return;
        }

        boostTipsLayout.setVisibility(View.VISIBLE);
        boolean hasBoosted = false;

        IAPBoostBean boostBean = UserSessionStore.getBoostBean();
        if(boostBean != null){
            hasBoosted = UserSessionStore.isVipFlag(boostBean.getIsOpen());
        }else{
            hasBoosted = false;
        }

        if(!hasBoosted){
            String tip = ResourceUtil.getStringById(R.string.chats_no_new_matches_use_boost_to_increase_your_visibility_and_connect_with_more_users);
            String highlightText = ResourceUtil.getStringById(R.string.payment_boost);
            SpannableString spannable = new SpannableString(tip);
            // The boost word is coloured where it appears in the sentence; if the sentence lacks
            // it, colouring starts at index 0 and covers the same number of characters.
            int startIndex = tip.indexOf(highlightText);
            if (startIndex == -1) {
                startIndex = 0;
            }

            spannable.setSpan(
                    new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_d72323)),
                    startIndex,
                    startIndex + highlightText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );


            boostTipsTv.setText(spannable);
            boostTipsBtTv.setText(ResourceUtil.getStringById(R.string.payment_boost));
            boostTipsBtIv.setVisibility(View.VISIBLE);
            boostTipsBt.setOnClickListener(v -> onBoostTipClick(v));
        }else{
            boostTipsTv.setText(ResourceUtil.getStringById(R.string.chats_your_next_match_could_be_just_a_like_away));
            boostTipsBtTv.setText(ResourceUtil.getStringById(R.string.chats_discover_now));
            boostTipsBtIv.setVisibility(View.GONE);
            boostTipsBt.setOnClickListener(v -> onDiscoverClick(v));
        }
    }

    private void reloadChats(){
    }

    /**
     * Registers (true) or unregisters (false) the three SDK observers together, so they share one
     * lifecycle: registered at IM session start or login success, removed in onDestroy. SDK errors
     * are printed and ignored.
     */
    private void registerIMObservers(boolean register) {
        try {
            LogUtil.logMessage("[IM]registerObservers~~~~");
            MsgServiceObserve service = (MsgServiceObserve) NIMClient.getService(MsgServiceObserve.class);
            service.observeRecentContact(this.recentContactObserver, register);
            service.observeCustomNotification(this.customNotificationObserver, register);
            service.observeRecentContactDeleted(recentDeletedObserver, register);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both lists: the recent list with a fresh recentList, its row action callbacks and the
     * group-avatar callback, and the horizontal friend strip, which opens a profile from the
     * tapped friend's id.
     */
    private void initRecyclerViews() {
        recentList = new ArrayList<>();

        recentAdapter = new RecentContactAdapter(getContext(), recentList);
        recentAdapter.setShowHeader(false);
        recentAdapter.setOnItemActionListener(new RecentContactAdapter.OnRecentContactActionListener() {
            @Override
            public void onHideClick(RecentContact recentContact, int position) {
                String alertTips = ResourceUtil.getStringById(R.string.chats_are_you_sure_you_want_to_permanently_delete_this_chat);
                ((BaseActivity)getActivity()).showAlertDialog(getContext(), "", alertTips,
                        ResourceUtil.getStringById(R.string.common_delete),
                        ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                recentContact.getFromAccount();
                                String contactId = recentContact.getContactId();
                                // Deletes the P2P session by contact id; this handler does not
                                // change recentList itself, which recentDeletedObserver handles.
                                NIMClient.getService(MsgService.class).deleteRecentContact2(contactId, SessionTypeEnum.P2P);
                                updateEmptyView();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });


            }

            @Override
            public void onLeaveClick(RecentContact recentContact, int position){
                String alertTips = ResourceUtil.getStringById(R.string.chats_if_you_leave_this_chat_you_won_t_receive_any_more_messages_from_the_group_do_you_still_want_to_go);
                ((BaseActivity) getActivity()).showAlertDialog(getContext(), "", alertTips,
                        ResourceUtil.getStringById(R.string.chats_leave),
                        ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String contactId = recentContact.getContactId();
                                // Leaving goes through IMOpService; the row is removed when a
                                // successful IMOPEvent of type 2 arrives.
                                leaveTeam(contactId);
                            }
                            @Override
                            public void onCancel() {

                            }
                        });


            }

            @Override
            public void onItemClick(RecentContact recent, int position) {


                //检查是否有礼物消息
                NIMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(recent.getContactId(), SessionTypeEnum.P2P);
                boolean hasGift = false;
                if (lastMessage != null && lastMessage.getRemoteExtension() != null &&
                        lastMessage.getRemoteExtension().containsKey("giftType")) {

                    // The gift sheet opens instead of the chat only when the last P2P message
                    // carries giftType 1 and the row's fromAccount is not the current user, for
                    // example a gift sent by someone else. giftType 0, or a gift the user sent,
                    // opens the chat directly. The cast expects the stored value to be an Integer.
                    int giftType = (int) lastMessage.getRemoteExtension().get("giftType");
                    String fromUser = recent.getFromAccount();
                    if (giftType == 1 && !fromUser.equals(UserSessionStore.getUserMemberId())) {
                        hasGift = true;
                    }
                }

                if(hasGift){
                    // Kept so AcceptGiftEvent can open this chat once the gift is accepted.
                    pendingGiftContact = recent;
                    showTakeGiftDialog(recent.getFromAccount(), recent.getContent(), position);
                }else{
                    openChat(recent);
                }
            }

            @Override
            public void onNewFriendsClick() {
                openFriendList();
            }

            @Override
            public void onMuteClick(RecentContact recentContact, int position) {
                toggleMute(recentContact);
            }

        });
        recentAdapter.setOnMembersClickListener(new RecentContactAdapter.OnMembersClickListener() {
            @Override
            public void onGroupAvatarClick(List<AvatarAndNameBean> allmembers) {
                showAvatarDialog(allmembers);
            }
        });
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Nested scrolling is off and change animations are disabled below, so notifyItemChanged
        // updates (mute, avatars, member lists) redraw rows in place without a cross-fade.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setAdapter(recentAdapter);
        //去动画
        if (mRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 禁用change动画
        }
        // Keeps up to 20 off-screen row views bound before they are returned to the shared pool.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setNestedScrollingEnabled(false);
        friendAdapter = new ChatFriendListAdapter(friendList);
        chatFriendRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)); // 横向滚动
        chatFriendRecycler.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds and null check cover a tap that arrives after loadLocalFriends has
                // shrunk the list.
                if (position < friendList.size() && friendList.get(position) != null){
                    FriendBean friendBean = friendList.get(position);
                    UserInfoResponse userInfoBean = new UserInfoResponse();
                    // Only the id is set; ProfileActivity receives this stub under the
                    // parcelable_obj key.
                    userInfoBean.setId(friendBean.getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("parcelable_obj", userInfoBean);
                    getBaseActivity().startActivityFromBottom(ProfileActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Public refresh entry point: it starts IM work if the client is logged in and redraws the
     * connection banner from the stored status code.
     */
    public void refreshContent() {
        reloadChats();
        startIMIfLoggedIn();
        updateIMStatusView();
    }

    /**
     * The order matters: the recycler views and recentList must exist before refreshContent can
     * start the query that fills them. The theme is applied after that, and the online-status
     * observer is attached last.
     */
    @Override
    public void initData() {
        initRecyclerViews();
        refreshContent();
        onThemeChanged(UserSessionStore.getThemeMode());
        subscribeEventChanges();
    }

    /**
     * UNLOGIN, PWD_ERROR, NET_BROKEN, INVALID and KICKOUT count as logged out; any other status,
     * including CONNECTING and LOGINING, counts as logged in.
     */
    private boolean isIMLoggedIn(){
        StatusCode status = NIMClient.getStatus();
        LogUtil.logMessage("[IM]NIMClient.getStatus2()=" + status);
        if(status == StatusCode.UNLOGIN ||
                status == StatusCode.PWD_ERROR ||
                status == StatusCode.NET_BROKEN ||
                status == StatusCode.INVALID ||
                status == StatusCode.KICKOUT){
            LogUtil.logMessage("[IM]当前未登录2");
            return false;
        }else{
            return true;
        }

    }

    /**
     * The first call made while logged in registers the observers and queries recent contacts;
     * later calls do nothing. A later login is handled by the IMLoginSuccessEvent subscriber.
     */
    private void startIMIfLoggedIn(){
        if(isIMLoggedIn()){
            if(!sessionStarted){
                sessionStarted = true;
                registerIMObservers(true);


                queryRecentContacts2();
            }
        }
    }

    @Override
    public void onVisible() {
        updateEmptyView();
    }

    /**
     * Gives startIMIfLoggedIn another chance when the tab is hidden; once the session has started
     * this does nothing.
     */
    @Override
    public void onInvisible() {
        startIMIfLoggedIn();
    }

    /**
     * Filters and enriches the stored SDK list on a worker thread. Null, P2P and Team entries are
     * examined; other session types, entries with an empty contact id and tag-100 entries are
     * removed from recentContacts. The remaining entries get their extension filled and are
     * collected in loadedList. The main thread then replaces recentList's contents with loadedList
     * and posts the refresh event, while the worker subscribes to online status for the loaded
     * ids.
     */
    private void processRecentContacts(){
        if(recentContacts != null){
            LogUtil.logDebug("okhttp","onRecentContactsLoaded size =" + recentContacts.size());
        }

        GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                LogUtil.logDebug("okhttp","[IM]Thread1::::" + Thread.currentThread().getName());


                // Built apart and copied into recentList on the main thread below.
                List<RecentContact> loadedList = new ArrayList<>();

                // Reset before the loop so fillContactExtension gathers only this pass's teams for
                // fetchTeamMembers.
                teamSessionIds = new ArrayList<>();

                RealmStore realmStore = new RealmStore(getContext());
                try {
                    if (recentContacts != null) {
                        int loadedRecents = recentContacts.size();
                        LogUtil.logDebug("okhttp", "loadedRecents=" + loadedRecents);

                        // Walks backward so that removing from recentContacts does not shift
                        // entries still to be visited; with 3 items, removing index 2 leaves
                        // indices 0 and 1 where they were. loadedList therefore ends up in reverse
                        // order, which the later sort corrects.
                        for (int i = loadedRecents - 1; i >= 0; i--) {
                            RecentContact recentBean = recentContacts.get(i);
                            if (recentBean == null
                                    || recentBean.getSessionType() == SessionTypeEnum.P2P
                                    || (recentBean.getSessionType() == SessionTypeEnum.Team)) {
                                String imName = recentBean.getContactId();
                                if (TextUtils.isEmpty(imName)) {
                                    recentContacts.remove(recentBean);
                                } else {

                                    LogUtil.logDebug("okhttp","imName=" + imName + ",tag=" + recentBean.getTag());
                                    // Tag 100 marks a hidden conversation. It is left out here,
                                    // and handleRecentContacts resets the tag to 0 when the
                                    // contact changes again.
                                    if(recentBean.getTag() == 100){
                                        //移除hide的会话
                                        LogUtil.logDebug("okhttp","移除hide的会话！！");
                                        recentContacts.remove(recentBean);
                                    }else {
                                        fillContactExtension(recentBean);
                                        recentBean.getFromAccount();
                                        loadedList.add(recentBean);
                                    }
                                }

                            } else {
                                recentContacts.remove(recentBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    realmStore.close();
                }
                // Runs on the worker after the loop has filled teamSessionIds.
                fetchTeamMembers();

                //通知刷新列表
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recentList == null) {
                            recentList = new ArrayList<>();
                        }
                        // The contents are replaced rather than the field reassigned, so the list
                        // instance handed to the adapter is kept. The copy runs on the main
                        // thread, where the adapter reads recentList.
                        recentList.clear();
                        recentList.addAll(loadedList);
                        postRefreshRecentListEvent();
                    }
                });



                //订阅
                if(loadedList.isEmpty()){
                    return;
                }

                // Online status is subscribed for every loaded contact id, group ids included;
                // subscribeOnlineStatus splits the ids into batches of 100.
                ArrayList<String> uidList = new ArrayList<>();
                for(RecentContact recentBean : loadedList){
                    uidList.add(recentBean.getContactId());
                }

                subscribeOnlineStatus(uidList);
            }
        }, ThreadType.NORMAL_THREAD);
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onReload() {

    }



    /**
     * Flips the notification setting for one row. mute is true when the row is currently unmuted
     * (extension mute 0, or no extension). For P2P that calls setMessageNotify(id, false); for
     * teams it calls muteTeam with Mute; a muted row gets the reverse. The adapter is updated only
     * on success. For example, a row with mute 1 gives mute=false, notify on or All, and
     * updateMute(id, 0).
     */
    private void toggleMute(RecentContact contact){
        try {
            if(recentAdapter != null){
                IMExtensionBean extension = IMExtensionBean.getExtension(contact);
                boolean mute = ((extension != null ? extension.getMute() : 0) == 0);
                if(contact.getSessionType() == SessionTypeEnum.P2P){
                    NIMClient.getService(FriendService.class).
                            setMessageNotify(contact.getContactId(), !mute).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    if(recentAdapter != null){
                                        recentAdapter.updateMute(contact.getContactId(), mute?1:0);
                                    }
                                }

                                @Override
                                public void onFailed(int code) {
                                }

                                @Override
                                public void onException(Throwable exception) {
                                }
                            });
                }else{
                    NIMClient.getService(TeamService.class).muteTeam(
                            contact.getContactId(), mute?TeamMessageNotifyTypeEnum.Mute:TeamMessageNotifyTypeEnum.All
                    ).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            if(recentAdapter != null){
                                recentAdapter.updateMute(contact.getContactId(), mute?1:0);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the fields the adapter reads into the contact's local extension map, creating the map
     * if absent, and stores it back with setExtension. P2P rows get type 1, mute, a name, a
     * one-item memberList, and giftType and instantChat from the last message. Team rows get type
     * 2 and, when the team is known locally, mute, name and an entry in teamSessionIds.
     */
    private void fillContactExtension(RecentContact recentBean) {
        Map<String, Object> extension = recentBean.getExtension();
        if(extension == null){
            extension = new HashMap<>();
        }

        if(teamSessionIds == null){
            teamSessionIds = new ArrayList<>();
        }
        String contactId = recentBean.getContactId();
        if(recentBean.getSessionType() == SessionTypeEnum.P2P){
            extension.put("type", 1);
            // isNeedMessageNotify true maps to mute 0, and false to mute 1.
            extension.put("mute",  NIMClient.getService(FriendService.class).isNeedMessageNotify(contactId)?0:1);

            // The cached avatar-and-name entry is preferred. When it gives no name, the SDK's user
            // info supplies the name and a profile fetch is started for this contact id.
            AvatarAndNameBean userBean = UserSessionStore.getAvatarAndNameByImId(contactId);
            String name = "";
            String avatar = "";
            if(userBean != null){
                name = userBean.getName();
                avatar = userBean.getAvatar();

                List<AvatarAndNameBean> avatarAndNameBeans = new ArrayList<>();
                avatarAndNameBeans.add(userBean);
                // When the cached name is non-empty, this entry is overwritten below by a new bean
                // built from the same id, avatar and name.
                extension.put("memberList", AvatarAndNameBean.getAvatarAndNameBeanListJsonStr(avatarAndNameBeans));

            }

            if(TextUtils.isEmpty(name)){
                UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(contactId);
                if(userInfo != null){
                    extension.put("name", userInfo.getName());
                }
                //个人信息
                FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", contactId, "1");
            }else{
                extension.put("name", name);
                AvatarAndNameBean nameBean = new AvatarAndNameBean();
                nameBean.setImId(contactId);
                nameBean.setAvatar(avatar);
                nameBean.setName(name);
                List<AvatarAndNameBean> avatarAndNameBeans = new ArrayList<>();
                avatarAndNameBeans.add(nameBean);
                extension.put("memberList", AvatarAndNameBean.getAvatarAndNameBeanListJsonStr(avatarAndNameBeans));
            }

            //获取最后一条消息中的礼物信息
            NIMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(contactId, SessionTypeEnum.P2P);
            if(lastMessage != null){
                Map<String,Object> remoteExtension =  lastMessage.getRemoteExtension();
                if(remoteExtension != null){
                    if (remoteExtension.get("giftType") != null) {
                        try{
                            Integer giftType = (Integer)remoteExtension.get("giftType");
                            // Only non-negative gift types are copied; a value that is not an
                            // Integer throws ClassCastException, which is caught, so the field is
                            // skipped.
                            if( giftType != null && giftType >= 0){
                                extension.put("giftType", giftType);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (remoteExtension.get("instantChat") != null) {
                        try{
                            Object instantChatObj = remoteExtension.get("instantChat");
                            if( instantChatObj != null){
                                int instantChat = -1;
                                if(instantChatObj instanceof String){
                                    // instantChat may arrive as a String or an Integer. "0" and
                                    // "1" map to 0 and 1, any other string maps to -1, and -1 is
                                    // not stored; for example, "1" stores 1 and "yes" stores
                                    // nothing.
                                    instantChat = "0".equals((String) instantChatObj) ? 0 : ("1".equals((String) instantChatObj) ? 1 : -1);
                                }else if(instantChatObj instanceof Integer){
                                    instantChat = (int)instantChatObj;
                                }

                                if(instantChat >= 0){
                                    extension.put("instantChat", instantChat);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else if(recentBean.getSessionType() == SessionTypeEnum.Team){
            extension.put("type", 2);
            // queryTeamBlock reads the local team record. Without one, the row keeps type 2 but
            // gets no name, no mute value and no member fetch.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(contactId);
            if(team != null){
                extension.put("mute", team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute?1:0);
                extension.put("name", team.getName());
                teamSessionIds.add(contactId);
            }
        }

        recentBean.setExtension(extension);
    }

    /**
     * Team ids collected during enrichment and consumed, then reset, by fetchTeamMembers; worker
     * threads reassign it and append to it.
     */
    private List<String> teamSessionIds = null;

    /**
     * Drives the banner from UserSessionStore.imStatusCode, comparing the stored int with each
     * enum's getValue(). NET_BROKEN, UNLOGIN or FORBIDDEN show the red retry message; CONNECTING
     * or LOGINING show the connecting text; any other code hides the banner.
     */
    private void updateIMStatusView() {
        int status = UserSessionStore.imStatusCode;
        int netBroken = StatusCode.NET_BROKEN.getValue();
        int unlogin = StatusCode.UNLOGIN.getValue();
        int connecting = StatusCode.CONNECTING.getValue();
        int logining = StatusCode.LOGINING.getValue();
        int fobid = StatusCode.FORBIDDEN.getValue();

        if(status == netBroken || status == unlogin || status == fobid){
            imNetLayout.setVisibility(View.VISIBLE);
            imNetLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.color_white_90));
            showConnectError();
        }else if(status == connecting || status == logining ){
            imNetLayout.setVisibility(View.VISIBLE);
            imNetLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.color_white_90));
            imUnableTips.setTextColor(ResourceUtil.getColorById(R.color.color_50_fff));
            imUnableTips.setText(ResourceUtil.getStringById(R.string.chats_connecting));
        }else{
            imNetLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Handler bound to the looper of the thread that built the fragment; it carries the delayed
     * retry login and the batched online subscriptions, and its pending work is dropped in
     * onDestroy.
     */
    private Handler delayHandler = new Handler();

    /**
     * Turns the retry phrase inside the error text into a link. Tapping it switches the banner to
     * the connecting text at once. 2000 ms later it calls loginIM with the stored IM account, or
     * the user account when that is empty, and the stored token.
     */
    private void showConnectError(){
        String tips = ResourceUtil.getStringById(R.string.chats_unable_to_connect_to_the_im_server_please_try_again);
        String clickStr = ResourceUtil.getStringById(R.string.chats_please_try_again);
        int i1 = tips.indexOf(clickStr);
        // If the text lacks the phrase, the link starts at index 0 and spans the phrase's length.
        if(i1 == -1){
            i1=0;
        }

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击了，请再试一次
                imNetLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.color_white_90));
                imUnableTips.setTextColor(ResourceUtil.getColorById(R.color.color_50_fff));
                imUnableTips.setText(ResourceUtil.getStringById(R.string.chats_connecting));
                if(delayHandler != null){
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String userImId = UserSessionStore.getImAccount();
                            String userImToken = UserSessionStore.getImToken();

                            if(TextUtils.isEmpty(userImId)){
                                userImId = UserSessionStore.getUserAccount();
                            }
                            ((BaseActivity)requireActivity()).loginIM(userImId, userImToken);
                        }
                    }, 2000);

                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);// 添加下划线
                ds.bgColor = ResourceUtil.getColorById(R.color.transparent);//清除ClickableSpan点击后默认的背景颜色

            }
        };


        imUnableTips.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));

        SpannableString spanString = new SpannableString(tips);
        spanString.setSpan(clickableSpan, i1, clickStr.length()+i1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        imUnableTips.setText(spanString);
        imUnableTips.setHighlightColor(ResourceUtil.getColorById(R.color.transparent));
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight above hides the press colour.
        imUnableTips.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Row waiting for gift acceptance; a successful AcceptGiftEvent opens it and clears the field.
     */
    private RecentContact pendingGiftContact;

    /**
     * Shows the gift sheet for a row unless one is already showing. Accepting starts the accept
     * service and shows loading until AcceptGiftEvent arrives. Declining asks for confirmation,
     * then deletes the P2P recent contact keyed by fromAccount and closes the sheet. position is
     * used only to check that recentList still has that many rows.
     */
    private void showTakeGiftDialog(String fromAccount, String content, int position){
        LogUtil.logDebug("okhttp","showTakeGiftDialog=" + fromAccount);


        if(giftDialog != null && giftDialog.isShowing()){
            return;
        }

        giftDialog = new TakeGiftDialog(requireContext(), new TakeGiftDialog.TakeGiftListener() {
            @Override
            public void onTakeGift() {

                // Drops rapid repeat taps so the accept request is not started twice.
                if(ClickGuard.isFastClick()){
                    return;
                }

                UserSessionStore.setShowAcceptGiftDialog(true);
                giftDialog.showLoading();
                UpdateRelationshipService.startAcceptGift(requireContext(), fromAccount, "");
            }

            @Override
            public void onDeclineGift() {
                if (recentList != null && recentList.size() > position) {
                    String alertTips = ResourceUtil.getStringById(R.string.gift_this_will_delete_this_chat_and_make_you_cannot_to_see_this_chat);
                    String tips = ResourceUtil.getStringById(R.string.gift_are_you_sure_you_decline_the_gift);
                    BaseActivity theActivity = (BaseActivity) getActivity();
                    if (theActivity != null && !theActivity.isFinishing()) {
                        theActivity.showAlertDialog(requireContext(), tips, alertTips,
                                ResourceUtil.getStringById(R.string.common_confirm),
                                ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        NIMClient.getService(MsgService.class).deleteRecentContact2(fromAccount, SessionTypeEnum.P2P);

                                        if(giftDialog != null){
                                            giftDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        if(UserSessionStore.shouldShowAcceptGiftDialog()){
            giftDialog.hideGiftTips();
        }

        giftDialog.setGiftMessage(content);
        giftDialog.applyTheme(UserSessionStore.getThemeMode());
        giftDialog.showExpanded();

    }

    /**
     * Opens the chat screen with im_id, im_type (1 for P2P, 2 for any other type) and, when the
     * extension exists, the display name stored by fillContactExtension.
     */
    private void openChat(RecentContact recent) {
        String contactId = recent.getContactId();
        Bundle bundle = new Bundle();
        bundle.putString("im_id", contactId);
        bundle.putInt("im_type", recent.getSessionType() == SessionTypeEnum.P2P ? 1 : 2);

        IMExtensionBean userInfo = IMExtensionBean.getExtension(recent);
        if(userInfo != null){
            bundle.putString("name", userInfo.getName());
        }
        GroupChatActivity.start(getContext(), bundle);

    }

    /**
     * Subscribes to type-1 online status events for up to 100 ids per request. Each request has a
     * 30-day expiry (30*24*60*60 = 2,592,000 seconds) and asks for current values. Longer lists
     * are split, and the ids past 100 are resubmitted 500 ms later; for example, 250 ids go out as
     * 100 now, 100 after 500 ms and 50 after 1000 ms. The result is only logged.
     */
    private void subscribeOnlineStatus(ArrayList<String> uidList) {
        //订阅在线人员
        EventSubscribeRequest request = new EventSubscribeRequest();
        request.setEventType(1);// 表示订阅状态变化事件
        request.setExpiry(30 * 24 * 60 * 60);// 订阅时长，30天

        if (uidList.size() > 100) {
            request.setPublishers(uidList.subList(0, 100));
        }else{
            request.setPublishers(uidList);
        }

        // 需要同步currentValue
        request.setSyncCurrentValue(true);
        NIMClient.getService(EventSubscribeService.class)
                .subscribeEvent(request)
                .setCallback(new RequestCallbackWrapper<List<String>>() {
                    @Override
                    public void onResult(int code, List<String> result, Throwable exception) {
                        LogUtil.logDebug("okhttp","code=" + code);
                        if(result != null){
                            LogUtil.logDebug("okhttp","result=" + result.size());
                        }
                        if(exception != null){
                            LogUtil.logDebug("okhttp","exception=" + exception.toString());
                        }
                    }
                });
        if(delayHandler != null && uidList != null && uidList.size()>100){
            // Copied because subList is a view on uidList; the delayed call gets a list of its
            // own.
            ArrayList<String> remainingList = new ArrayList<>(uidList.subList(100, uidList.size()));

            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //订阅剩下的
                    subscribeOnlineStatus(remainingList);
                }
            }, 500);
        }
    }


    /**
     * Synchronized so that two sorts never run on the list at once. Empty or null lists are
     * left as they are, and a failed sort leaves the current order.
     */
    private synchronized void sortRecentContacts(List<RecentContact> list) {
        try{
            if (list == null || list.size() == 0) {
                return;
            }
            Collections.sort(list, recentTimeComparator);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Newest first
    private static Comparator<RecentContact> recentTimeComparator = new Comparator<RecentContact>() {
        @Override
        public int compare(final RecentContact o1, final RecentContact o2) {
            // Example: times 2000 and 1000 give 1000, which returns -1, so the 2000 entry sorts
            // first; equal times return 0.
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    @Override
    protected void onArgumentsReceived() {
        Bundle bundle = getArguments();
    }

    /**
     * Stores info in the arguments bundle under the key info.
     */
    public static ChatsFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        ChatsFragment chatsFragment = new ChatsFragment();
        chatsFragment.setArguments(bundle);
        return chatsFragment;
    }

    /**
     * Theme 1 applies the dark colours and any other value the light ones; the recent adapter is
     * redrawn so its rows repaint under the new theme.
     */
    @Override
    public void onThemeChanged(int newTheme) {
        super.onThemeChanged(newTheme);
        if (newTheme == 1) {
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
        } else {
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
        if(recentAdapter != null){
            recentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseFailure(int responseCode, String responseMessage) {
        super.responseFailure(responseCode, responseMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chats;
    }

    @Override
    public void initViews() {

        // Created here and detached in releaseResources.
        presenter = new ActivityPresenter(this);
    }

    /**
     * The boost button logs chat_channel_boost_click and then opens the boost page through
     * MainActivity, so this path needs the fragment to be hosted by MainActivity.
     */
    @OnClick({R.id.tv_boost_my_profile, R.id.chat_friend_layout, R.id.chat_complete_profile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_boost_my_profile:
                AppApplication.trackEventName("chat_channel_boost_click");
                MainActivity activity = (MainActivity) getActivity();
                activity.showBoostPage();
                break;
            case R.id.chat_friend_layout:
                //跳转到好友列表
                openFriendList();
                break;
            case R.id.chat_complete_profile:
                openProfileCompletion();
                break;
        }
    }

    /**
     * Posts DoCheckNotificationEvent with type 4 before opening the friend list screen.
     */
    private void openFriendList(){
        DoCheckNotificationEvent doCheckNotificationEvent = new DoCheckNotificationEvent();
        doCheckNotificationEvent.setType(4);
        EventBus.getDefault().post(doCheckNotificationEvent);
        openPage(FriendActivity.class);
    }

    /**
     * Publishes the adapter's total unread count; before initRecyclerViews has run there is no
     * adapter and nothing is posted.
     */
    public void postUnreadCount(){
        if(recentAdapter != null){
            int unreadCount = recentAdapter.getTotalUnreadCount();
            EventBus.getDefault().post(new UnReadMsgChangeEvent(unreadCount));
        }
    }
    /**
     * On every resume, reloads the friend strip and shows the completion banner when profile steps
     * are pending.
     */
    @Override
    public void onResume() {

        LogUtil.logDebug("okhttp","getLocalFriendList2");
        loadLocalFriends();

        List<Integer> completeSteps = UserSessionStore.getPendingProfileStepsAlt();
        if(completeSteps.isEmpty()){
            completeProfileLayout.setVisibility(View.GONE);
        }else{
            completeProfileLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The isRegistered check avoids EventBus's error on registering the same subscriber twice when
     * the fragment starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads the current user's friends from the local store and redraws the strip, dropping the
     * result when the activity is gone or finishing. A null or empty result clears the list, hides
     * the strip and shows the launcher icon with count 0. Otherwise the count is shown, the first
     * friend's avatar comes from the bean or the cache, and at most the first 30 friends fill
     * friendList. The boost tip is then recomputed from friendList.
     */
    private void loadLocalFriends() {

        RealmStore realmStore = new RealmStore(AppApplication.getInstance());

        try {
            realmStore.queryFriends(UserSessionStore.getUserMemberId(), new RealmStore.FriendListCallback() {
                @Override
                public void onResult(List<FriendBean> friendBeanSet) {
                    LogUtil.logDebug("okhttp","getLocalFriendList-onResults=" + localFriendsLoaded);
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    if(friendBeanSet == null || friendBeanSet.isEmpty()){
                        friendList.clear();
                        friendAdapter.notifyDataSetChanged();
                        friendListLayout.setVisibility(View.GONE);
                        mFirstFriendIv.setData(R.mipmap.ic_launcher);
                        friendNum.setText("0");
                    }else{
                        int listSize = friendBeanSet.size();
                        // Example: 120 friends show 99+, and the strip is filled with the first
                        // 30.
                        if(listSize > 99){
                            friendNum.setText("99+");
                        }else{
                            friendNum.setText(listSize + "");
                        }
                        //显示第一个好友的头像
                        if(friendBeanSet.get(0).getAvatar() != null && !friendBeanSet.get(0).getAvatar().isEmpty()){
                            mFirstFriendIv.setData(friendBeanSet.get(0).getAvatar());
                        }else{
                            String avatar = "";
                            AvatarAndNameBean cachedAvatarAndName = UserSessionStore.getCachedAvatarAndName(friendBeanSet.get(0).getId());
                            if(cachedAvatarAndName != null){
                                avatar = cachedAvatarAndName.getAvatar();
                            }
                            if(avatar != null && !avatar.isEmpty()){
                                mFirstFriendIv.setData(avatar);
                            }else{
                                mFirstFriendIv.setData(R.mipmap.ic_launcher);
                            }

                        }

                        friendList.clear();

                        // 只处理前30条好友数据
                        if (friendBeanSet.size() <= 30) {
                            friendList.addAll(friendBeanSet);
                        } else {
                            List<FriendBean> subList = friendBeanSet.subList(0, 30);
                            friendList.addAll(subList);
                        }

                        friendAdapter.notifyDataSetChanged();
                        friendListLayout.setVisibility(View.VISIBLE);
                    }

                    updateBoostTips();
                    if(localFriendsLoaded){
                        return;
                    }
                    localFriendsLoaded = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realmStore.close();
        }

    }

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Removes the EventBus subscription, the SDK observers, and pending handler work such as the
     * retry login and online subscription batches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        registerIMObservers(false);

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Passes the new-friend count to the adapter and redraws position 0.
     */
    public void setListMode(int count) {
        if(recentAdapter != null){
            recentAdapter.setNewFriendCount(count);
            recentAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Applies a mute change made elsewhere to the matching row: 1 for muted, 0 for not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMMuteEvent event) {
        LogUtil.logDebug("okhttp","#####[IM]IMMuteEvent事件接收:########\n" + event.toString());
        String contactId = event.getContactId();
        boolean flag = event.isMute();
        try {
            if(recentAdapter != null){
                recentAdapter.updateMute(contactId, flag?1:0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe
    public void onEventMainThread(LeaveChatEvent event) {
        LogUtil.logMessage("#####[IM]连接事件接收:########\n" + event.toString());
        event.getChannelUrl();
        // With one member or fewer left, the empty layout is re-evaluated.
        if (event.getMemberCount()>1) {
            reloadChats();
        } else {
            //更新空布局
            updateEmptyView();
        }
    }

    /**
     * Reports of type 2 keep the chat; any other type removes the row and deletes the P2P session
     * locally and on the server. In either case the reported uid is removed from the local friends
     * store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logDebug("okhttp","######事件接收:########\n" + event.toString());
        String imId = event.getSessionId();
        if(event.getType() != 2){
            //删除消息
            if(recentAdapter != null){
                recentAdapter.removeContact(imId);
            }
            deleteSession(imId);
        }

        RealmStore realmStore = new RealmStore(AppApplication.getInstance());

        try {

            String curUid = UserSessionStore.getUserMemberId();
            String uid = "" + event.getUid();
            realmStore.deleteFriend(AppApplication.getInstance(), curUid, uid, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The friend strip is reloaded in finally, so it is redrawn even when the delete
            // throws.
            realmStore.close();
            //加载本地
            loadLocalFriends();

        }


    }

    /**
     * Removes the row and deletes its session, for a non-empty IM id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoveContactEvent event) {
        LogUtil.logDebug("okhttp","######事件接收:########\n" + event.toString());
        String imId = event.getImId();
        if(!TextUtils.isEmpty(imId)){
            if(recentAdapter != null){
                recentAdapter.removeContact(imId);
            }
            deleteSession(imId);
        }



    }

    /**
     * Acts only when hasTarget reports flag 8 in the event's target; deleteContactByUid maps the
     * uid to a session.
     */
    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logDebug("okhttp","######RemoveUserEvent事件接收:########\n" + event.toString());

        String uid = event.getUid();
        int target = event.getTarget();
        if(!TextUtils.isEmpty(uid) && RemoveUserEvent.hasTarget(target, 8)){
            //删除成员
            deleteContactByUid(uid);
        }


    }
    /**
     * After a login or re-login this clears msgLoaded, so queryRecentContacts2 reloads the full
     * list, and registers the observers, even if startIMIfLoggedIn had already started the
     * session.
     */
    @Subscribe
    public void onEventMainThread(IMLoginSuccessEvent event) {
        LogUtil.logDebug("okhttp","######[IM]IMLoginSuccessEvent事件接收:########\n" + event.toString());
        LogUtil.logDebug("okhttp","######[IM]IMLoginSuccessEvent事件接收:########\n=" + sessionStarted);

        boolean isLogin = isIMLoggedIn();
        if(isLogin){
            sessionStarted = true;
            msgLoaded = false;
            registerIMObservers(true);
            queryRecentContacts2();
        }

    }
    /**
     * MAIN mode makes this the point where worker-thread loads reach the adapter: sort, notify,
     * empty view and unread count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshRecentContactListEvent event) {
        LogUtil.logMessage("#####[IM]IMRefreshRecentContactListEvent事件接收:########\n" + event.toString());

        String sessionId = event.getSessionId();

        refreshRecentList(true);

    }
    /**
     * A successful type-2 operation, logged under LEAVE and started by leaveTeam, removes the team
     * row. It then deletes the team recent contact locally and remotely, and deletes the server
     * session keyed team|id. Delete results are only logged.
     */
    @Subscribe
    public void onEventMainThread(IMOPEvent event) {
        LogUtil.logMessage("#####[IM]IMOPEvent事件接收:########\n" + event.toString());
        try{
            int type = event.getType();
            if (event.isSuccess() ) {
                if(type == 2){
                    String session = event.getSessionId();
                    LogUtil.logDebug("[IM][LEAVE]","session=" + session);

                    //删除消息
                    if(recentAdapter != null){
                        recentAdapter.removeContact(session);
                    }
                    SessionTypeEnum teamType = SessionTypeEnum.Team;
                    NIMClient.getService(MsgService.class).deleteRecentContact(session, teamType, DeleteTypeEnum.LOCAL_AND_REMOTE, true)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    LogUtil.logDebug("[IM][LEAVE]","OK~~");
                                }

                                @Override
                                public void onFailed(int code) {
                                    LogUtil.logDebug("[IM][LEAVE]","Error:code" + code);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    LogUtil.logDebug("[IM][LEAVE]","onException:exception" + exception.toString());
                                }
                            });


                    String[] myIds = {"team|" + session};
                    NIMClient.getService(MsgService.class).deleteMySession(myIds).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            LogUtil.logDebug("[IM][LEAVE][删除服务端会话]Team","OK~~");
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.logDebug("[IM][LEAVE][删除服务端会话]Team","Error:code" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtil.logDebug("[IM][LEAVE][删除服务端会话]Team","onException:exception" + exception.toString());
                        }
                    });
                    reloadChats();
                    updateEmptyView();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Subscribe
    public void onEventMainThread(RefreshChatGroupEvent event) {
        LogUtil.logMessage("#####[IM]RefreshChatGroupEvent事件接收:########\n" + event.toString());
        String channelUrl = event.getChannelUrl();
    }

    /**
     * Renames a group row; -1 and null are passed for the member count and member list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMUpdateGroupNameEvent event) {
        LogUtil.logDebug("okhttp","######IMUpdateGroupNameEvent事件接收:########\n" + event.toString());
        String sessionId = event.getContactId();
        String name = event.getName();
        if(recentAdapter != null){
            recentAdapter.updateSessionInfo(sessionId, name, -1, null);
        }
    }

    @Subscribe
    public void onEventMainThread(IMConnectEvent event) {
        LogUtil.logMessage("#####[IM]连接事件接收:########\n" + event.toString());
    }

    /**
     * Redraws the banner from the stored status code.
     */
    @Subscribe
    public void onEventMainThread(IMConnectStatusChangeEvent event) {
        LogUtil.logMessage("######IMConnectStatusChangeEvent:########\n" + event.toString());
        updateIMStatusView();
    }


    /**
     * Refreshes that user's entry in the open member dialog from the cache; nothing happens when
     * the dialog is closed or the cache has no entry.
     */
    @Subscribe
    public void onEventMainThread(AddFriendEvent event) {
        LogUtil.logMessage("######AddFriendEvent事件接收:########\n" + event.toString());


        String uid = event.getId();
        //更新头像
        if(avatarListDialog != null && avatarListDialog.isShowing()){
            AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
            if(avatarAndNameBean != null){
                avatarListDialog.updateMemberInfo(uid, avatarAndNameBean);
            }
        }
    }


    /**
     * Redraws the P2P row for imId and, if the member dialog is open, the member keyed by uid.
     */
    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());

        String uid = event.getUid();
        String imId = event.getImId();
        String avatar = event.getAvatar();
        String name = event.getName();

        //更新单聊的
        if(recentAdapter != null){
            recentAdapter.refreshContact(imId);
        }

        //更新头像
        if(avatarListDialog != null && avatarListDialog.isShowing()){
            AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
            if(avatarAndNameBean != null){
                avatarListDialog.updateMemberInfo(uid, avatarAndNameBean);
            }
        }

    }

    /**
     * Type 0 reloads the whole strip. Type 1 patches one friend: a full bean replaces the entry;
     * otherwise the avatar is updated, along with online state when that value is 0 or higher.
     * Other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(RefreshFriendEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());

        int opType = event.getType();
        switch (opType){
            case 0:
                LogUtil.logDebug("okhttp","getLocalFriendList1");
                loadLocalFriends();
                break;
            case 1:
                String uid = event.getId();
                FriendBean friend = event.getFriendBean();

                if(friend != null){
                    if(friendAdapter != null){
                        friendAdapter.replaceFriend(uid, friend);
                    }
                }else{
                    String avatar = event.getAvatar();
                    //更新头像
                    if(friendAdapter != null){
                        int online = event.getOnlineStatus();
                        if(online >= 0){
                            friendAdapter.updateAvatarAndOnline(uid, avatar, online);
                        }else{
                            friendAdapter.updateAvatar(uid, avatar);
                        }

                    }
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMTeamListEvent event) {
        LogUtil.logDebug("okhttp","#####[IM]IMTeamListEvent事件接收:########\n" + event.toString());
        String session = event.getSessionId();
        sendTeamMembers(session, "", -1, event.getMemberList());
    }

    /**
     * Builds the avatar list for a group row from at most the first 4 members. Members missing
     * from the cache are skipped and fetched in the background, so a row may show fewer. Example:
     * 7 members with 3 cached among the first 4 give a 3-entry list; with none cached, members
     * stays the empty string.
     */
    private void sendTeamMembers(String sessionId, String channelUrl, int menberCount, List<TeamMember> memberInfoList) {
        if(recentAdapter != null){
            String members = "";
            if(memberInfoList != null){
                int num = memberInfoList.size()>4?4:memberInfoList.size();
                List<AvatarAndNameBean> memberList = new ArrayList<>();
                for(int i=0; i<num; i++){
                    TeamMember person = memberInfoList.get(i);
                    if(person != null){
                        String userId = person.getAccount();
                        AvatarAndNameBean user = UserSessionStore.getAvatarAndNameByImId(userId);
                        if(user != null){
                            memberList.add(user);
                        }else{
                            FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", userId, "1");
                        }
                    }
                }
                if(memberList.size()>0){
                    members = AvatarAndNameBean.getAvatarAndNameBeanListJsonStr(memberList);
                }
            }

            recentAdapter.updateSessionInfo(sessionId, channelUrl, menberCount, members);
        }
    }

    /**
     * Opens the page for the first pending profile step, numbered 1 to 9; an empty list does
     * nothing and unknown numbers launch nothing. Before launching, a new pending update request
     * is created and both progress fields are set from the current completion points. The context
     * must be a BaseActivity.
     */
    private void openProfileCompletion(){
        List<Integer> completeSteps = UserSessionStore.getPendingProfileStepsAlt();
        if(completeSteps.size() <= 0){
            return;
        }
        AppApplication.trackEventName("discover_completion_banner");
        UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
        UserSessionStore.profileCompleteProgress = UserSessionStore.lastProfileCompleteProgress = UserSessionStore.getProfileCompletionPoints();
        switch (completeSteps.get(0)) {
            case 1:
                //身高
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteHeightActivity.class);
                break;
            case 2:
                //种族
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteEthnicityActivity.class);
                break;
            case 3:
                //伴侣关系
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteRelationshipActivity.class);
                break;
            case 4:
                //体型
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteBodyTypeActivity.class);
                break;
            case 5:
                //特殊偏好
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteKinksActivity.class);
                break;
            case 6:
                //关于我
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteAboutActivity.class);
                break;
            case 7:
                //添加媒体内容
                ((BaseActivity) requireContext()).startActivity(ProfileCompleteMediaActivity.class);
                break;
            case 8:
                //验证账号
                Bundle vereficationBundle = new Bundle();
                vereficationBundle.putBoolean("is_from_discover", true);
                vereficationBundle.putBoolean("can_skip", true);
                ((BaseActivity) requireContext()).startActivity(SignUpVerificationHelpActivity.class, vereficationBundle);
                break;
            case 9:
                //编辑relationship
                Bundle relationBundle = new Bundle();
                relationBundle.putBoolean("is_edit", true);
                relationBundle.putBoolean("is_from_discover", true);
                UserInfoResponse loginBean = UserSessionStore.getUserInfoResponse();
                if (loginBean != null) {
                    relationBundle.putInt("single_or_couple", loginBean.getRelationshipsTag());
                }
                ((BaseActivity) requireContext()).startActivityFromBottom(SignUpSingleOrCoupleActivity.class, relationBundle);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the group member dialog for a non-empty list, creating the dialog on first use. Each
     * non-null member takes view_friend and friend_channel_url from the cache when an entry
     * exists, and the beans in the passed list are changed in place. Members whose view_friend is
     * still below 0 are fetched together in one request.
     */
    public void showAvatarDialog(List<AvatarAndNameBean> list) {
        if (list != null && list.size() > 0) {
            if (avatarListDialog == null) {
                avatarListDialog = new MemberInfoDialog(getContext(), new MemberInfoDialog.MemberInfoListener() {
                    @Override
                    public void onItemClick() {

                    }

                    @Override
                    public void viewProfile(UserInfoResponse userInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("parcelable_obj", userInfo);
                        getBaseActivity().startActivityFromBottom(ProfileActivity.class, bundle);
                    }
                });
            }

            List<AvatarAndNameBean> userAvatarList = new ArrayList<>();
            ArrayList<String> uids = new ArrayList<>();

            for(int i=0; i<list.size(); i++){
                AvatarAndNameBean userAvatarAndNameBean = list.get(i);
                if(userAvatarAndNameBean != null){
                    AvatarAndNameBean cached = UserSessionStore.getCachedAvatarAndName(userAvatarAndNameBean.getUid());
                    if (cached != null) {
                        int viewFriend = cached.getView_friend();
                        String friendChannelUrl = cached.getFriend_channel_url();
                        userAvatarAndNameBean.setView_friend(viewFriend);
                        userAvatarAndNameBean.setFriend_channel_url(friendChannelUrl);
                    }
                    //权限
                    if(userAvatarAndNameBean.getView_friend() < 0){
                        uids.add(userAvatarAndNameBean.getUid());
                    }

                    userAvatarList.add(userAvatarAndNameBean);
                }
            }
            if(uids.size()>0){
                FetchUserInfoService.startFetchViewFriendInfo(AppApplication.getInstance(), uids);
            }


            avatarListDialog.setMembers(userAvatarList);
            avatarListDialog.applyTheme(UserSessionStore.getThemeMode());
            avatarListDialog.show();
        }

    }

    /**
     * Both tip actions cast the host activity to MainActivity.
     */
    private void onBoostTipClick(View view){
        ((MainActivity) getActivity()).showBoostDialog();
    }

    private void onDiscoverClick(View view){
        MainActivity activity  = (MainActivity) getActivity();
        activity.showDiscoverTab();
    }



    /**
     * A non-null response closes the sheet, opens the pending chat and refetches the friend list.
     * A null response only stops the loading indicator and leaves the sheet open.
     */
    @Subscribe
    public void onEventMainThread(AcceptGiftEvent event) {
        LogUtil.logDebug("okhttp","######AcceptGiftEvent事件接收:########\n" + event.toString());

        if(event.getResponse() != null){
            if(giftDialog != null && giftDialog.isShowing()){
                giftDialog.hideLoading();
                giftDialog.hideSheet();
            }
            if(pendingGiftContact != null){
                openChat(pendingGiftContact);
                pendingGiftContact = null;
            }
            //刷新 好友列表~
            FetchFriendListService.startFetchFriendList(requireContext());

        }else{
            if(giftDialog != null && giftDialog.isShowing()){
                giftDialog.hideLoading();
            }
        }

    }

    /**
     * A successful event recomputes the tip, which can switch it to the discover prompt.
     */
    @Subscribe
    public void onEventMainThread(BoostOpenEvent event) {
        if(event.isSuccess()){
            updateBoostTips();
        }
    }

    /**
     * Maps a user id to its session: the cached IM id when there is one, otherwise the id returned
     * by the adapter's removeP2PContact; deleteSession ignores a null or empty id.
     */
    private void deleteContactByUid(String uid){
        try{
            if(!TextUtils.isEmpty(uid)){
                AvatarAndNameBean userBean = UserSessionStore.getCachedAvatarAndName(uid);
                String imId = null;
                if(userBean != null){
                    imId = userBean.getImId();
                }
                if(!TextUtils.isEmpty(imId)){
                    if(recentAdapter != null){
                        recentAdapter.removeContact(imId);
                    }
                    deleteSession(imId);
                }else{
                    String p2pImId = null;
                    if(recentAdapter != null){
                        p2pImId = recentAdapter.removeP2PContact(uid);
                    }
                    deleteSession(p2pImId);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Deletes a P2P session in two calls: the recent contact, locally and remotely, then the
     * server session keyed p2p|id. Results are only logged.
     */
    private void deleteSession(String imId){
        if(TextUtils.isEmpty(imId)){
            return;
        }
        LogUtil.logDebug("okhttp","deleteRecentContact:sessionId" + imId);
        SessionTypeEnum p2pType = SessionTypeEnum.P2P;
        NIMClient.getService(MsgService.class).deleteRecentContact(imId, p2pType, DeleteTypeEnum.LOCAL_AND_REMOTE, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.logDebug("okhttp","OK~~");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.logDebug("okhttp","Error:code" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.logDebug("okhttp","onException:exception" + exception.toString());
                    }
                });


        String[] myIds = {"p2p|" + imId};
        NIMClient.getService(MsgService.class).deleteMySession(myIds).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.logDebug("okhttp[IM][LEAVE][删除服务端会话]","OK~~");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.logDebug("okhttp[IM][LEAVE][删除服务端会话]","Error:code" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.logDebug("okhttp[IM][LEAVE][删除服务端会话]","onException:exception" + exception.toString());
            }
        });

    }

    /**
     * Posts to the UI thread, so worker callbacks can call this. A null recentList, or a missing
     * or destroyed activity, leaves the layout unchanged.
     */
    private void updateEmptyView(){
        //显示空布局
        try{
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(recentList != null){
                                if (recentList.size() > 0) {
                                    mLayoutNoData.setVisibility(View.GONE);
                                } else {
                                    mLayoutNoData.setVisibility(View.VISIBLE);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Listens for subscribed events. A type-1 event with value 1 adds the publisher to the stored
     * online list once; any other value removes it. The list is then saved back as JSON, the
     * adapter redrawn and UpdateUserOnlineEvent posted. When no stored list exists, the batch is
     * ignored.
     */
    private void subscribeEventChanges(){
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                if(events == null || events.isEmpty()){
                    return;
                }
                ArrayList<String> onlineUidList = UserSessionStore.getOnlineUidList();
                if(onlineUidList == null){
                    return;
                }

                for(Event event : events){
                    if(event.getEventType() == 1){
                        //在线状态变化
                        if(event.getEventValue() == 1){
                            if(!onlineUidList.contains(event.getPublisherAccount())){
                                onlineUidList.add(event.getPublisherAccount());
                            }
                        }else{
                            onlineUidList.remove(event.getPublisherAccount());
                        }
                    }
                }

                UserSessionStore.setOnlineUidList(JSON.toJSONString(onlineUidList));
                if(recentAdapter != null){
                    recentAdapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new UpdateUserOnlineEvent());
            }
        }, true);
    }

    /**
     * Posts through the main looper explicitly, since callers run on GeekThreadManager worker
     * threads.
     */
    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The outcome arrives later as IMOPEvent.
     */
    private void leaveTeam(String sessionId){
        IMOpService.startLeave(AppApplication.getInstance(), sessionId);
    }

    /**
     * Fills a batch of changed recent contacts off the main thread, then merges them into
     * recentList on the main thread. Each incoming
     * contact replaces its old entry, if there is one, rather than sitting beside it. Order is not
     * kept here. The IMRefreshRecentContactListEvent posted at the end leads to a sort and adapter
     * refresh on the main thread.
     */
    private void handleRecentContacts(List<RecentContact> firstContacts){
        GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                try{
                    // Reset so fetchTeamMembers below queries only the teams in this batch.
                    teamSessionIds = new ArrayList<>();

                    for(RecentContact message : firstContacts){
                        if(message == null || message.getSessionType() == SessionTypeEnum.P2P || message.getSessionType() == SessionTypeEnum.Team){
                            if (!TextUtils.isEmpty(message.getContactId())) {
                                // A hidden contact that changes is un-hidden and saved back to the
                                // SDK, so later full loads keep it.
                                if(message.getTag() == 100){
                                    //还原回去
                                    message.setTag(0);
                                    NIMClient.getService(MsgService.class).updateRecent(message);
                                }
                                fillContactExtension(message);
                            }
                        }
                    }

                    // The merge runs on the main thread, where recentList is read by the adapter.
                    runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                    try{
                    for(RecentContact message : firstContacts){
                        if(message == null || message.getSessionType() == SessionTypeEnum.P2P || message.getSessionType() == SessionTypeEnum.Team){
                            String imName = message.getContactId();
                            int index = -1;
                            // Linear search by contact id and session type, so a P2P and a team
                            // with the same id stay separate; the search stops at the first
                            // element that is not a RecentContact.
                            int num = recentList.size();
                            for(int i=0; i<num; i++){
                                Object recentBean = null;
                                // The index is checked again against the live size before
                                // each get.
                                if(i<recentList.size()){
                                    recentBean = recentList.get(i);
                                }

                                if(recentBean instanceof RecentContact){
                                    RecentContact theRecentBean = (RecentContact) recentBean;
                                    if(!TextUtils.isEmpty(imName)){
                                        if(imName.equals(theRecentBean.getContactId()) &&
                                                message.getSessionType() == theRecentBean.getSessionType()){

                                            index = i;
                                            Map<String,Object> exit = theRecentBean.getExtension();

                                            break;
                                        }
                                    }
                                }else{
                                    break;
                                }

                            }

                            if(recentList != null && index >= 0){
                                if(index < recentList.size()){
                                    // The old row is removed here and the incoming object is
                                    // appended below, which is how an update replaces rather than
                                    // duplicates.
                                    recentList.remove(index);
                                }
                            }


                            LogUtil.logDebug("okhttp","index=" + index);
                            // index -1 means the conversation was not in the list, so online
                            // status is subscribed for its id.
                            if(index == -1){
                                //没有找到就订阅
                                ArrayList<String> uidList = new ArrayList<>();
                                uidList.add(message.getContactId());

                                subscribeOnlineStatus(uidList);
                            }

                            // Contacts with an empty id were not enriched on the worker and are
                            // not added.
                            if (TextUtils.isEmpty(message.getContactId())) {
                                continue;
                            }

                            recentList.add(message);

                        }
                    }

                    // A friend list refetch is started after the merge.
                    FetchFriendListService.startFetchFriendList(AppApplication.getInstance());

                    try{
                        // Guards against an entry being added twice. The list is sorted again
                        // before display, so losing order here is harmless.
                        removeDuplicateContacts(recentList);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Posting the event hands the work to the MAIN-mode subscriber, which sorts
                    // and refreshes.
                    postRefreshRecentListEvent();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }
                    });
                    // Runs on the worker right after the merge is posted, using the teams
                    // collected above.
                    fetchTeamMembers();

                    LogUtil.logDebug("okhttp","==========处理最近消息END==========");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, ThreadType.NORMAL_THREAD);


    }

}
