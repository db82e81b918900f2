/*
 * Runs user-profile network work off the main thread as an IntentService. Static start methods
 * pack an action string and extras into an Intent, and onHandleIntent sends each one to a private
 * helper that lazily builds a presenter with this service as its callback. The callback methods
 * write results into UserSessionStore and RealmStore and broadcast them over EventBus, then detach
 * the presenter they finished with. Detail and simple lookups keep one presenter per target id in
 * maps, so lookups for different users use separate presenters; other kinds of work share a single
 * reused presenter each. The static fetching flag stops overlapping fetches of the signed-in
 * user's own profile and is cleared by the success and failure callbacks.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.data.RealmStore;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.common.AboutMeBean;
import com.calnodor.unicorn.entity.common.AttributionInfoBean;
import com.calnodor.unicorn.entity.common.DeviceBean;
import com.calnodor.unicorn.entity.common.IMInfoBean;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.TokenBean;
import com.calnodor.unicorn.entity.common.UserSettingBean;
import com.calnodor.unicorn.entity.common.ViewOperationBean;
import com.calnodor.unicorn.entity.common.WaitInfoBean;
import com.calnodor.unicorn.entity.event.FetchUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.event.GenderChangeEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshCompleteEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.UpdateEmailEvent;
import com.calnodor.unicorn.entity.event.UpdateUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.event.UserFetchEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.AttributionReportRequest;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.UpdateEmailRequest;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

import util.AppInfo;
import util.DeviceUtil;
import util.LogUtil;

import app.presenter.ActionContract;
import app.presenter.ActionPresenter;
import app.presenter.AttributionReportContract;
import app.presenter.AttributionReportPresenter;
import app.presenter.DetailContract;
import app.presenter.EmailContract2;
import app.presenter.EmailUpdatePresenter;
import app.presenter.UserInfoListContract;
import app.presenter.UserInfoListPresenter;
import app.presenter.UserInfoPresenter;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;
import app.presenter.UserListContract;
import app.presenter.UserListPresenter2;

import app.callback.SimpleActionCallback;
import app.callback.ResultCallback;
import app.callback.UserInfoUpdateCallback;
import app.callback.UpdateEmailCallback;
import app.callback.UserListWithIdCallback;
import app.callback.UserInfoUpdateResultCallback;
import app.callback.CommonIdListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import monitor.ForegroundChecker;

/**
 * Acts as the view or callback for every presenter it creates, so each result comes back through
 * one of the interface methods below; showProgress and hideProgress are left empty because nothing
 * here is displayed.
 */
public class FetchUserInfoService extends IntentService implements UserInfoUpdateCallback, UserInfoUpdateResultCallback, UpdateEmailCallback, UserListWithIdCallback, CommonIdListCallback, ResultCallback, SimpleActionCallback {
    /**
     * True while a fetch of the signed-in user's own profile is in flight. It is set only in
     * fetchUserInfoServer and cleared by responseFailure, onUserInfoUpdated and
     * onUserInfoUpdateFailed. Being public and static, it is shared by every instance of the
     * service and can be read from other classes.
     */
    public static boolean fetching = false;
    /**
     * Each action string is matched in onHandleIntent, and the starter methods set the same
     * constants, so the pairing only holds while both sides use the constant.
     */
    private static final String ACTION_FETCH_USER_INFO = "com.calnodor.unicorn.service.action.fetch.user_info";//查询自己或者好友详细信息
    private static final String ACTION_FETCH_USER_INFO_FOR_VIEW_FRIEND = "com.calnodor.unicorn.service.action.fetch.user_info_for_view_friend";//查浏览好友动态列表后查询信息
    private static final String ACTION_FETCH_USER_GROUP_INFO = "com.calnodor.unicorn.service.action.fetch.user_group_info";//查群详细信息
    private static final String ACTION_FETCH_USER_UPDATE = "com.calnodor.unicorn.service.action.update.user_info";//更新基本信息UserInfo
    private static final String ACTION_FETCH_EMAIL_UPDATE = "com.calnodor.unicorn.service.action.update.email";//更新用户邮箱
    private static final String ACTION_CHECK_RELATIONSHIP = "com.calnodor.unicorn.service.action.check.relationship";//查看关系
    private static final String ACTION_ATTRIBUTION_REPORT = "com.calnodor.unicorn.service.action.attribution.report";//归因接口
    /**
     * Detail presenters keyed by the target id, or by the IM id when no id is given; an entry is
     * detached and removed when a success or failure callback looks it up by uid.
     */
    private Map<String, DetailContract> userInfoTasks = new HashMap<>();
    /**
     * Same keying scheme for the lightweight list lookups made by fetchUserSimpleInfo; entries are
     * removed in onUserListWithIdLoaded and onUserListWithIdFailed.
     */
    private Map<String, UserListContract> userSimpleInfoTasks = new HashMap<>();
    private DetailContract userInfoListener;
    private UserListContract userSimpleInfoListener;
    /**
     * Created on the first update request and then reused; detached after each update result and
     * also in responseFailure.
     */
    private UserInfoUpdateContract updateUserInfoListener;
    /**
     * One shared presenter for all view-friend batch fetches, whatever list of ids each request
     * carries.
     */
    private UserInfoListContract friendsInfoTask;
    private EmailContract2 updateEmailListener;
    private ActionContract relationshipTask;
    private AttributionReportContract attributionTask;

