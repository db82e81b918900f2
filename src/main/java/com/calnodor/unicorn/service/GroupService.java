/*
 * Runs group actions (update, delete, member removal, join, invite, pass, fetching own or another
 * group, match detail) off the caller's thread. Each public start method packs an action string
 * and its extras into an Intent for this service, and onHandleIntent routes it to a private
 * method. That method lazily builds a presenter with this service as its view and sends a
 * CommonIDRequest or GroupInfoRequest. The presenter's reply arrives through one of the
 * implemented callbacks, which may update UserSessionStore, posts a result event on the default
 * EventBus, and detaches that presenter.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import app.callback.CommonIdActionCallback;
import app.callback.CommonIdDeleteCallback;
import app.callback.CommonIdRequestCallback;
import app.callback.CommonIdSimpleCallback;
import app.callback.CommonIdStatusCallback;
import app.callback.GroupInfoCallback;
import app.callback.GroupInfoRequestCallback;
import app.callback.GroupInfoUpdateCallback;
import app.callback.GroupMatchView;
import app.presenter.CommonActionPresenter;
import app.presenter.CommonIdActionContract;
import app.presenter.CommonIdActionPresenter;
import app.presenter.CommonIdQueryPresenter;
import app.presenter.GroupCreateService;
import app.presenter.GroupInfoContract;
import app.presenter.GroupInfoContract2;
import app.presenter.GroupInfoLoaderPresenter;
import app.presenter.GroupInfoPresenter;
import app.presenter.GroupInfoPresenter2;
import app.presenter.GroupInfoService;
import app.presenter.GroupMatchContract;
import app.presenter.GroupMatchDetailPresenter;
import app.presenter.GroupMemberService;
import app.presenter.ItemConfirmContract;
import app.presenter.ItemRemoveContract;
import app.presenter.RecordDeletePresenter;
import app.presenter.RequestCancelContract;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.event.ApplyJoinGroupSuccessEvent;
import com.calnodor.unicorn.entity.event.GroupDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupFetchEvent;
import com.calnodor.unicorn.entity.event.GroupFetchOtherEvent;
import com.calnodor.unicorn.entity.event.GroupInviteJoinEvent;
import com.calnodor.unicorn.entity.event.GroupMatchEvent;
import com.calnodor.unicorn.entity.event.GroupMemberDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupUpdateEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.SeekingNotInterestedEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.response.GroupMatchDetailResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Background worker for group operations. Each static start method queues one action intent, and
 * onHandleIntent runs them one at a time on the IntentService worker thread. Results come back
 * through the callback interfaces and are handed on as events through EventBus.
 */
