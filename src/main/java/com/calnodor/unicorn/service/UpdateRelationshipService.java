/*
 * Runs relationship, gift and notification server calls for the app without a screen attached. A
 * caller uses a static start method, which puts an action string and extras into an explicit
 * intent and starts the service. onHandleIntent then dispatches on that action to a private
 * method, which builds a request object and passes it to a presenter field. Each presenter is
 * handed this service as its view, so results come back through the callback interfaces the class
 * implements. There, results may update UserSessionStore, the NIM session list or the Realm store
 * before an event is posted and the presenter is detached.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import app.callback.AcceptFriendCallback;
import app.callback.ActionCallback;
import app.callback.AddFriendCallback;
import app.callback.BaseResultCallback;
import app.callback.CommonIdDetailCallback;
import app.callback.CommonIdHttpCallback;
import app.callback.CommonIdHttpResultCallback;
import app.callback.CommonIdOperationCallback;
import app.callback.CoupleActionCallback;
import app.callback.CoupleCallback;
import callback.EmptyCallback;
import app.callback.FriendRequestCallback;
import app.callback.GiftAcceptCallback;
import app.callback.GiftResultCallback;
import app.callback.InstantChatCallback;
import app.callback.IapBoostCallback;
import app.callback.IapGiftCallback;
import app.callback.NoInterestedCallback;
import app.callback.NotificationCallback;
import app.callback.NotificationSimpleCallback;
import app.presenter.AcceptFriendContract;
import app.presenter.AcceptFriendPresenter;
import app.presenter.BaseRequestContract2;
import app.presenter.CheckCommonIdContract;
import app.presenter.CommonIdContract;
import app.presenter.CommonIdContract2;
import app.presenter.CommonIdPresenter;
import app.presenter.CommonIdPresenter2;
import app.presenter.CoupleConfirmContract;
import app.presenter.CoupleConfirmPresenter;
import app.presenter.CoupleContract;
import app.presenter.CoupleContract2;
import app.presenter.CouplePresenter;
import app.presenter.CouplePresenter2;
import app.presenter.EventReportPresenter;
import app.presenter.EventSubmitContract;
import app.presenter.FriendAddContract;
import app.presenter.FriendAddPresenter;
import app.presenter.FriendContract;
import app.presenter.FriendPresenter;
import app.presenter.GiftAcceptContract;
import app.presenter.GiftAcceptContract2;
import app.presenter.GiftAcceptPresenter;
import app.presenter.GiftAcceptPresenterImpl;
import app.presenter.GiftGiveContract;
import app.presenter.GiftGivePresenter;
import app.presenter.InstantChatContract;
import app.presenter.InstantChatPresenter;
import app.presenter.IapBoostPresenter;
import app.presenter.NotInterestedContract;
import app.presenter.NotInterestedPresenter;
import app.presenter.NotificationPresenter2;
import app.presenter.RecordRemoveContract;
import app.presenter.RecordRemovePresenter;
import app.presenter.RelationshipContract;
import app.presenter.RelationshipPresenter;
import app.presenter.RequestByIdContract;
import app.presenter.UserActionPresenter;
import app.data.RealmStore;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.event.AcceptFriendEvent;
import com.calnodor.unicorn.entity.event.AcceptGiftEvent;
import com.calnodor.unicorn.entity.event.AddFriendEvent;
import com.calnodor.unicorn.entity.event.AddNotInterestedEvent;
import com.calnodor.unicorn.entity.event.BoostOpenEvent;
import com.calnodor.unicorn.entity.event.DelCoupleEvent;
import com.calnodor.unicorn.entity.event.DelFriendEvent;
import com.calnodor.unicorn.entity.event.DelNotInterestedEvent;
import com.calnodor.unicorn.entity.event.GiftSentEvent;
import com.calnodor.unicorn.entity.event.InviteCoupleEvent;
import com.calnodor.unicorn.entity.event.NotificationEvent;
import com.calnodor.unicorn.entity.event.SendInstantChatEvent;
import com.calnodor.unicorn.entity.event.UnblockEvent;
import com.calnodor.unicorn.entity.event.UpdateLinkPartnerRequestEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.AcceptFriendRequest;
import com.calnodor.unicorn.entity.request.CleanUserRelationshipsRequest;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.CoupleRequest;
import com.calnodor.unicorn.entity.request.EventRequest;
import com.calnodor.unicorn.entity.request.FriendRequest;
import com.calnodor.unicorn.entity.request.GiftAcceptRequest;
import com.calnodor.unicorn.entity.request.GiftGiveRequest;
import com.calnodor.unicorn.entity.request.NotificationCoupleConfirmRequest;
import com.calnodor.unicorn.entity.response.AcceptFriendResponse;
import com.calnodor.unicorn.entity.response.AddFriendResponse;
import com.calnodor.unicorn.entity.response.BaseResponse;
import com.calnodor.unicorn.entity.response.GiftAcceptResponse;
import com.calnodor.unicorn.entity.response.NoInterestedResponse;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.StatusResponse;
import com.calnodor.unicorn.network.response.HttpResponse;
import org.greenrobot.eventbus.EventBus;

import util.LogUtil;

/**
 * Background worker for relationship and notification requests. Each static start method packs its
 * arguments into an explicit intent, and onHandleIntent picks a presenter by action. The presenter
 * is created on first use with this service as its view. Most result callbacks build an event,
 * post it on EventBus and detach the presenter that made the request.
 */