    /**
     * IntentService needs a name for its worker thread; intents are handled one at a time on that
     * thread, in arrival order.
     */
    public FetchUserInfoService() {
        super("FetchUserInfoService");
    }

    /**
     * 数据归因向服务器同步
     */
    private void reportAttribution(AttributionReportRequest request) {
        // Lazily created, then reused for later reports; it is detached in onSimpleActionSucceeded
        // or onSimpleActionFailed.
        if (attributionTask == null) {
            attributionTask = new AttributionReportPresenter(this);
        }
        // The request comes straight from the intent extra and is passed on as is, even when it is
        // null.
        attributionTask.reportAttribution(request);
    }

    /**
     * Carries no extras; the worker only calls checkRelationships for this action.
     */
    public static void checkRelationship(Context context) {
        // If startService throws, for example when the platform refuses to start a service from
        // the background, the stack trace is printed and the request is lost. Every starter below
        // uses the same pattern.
        try {
            LogUtil.logMessage("[Fetch]checkRelationshipsTagServer");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_CHECK_RELATIONSHIP);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a full profile by member id, or by IM id when the id is empty; when both are given
     * the id wins.
     */
    private void fetchUserInfoServer(String id, String imId) {
        LogUtil.logMessage("[Fetch]fetchUserInfoServer mIsFetching=" + fetching + ",uid=" + id + ",imId=" + imId);
        // Only an own-profile fetch is gated: imId must be empty, and id must be empty or equal
        // the stored member id. Example: id null and imId null while fetching is false sets
        // fetching to true and proceeds; a second such call before the result arrives logs and
        // returns. A friend's id, or any call with an imId, skips the gate.
        if (TextUtils.isEmpty(imId)) {
            if (TextUtils.isEmpty(id) || UserSessionStore.getUserMemberId().equals(id)) {
                if (fetching) {
                    LogUtil.logMessage("[Fetch]fetchUserInfoServer Fetching...");
                    return;
                } else {
                    fetching = true;
                }
            }
        }
        // Key choice: id "42" gives key "42"; an empty id with imId "a7" gives "a7"; when both are
        // empty the key is imId itself, which may be null or empty, and HashMap accepts a null
        // key.
        String taskKey = TextUtils.isEmpty(id) ? imId : id;
        DetailContract userInfoTask = userInfoTasks.get(taskKey);
        // A repeat request for the same target reuses the presenter already cached for it instead
        // of building a second one.
        if (userInfoTask == null) {
            userInfoTask = new UserInfoPresenter(this);
            userInfoTasks.put(taskKey, userInfoTask);
        }
        CommonIDRequest commonIDRequest = new CommonIDRequest();
        // When both ids are empty neither field is set; this is the case for
        // fetchUserInfo(Context), which sends no id extras, so the worker reads both as null.
        if (TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(imId)) {
                commonIDRequest.setImId(imId);
            }
        } else {
            commonIDRequest.setId(id);
        }
        userInfoTask.getDetail(commonIDRequest);
    }

    /**
     * Posts the action with a null argument; the presenter is detached again in onResultDone or
     * onResultFailed.
     */
    private void checkRelationships() {
        if (relationshipTask == null) {
            relationshipTask = new ActionPresenter(this);
        }
        relationshipTask.postAction(null);
    }