public class GroupService extends IntentService implements GroupInfoUpdateCallback, CommonIdSimpleCallback, CommonIdDeleteCallback, CommonIdActionCallback,
        GroupInfoCallback, GroupInfoRequestCallback, GroupMatchView, CommonIdStatusCallback, CommonIdRequestCallback {

    /**
     * Action strings that onHandleIntent matches with equals; any other action is ignored.
     */
    private static final String ACTION_DEL_GROUP = "com.calnodor.unicorn.service.action.group.del";
    private static final String ACTION_DEL_GROUP_MEMBER = "com.calnodor.unicorn.service.action.group.del.member";
    private static final String ACTION_FETCH_OWNER_GROUP_INFO = "com.calnodor.unicorn.service.action.fetch.ownGroupInfo";
    private static final String ACTION_FETCH_OTHER_GROUP_INFO = "com.calnodor.unicorn.service.action.fetch.otherGroupInfo";
    private static final String ACTION_GET_GROUP_MATCH_DETAIL = "com.calnodor.unicorn.service.action.get.group.matchDetail";

    /**
     * These four share EXTRA_PARAM_GROUP_ID to carry their one string argument.
     */
    private static final String ACTION_UPDATE_GROUP = "com.calnodor.unicorn.service.action.group.update";
    private static final String ACTION_JOIN_GROUP = "com.calnodor.unicorn.service.action.group.join";
    private static final String ACTION_INVITE_JOIN_GROUP = "com.calnodor.unicorn.service.action.group.inviteJoin";
    private static final String ACTION_PASS_GROUP = "com.calnodor.unicorn.service.action.group.pass";

    /**
     * Extra keys; "id" is read once in onHandleIntent for every action, so it is null for actions
     * that never set it.
     */
    private static final String EXTRA_PARAM_REQUEST = "parcelable_obj";
    private static final String EXTRA_PARAM_GROUP_ID = "id";
    private static final String EXTRA_PARAM_USER_ID = "uid";
    private static final String EXTRA_PARAM_TYPE = "type";

    /**
     * Created by updateGroupInfo and detached in both group-info request callbacks.
     */
    private GroupInfoContract2 seekingService;

    /**
     * Created by deleteGroup and detached in the CommonIdSimple callbacks.
     */
    private GroupInfoService groupDeleteService;

    /**
     * Created by deleteGroupMember and detached in the CommonIdStatus callbacks.
     */
    private GroupCreateService groupMemberService;

    /**
     * Created by fetchGroupMatchDetail and detached in both match-detail callbacks.
     */
    private GroupMatchContract groupMatchService;

    /**
     * Created by fetchOtherGroupInfo and detached in onGroupInfoLoaded and onGroupInfoFailed.
     */
    private ItemRemoveContract groupFetchOtherService;

    /**
     * Created by joinGroup and detached in the CommonIdDelete callbacks.
     */
    private CommonIdActionContract groupApplyService;

    /**
     * Created by inviteJoinGroup and detached in the CommonIdAction callbacks.
     */
    private RequestCancelContract groupInviteService;

    /**
     * Created by fetchOwnGroupInfo and detached in onGroupInfoUpdated and onGroupInfoUpdateFailed.
     */
    private GroupInfoContract groupFetchService;

    /**
     * Created by passGroup and detached in the CommonIdRequest callbacks.
     */
    private ItemConfirmContract groupPassService;

    /**
     * Process-wide flag; this class only ever sets it to false, in responseFailure.
     */
    public static boolean refreshingToken;

    /**
     * The name is handed to IntentService, which uses it for its worker thread.
     */
    public GroupService() {
        super("GroupService");
    }

    /**
     * Required by an implemented view interface; the service has no UI, so progress calls do
     * nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends an edited group profile; a null request, for example a missing parcelable extra, is
     * dropped without any event.
     */
    private void updateGroupInfo(GroupInfoRequest request) {
        if (request != null) {
            if (seekingService == null) {
                seekingService = new GroupInfoPresenter2(this);
            }

            // Empty preference lists are replaced with null before sending, so a gender of [] goes
            // out as null while [1] is sent as is.
            List<Integer> sexualPreferences = request.getSexualPreferences();
            if (sexualPreferences != null && sexualPreferences.size() == 0) {
                request.setSexualPreferences(null);
            }
            List<Integer> gender = request.getGender();
            if (gender != null && gender.size() == 0) {
                request.setGender(null);
            }
            // The analytics event is tracked right after the request is handed off, before any
            // reply arrives.
            seekingService.loadGroupInfo(request);
            AppApplication.trackEventName("seeking_change");
        }
    }

    /**
     * Queues ACTION_UPDATE_GROUP with the request as a parcelable extra; the work itself runs
     * later on the worker thread.
     */
    public static void startUpdateGroupInfo(Context context, GroupInfoRequest request) {
        // startService can throw, for example IllegalStateException when the platform refuses a
        // background start; the exception is printed and the request is dropped with no event.
        try {
            LogUtil.logMessage("[Group]updateGroupInfoServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_UPDATE_GROUP);
            intent.putExtra(EXTRA_PARAM_REQUEST, request);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies to join the group whose id is sent as aid; an empty or null id sends nothing and
     * posts no event.
     */
    private void joinGroup(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (groupApplyService == null) {
                groupApplyService = new CommonActionPresenter(this);
            }
            CommonIDRequest request = new CommonIDRequest();
            request.setAid(id);
            groupApplyService.processCommonId(request);
        }
    }

    /**
     * Removes uid from group id; unlike the other handlers, the ids are not checked for emptiness
     * before sending.
     */
    private void deleteGroupMember(String id, String uid) {
        if (groupMemberService == null) {
            groupMemberService = new GroupMemberService(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setAid(id);
        request.setUid(uid);
        groupMemberService.deleteMember(request);
    }

    /**
     * Loads the current user's own group with no request body; type is passed through and comes
     * back in onGroupInfoUpdated to tag the GroupFetchEvent.
     */
    private void fetchOwnGroupInfo(int type) {
        if (groupFetchService == null) {
            groupFetchService = new GroupInfoLoaderPresenter(this);
        }
        groupFetchService.loadGroupInfo(null, type);
    }

    /**
     * Deletes the user's group with a null request, so no group id is sent from here.
     */
    private void deleteGroup() {
        if (groupDeleteService == null) {
            groupDeleteService = new RecordDeletePresenter(this);
        }
        groupDeleteService.deleteRecord(null);
    }

    /**
     * A type of -1 is what onHandleIntent reads if this extra is missing.
     */
    public static void startFetchOwnGroupInfo(Context context,int type) {
        try {
            LogUtil.logMessage("[Group]fetchOwnGroupInfoServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_FETCH_OWNER_GROUP_INFO);
            intent.putExtra(EXTRA_PARAM_TYPE, type);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Match detail is requested by gid; an empty id sends nothing.
     */
    private void fetchGroupMatchDetail(String gid) {
        if (!TextUtils.isEmpty(gid)) {
            if (groupMatchService == null) {
                groupMatchService = new GroupMatchDetailPresenter(this);
            }
            CommonIDRequest request = new CommonIDRequest();
            request.setGid(gid);
            groupMatchService.fetchGroupMatchDetail(request);
        }
    }

    /**
     * Queues ACTION_GET_GROUP_MATCH_DETAIL with the id under the shared group-id key.
     */
    public static void startGetGroupMatchDetail(Context context, String id) {
        try {
            LogUtil.logMessage("[Group]getGroupMatchDetailServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_GET_GROUP_MATCH_DETAIL);
            intent.putExtra(EXTRA_PARAM_GROUP_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads another group's info by sending its id as aid through the presenter's removeItem call.
     */
    private void fetchOtherGroupInfo(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (groupFetchOtherService == null) {
                groupFetchOtherService = new GroupInfoPresenter(this);
            }
            CommonIDRequest request = new CommonIDRequest();
            request.setAid(id);
            groupFetchOtherService.removeItem(request);
        }
    }

    /**
     * Queues ACTION_FETCH_OTHER_GROUP_INFO; the result comes back as a GroupFetchOtherEvent.
     */
    public static void startFetchOtherGroupInfo(Context context, String id) {
        try {
            LogUtil.logMessage("[Group]getOtherGroupInfoServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_FETCH_OTHER_GROUP_INFO);
            intent.putExtra(EXTRA_PARAM_GROUP_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids travel as string extras: the group id under "id" and the user id under "uid".
     */
    public static void startDeleteGroupMember(Context context, String id, String uid) {
        try {
            LogUtil.logMessage("[Group]groupDelMemberServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_DEL_GROUP_MEMBER);
            intent.putExtra(EXTRA_PARAM_USER_ID, uid);
            intent.putExtra(EXTRA_PARAM_GROUP_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues ACTION_DEL_GROUP with no extras.
     */
    public static void startDeleteGroup(Context context) {
        try {
            LogUtil.logMessage("[Group]groupDelServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_DEL_GROUP);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues ACTION_JOIN_GROUP; the outcome is posted as an ApplyJoinGroupSuccessEvent carrying
     * the same id.
     */
    public static void startJoinGroup(Context context, String id) {
        try {
            LogUtil.logMessage("[Group]inviteJoinGroupServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_JOIN_GROUP);
            intent.putExtra(EXTRA_PARAM_GROUP_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invites by sending id as otherMember through the presenter's cancelRequest call; an empty id
     * sends nothing.
     */
    private void inviteJoinGroup(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (groupInviteService == null) {
                groupInviteService = new CommonIdQueryPresenter(this);
            }
            CommonIDRequest request = new CommonIDRequest();
            request.setOtherMember(id);
            groupInviteService.cancelRequest(request);
        }
    }

    /**
     * Queues ACTION_INVITE_JOIN_GROUP; the outcome is posted as a GroupInviteJoinEvent.
     */
    public static void startInviteJoinGroup(Context context, String id) {
        try {
            LogUtil.logMessage("[Group]inviteJoinGroupServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_INVITE_JOIN_GROUP);
            intent.putExtra(EXTRA_PARAM_GROUP_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a group as passed by sending id as seekingId; an empty id sends nothing.
     */
    private void passGroup(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (groupPassService == null) {
                groupPassService = new CommonIdActionPresenter(this);
            }
            CommonIDRequest request = new CommonIDRequest();
            request.setSeekingId(id);
            groupPassService.confirmItem(request);
        }
    }

    /**
     * Queues ACTION_PASS_GROUP; the outcome is posted as a SeekingNotInterestedEvent with the same
     * seekingId.
     */
    public static void startPassGroup(Context context, String id) {
        try {
            LogUtil.logMessage("[Group]passGroupServer");
            Intent intent = new Intent(context, GroupService.class);
            intent.setAction(ACTION_PASS_GROUP);
            intent.putExtra(EXTRA_PARAM_GROUP_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure for the other-group fetch: posts an unsuccessful GroupFetchOtherEvent with no group,
     * and code and msg are not forwarded.
     */
    @Override
    public void onGroupInfoFailed(int code, String msg) {
        GroupFetchOtherEvent event = new GroupFetchOtherEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if (groupFetchOtherService != null) {
            groupFetchOtherService.detachView();
        }
    }

    /**
     * Failure for the own-group fetch: posts an unsuccessful GroupFetchEvent without the type that
     * was requested.
     */
    @Override
    public void onGroupInfoUpdateFailed(int code, String msg) {
        GroupFetchEvent event = new GroupFetchEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if (groupFetchService != null) {
            groupFetchService.detachView();
        }
    }

    /**
     * Group deletion succeeded: the updating flag is lowered and the stored create-group string is
     * reset before subscribers get the event.
     */
    @Override
    public void onCommonIdSimpleSucceeded(CommonIDRequest data) {
        UserSessionStore.groupUpdating = false;
        UserSessionStore.setCreateGroupStr("");
        GroupDeleteEvent event = new GroupDeleteEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (groupDeleteService != null) {
            groupDeleteService.detachView();
        }
    }

    /**
     * Saves the sent request into the session first, so subscribers of the GroupUpdateEvent read
     * updated state.
     */
    @Override
    public void onGroupInfoRequestSucceeded(GroupInfoRequest request) {
        UserSessionStore.updateGroupInfo(request);
        GroupUpdateEvent event = new GroupUpdateEvent();
        event.setRequest(request);
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        UserSessionStore.groupUpdating = false;
        if (seekingService != null) {
            seekingService.detachView();
        }
    }

    /**
     * Posts the loaded group, which may be null, as a successful GroupFetchOtherEvent.
     */
    @Override
    public void onGroupInfoLoaded(GroupInfoBean groupInfoBean) {
        GroupFetchOtherEvent event = new GroupFetchOtherEvent();
        event.setGroupInfoBean(groupInfoBean);
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (groupFetchOtherService != null) {
            groupFetchOtherService.detachView();
        }
    }

    /**
     * Member removal succeeded: the session's member list is changed by
     * removeSelfFromGroupMembers, and the event reports the uid from the returned request.
     */
    @Override
    public void onCommonIdStatusSucceeded(CommonIDRequest data) {
        UserSessionStore.removeSelfFromGroupMembers();
        GroupMemberDeleteEvent event = new GroupMemberDeleteEvent();
        event.setUid(data.getUid());
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        UserSessionStore.groupUpdating = false;
        if (groupMemberService != null) {
            groupMemberService.detachView();
        }
    }

    /**
     * Invitation succeeded; the event carries only the success flag.
     */
    @Override
    public void onCommonIdActionSucceeded(CommonIDRequest data) {
        GroupInviteJoinEvent event = new GroupInviteJoinEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (groupInviteService != null) {
            groupInviteService.detachView();
        }
    }

    /**
     * The failed request is attached to the event, so subscribers can tell which edit did not
     * apply.
     */
    @Override
    public void onGroupInfoRequestFailed(int code, String msg, GroupInfoRequest request) {
        GroupUpdateEvent event = new GroupUpdateEvent();
        event.setSuccess(false);
        event.setRequest(request);
        EventBus.getDefault().post(event);
        UserSessionStore.groupUpdating = false;
        if (seekingService != null) {
            seekingService.detachView();
        }
    }

    /**
     * Posts the match detail with no success flag; on failure no GroupMatchEvent is posted at all.
     */
    @Override
    public void onGroupMatchDetailLoaded(GroupMatchDetailResponse response) {
        GroupMatchEvent event = new GroupMatchEvent();
        event.setGroupMatchDetailResponse(response);
        EventBus.getDefault().post(event);
        if (groupMatchService != null) {
            groupMatchService.detachView();
        }
    }

    /**
     * Member removal failed: lowers the updating flag and posts an unsuccessful event with no uid.
     */
    @Override
    public void onCommonIdStatusFailed(int code, String msg) {
        GroupMemberDeleteEvent event = new GroupMemberDeleteEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        UserSessionStore.groupUpdating = false;
        if (groupMemberService != null) {
            groupMemberService.detachView();
        }
    }

    /**
     * Pass succeeded; the seekingId comes from the returned request, so it matches the id given to
     * passGroup.
     */
    @Override
    public void onCommonIdRequestSucceeded(CommonIDRequest data) {
        SeekingNotInterestedEvent event = new SeekingNotInterestedEvent();
        event.setSeekingId(data.getSeekingId());
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (groupPassService != null) {
            groupPassService.detachView();
        }
    }

    /**
     * Deletion failed: lowers the updating flag just as the success path does, so the flag does
     * not stay set after an error.
     */
    @Override
    public void onCommonIdSimpleFailed(int code, String msg) {
        UserSessionStore.groupUpdating = false;
        GroupDeleteEvent event = new GroupDeleteEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if (groupDeleteService != null) {
            groupDeleteService.detachView();
        }
    }

    /**
     * Dispatches one queued intent; IntentService calls this on its single worker thread, so
     * queued actions run in order.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Read once for all actions; ACTION_DEL_GROUP ignores it and ACTION_UPDATE_GROUP never
            // sets it.
            String id = intent.getStringExtra(EXTRA_PARAM_GROUP_ID);
            if (ACTION_DEL_GROUP.equals(action)) {
                deleteGroup();
            } else if (ACTION_DEL_GROUP_MEMBER.equals(action)) {
                String uid = intent.getStringExtra(EXTRA_PARAM_USER_ID);
                deleteGroupMember(id, uid);
            } else if (ACTION_FETCH_OWNER_GROUP_INFO.equals(action)) {
                // A missing type extra gives -1, which is passed through to the presenter
                // unchanged.
                int type = intent.getIntExtra(EXTRA_PARAM_TYPE,-1);
                fetchOwnGroupInfo(type);
            } else if (ACTION_FETCH_OTHER_GROUP_INFO.equals(action)) {
                fetchOtherGroupInfo(id);
            } else if (ACTION_GET_GROUP_MATCH_DETAIL.equals(action)) {
                fetchGroupMatchDetail(id);
            } else if (ACTION_UPDATE_GROUP.equals(action)) {
                // The request was written with putExtra as a parcelable, so it is read back with
                // getParcelableExtra under the same key.
                final GroupInfoRequest request = intent.getParcelableExtra(EXTRA_PARAM_REQUEST);
                updateGroupInfo(request);
            } else if (ACTION_JOIN_GROUP.equals(action)) {
                joinGroup(id);
            }else if (ACTION_INVITE_JOIN_GROUP.equals(action)) {
                inviteJoinGroup(id);
            } else if (ACTION_PASS_GROUP.equals(action)) {
                passGroup(id);
            }
        }
    }

    /**
     * Only detaches the presenter; code and msg are dropped and no event tells subscribers about
     * the failure.
     */
    @Override
    public void onGroupMatchDetailFailed(int code, String msg) {
        if (groupMatchService != null) {
            groupMatchService.detachView();
        }
    }

    /**
     * Posts an unsuccessful SeekingNotInterestedEvent that still carries the seekingId from the
     * failed request.
     */
    @Override
    public void onCommonIdRequestFailed(int code, String msg, CommonIDRequest data) {
        SeekingNotInterestedEvent event = new SeekingNotInterestedEvent();
        event.setSeekingId(data.getSeekingId());
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if (groupPassService != null) {
            groupPassService.detachView();
        }
    }

    /**
     * Shared failure hook: lowers refreshingToken on every call, and only code 1001 is also
     * logged.
     */
    @Override
    public void responseFailure(int code, String msg) {
        refreshingToken = false;
        // 1001: the token has expired
        if (code == 1001) {
            LogUtil.logMessage("[TOKEN]过期，刷新token！] code=" + code + ",msg=" + msg);
        }
    }

    /**
     * Join failed: the event still carries the aid, so subscribers can match it to the group they
     * applied to.
     */
    @Override
    public void onCommonIdDeleteFailed(int code, String msg, CommonIDRequest data) {
        ApplyJoinGroupSuccessEvent event = new ApplyJoinGroupSuccessEvent();
        event.setSuccess(false);
        event.setId(data.getAid());
        EventBus.getDefault().post(event);
        if (groupApplyService != null) {
            groupApplyService.detachView();
        }
    }

    /**
     * Invitation failed: posts an unsuccessful GroupInviteJoinEvent; code and msg are not
     * forwarded.
     */
    @Override
    public void onCommonIdActionFailed(int code, String msg) {
        GroupInviteJoinEvent event = new GroupInviteJoinEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if (groupInviteService != null) {
            groupInviteService.detachView();
        }
    }

    /**
     * Own-group fetch succeeded: stores the group, even if null, posts a GroupFetchEvent, and then
     * refreshes the cached profile of each other member.
     */
    @Override
    public void onGroupInfoUpdated(GroupInfoBean groupInfoBean,int type) {
        UserSessionStore.setGroupInfo(groupInfoBean);
        GroupFetchEvent event = new GroupFetchEvent();
        event.setSuccess(true);
        // A null group still yields a successful event, but without an id.
        if (groupInfoBean != null) {
            event.setId(groupInfoBean.getId());
        }
        event.setType(type);
        EventBus.getDefault().post(event);
        List<UserInfoResponse> members;
        String imId;
        String id;
        AvatarAndNameBean bean;
        // With three members, one of them the current user, the loop writes two cache entries and
        // posts two RefreshIMUserAvatarEvents.
        if (groupInfoBean != null) {
            members = groupInfoBean.getMembers();
            if (members != null) {
                for (UserInfoResponse response : members) {
                    if (response != null) {
                        // The current user's own entry is skipped by comparing against
                        // UserSessionStore's member id.
                        if (!UserSessionStore.getUserMemberId().equals(response.getId())) {
                            imId = response.getImId();
                            id = response.getId();
                            bean = new AvatarAndNameBean();
                            bean.setAvatar(response.getAvatarOnlyUrl());
                            bean.setName(response.getName());
                            bean.setUid(response.getId());
                            bean.setImId(imId);
                            bean.setGender(response.getGender());
                            // view_friend is only set when the member has a view-operation object;
                            // otherwise the bean keeps its default.
                            if (response.getViewOperation() != null) {
                                bean.setView_friend(response.getViewOperation().getViewFriend());
                            }
                            bean.setActive_code(response.getOnlineStatus());
                            // The cache is updated before the avatar event is posted, so
                            // subscribers read the new avatar and name.
                            UserSessionStore.updateAvatarAndName(id, bean);
                            RefreshIMUserAvatarEvent avatarEvent = new RefreshIMUserAvatarEvent();
                            avatarEvent.setUid(response.getId());
                            avatarEvent.setAvatar(response.getAvatarOnlyUrl());
                            avatarEvent.setName(response.getName());
                            EventBus.getDefault().post(avatarEvent);
                        }
                    }
                }
            }
        }
        // Detached only after every member has been processed.
        if (groupFetchService != null) {
            groupFetchService.detachView();
        }
    }

    /**
     * Join succeeded: posts an ApplyJoinGroupSuccessEvent with the aid that was sent in joinGroup.
     */
    @Override
    public void onCommonIdDeleteSucceeded(CommonIDRequest data) {
        ApplyJoinGroupSuccessEvent event = new ApplyJoinGroupSuccessEvent();
        event.setId(data.getAid());
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (groupApplyService != null) {
            groupApplyService.detachView();
        }
    }
}