public class UpdateRelationshipService extends IntentService implements BaseView,
        EmptyCallback,
        AddFriendCallback, CoupleCallback, CommonIdHttpCallback, CommonIdHttpResultCallback, CommonIdDetailCallback, FriendRequestCallback,
        CoupleActionCallback, NoInterestedCallback, CommonIdOperationCallback,
        IapBoostCallback,
        IapGiftCallback,
        AcceptFriendCallback,
        BaseResultCallback,
        NotificationCallback, NotificationSimpleCallback,
        GiftResultCallback, GiftAcceptCallback,
        InstantChatCallback,
        ActionCallback {
    /**
     * Action strings are the dispatch keys that onHandleIntent compares with equals. The value
     * placed by a start method must match its constant exactly, or the intent falls through every
     * branch and nothing happens.
     */
    private static final String ACTION_UPDATE_RELATIONSHIP = "com.calnodor.unicorn.service.action.update.relationship";
    private static final String ACTION_JOIN = "com.calnodor.unicorn.service.action.join";
    private static final String ACTION_REVIEW = "com.calnodor.unicorn.service.action.review";
    private static final String ACTION_ADD_FRIEND = "com.calnodor.unicorn.service.action.addFriend";
    private static final String ACTION_ADD_NOT_INTERESTED = "com.calnodor.unicorn.service.action.addNotInterested";
    private static final String ACTION_DEL_NOT_INTERESTED = "com.calnodor.unicorn.service.action.delNotInterested";
    private static final String ACTION_DEL_FRIEND = "com.calnodor.unicorn.service.action.delFriend";
    private static final String ACTION_INVITE_COUPLE = "com.calnodor.unicorn.service.action.inviteCouple";
    private static final String ACTION_DEL_COUPLE = "com.calnodor.unicorn.service.action.delCouple";
    private static final String ACTION_NOTIFICATION_CONFIRM = "com.calnodor.unicorn.service.action.notificationConfirm";
    private static final String ACTION_NOTIFICATION_REFUSE = "com.calnodor.unicorn.service.action.notificationRefuse";
    private static final String ACTION_NOTIFICATION_COUPLE_CONFIRM = "com.calnodor.unicorn.service.action.notificationCoupleConfirm";
    private static final String ACTION_NOTIFICATION_COUPLE_GET = "com.calnodor.unicorn.service.action.notificationCoupleGet";
    private static final String ACTION_UNBLOCK = "com.calnodor.unicorn.service.action.unblock";
    private static final String ACTION_BOOST_OPEN = "com.calnodor.unicorn.service.action.boost.open";
    private static final String ACTION_ADD_FRIEND_WITH_GIFT = "com.calnodor.unicorn.service.action.addFriend.with.gift";
    private static final String ACTION_ACCEPT_FRIEND = "com.calnodor.unicorn.service.action.accept.friend";
    private static final String ACTION_ACCEPT_GIFT = "com.calnodor.unicorn.service.action.accept.gift";
    private static final String ACTION_ACCEPT_GIFT_IN_SESSION = "com.calnodor.unicorn.service.action.accept.gift.in.session";
    private static final String ACTION_SEND_INSTANT_CHAT = "com.calnodor.unicorn.service.action.send.instanChat";
    private static final String ACTION_POP_CALLBACK = "com.calnodor.unicorn.service.action.pop.callback";
    private static final String ACTION_CLEAN_USER_RELATIONSHIPS = "com.calnodor.unicorn.service.action.clean.user.relationships";

    /**
     * Extra keys shared by the start methods and onHandleIntent. PARAM_ID carries notification or
     * couple ids and PARAM_UID carries user ids; unblock is the exception, reading PARAM_UID but
     * storing it in the request's id field.
     */
    private static final String PARAM_ID = "id";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_IM_ID = "im_id";
    private static final String PARAM_DATA = "data";
    private static final String PARAM_IS_CONFIRM = "is_confirm";
    private static final String PARAM_EVENT = "event";
    private static final String PARAM_NOTICE_ID = "notice_id";

    /**
     * Presenter fields, one per action, each created on first use and reused by later intents
     * while this service instance lives. The callback that finishes an action calls detachView on
     * the matching field. Keeping fields separate means one action's result never detaches a
     * presenter another action is still using.
     */
    private FriendAddContract addFriendHandler;
    private FriendContract deleteFriendHandler;
    private CoupleContract inviteCoupleHandler;
    private CoupleContract2 deleteCoupleHandler;
    /**
     * Used by notificationConfirm; its results arrive through onCommonIdReceived and
     * onCommonIdHttpReceived.
     */
    private RequestByIdContract notificationConfirmHandler;
    /**
     * Used by notificationRefuse; its results arrive through onCommonIdResultSucceeded and
     * onCommonIdResultFailed.
     */
    private CommonIdContract2 notificationRefuseHandler;
    private NotInterestedContract addNotInterestedHandler;
    private RecordRemoveContract deleteNotInterestedHandler;
    /**
     * Used by cleanUserRelationships and detached in onActionDone or onActionFailed, neither of
     * which posts an event.
     */
    private RelationshipContract cleanUserRelationshipsHandler;
    /**
     * Used by unblock; its results arrive through onCommonIdDetailSucceeded and
     * onCommonIdDetailFailed.
     */
    private CommonIdContract unblockHandler;
    private CheckCommonIdContract boostOpenHandler;
    private GiftGiveContract addFriendWithGiftHandler;
    private AcceptFriendContract acceptFriendHandler;
    private GiftAcceptContract2 acceptGiftHandler;
    /**
     * Used by popCallback. The base-result callbacks that pair with this kind of request are
     * empty, so a submitted event gives no feedback on EventBus.
     */
    private EventSubmitContract popCallbackHandler;
    /**
     * Used for gift acceptance keyed by im_id, as opposed to acceptGiftHandler, which is keyed by
     * uid; both report through AcceptGiftEvent.
     */
    private GiftAcceptContract acceptGiftInSessionHandler;
    private InstantChatContract sendInstantChatHandler;
    private CoupleConfirmContract notificationCoupleConfirmHandler;
    /**
     * Used by notificationCoupleGet; its results arrive through onNotificationLoaded and
     * onNotificationLoadFailed.
     */
    private BaseRequestContract2 notificationCoupleGetHandler;

    /**
     * Queues an add-friend request for uid. Any exception while building or starting the intent is
     * printed and swallowed, so the caller gets no error and no AddFriendEvent follows.
     */
    public static void startAddFriend(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "addFriend");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_ADD_FRIEND);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a friend deletion. im_id must be the chat account of the same user, because after
     * success it names the P2P conversation whose recent contact and server history are removed.
     */
    public static void startDelFriend(Context context, String uid, String im_id) {
        try {
            LogUtil.logMessage("[Server]" + "delFriend");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_DEL_FRIEND);
            intent.putExtra(PARAM_UID, uid);
            intent.putExtra(PARAM_IM_ID, im_id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues marking uid as not interested; the outcome is posted as an AddNotInterestedEvent.
     */
    public static void startAddNotInterested(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "addNotInterestedServer");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_ADD_NOT_INTERESTED);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues removing uid from the not-interested records; the outcome is posted as a
     * DelNotInterestedEvent.
     */
    public static void startDelNotInterested(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "delNotInterestedServer");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_DEL_NOT_INTERESTED);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a couple invitation to uid; the outcome is posted as an InviteCoupleEvent carrying
     * uid as its id.
     */
    public static void startInviteCouple(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "inviteCouple");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_INVITE_COUPLE);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues deletion of the couple link with uid; the outcome is posted as a DelCoupleEvent.
     */
    public static void startDelCouple(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "delCouple");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_DEL_COUPLE);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The couple id travels under PARAM_ID and becomes the request id. Its result is a
     * NotificationEvent with opType 0, which separates it from a refuse, whose opType is 1.
     */
    public static void startNotificationConfirm(Context context, String outer_couple_id) {
        try {
            LogUtil.logMessage("[Server]" + "notificationConfirm");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_NOTIFICATION_CONFIRM);
            intent.putExtra(PARAM_ID, outer_couple_id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fetch with no extras. A successful response replaces
     * UserSessionStore.notificationResponse and is posted as an UpdateLinkPartnerRequestEvent.
     */
    public static void startNotificationCoupleGet(Context context) {
        try {
            LogUtil.logMessage("[Server]" + "notificationCoupleGet");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_NOTIFICATION_COUPLE_GET);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isConfirm is sent as an int extra. notificationCoupleConfirm sends nothing when it is
     * negative, so callers must pass 0 or more for a request to go out.
     */
    public static void startNotificationCoupleConfirm(Context context, String outer_couple_id, int isConfirm) {
        try {
            LogUtil.logMessage("[Server]" + "notificationCoupleConfirm");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_NOTIFICATION_COUPLE_CONFIRM);
            intent.putExtra(PARAM_ID, outer_couple_id);
            intent.putExtra(PARAM_IS_CONFIRM, isConfirm);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues refusing the notification with this id; the result is a NotificationEvent with opType
     * 1.
     */
    public static void startNotificationRefuse(Context context, String id) {
        try {
            LogUtil.logMessage("[Server]" + "notificationRefuse");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_NOTIFICATION_REFUSE);
            intent.putExtra(PARAM_ID, id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid is sent under PARAM_UID, and the handler later copies it into the request's id field.
     */
    public static void startUnblock(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "unblock");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_UNBLOCK);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the boost request, which needs no arguments; a success stores the returned bean in
     * UserSessionStore.
     */
    public static void startBoostOpen(Context context) {
        try {
            LogUtil.logMessage("[Server]" + "boostOpen");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_BOOST_OPEN);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * text travels under PARAM_DATA and becomes the GiftGiveRequest text. The result is a
     * GiftSentEvent rather than an AddFriendEvent.
     */
    public static void startAddFriendWithGift(Context context, String uid, String text) {
        try {
            LogUtil.logMessage("[Server]" + "addFriendWithGift");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_ADD_FRIEND_WITH_GIFT);
            intent.putExtra(PARAM_UID, uid);
            intent.putExtra(PARAM_DATA, text);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid and text are both sent; the result comes back as an AcceptFriendEvent whose response is
     * null on failure.
     */
    public static void startAcceptFriend(Context context, String uid, String text) {
        try {
            LogUtil.logMessage("[Server]" + "acceptFriend");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_ACCEPT_FRIEND);
            intent.putExtra(PARAM_UID, uid);
            intent.putExtra(PARAM_DATA, text);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed by uid; compare acceptGiftInSession, which keys the same request type by im_id.
     */
    public static void startAcceptGift(Context context, String uid, String text) {
        try {
            LogUtil.logMessage("[Server]" + "acceptGift");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_ACCEPT_GIFT);
            intent.putExtra(PARAM_UID, uid);
            intent.putExtra(PARAM_DATA, text);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments run im_id first and then uid; both end up on one CommonIDRequest.
     */
    public static void startSendInstantChat(Context context, String im_id, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "sendInstantChat");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_SEND_INSTANT_CHAT);
            intent.putExtra(PARAM_IM_ID, im_id);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a pop-up event string with its notice id. No result event is posted for it.
     */
    public static void startPopCallback(Context context, String event, String notice_id) {
        try {
            LogUtil.logMessage("[Server]" + "popCallback");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_POP_CALLBACK);
            intent.putExtra(PARAM_EVENT, event);
            intent.putExtra(PARAM_NOTICE_ID, notice_id);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues clearing relationships with uid; completion is not announced on EventBus.
     */
    public static void startCleanUserRelationships(Context context, String uid) {
        try {
            LogUtil.logMessage("[Server]" + "addFriend");
            Intent intent = new Intent(context, UpdateRelationshipService.class);
            intent.setAction(ACTION_CLEAN_USER_RELATIONSHIPS);
            intent.putExtra(PARAM_UID, uid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public UpdateRelationshipService() {
        super("UpdateRelationshipService");
    }

    /**
     * Adds nothing to IntentService teardown; presenters are detached by the result callbacks, not
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * IntentService calls this on its worker thread, one queued intent at a time in arrival order,
     * and stops itself once the queue is empty. id and uid are read for every action up front; an
     * extra that was not set comes back as null.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            final String id = intent.getStringExtra(PARAM_ID);
            final String uid = intent.getStringExtra(PARAM_UID);
            // these actions are accepted but do nothing here
            if (ACTION_UPDATE_RELATIONSHIP.equals(action)) {
                return;
            }
            if (ACTION_JOIN.equals(action)) {
                return;
            }
            if (ACTION_REVIEW.equals(action)) {
                return;
            }
            // The first matching branch runs. An action that matches none is ignored without any
            // log or event.
            if (ACTION_ADD_FRIEND.equals(action)) {
                addFriend(uid);
            } else if (ACTION_ADD_NOT_INTERESTED.equals(action)) {
                addNotInterested(uid);
            } else if (ACTION_DEL_NOT_INTERESTED.equals(action)) {
                deleteNotInterested(uid);
            } else if (ACTION_DEL_FRIEND.equals(action)) {
                deleteFriend(uid, intent.getStringExtra(PARAM_IM_ID));
            } else if (ACTION_INVITE_COUPLE.equals(action)) {
                inviteCouple(uid);
            } else if (ACTION_DEL_COUPLE.equals(action)) {
                delCouple(uid);
            } else if (ACTION_NOTIFICATION_CONFIRM.equals(action)) {
                notificationConfirm(id);
            } else if (ACTION_NOTIFICATION_REFUSE.equals(action)) {
                notificationRefuse(id);
            } else if (ACTION_NOTIFICATION_COUPLE_CONFIRM.equals(action)) {
                // The default of -1 applies when the extra is missing. notificationCoupleConfirm
                // then skips the request, so no confirm is sent and no event results.
                notificationCoupleConfirm(id, intent.getIntExtra(PARAM_IS_CONFIRM, -1));
            } else if (ACTION_NOTIFICATION_COUPLE_GET.equals(action)) {
                notificationCoupleGet();
            } else if (ACTION_UNBLOCK.equals(action)) {
                unblock(uid);
            } else if (ACTION_BOOST_OPEN.equals(action)) {
                boostOpen();
            } else if (ACTION_ADD_FRIEND_WITH_GIFT.equals(action)) {
                addFriendWithGift(uid, intent.getStringExtra(PARAM_DATA));
            } else if (ACTION_ACCEPT_FRIEND.equals(action)) {
                acceptFriend(uid, intent.getStringExtra(PARAM_DATA));
            } else if (ACTION_ACCEPT_GIFT.equals(action)) {
                acceptGift(uid, intent.getStringExtra(PARAM_DATA));
            } else if (ACTION_ACCEPT_GIFT_IN_SESSION.equals(action)) {
                // This branch reads im_id rather than uid, which matches acceptGiftInSession
                // keying its request by chat account.
                String text = intent.getStringExtra(PARAM_DATA);
                String im_id = intent.getStringExtra(PARAM_IM_ID);
                acceptGiftInSession(im_id, text);
            } else if (ACTION_SEND_INSTANT_CHAT.equals(action)) {
                sendInstantChat(intent.getStringExtra(PARAM_IM_ID), uid);
            } else if (ACTION_POP_CALLBACK.equals(action)) {
                popCallback(intent.getStringExtra(PARAM_EVENT), intent.getStringExtra(PARAM_NOTICE_ID));
            } else if (ACTION_CLEAN_USER_RELATIONSHIPS.equals(action)) {
                cleanUserRelationships(uid);
            }
        }
    }

    /**
     * Required by BaseView; a service has no progress UI, so both progress hooks stay empty.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }


    /**
     * The uid goes into the request constructor rather than a setter. Results return through
     * onActionDone or onActionFailed.
     */
    private void cleanUserRelationships(String uid) {
        if (cleanUserRelationshipsHandler == null) {
            cleanUserRelationshipsHandler = new RelationshipPresenter(this);
        }
        CleanUserRelationshipsRequest request = new CleanUserRelationshipsRequest(uid);
        cleanUserRelationshipsHandler.cleanRelationships(request);

    }

    /**
     * Only detaches the clean-relationships presenter. No event is posted, so screens cannot
     * observe completion through EventBus.
     */
    @Override
    public void onActionDone() {
        if(cleanUserRelationshipsHandler != null){
            cleanUserRelationshipsHandler.detachView();
        }
    }

    /**
     * The failure is dropped after detaching; code and msg are not forwarded anywhere.
     */
    @Override
    public void onActionFailed(int code, String msg) {
        if(cleanUserRelationshipsHandler != null){
            cleanUserRelationshipsHandler.detachView();
        }
    }

    /**
     * A single request carries both the chat account and the user id for the instant chat.
     */
    private void sendInstantChat(String im_id, String uid) {
        if (sendInstantChatHandler == null) {
            sendInstantChatHandler = new InstantChatPresenter(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setImId(im_id);
        request.setUid(uid);
        sendInstantChatHandler.sendInstantChat(request);
    }

    /**
     * The success event carries the original request so subscribers can tell which chat it was.
     * The bean is stored afterwards, and a null response leaves the previously stored bean in
     * place.
     */
    @Override
    public void onInstantChatSucceeded(CommonIDRequest request, IAPInstantChatBean response) {
        SendInstantChatEvent event = new SendInstantChatEvent();
        event.setSuccess(true);
        event.setRequest(request);
        EventBus.getDefault().post(event);
        if (response != null) {
            UserSessionStore.setInstantChatBean(response);
        }
        if (sendInstantChatHandler != null) {
            sendInstantChatHandler.detachView();
        }
    }

    /**
     * The failure event carries the code but not the request, so subscribers cannot tell which
     * chat failed.
     */
    @Override
    public void onInstantChatFailed(int code, String msg) {
        SendInstantChatEvent event = new SendInstantChatEvent();
        event.setSuccess(false);
        event.setCode(code);
        EventBus.getDefault().post(event);
        if (sendInstantChatHandler != null) {
            sendInstantChatHandler.detachView();
        }
    }

    /**
     * Builds an EventRequest from the event string and notice id and submits it.
     */
    private void popCallback(String event, String noticeId) {
        if (popCallbackHandler == null) {
            popCallbackHandler = new EventReportPresenter(this);
        }
        EventRequest request = new EventRequest();
        request.setEvent(event);
        request.setNoticeID(noticeId);
        popCallbackHandler.submitEvent(request);
    }

    /**
     * Both base-result callbacks are empty, so popCallback results are neither posted nor used to
     * detach its presenter.
     */
    @Override
    public void onBaseResultSucceeded(BaseResponse response) {

    }

    @Override
    public void onBaseResultFailed(int code, String msg) {

    }

    /**
     * Sends uid and text in an AcceptFriendRequest. The result comes back through
     * onAcceptFriendSucceeded or onAcceptFriendFailed.
     */
    private void acceptFriend(String uid, String text) {
        if (acceptFriendHandler == null) {
            acceptFriendHandler = new AcceptFriendPresenter(this);
        }
        AcceptFriendRequest request = new AcceptFriendRequest();
        request.setUid(uid);
        request.setText(text);
        acceptFriendHandler.acceptFriend(request);
    }

    /**
     * Success and failure post the same event type. Subscribers tell them apart by whether the
     * response is null.
     */
    @Override
    public void onAcceptFriendSucceeded(AcceptFriendResponse response) {
        AcceptFriendEvent event = new AcceptFriendEvent();
        event.setResponse(response);
        EventBus.getDefault().post(event);
        if (acceptFriendHandler != null) {
            acceptFriendHandler.detachView();
        }
    }

    /**
     * Posts an AcceptFriendEvent with a null response, which is how failure is signalled; code and
     * msg are not carried.
     */
    @Override
    public void onAcceptFriendFailed(int code, String msg) {
        AcceptFriendEvent event = new AcceptFriendEvent();
        event.setResponse(null);
        EventBus.getDefault().post(event);
        if (acceptFriendHandler != null) {
            acceptFriendHandler.detachView();
        }
    }

    /**
     * Failure path of deleteFriend. A DelFriendEvent with success false is posted only when the
     * request came back non-null, but the delete presenter is detached either way.
     */
    @Override
    public void onFriendRequestFailed(int code, String msg, FriendRequest request) {
        if (request != null) {
            final DelFriendEvent event = new DelFriendEvent();
            event.setSuccess(false);
            event.setUid(request.getFriend());
            EventBus.getDefault().post(event);
        }
        if (deleteFriendHandler != null) {
            deleteFriendHandler.detachView();
        }
    }

    /**
     * Empty, so any failure routed here posts no event and detaches no presenter.
     */
    @Override
    public void responseFailure(int code, String message) {

    }

    /**
     * The target user goes in the friend field of a FriendRequest; deleteFriend uses the same
     * request type with im_id added.
     */
    private void addFriend(String uid) {
        if (addFriendHandler == null) {
            addFriendHandler = new FriendAddPresenter(this);
        }
        FriendRequest request = new FriendRequest();
        request.setFriend(uid);
        addFriendHandler.addFriend(request);
    }

    /**
     * On success the cached avatar-and-name entry is marked with view_friend 1 before the event
     * goes out, so subscribers reading the cache see the new state. A null request skips both the
     * cache update and the event, but still detaches.
     */
    @Override
    public void onAddFriendSucceeded(FriendRequest request, AddFriendResponse response) {
        if (request != null) {
            final String uid = request.getFriend();
            // 更新匹配状态
            AvatarAndNameBean cachedBean = UserSessionStore.getCachedAvatarAndName(uid);
            if (cachedBean != null) {
                cachedBean.setView_friend(1);
                UserSessionStore.updateAvatarAndName(uid, cachedBean);
            }
            AddFriendEvent event = new AddFriendEvent();
            event.setId(request.getFriend());
            event.setSuccess(true);
            event.setResponse(response);
            EventBus.getDefault().post(event);
        }
        if (addFriendHandler != null) {
            addFriendHandler.detachView();
        }
    }

    /**
     * The failure event carries the uid and the server code, so a screen can update the right row
     * and react to the code.
     */
    @Override
    public void onAddFriendFailed(int code, String msg, FriendRequest request) {
        if (request != null) {
            final AddFriendEvent event = new AddFriendEvent();
            event.setId(request.getFriend());
            event.setSuccess(false);
            event.setCode(code);
            EventBus.getDefault().post(event);
        }
        if (addFriendHandler != null) {
            addFriendHandler.detachView();
        }
    }

    /**
     * Sends uid in a CommonIDRequest through the not-interested presenter.
     */
    private void addNotInterested(String uid) {
        if (addNotInterestedHandler == null) {
            addNotInterestedHandler = new NotInterestedPresenter(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setUid(uid);
        addNotInterestedHandler.markNotInterested(request);
    }

    /**
     * The event uid comes from the response when one is returned, otherwise from the request. For
     * example, a null response with request uid "u1" posts uid "u1", with the response field left
     * null.
     */
    @Override
    public void onNoInterestedSucceeded(CommonIDRequest request, NoInterestedResponse response) {
        if (request != null) {
            final AddNotInterestedEvent event = new AddNotInterestedEvent();
            if (response != null) {
                event.setUid(response.getUid());
            } else {
                event.setUid(request.getUid());
            }
            event.setSuccess(true);
            event.setResponse(response);
            EventBus.getDefault().post(event);
        }
        if (addNotInterestedHandler != null) {
            addNotInterestedHandler.detachView();
        }
    }

    /**
     * Posts a failed AddNotInterestedEvent for the request's uid; code and msg are not forwarded.
     */
    @Override
    public void onNoInterestedFailed(int code, String msg, CommonIDRequest request) {
        if (request != null) {
            final AddNotInterestedEvent event = new AddNotInterestedEvent();
            event.setUid(request.getUid());
            event.setSuccess(false);
            EventBus.getDefault().post(event);
        }
        if (addNotInterestedHandler != null) {
            addNotInterestedHandler.detachView();
        }
    }

    /**
     * The second argument, named activeStatus here, is the text passed by startAddFriendWithGift
     * and is sent as the gift request text.
     */
    private void addFriendWithGift(String uid, String activeStatus) {
        if (addFriendWithGiftHandler == null) {
            addFriendWithGiftHandler = new GiftGivePresenter(this);
        }
        GiftGiveRequest request = new GiftGiveRequest();
        request.setToUid(uid);
        request.setText(activeStatus);
        addFriendWithGiftHandler.giveGift(request);
    }

    /**
     * The gift bean is stored in UserSessionStore before posting, and the event carries its active
     * value from gift.getActive().
     */
    @Override
    public void onIapGiftSucceeded(IAPGiftBean gift) {
        UserSessionStore.setGiftBean(gift);
        GiftSentEvent event = new GiftSentEvent();
        event.setSuccess(true);
        event.setActive(gift.getActive());
        EventBus.getDefault().post(event);
        if (addFriendWithGiftHandler != null) {
            addFriendWithGiftHandler.detachView();
        }
    }

    /**
     * The failure event carries the code; the stored gift bean is left as it was.
     */
    @Override
    public void onIapGiftFailed(int code, String msg) {
        GiftSentEvent event = new GiftSentEvent();
        event.setSuccess(false);
        event.setCode(code);
        EventBus.getDefault().post(event);
        if (addFriendWithGiftHandler != null) {
            addFriendWithGiftHandler.detachView();
        }
    }

    /**
     * Both uid and im_id go on the request, because the success callback needs im_id to remove the
     * chat session.
     */
    private void deleteFriend(String uid, String im_id) {
        if (deleteFriendHandler == null) {
            deleteFriendHandler = new FriendPresenter(this);
        }
        FriendRequest request = new FriendRequest();
        request.setFriend(uid);
        request.setImId(im_id);
        deleteFriendHandler.sendFriendRequest(request);
    }

    /**
     * Runs cleanup in order: cached view_friend set to 0, then the P2P conversation removed from
     * the recent list and its server history cleared, then the local Realm friend record deleted,
     * then the event posted. An exception escaping the outer try skips the event, but the
     * presenter is still detached.
     */
    @Override
    public void onFriendRequestSucceeded(FriendRequest request) {
        if (request != null) {
            // 更新匹配状态
            try {
                final String uid = request.getFriend();
                final String im_id = request.getImId();
                AvatarAndNameBean cachedBean = UserSessionStore.getCachedAvatarAndName(uid);
                if (cachedBean != null) {
                    cachedBean.setView_friend(0);
                    UserSessionStore.updateAvatarAndName(uid, cachedBean);
                }
                // 删除会话
                LogUtil.logDebug("okhttp", "删除会话=" + im_id);
                // Both NIM calls use im_id as a P2P session. A null im_id reaches them unchanged,
                // and any exception they throw is caught by the outer handler.
                NIMClient.getService(MsgService.class).deleteRecentContact2(im_id, SessionTypeEnum.P2P);
                NIMClient.getService(MsgService.class).clearServerHistory(im_id, SessionTypeEnum.P2P);
                // A new RealmStore is opened for this one deletion, and the finally block closes
                // it even when deleteFriend throws. A failure here is printed but does not stop
                // the DelFriendEvent below.
                RealmStore realmStore = new RealmStore(AppApplication.getInstance());
                try {
                    // The delete is scoped to the logged-in member id from UserSessionStore and
                    // the removed friend's uid.
                    realmStore.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), uid, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    realmStore.close();
                }
                final DelFriendEvent event = new DelFriendEvent();
                event.setSuccess(true);
                event.setUid(request.getFriend());
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (deleteFriendHandler != null) {
            deleteFriendHandler.detachView();
        }
    }

    /**
     * Removes uid from the not-interested records; results arrive through the common-id operation
     * callbacks.
     */
    private void deleteNotInterested(String uid) {
        if (deleteNotInterestedHandler == null) {
            deleteNotInterestedHandler = new RecordRemovePresenter(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setUid(uid);
        deleteNotInterestedHandler.removeRecord(request);
    }

    /**
     * Posts a DelNotInterestedEvent only when the request is non-null, then detaches the presenter
     * in either case.
     */
    @Override
    public void onCommonIdOperationSucceeded(CommonIDRequest request) {
        if (request != null) {
            final DelNotInterestedEvent event = new DelNotInterestedEvent();
            event.setUid(request.getUid());
            event.setSuccess(true);
            EventBus.getDefault().post(event);
        }
        if (deleteNotInterestedHandler != null) {
            deleteNotInterestedHandler.detachView();
        }
    }

    /**
     * Mirrors the success path with success false; code and msg are not carried.
     */
    @Override
    public void onCommonIdOperationFailed(int code, String msg, CommonIDRequest request) {
        if (request != null) {
            final DelNotInterestedEvent event = new DelNotInterestedEvent();
            event.setUid(request.getUid());
            event.setSuccess(false);
            EventBus.getDefault().post(event);
        }
        if (deleteNotInterestedHandler != null) {
            deleteNotInterestedHandler.detachView();
        }
    }

    /**
     * CoupleRequest puts uid in its couple field, which the result callbacks read back as the
     * event id.
     */
    private void inviteCouple(String uid) {
        if (inviteCoupleHandler == null) {
            inviteCoupleHandler = new CouplePresenter(this);
        }
        CoupleRequest request = new CoupleRequest();
        request.setCouple(uid);
        inviteCoupleHandler.submitCouple(request);
    }

    /**
     * The status from the response is copied only when a response exists; otherwise the event
     * reports success with the status left at whatever the event sets by default.
     */
    @Override
    public void onCoupleSucceeded(CoupleRequest request, StatusResponse response) {
        if (request != null) {
            final InviteCoupleEvent event = new InviteCoupleEvent();
            event.setId(request.getCouple());
            event.setSuccess(true);
            if (response != null) {
                event.setStatus(response.getStatus());
            }
            EventBus.getDefault().post(event);
        }
        if (inviteCoupleHandler != null) {
            inviteCoupleHandler.detachView();
        }
    }

    /**
     * The failure event carries the code so the screen can act on the server's reason.
     */
    @Override
    public void onCoupleFailed(int code, String msg, CoupleRequest request) {
        if (request != null) {
            final InviteCoupleEvent event = new InviteCoupleEvent();
            event.setId(request.getCouple());
            event.setSuccess(false);
            event.setCode(code);
            EventBus.getDefault().post(event);
        }
        if (inviteCoupleHandler != null) {
            inviteCoupleHandler.detachView();
        }
    }

    /**
     * Uses CouplePresenter2, a separate presenter from the invite flow, so invite and delete can
     * be in progress together.
     */
    private void delCouple(String uid) {
        if (deleteCoupleHandler == null) {
            deleteCoupleHandler = new CouplePresenter2(this);
        }
        CoupleRequest request = new CoupleRequest();
        request.setCouple(uid);
        deleteCoupleHandler.sendCoupleRequest(request);
    }

    /**
     * Posts a DelCoupleEvent keyed by the couple uid, then detaches the delete presenter.
     */
    @Override
    public void onCoupleActionSucceeded(CoupleRequest request) {
        if (request != null) {
            final DelCoupleEvent event = new DelCoupleEvent();
            event.setId(request.getCouple());
            event.setSuccess(true);
            EventBus.getDefault().post(event);
        }
        if (deleteCoupleHandler != null) {
            deleteCoupleHandler.detachView();
        }
    }

    /**
     * The failure posts without a code, so subscribers only see success false.
     */
    @Override
    public void onCoupleActionFailed(int code, String msg, CoupleRequest request) {
        if (request != null) {
            final DelCoupleEvent event = new DelCoupleEvent();
            event.setId(request.getCouple());
            event.setSuccess(false);
            EventBus.getDefault().post(event);
        }
        if (deleteCoupleHandler != null) {
            deleteCoupleHandler.detachView();
        }
    }

    /**
     * The couple id goes in the request's id field and is sent through requestById.
     */
    private void notificationConfirm(String id) {
        if (notificationConfirmHandler == null) {
            notificationConfirmHandler = new UserActionPresenter(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setId(id);
        notificationConfirmHandler.requestById(request);
    }

    /**
     * opType 0 marks a confirm. The refuse callbacks post the same event class with opType 1.
     */
    @Override
    public void onCommonIdReceived(CommonIDRequest request) {
        if (request != null) {
            final NotificationEvent event = new NotificationEvent();
            event.setOpType(0);
            event.setId(request.getId());
            event.setSuccess(true);
            EventBus.getDefault().post(event);
        }
        if (notificationConfirmHandler != null) {
            notificationConfirmHandler.detachView();
        }
    }

    /**
     * Failure path of the confirm: the event carries the raw HttpResponse so subscribers can read
     * server details.
     */
    @Override
    public void onCommonIdHttpReceived(HttpResponse response, CommonIDRequest request) {
        if (request != null) {
            final NotificationEvent event = new NotificationEvent();
            event.setOpType(0);
            event.setId(request.getId());
            event.setSuccess(false);
            event.setResponse(response);
            EventBus.getDefault().post(event);
        }
        if (notificationConfirmHandler != null) {
            notificationConfirmHandler.detachView();
        }
    }

    /**
     * The request argument is null, so the fetch sends no parameters of its own.
     */
    private void notificationCoupleGet() {
        if (notificationCoupleGetHandler == null) {
            notificationCoupleGetHandler = new NotificationPresenter2(this);
        }
        notificationCoupleGetHandler.submitRequest(null);
    }

    /**
     * The presenter is detached first. The response, which may be null, then replaces the static
     * UserSessionStore.notificationResponse before the event is posted, so subscribers and later
     * readers see the same value.
     */
    @Override
    public void onNotificationLoaded(NotificationResponse response) {
        if (notificationCoupleGetHandler != null) {
            notificationCoupleGetHandler.detachView();
        }
        UserSessionStore.notificationResponse = response;
        // send notice
        final UpdateLinkPartnerRequestEvent event = new UpdateLinkPartnerRequestEvent();
        event.setResponse(response);
        EventBus.getDefault().post(event);
    }

    /**
     * Leaves the stored notification response untouched and posts nothing, so screens keep their
     * last data.
     */
    @Override
    public void onNotificationLoadFailed(int code, String msg) {
        if (notificationCoupleGetHandler != null) {
            notificationCoupleGetHandler.detachView();
        }
    }

    /**
     * The presenter is created even when isConfirm is negative, but the request is sent only for 0
     * or more. For example, 1 sends a request with isConfirm 1, while -1 sends nothing.
     */
    private void notificationCoupleConfirm(String id, int isConfirm) {
        if (notificationCoupleConfirmHandler == null) {
            notificationCoupleConfirmHandler = new CoupleConfirmPresenter(this);
        }
        if (isConfirm >= 0) {
            NotificationCoupleConfirmRequest request = new NotificationCoupleConfirmRequest();
            request.setId(id);
            request.setIsConfirm(isConfirm);
            notificationCoupleConfirmHandler.confirmCouple(request);
        }
    }

    /**
     * The isConfirm value returned by the presenter is echoed into the event so subscribers know
     * which choice the response answers.
     */
    @Override
    public void onNotificationReceived(NotificationResponse response, int isConfirm) {
        if (notificationCoupleConfirmHandler != null) {
            notificationCoupleConfirmHandler.detachView();
        }
        UserSessionStore.notificationResponse = response;
        final UpdateLinkPartnerRequestEvent event = new UpdateLinkPartnerRequestEvent();
        event.setIsConfirm(isConfirm);
        event.setResponse(response);
        EventBus.getDefault().post(event);
    }

    /**
     * A failure clears the stored response and posts isConfirm -100 with a null response. The
     * message is taken from the pop-up title only when both the response and its pop-up are
     * present.
     */
    @Override
    public void onNotificationHttpFailed(HttpResponse response) {
        if (notificationCoupleConfirmHandler != null) {
            notificationCoupleConfirmHandler.detachView();
        }
        UserSessionStore.notificationResponse = null;
        final UpdateLinkPartnerRequestEvent event = new UpdateLinkPartnerRequestEvent();
        event.setIsConfirm(-100);
        if (response != null && response.getPopUps() != null) {
            event.setMsg(response.getPopUps().getTitle());
        }
        event.setResponse(null);
        EventBus.getDefault().post(event);
    }

    /**
     * The refuse flow uses CommonIdPresenter2.removeById; its results arrive through the common-id
     * result callbacks.
     */
    private void notificationRefuse(String id) {
        if (notificationRefuseHandler == null) {
            notificationRefuseHandler = new CommonIdPresenter2(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setId(id);
        notificationRefuseHandler.removeById(request);
    }

    /**
     * opType 1 marks a refuse, which keeps these events apart from the confirm events with opType
     * 0.
     */
    @Override
    public void onCommonIdResultSucceeded(CommonIDRequest request) {
        if (request != null) {
            final NotificationEvent event = new NotificationEvent();
            event.setOpType(1);
            event.setId(request.getId());
            event.setSuccess(true);
            EventBus.getDefault().post(event);
        }
        if (notificationRefuseHandler != null) {
            notificationRefuseHandler.detachView();
        }
    }

    /**
     * Like the confirm failure, the raw HttpResponse rides on the event.
     */
    @Override
    public void onCommonIdResultFailed(HttpResponse response, CommonIDRequest request) {
        if (request != null) {
            final NotificationEvent event = new NotificationEvent();
            event.setOpType(1);
            event.setId(request.getId());
            event.setSuccess(false);
            event.setResponse(response);
            EventBus.getDefault().post(event);
        }
        if (notificationRefuseHandler != null) {
            notificationRefuseHandler.detachView();
        }
    }

    /**
     * Gift acceptance keyed by uid goes through GiftAcceptPresenterImpl, with results in
     * onGiftAccepted or onGiftAcceptFailed.
     */
    private void acceptGift(String uid, String text) {
        if (acceptGiftHandler == null) {
            acceptGiftHandler = new GiftAcceptPresenterImpl(this);
        }
        GiftAcceptRequest request = new GiftAcceptRequest();
        request.setUid(uid);
        request.setText(text);
        acceptGiftHandler.acceptGift(request);
    }

    /**
     * Success and failure both post AcceptGiftEvent; failure is signalled by a null response.
     */
    @Override
    public void onGiftAccepted(GiftAcceptResponse response) {
        AcceptGiftEvent event = new AcceptGiftEvent();
        event.setResponse(response);
        EventBus.getDefault().post(event);
        if (acceptGiftHandler != null) {
            acceptGiftHandler.detachView();
        }
    }

    /**
     * code and msg are dropped; only the null response tells subscribers this failed.
     */
    @Override
    public void onGiftAcceptFailed(int code, String msg) {
        AcceptGiftEvent event = new AcceptGiftEvent();
        event.setResponse(null);
        EventBus.getDefault().post(event);
        if (acceptGiftHandler != null) {
            acceptGiftHandler.detachView();
        }
    }

    /**
     * Same request type as acceptGift, but keyed by im_id and sent through GiftAcceptPresenter,
     * with results in the gift-result callbacks.
     */
    private void acceptGiftInSession(String im_id, String text) {
        if (acceptGiftInSessionHandler == null) {
            acceptGiftInSessionHandler = new GiftAcceptPresenter(this);
        }
        GiftAcceptRequest request = new GiftAcceptRequest();
        request.setImId(im_id);
        request.setText(text);
        acceptGiftInSessionHandler.acceptGift(request);
    }

    /**
     * Posts the same AcceptGiftEvent class as acceptGift, so subscribers cannot tell from the
     * event type which flow produced it.
     */
    @Override
    public void onGiftResultReceived(GiftAcceptResponse response) {
        AcceptGiftEvent event = new AcceptGiftEvent();
        event.setResponse(response);
        EventBus.getDefault().post(event);
        if (acceptGiftInSessionHandler != null) {
            acceptGiftInSessionHandler.detachView();
        }
    }

    /**
     * Failure posts a null response and detaches the in-session presenter.
     */
    @Override
    public void onGiftResultFailed(int code, String msg) {
        AcceptGiftEvent event = new AcceptGiftEvent();
        event.setResponse(null);
        EventBus.getDefault().post(event);
        if (acceptGiftInSessionHandler != null) {
            acceptGiftInSessionHandler.detachView();
        }
    }

    /**
     * The uid is stored with setId, and the detail callbacks read it back with getId to fill the
     * event's uid.
     */
    private void unblock(String uid) {
        if (unblockHandler == null) {
            unblockHandler = new CommonIdPresenter(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        request.setId(uid);
        unblockHandler.removeCommonId(request);
    }

    /**
     * Posts an UnblockEvent whose uid is the id stored on the request, then detaches the unblock
     * presenter.
     */
    @Override
    public void onCommonIdDetailSucceeded(CommonIDRequest request) {
        if (request != null) {
            final UnblockEvent event = new UnblockEvent();
            event.setSuccess(true);
            event.setUid(request.getId());
            EventBus.getDefault().post(event);
        }
        if (unblockHandler != null) {
            unblockHandler.detachView();
        }
    }

    /**
     * Posts a failed UnblockEvent for the same id; code and msg are not forwarded.
     */
    @Override
    public void onCommonIdDetailFailed(int code, String msg, CommonIDRequest request) {
        if (request != null) {
            final UnblockEvent event = new UnblockEvent();
            event.setSuccess(false);
            event.setUid(request.getId());
            EventBus.getDefault().post(event);
        }
        if (unblockHandler != null) {
            unblockHandler.detachView();
        }
    }

    /**
     * An empty CommonIDRequest is sent, since the boost check takes no id.
     */
    private void boostOpen() {
        if (boostOpenHandler == null) {
            boostOpenHandler = new IapBoostPresenter(this);
        }
        CommonIDRequest request = new CommonIDRequest();
        boostOpenHandler.checkCommonId(request);
    }

    /**
     * The boost bean is stored in UserSessionStore before the event is posted, so subscribers
     * reading the store see the new data.
     */
    @Override
    public void onIapBoostSucceeded(IAPBoostBean data) {
        UserSessionStore.setBoostBean(data);
        final BoostOpenEvent event = new BoostOpenEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (boostOpenHandler != null) {
            boostOpenHandler.detachView();
        }
    }

    /**
     * Posts success false without a code and leaves the stored boost bean unchanged.
     */
    @Override
    public void onIapBoostFailed(int code, String msg) {
        final BoostOpenEvent event = new BoostOpenEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if (boostOpenHandler != null) {
            boostOpenHandler.detachView();
        }
    }
}