    /**
     * Passes id, im_id and simple as string extras; a simple value of "1" routes to
     * fetchUserSimpleInfo, and anything else, including null, routes to fetchUserInfoServer.
     */
    public static void fetchUserInfoById(Context context, String id, String imId, String simple) {
        try {
            LogUtil.logMessage("[Fetch]fetchUserInfoByIDServer");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_FETCH_USER_INFO);
            intent.putExtra("id", id);
            intent.putExtra("im_id", imId);
            intent.putExtra("simple", simple);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchUserGroupInfo(String gid) {
    }

    /**
     * Returns early on a null or empty list, so no request is made for zero ids.
     */
    private void fetchViewFriendInfo(ArrayList<String> uids) {
        if (uids == null || uids.size() == 0) return;
        LogUtil.logMessage("[Fetch]fetchUserInfoForViewFriendByIDServer ids=" + uids.toString());
        if (friendsInfoTask == null) {
            friendsInfoTask = new UserInfoListPresenter(this);
        }
        CommonIDRequest commonIDRequest = new CommonIDRequest();
        commonIDRequest.setIds(uids);
        // Results come back to onCommonIdListLoaded or onCommonIdListFailed.
        friendsInfoTask.fetchUserInfos(commonIDRequest);
    }

    /**
     * The id list travels under the extra key "id", the same key the single-user action uses for a
     * plain string; the action decides which getter reads it.
     */
    public static void startFetchViewFriendInfo(Context context, ArrayList<String> uids) {
        try {
            LogUtil.logMessage("[Fetch]fetchUserInfoForViewFriendByIDServer");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_FETCH_USER_INFO_FOR_VIEW_FRIEND);
            intent.putStringArrayListExtra("id", uids);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the refresh time before queueing, so the stored time marks when a refresh was
     * requested, not when it finished, and it is stamped even if startService then throws. With no
     * id extras the worker treats this as an own-profile fetch.
     */
    public static void fetchUserInfo(Context context) {
        try {
            UserSessionStore.setUserRefreshInfoTime(System.currentTimeMillis());
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_FETCH_USER_INFO);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Light lookup through the user-list presenter. Unlike fetchUserInfoServer, it returns without
     * a request when both ids are empty, and it never touches the fetching flag.
     */
    private void fetchUserSimpleInfo(String id, String imId) {
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(imId)) {
            return;
        }
        LogUtil.logMessage("[Fetch]fetchUserSimpleInfo id=" + id + ",imId=" + imId);
        String taskKey = TextUtils.isEmpty(id) ? imId : id;
        UserListContract userInfoTask = userSimpleInfoTasks.get(taskKey);
        if (userInfoTask == null) {
            userInfoTask = new UserListPresenter2(this);
            userSimpleInfoTasks.put(taskKey, userInfoTask);
        }
        // The single id is wrapped in a one-element list, e.g. id "42" gives ids ["42"]; only when
        // the id is empty does imId go into imIds instead.
        CommonIDRequest commonIDRequest = new CommonIDRequest();
        if (!TextUtils.isEmpty(id)) {
            List<String> list = new ArrayList<>();
            list.add(id);
            commonIDRequest.setIds(list);
        } else {
            if (!TextUtils.isEmpty(imId)) {
                List<String> list = new ArrayList<>();
                list.add(imId);
                commonIDRequest.setImIds(list);
            }
        }
        // The answer arrives in onUserListWithIdLoaded or onUserListWithIdFailed.
        userInfoTask.getUserList(commonIDRequest);
    }

    /**
     * The presenter is created even for a null request, but only a non-null request is sent.
     */
    private void updateEmail(UpdateEmailRequest updateEmailRequest) {
        if (updateEmailListener == null) {
            updateEmailListener = new EmailUpdatePresenter(this);
        }
        if (updateEmailRequest != null) {
            updateEmailListener.updateEmail(updateEmailRequest);
        }
    }

    /**
     * 数据归因向服务器同步
     */
    public static void startAttributionReport(Context context, AttributionReportRequest request) {
        try {
            // The request rides as a parcelable under "parcelable_obj", the key shared with the
            // two update actions; onHandleIntent tells them apart by action.
            LogUtil.logMessage("[Fetch]attributionReport");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_ATTRIBUTION_REPORT);
            intent.putExtra("parcelable_obj", request);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动更新邮箱
     *
     * @param context context
     */
    public static void startUpdateEmail(Context context, UpdateEmailRequest updateEmailRequest) {
        try {
            LogUtil.logMessage("[Fetch]updateEmailServer");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_FETCH_EMAIL_UPDATE);
            // Same parcelable extra key as the attribution and profile-update actions.
            intent.putExtra("parcelable_obj", updateEmailRequest);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a profile update. isUpdateKinks only decides how an empty kinks list is treated.
     */
    private void updateUserInfo(UpdateUserInfoRequest requestParam, boolean isUpdateKinks) {
        if (updateUserInfoListener == null) {
            updateUserInfoListener = new UserInfoUpdatePresenter(this);
        }
        // A null request leaves the presenter created but sends nothing.
        if (requestParam != null) {

            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setPlatform(2);
            deviceBean.setIdentifier(DeviceUtil.getDeviceId());
            deviceBean.setHardware(DeviceUtil.getPhoneModel());
            deviceBean.setOs(DeviceUtil.getOsVersion());
            deviceBean.setBundleId(AppApplication.getInstance().getPackageName());
            deviceBean.setVersion(AppInfo.getVersionName(AppApplication.getInstance()));
            deviceBean.setBuild(AppInfo.getVersionCode(AppApplication.getInstance()) + "");
            String fcmToken = UserSessionStore.getFirebaseToken();
            if (!TextUtils.isEmpty(fcmToken)) {
                deviceBean.setFcmToken(UserSessionStore.getFirebaseToken());
            }
            // Unless the caller asked for a kinks update, an empty or null kinks list becomes
            // null. Example: kinks [] with isUpdateKinks false is sent as null; kinks [] with
            // isUpdateKinks true stays []; kinks [3, 5] is sent unchanged either way. A null list
            // then leaves the cached kinks alone in onUserInfoUpdateSucceeded.
            List<Integer> kinks = requestParam.getKinks();
            if (!isUpdateKinks && (kinks == null || kinks.size() == 0)) {
                requestParam.setKinks(null);
            }
            // The outcome arrives in onUserInfoUpdateSucceeded with this same request object, or
            // in onUserInfoUpdateFailed.
            updateUserInfoListener.updateUserInfo(requestParam);
        }
    }

    /**
     * 启动更新创建资料服务
     *
     * @param context        context
     * @param requestParams  requestParams
     * @param isUpdateKinks  isUpdateKinks
     */
    public static void startUpdateUserInfoKinks(Context context, UpdateUserInfoRequest requestParams, boolean isUpdateKinks) {
        // The only difference from startUpdateUserInfo is the explicit is_kinks extra.
        try {
            LogUtil.logMessage("[Fetch]updateUserInfoServer isKinks");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_FETCH_USER_UPDATE);
            intent.putExtra("parcelable_obj", requestParams);
            intent.putExtra("is_kinks", isUpdateKinks);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动更新创建资料服务
     *
     * @param context        context
     * @param requestParams 上传参数
     */
    public static void startUpdateUserInfo(Context context, UpdateUserInfoRequest requestParams) {
        // Leaves is_kinks unset, so onHandleIntent reads it as false and empty kinks lists are
        // sent as null.
        try {
            LogUtil.logMessage("[Fetch]updateUserInfoServer");
            Intent intent = new Intent(context, FetchUserInfoService.class);
            intent.setAction(ACTION_FETCH_USER_UPDATE);
            intent.putExtra("parcelable_obj", requestParams);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFailure(int errorCode, String msg) {
        fetching = false;
        LogUtil.logMessage("[Fetch]fetchUserInfoServer responseFailure mIsFetching false...");
        // Code 1001 only adds a log line; the flag reset and detaching happen for every code.
        if (errorCode == 1001) {
            LogUtil.logMessage("[TOKEN]过期，刷新token！] code=" + errorCode + ",msg=" + msg);
        }
        if (userInfoListener != null) {
            userInfoListener.detachView();
        }
        if (updateUserInfoListener != null) {
            updateUserInfoListener.detachView();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onUserInfoUpdated(UserInfoResponse user) {
        try {
            // A null user skips all storage and events; only the listener check below still runs.
            if (user != null) {
                String uid = user.getId();
                LogUtil.logMessage("[USER][FETCH]getUserInfoSuccess name =" + user.getName());
                // Own-profile branch, chosen by comparing the stored member id with the response
                // id. It clears fetching and copies identity, location into both the live and
                // cache fields, city, country, the full profile JSON and the avatar media into
                // UserSessionStore.
                if (UserSessionStore.getUserMemberId().equals(uid)) {
                    fetching = false;
                    // IM account and token are only overwritten when the response carries IM info;
                    // otherwise the stored pair stays.
                    IMInfoBean imInfoBean = user.getImInfo();
                    if (imInfoBean != null) {
                        String imId = imInfoBean.getImId();
                        String imToken = imInfoBean.getImToken();
                        UserSessionStore.setImAccount(imId);
                        UserSessionStore.setImToken(imToken);
                    }
                    UserSessionStore.setUserMemberId(user.getId());
                    UserSessionStore.setUserName(user.getName());
                    UserSessionStore.setLocationLat(user.getLatitude());
                    UserSessionStore.setLocationLng(user.getLongitude());
                    UserSessionStore.setLocationLatCache(user.getLatitude());
                    UserSessionStore.setLocationLngCache(user.getLongitude());
                    UserSessionStore.setLocationCity(user.getCity());
                    UserSessionStore.setLocationCountry(user.getCountry());
                    UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(user));
                    UserSessionStore.setUserAvatarMedias(user.getProfileMedias());
                    // FetchUserInfoSuccessEvent is posted before the profile status flags, user
                    // status and wait timestamp are written, so a subscriber delivered on the
                    // posting thread may still read the older values of those.
                    EventBus.getDefault().post(new FetchUserInfoSuccessEvent(user));
                    UserSessionStore.updateProfileStatusFlags(user);
                    UserSessionStore.setUserStatus(user.getStatus() + "");

                    String name = user.getName();
                    String avatar = user.getAvatarOnlyUrl();
                    // curUid and curName are read back from the store, so ForegroundChecker gets
                    // the values just saved above.
                    String curUid = UserSessionStore.getUserMemberId();
                    String curName = UserSessionStore.getUserName();
                    ForegroundChecker.setUserId(curUid);
                    ForegroundChecker.setUserName(curName);
                    user.getRecruit();
                    /**
                     * 容错处理 wait相关信息（审核拒绝等信息）
                     */
                    WaitInfoBean waitInfoBean = user.getWaitInfo();
                    // The review timestamp is only updated when wait info is present; an absent
                    // block leaves the previous value.
                    if (waitInfoBean != null) {
                        UserSessionStore.setWaitingReviewTimestamp(waitInfoBean.getCreateTimeStamp());
                    }
                    // Media sync and UserFetchEvent(true) close the own-profile branch;
                    // onUserInfoUpdateFailed posts UserFetchEvent(false) as the counterpart.
                    UserSessionStore.syncAllMedia(true);
                    UserFetchEvent userFetchEvent = new UserFetchEvent(true);
                    EventBus.getDefault().post(userFetchEvent);
                }
                // Runs for every user, own or not: caches the avatar and name entry under the uid,
                // writes the user to Realm and posts RefreshCompleteEvent.
                String imId = user.getImId();
                AvatarAndNameBean avatarAndNameBean = new AvatarAndNameBean();
                avatarAndNameBean.setAvatar(user.getAvatarOnlyUrl());
                avatarAndNameBean.setName(user.getName());
                avatarAndNameBean.setUid(uid);
                avatarAndNameBean.setImId(imId);
                avatarAndNameBean.setGender(user.getGender());
                // view_friend falls back to -1 when the response has no view operation.
                if (user.getViewOperation() != null) {
                    avatarAndNameBean.setView_friend(user.getViewOperation().getViewFriend());
                } else {
                    avatarAndNameBean.setView_friend(-1);
                }
                avatarAndNameBean.setActive_code(user.getOnlineStatus());
                UserSessionStore.updateAvatarAndName(uid, avatarAndNameBean);
                RealmStore.saveUser(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(user));
                RefreshCompleteEvent refreshCompleteEvent = new RefreshCompleteEvent();
                EventBus.getDefault().post(refreshCompleteEvent);
                // Only other users get RefreshIMUserAvatarEvent, carrying IM id, avatar, name, the
                // block flag and the view operation when one is present.
                if (!UserSessionStore.getUserMemberId().equals(uid)) {
                    RefreshIMUserAvatarEvent refreshIMUserAvatarEvent = new RefreshIMUserAvatarEvent();
                    refreshIMUserAvatarEvent.setUid(uid);
                    refreshIMUserAvatarEvent.setImId(imId);
                    refreshIMUserAvatarEvent.setAvatar(user.getAvatarOnlyUrl());
                    refreshIMUserAvatarEvent.setName(user.getName());
                    ViewOperationBean viewOperationBean = user.getViewOperation();
                    if (viewOperationBean != null) {
                        refreshIMUserAvatarEvent.setViewOperationBean(viewOperationBean);
                    }
                    refreshIMUserAvatarEvent.setViewBlock(user.getIsBlock());
                    EventBus.getDefault().post(refreshIMUserAvatarEvent);
                }
                // Detaches and drops the presenter cached under this uid, so the next fetch for
                // that user builds a fresh one; RefreshAvatarEvent is then posted for every
                // non-null user.
                DetailContract detailContract = userInfoTasks.get(uid);
                if (detailContract != null) {
                    detailContract.detachView();
                    userInfoTasks.remove(uid);
                }
                RefreshAvatarEvent refreshAvatarEvent = new RefreshAvatarEvent();
                EventBus.getDefault().post(refreshAvatarEvent);
            }
            if (userInfoListener != null) {
                userInfoListener.detachView();
            }
        } catch (Exception e) {
            // Any exception in the whole sequence is printed and swallowed; steps after the one
            // that threw are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfoUpdateFailed(String uid, int errorCode, String msg) {
        try {
            // An empty uid or the own member id counts as the own profile, so
            // UserFetchEvent(false) is posted and fetching is cleared; a friend's failure leaves
            // both alone.
            if (TextUtils.isEmpty(uid) || UserSessionStore.getUserMemberId().equals(uid)) {
                UserFetchEvent userFetchEvent = new UserFetchEvent(false);
                EventBus.getDefault().post(userFetchEvent);
                fetching = false;
            }
            // The cached presenter is looked up by the same uid and removed after detaching, so a
            // retry creates a new one.
            DetailContract detailContract = userInfoTasks.get(uid);
            if (detailContract != null) {
                detailContract.detachView();
                userInfoTasks.remove(uid);
            }
            if (userInfoListener != null) {
                userInfoListener.detachView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新用户基本信息失败
     */
    @Override
    public void onUserInfoUpdateFailed(int errorCode, String msg) {
        // Posts the update event with no request attached, success false and the server code, so
        // subscribers tell failure from success through the success flag.
        UpdateUserInfoSuccessEvent updateUserInfoSuccessEvent = new UpdateUserInfoSuccessEvent(null);
        updateUserInfoSuccessEvent.setSuccess(false);
        updateUserInfoSuccessEvent.setCode(errorCode);
        EventBus.getDefault().post(updateUserInfoSuccessEvent);
        if (updateUserInfoListener != null) {
            updateUserInfoListener.detachView();
        }
    }

    /**
     * 更新用户基本信息成功
     *
     * @param requestData 请求的数据
     * @param response    返回的数据
     */
    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest requestData, CommonResponse response) {

        // Nothing is merged or posted when requestData is null; the presenter is still detached at
        // the end.
        if (requestData != null) {
            // Merges the sent fields into the cached profile rather than refetching it. Each field
            // is applied only when non-null, or for strings non-empty. Example: a request with
            // name "Ana" and height 170 changes those two fields and leaves gender, city and the
            // rest as cached, so an empty string never clears a stored value.
            UserInfoResponse relationUserInfo = UserSessionStore.getUserInfoResponse();
            String name = requestData.getName();
            Integer gender = requestData.getGender();
            Integer genderExtend = requestData.getGenderExtend();
            Integer sexualOrientationsExtend = requestData.getSexualOrientationsExtend();
            Integer relationships = requestData.getRelationships();
            Integer height = requestData.getHeight();
            Float heightHP = requestData.getHeightHP();
            String birthday = requestData.getBirthday();
            Integer ethnicity = requestData.getEthnicity();
            String country = requestData.getCountry();
            String city = requestData.getCity();
            Integer visiblePermission = requestData.getVisiblePermission();
            Double longitude = requestData.getLongitude();
            Double latitude = requestData.getLatitude();
            String aboutMe = requestData.getAboutMe();

            // The foreground tracker's user id is refreshed on every successful update; its name
            // only when a new name was sent.
            ForegroundChecker.setUserId(UserSessionStore.getUserMemberId());

            Integer notifications = requestData.getNotifications();
            Integer bodyTypes = requestData.getBodyTypes();
            List<Integer> kinks = requestData.getKinks();
            if (!TextUtils.isEmpty(name)) {
                relationUserInfo.setName(name);
                ForegroundChecker.setUserName(name);
            }
            if (gender != null) {
                relationUserInfo.setGender(gender);
            }
            if (genderExtend != null) {
                relationUserInfo.setGenderExtend(genderExtend);
                // The tracking event is only considered when the cached status, turned into a
                // string, is "1".
                if ("1".equals(relationUserInfo.getStatus() + "")) {
                    if (relationUserInfo.getGenderExtend() != genderExtend) {
                        Map<String, String> map = new HashMap<>();
                        map.put("un_gender " ,genderExtend +"" );
                        AppApplication.trackEventWithParams("my_profile_gender_change",map);
                    }
                }
            }
            // One request value feeds both the plain and the extended sexual-orientation fields.
            if (sexualOrientationsExtend != null) {
                relationUserInfo.setSexualOrientations(sexualOrientationsExtend);
                relationUserInfo.setSexualOrientationsExtend(sexualOrientationsExtend);
            }
            if (relationships != null) {
                relationUserInfo.setRelationships(relationships);
            }
            if (bodyTypes != null) {
                relationUserInfo.setBodyTypes(bodyTypes);
            }
            if (kinks != null) {
                relationUserInfo.setKinks(kinks);
            }
            if (height != null) {
                relationUserInfo.setHeight(height);
            }
            if (heightHP != null) {
                relationUserInfo.setHeightHP(heightHP);
            }
            if (!TextUtils.isEmpty(birthday)) {
                relationUserInfo.setBirthday(birthday);
            }
            if (ethnicity != null) {
                relationUserInfo.setEthnicity(ethnicity);
            }
            if (!TextUtils.isEmpty(country)) {
                relationUserInfo.setCountry(country);
            }
            if (!TextUtils.isEmpty(city)) {
                relationUserInfo.setCity(city);
            }
            if (notifications != null) {
                relationUserInfo.setNotifications(notifications);
            }
            if (visiblePermission != null) {
                relationUserInfo.setVisiblePermission(visiblePermission);
            }
            if (longitude != null) {
                relationUserInfo.setLongitude(longitude);
            }
            if (latitude != null) {
                relationUserInfo.setLatitude(latitude);
            }
            // A new about-me text is stored on a fresh bean with status 0, replacing the cached
            // bean and whatever status it had.
            if (!TextUtils.isEmpty(aboutMe)) {
                AboutMeBean aboutMeBean = new AboutMeBean();
                aboutMeBean.setStatus(0);
                aboutMeBean.setContent(aboutMe);
                relationUserInfo.setAboutMe(aboutMeBean);
            }
            // Perfection and the gender-edit counters come from the server response, not the
            // request; a null count leaves the cached one.
            Integer perfection = response.getPerfection();
            Integer editGenderCount = response.getEditGenderCount();
            Integer maxEditGenderCount = response.getMaxEditGenderCount();
            if (perfection != null) {
                relationUserInfo.setPerfection(perfection);
            }
            if (editGenderCount != null) {
                relationUserInfo.setEditGenderCount(editGenderCount);
            }
            if (maxEditGenderCount != null) {
                relationUserInfo.setMaxEditGenderCount(maxEditGenderCount);
            }
            // Settings merge in two ways: with a cached settings object each non-null field is
            // copied over it one by one; without one, the request's settings object is stored
            // whole.
            if (requestData.getSetting() != null) {
                UserSettingBean userSettingBean = relationUserInfo.getSetting();
                if (userSettingBean != null) {//更新settings
                    if (requestData.getSetting().getDistanceUnit() != null) {
                        userSettingBean.setDistanceUnit(requestData.getSetting().getDistanceUnit());
                    }
                    if (requestData.getSetting().getHideMe() != null) {
                        userSettingBean.setHideMe(requestData.getSetting().getHideMe());
                    }
                    if (requestData.getSetting().getIncognito() != null) {
                        userSettingBean.setIncognito(requestData.getSetting().getIncognito());
                    }
                    if (requestData.getSetting().getLinkMyProfile() != null) {
                        userSettingBean.setLinkMyProfile(requestData.getSetting().getLinkMyProfile());
                    }
                    if (requestData.getSetting().getNewLikePush() != null) {
                        userSettingBean.setNewLikePush(requestData.getSetting().getNewLikePush());
                    }
                    if (requestData.getSetting().getNewMatchPush() != null) {
                        userSettingBean.setNewMatchPush(requestData.getSetting().getNewMatchPush());
                    }
                    if (requestData.getSetting().getNewMessagePush() != null) {
                        userSettingBean.setNewMessagePush(requestData.getSetting().getNewMessagePush());
                    }
                    if (requestData.getSetting().getShowMyAge() != null) {
                        userSettingBean.setShowMyAge(requestData.getSetting().getShowMyAge());
                    }
                    relationUserInfo.setSetting(userSettingBean);
                } else {
                    relationUserInfo.setSetting(requestData.getSetting());
                }

            }
            // The merged profile is saved as JSON before any event is posted, so subscribers
            // reading UserSessionStore see the new values.
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(relationUserInfo));
            // A non-null editGenderCount in the response triggers GenderChangeEvent, whether or
            // not a gender was in the request.
            if (editGenderCount != null) {
                GenderChangeEvent genderChangeEvent = new GenderChangeEvent();
                EventBus.getDefault().post(genderChangeEvent);
            }
            UpdateUserInfoSuccessEvent updateUserInfoSuccessEvent = new UpdateUserInfoSuccessEvent(requestData);
            updateUserInfoSuccessEvent.setSuccess(true);
            EventBus.getDefault().post(updateUserInfoSuccessEvent);
            RefreshAvatarEvent refreshAvatarEvent = new RefreshAvatarEvent();
            EventBus.getDefault().post(refreshAvatarEvent);
        }
        if (updateUserInfoListener != null) {
            updateUserInfoListener.detachView();
        }
    }

    @Override
    public void onUpdateEmailFailed(HttpResponse response) {
        // Hands the raw HttpResponse to subscribers in a failed UpdateEmailEvent; nothing stored
        // is changed.
        UpdateEmailEvent updateEmailEvent = new UpdateEmailEvent();
        updateEmailEvent.setSuccess(false);
        updateEmailEvent.setResponse(response);
        EventBus.getDefault().post(updateEmailEvent);
        if (updateEmailListener != null) {
            updateEmailListener.detachView();
        }
    }

    @Override
    public void onUpdateEmailSucceeded(TokenBean token, UpdateEmailRequest request) {
        UpdateEmailEvent updateEmailEvent = new UpdateEmailEvent();
        updateEmailEvent.setSuccess(true);
        // The new email comes from the request, not the response; it is written into the cached
        // profile JSON and carried on the event.
        if (request != null) {
            String email = request.getEmail();
            updateEmailEvent.setEmail(email);
            //更新userInfo 的邮箱
            UserInfoResponse relationUserInfo = UserSessionStore.getUserInfoResponse();
            relationUserInfo.setEmail(email);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(relationUserInfo));
        }
        // A returned token replaces the stored session token; a null token keeps the old one.
        if (token != null) {
            //更新token
            UserSessionStore.setUserToken(token.getToken());
        }
        // The event is posted after both stores are written, so subscribers see the new email and
        // token.
        EventBus.getDefault().post(updateEmailEvent);
        if (updateEmailListener != null) {
            updateEmailListener.detachView();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time; a null intent, or an
        // action matching none of the constants, does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_USER_INFO.equals(action)) {
                String id = intent.getStringExtra("id");
                String simple = intent.getStringExtra("simple");
                String imId = intent.getStringExtra("im_id");
                // Only the exact string "1" selects the light lookup.
                if ("1".equals(simple)) {
                    fetchUserSimpleInfo(id, imId);
                } else {
                    fetchUserInfoServer(id, imId);
                }

            } else if (ACTION_FETCH_USER_UPDATE.equals(action)) {
                //更新用户基本信息
                UpdateUserInfoRequest parcelableObj = intent.getParcelableExtra("parcelable_obj");
                // A missing is_kinks extra, as sent by startUpdateUserInfo, reads as false.
                boolean isUpdateKinks = intent.getBooleanExtra("is_kinks", false);
                updateUserInfo(parcelableObj, isUpdateKinks);
            } else if (ACTION_FETCH_EMAIL_UPDATE.equals(action)) {
                //更新用户邮箱
                UpdateEmailRequest parcelableObj = intent.getParcelableExtra("parcelable_obj");
                updateEmail(parcelableObj);
            } else if (ACTION_FETCH_USER_GROUP_INFO.equals(action)) {
                //群
                String gid = intent.getStringExtra("id");
                fetchUserGroupInfo(gid);
            } else if (ACTION_FETCH_USER_INFO_FOR_VIEW_FRIEND.equals(action)) {
                // The list was put under "id" by startFetchViewFriendInfo.
                ArrayList<String> uids = intent.getStringArrayListExtra("id");
                fetchViewFriendInfo(uids);
            } else if (ACTION_CHECK_RELATIONSHIP.equals(action)) {
                checkRelationships();
            } else if (ACTION_ATTRIBUTION_REPORT.equals(action)) {
                AttributionReportRequest parcelableObj = intent.getParcelableExtra("parcelable_obj");
                reportAttribution(parcelableObj);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUserListWithIdLoaded(ArrayList<UserInfoResponse> profiles, PageBean pageResponse) {
        int size;
        // The size is read once in the condition and reused as the loop bound; a null or empty
        // list skips straight to the listener check.
        if (profiles != null && (size = profiles.size()) > 0) {
            try {
                for (int i = 0; i < size; i++) {
                    UserInfoResponse response = profiles.get(i);
                    // Null entries are skipped. Each other profile updates the avatar and name
                    // cache and Realm, and posts an IM avatar event with uid, IM id, avatar and
                    // name. Unlike the detail path, view_friend is left unset when there is no
                    // view operation.
                    if (response != null) {
                        String uid = response.getId();
                        String imId = response.getImId();
                        AvatarAndNameBean bean = new AvatarAndNameBean();
                        bean.setAvatar(response.getAvatarOnlyUrl());
                        bean.setName(response.getName());
                        bean.setUid(uid);
                        bean.setImId(imId);
                        bean.setGender(response.getGender());
                        if (response.getViewOperation() != null) {
                            bean.setView_friend(response.getViewOperation().getViewFriend());
                        }
                        bean.setActive_code(response.getOnlineStatus());
                        UserSessionStore.updateAvatarAndName(uid, bean);
                        RealmStore.saveUser(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(response));
                        //改im图像
                        RefreshIMUserAvatarEvent refreshIMUserAvatarEvent = new RefreshIMUserAvatarEvent();
                        refreshIMUserAvatarEvent.setUid(uid);
                        refreshIMUserAvatarEvent.setImId(imId);
                        refreshIMUserAvatarEvent.setAvatar(response.getAvatarOnlyUrl());
                        refreshIMUserAvatarEvent.setName(response.getName());
                        EventBus.getDefault().post(refreshIMUserAvatarEvent);
                        // Detaches and removes the presenter cached under the profile's id, so a
                        // later simple lookup for that id starts fresh.
                        UserListContract detailContract = userSimpleInfoTasks.get(uid);
                        if (detailContract != null) {
                            detailContract.detachView();
                            userSimpleInfoTasks.remove(uid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userSimpleInfoListener != null) {
            userSimpleInfoListener.detachView();
        }
    }

    @Override
    public void onUserListWithIdFailed(int errorCode, String msg, CommonIDRequest commonIDRequest) {
        // Finds the cached presenter through the request's uid and removes it after detaching; a
        // null request skips straight to the listener check.
        if (commonIDRequest != null) {
            try {
                String id = commonIDRequest.getUid();
                UserListContract detailContract = userSimpleInfoTasks.get(id);
                if (detailContract != null) {
                    detailContract.detachView();
                    userSimpleInfoTasks.remove(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userSimpleInfoListener != null) {
            userSimpleInfoListener.detachView();
        }
    }

    @Override
    public void onCommonIdListLoaded(ArrayList<UserInfoResponse> profiles) {
        int size;
        // Same per-profile caching as onUserListWithIdLoaded, but the IM avatar event carries only
        // uid, avatar and name, and the one shared friendsInfoTask is detached at the end instead
        // of a per-id presenter.
        if (profiles != null && (size = profiles.size()) > 0) {
            try {
                for (int i = 0; i < size; i++) {
                    UserInfoResponse response = profiles.get(i);
                    if (response != null) {
                        String uid = response.getId();
                        String imId = response.getImId();
                        AvatarAndNameBean bean = new AvatarAndNameBean();
                        bean.setAvatar(response.getAvatarOnlyUrl());
                        bean.setName(response.getName());
                        bean.setUid(uid);
                        bean.setImId(imId);
                        bean.setGender(response.getGender());
                        if (response.getViewOperation() != null) {
                            bean.setView_friend(response.getViewOperation().getViewFriend());
                        }
                        bean.setActive_code(response.getOnlineStatus());
                        UserSessionStore.updateAvatarAndName(uid, bean);
                        RealmStore.saveUser(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(response));
                        //改im图像
                        RefreshIMUserAvatarEvent refreshIMUserAvatarEvent = new RefreshIMUserAvatarEvent();
                        refreshIMUserAvatarEvent.setUid(uid);
                        refreshIMUserAvatarEvent.setAvatar(response.getAvatarOnlyUrl());
                        refreshIMUserAvatarEvent.setName(response.getName());
                        EventBus.getDefault().post(refreshIMUserAvatarEvent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (friendsInfoTask != null) {
            friendsInfoTask.detachView();
        }
    }

    @Override
    public void onCommonIdListFailed(int errorCode, String msg, CommonIDRequest commonIDRequest) {
        // Failure only detaches the batch presenter; nothing is cached or posted.
        if (friendsInfoTask != null) {
            friendsInfoTask.detachView();
        }
    }

    @Override
    public void onResultDone() {
        // Both relationship outcomes only detach the presenter; no result is read here.
        if (relationshipTask != null) {
            relationshipTask.detachView();
        }
    }

    @Override
    public void onResultFailed(int errorCode, String msg) {
        if (relationshipTask != null) {
            relationshipTask.detachView();
        }
    }

    @Override
    public void onSimpleActionSucceeded() {
        // Marks the stored attribution info as reported and saves it back; when no info is stored,
        // there is nothing to mark.
        AttributionInfoBean infoBean = UserSessionStore.getAttributionInfo();
        if (infoBean != null) {
            infoBean.setHasReport(true);
            UserSessionStore.setAttributionInfo(infoBean);
        }
        if (attributionTask != null) {
            attributionTask.detachView();
        }
    }

    @Override
    public void onSimpleActionFailed(int errorCode, String msg) {
        // On failure hasReport stays as it was, so the stored info keeps its previous flag.
        if (attributionTask != null) {
            attributionTask.detachView();
        }
    }
}
