// Stand-in for the NetEase NIM SDK: the in-process client behind every service NIMClient.getService gives.
package com.netease.nimlib.inproc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One client per process, logged in as at most one account. Its observers hear only about that
 * account; what reaches other accounts waits in their store until they log in.
 */
public final class ImClient implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService,
        FriendService, UserService, EventSubscribeService, EventSubscribeServiceObserver, MixPushService,
        SdkLifecycleObserver {
    static final String STATUS = "status";
    static final String INIT = "init";
    static final String RECEIVE = "receive";
    static final String MSG_STATUS = "msgStatus";
    static final String PROGRESS = "progress";
    static final String RECEIPT = "receipt";
    static final String RECENT = "recent";
    static final String RECENT_DELETED = "recentDeleted";
    static final String EVENT = "event";
    /** Online-state event type and its values. */
    private static final int ONLINE_STATE = 1;
    private static final int ONLINE = 1;
    private static final int OFFLINE = 2;

    private static final ImClient INSTANCE = new ImClient();

    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingKey;
    private boolean initialized;
    private boolean pushEnabled = true;
    private File storageRoot = new File(System.getProperty("java.io.tmpdir"), "nim");

    private ImClient() {
    }

    public static ImClient get() {
        return INSTANCE;
    }

    /** The start of the app's process: nothing of an earlier run (observers, login) is left. */
    public synchronized void init(Context context, LoginInfo info, SDKOptions options) {
        observers.clear();
        account = null;
        chattingKey = null;
        status = StatusCode.UNLOGIN;
        storageRoot = options != null && options.sdkStorageRootPath != null
                ? new File(options.sdkStorageRootPath) : new File(context.getCacheDir(), "nim");
        initialized = true;
        fire(INIT, Boolean.TRUE);
        if (info != null) {
            login(info);
        }
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    synchronized String account() {
        return account;
    }

    synchronized boolean isChatting(String id, String key) {
        return id.equals(account) && key.equals(chattingKey);
    }

    /** Runs on the main thread, as the SDK delivers callbacks and events. */
    static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    private synchronized void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>());
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Tells the observers when target is the logged-in account. */
    void emit(String target, String event, Object payload) {
        if (target != null && target.equals(account)) {
            fire(event, payload);
        }
    }

    @SuppressWarnings("unchecked")
    private void fire(String event, Object payload) {
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            return;
        }
        for (Observer<?> observer : list) {
            // An observer removed before the event runs no longer hears it.
            post(() -> {
                if (list.contains(observer)) {
                    ((Observer<Object>) observer).onEvent(payload);
                }
            });
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        fire(STATUS, code);
    }

    private ImServer.Account me() {
        return account == null ? null : ImServer.accounts.get(account);
    }

    // ---- AuthService, AuthServiceObserver, SdkLifecycleObserver, MixPushService ----

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Here the status goes straight from LOGINING to LOGINED or PWD_ERROR within this call,
        // with no network step. The NIM SDK logs in asynchronously and can report CONNECTING and
        // SYNCING on the way.
        setStatus(StatusCode.LOGINING);
        chattingKey = null;
        if (!ImServer.checkToken(info.getAccount(), info.getToken())) {
            account = null;
            setStatus(StatusCode.PWD_ERROR);
            return new Future<>(ImServer.WRONG_TOKEN, null);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return new Future<>(ImServer.OK, info);
    }

    /** A logout the app asks for is not reported to the status observers. */
    @Override
    public synchronized void logout() {
        account = null;
        chattingKey = null;
        status = StatusCode.UNLOGIN;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(STATUS, observer, register);
    }

    @Override
    public synchronized void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register) {
        observe(INIT, observer, register);
        if (register && initialized) {
            post(() -> observer.onEvent(Boolean.TRUE));
        }
    }

    @Override
    public synchronized InvocationFuture<Void> enable(boolean enable) {
        pushEnabled = enable;
        return new Future<>(ImServer.OK, null);
    }

    /**
     * Here enable only stores the flag that isEnable returns. In the NIM SDK it turns third-party
     * push on or off for the account.
     */
    @Override
    public synchronized boolean isEnable() {
        return pushEnabled;
    }

    // ---- MsgService ----

    @Override
    public synchronized void setChattingAccount(String sessionId, SessionTypeEnum type) {
        boolean session = sessionId != null && type != SessionTypeEnum.None;
        chattingKey = session ? ImServer.key(type, sessionId) : null;
        ImServer.Account me = me();
        Recent recent = me == null || chattingKey == null ? null : me.recents.get(chattingKey);
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            emit(account, RECENT, Collections.singletonList(recent.copy()));
        }
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        Msg msg = (Msg) message;
        if (account == null) {
            msg.status = MsgStatusEnum.fail;
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        // The resend flag is ignored here, so a message is routed the same way either way. The NIM
        // SDK uses the flag to mark a retry of a message that failed.
        msg.setFromAccount(account);
        return new Future<>(ImServer.route(msg), null);
    }

    @Override
    public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
        ImServer.Account me = me();
        if (me == null) {
            return;
        }
        Msg msg = (Msg) message;
        msg.status = MsgStatusEnum.success;
        ImServer.store(me, msg, false);
        if (notify) {
            emit(account, RECEIVE, Collections.singletonList(msg));
        }
    }

    @Override
    public synchronized NIMMessage queryLastMessage(String sessionId, SessionTypeEnum type) {
        ImServer.Account me = me();
        List<Msg> list = me == null ? null : me.local.get(ImServer.key(type, sessionId));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1).copy();
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        return new Future<>(ImServer.OK, queryMessageListExBlock(anchor, direction, limit, asc));
    }

    @Override
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        ImServer.Account me = me();
        List<Msg> list = me == null ? null : me.local.get(ImServer.key(anchor.getSessionType(), anchor.getSessionId()));
        if (list == null) {
            return result;
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long time = anchor.getTime();
        for (Msg m : list) {
            boolean inRange = old ? time == 0 || m.time <= time : m.time >= time;
            if (inRange && !m.uuid.equals(anchor.getUuid())) {
                result.add(m.copy());
            }
        }
        // The list is oldest first: keep the limit messages nearest the anchor.
        if (result.size() > limit) {
            result = new ArrayList<>(old ? result.subList(result.size() - limit, result.size()) : result.subList(0, limit));
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        ImServer.Account me = me();
        if (me == null) {
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        String key = ImServer.key(anchor.getSessionType(), anchor.getSessionId());
        List<Msg> all = ImServer.history.getOrDefault(
                ImServer.conversation(anchor.getSessionType(), account, anchor.getSessionId()), Collections.emptyList());
        long cleared = me.clearedBefore.getOrDefault(key, 0L);
        long time = anchor.getTime();
        List<IMMessage> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < limit; i--) {
            Msg h = all.get(i);
            if (h.time <= cleared || (time != 0 && h.time >= time) || me.deleted.contains(h.uuid)) {
                continue;
            }
            Msg local = ImServer.find(me, key, h.uuid);
            if (local == null) {
                local = h.viewFor(account);
                if (persist) {
                    ImServer.insert(me, local);
                }
            }
            result.add(local.copy());
        }
        return new Future<>(ImServer.OK, result);
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        ImServer.Account me = me();
        if (me == null) {
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        List<RecentContact> result = new ArrayList<>();
        for (Recent recent : me.recents.values()) {
            result.add(recent.copy());
        }
        result.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return new Future<>(ImServer.OK, result);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteRecentContact(String sessionId, SessionTypeEnum type,
                                                                  DeleteTypeEnum deleteType, boolean sendAck) {
        // Here deleteType and sendAck are ignored, and the entry leaves only this account's recent
        // list. In the NIM SDK, DeleteTypeEnum chooses whether the local copy, the server copy or
        // both are removed.
        return deleteMySession(new String[]{ImServer.key(type, sessionId)});
    }

    @Override
    public synchronized void deleteRecentContact2(String sessionId, SessionTypeEnum type) {
        deleteMySession(new String[]{ImServer.key(type, sessionId)});
    }

    @Override
    public synchronized InvocationFuture<Void> deleteMySession(String[] sessionIds) {
        ImServer.Account me = me();
        if (me == null) {
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        for (String key : sessionIds) {
            Recent removed = me.recents.remove(key);
            if (removed != null) {
                emit(account, RECENT_DELETED, removed.copy());
            }
        }
        return new Future<>(ImServer.OK, null);
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum type) {
        clearServerHistory(sessionId, type, true, "");
    }

    /** Clears the session's history for this account, on the server and locally. */
    @Override
    public synchronized void clearServerHistory(String sessionId, SessionTypeEnum type, boolean sync, String ext) {
        // Here sync and ext are not used. In the NIM SDK, sync decides whether the clearing also
        // reaches the account's other devices.
        ImServer.Account me = me();
        if (me != null) {
            String key = ImServer.key(type, sessionId);
            me.clearedBefore.put(key, ImServer.nextTime());
            me.local.remove(key);
        }
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        ImServer.Account me = me();
        if (me != null) {
            me.local.getOrDefault(ImServer.key(message.getSessionType(), message.getSessionId()), new ArrayList<>())
                    .removeIf(m -> m.uuid.equals(message.getUuid()));
            me.deleted.add(message.getUuid());
        }
    }

    /** P2P: the peer's messages up to this one are read; the peer hears of it. */
    @Override
    public synchronized void sendMessageReceipt(String sessionId, IMMessage message) {
        ImServer.Account peer = ImServer.accounts.get(sessionId);
        if (account == null || peer == null || message.getSessionType() != SessionTypeEnum.P2P) {
            return;
        }
        for (Msg m : peer.local.getOrDefault(ImServer.key(SessionTypeEnum.P2P, account), Collections.emptyList())) {
            if (m.direct == MsgDirectionEnum.Out && m.status == MsgStatusEnum.success && m.time <= message.getTime()) {
                m.remoteRead = true;
            }
        }
        emit(sessionId, RECEIPT, Collections.singletonList(new MessageReceipt(account, message.getTime())));
    }

    /** Copies the server file into the storage root; the message and its stored copy get the path. */
    @Override
    public synchronized void downloadAttachment(IMMessage message, boolean thumb) {
        Msg msg = (Msg) message;
        // The thumb flag is ignored here and the whole file is always copied. The NIM SDK fetches
        // only the thumbnail when thumb is true.
        if (!(msg.attachment instanceof FileAttachment)) {
            return;
        }
        ImServer.Account me = me();
        Msg stored = me == null ? null : ImServer.find(me, msg.key(), msg.uuid);
        try {
            File file = ImServer.copy(new File(URI.create(((FileAttachment) msg.attachment).getUrl())), storageRoot, msg.uuid);
            for (Msg m : stored == null ? Collections.singletonList(msg) : Arrays.asList(msg, stored)) {
                ((FileAttachment) m.attachment).setPath(file.getAbsolutePath());
                m.attachStatus = AttachStatusEnum.transferred;
            }
            emit(account, PROGRESS, new AttachmentProgress(msg.uuid, file.length(), file.length()));
        } catch (IOException | RuntimeException e) {
            msg.attachStatus = AttachStatusEnum.fail;
        }
        emit(account, MSG_STATUS, msg);
    }

    @Override
    public synchronized void updateRecent(RecentContact recent) {
        ImServer.Account me = me();
        Recent stored = me == null ? null : me.recents.get(ImServer.key(recent.getSessionType(), recent.getContactId()));
        if (stored != null) {
            stored.tag = recent.getTag();
            stored.extension = recent.getExtension() == null ? null : new HashMap<>(recent.getExtension());
        }
    }

    // ---- MsgServiceObserve (the in-process server revokes nothing and sends no custom notifications) ----

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(RECEIVE, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(MSG_STATUS, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        observe(PROGRESS, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(RECEIPT, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe("revoke", observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(RECENT, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(RECENT_DELETED, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe("custom", observer, register);
    }

    // ---- TeamService ----

    private int memberCode(ImServer.TeamRec team) {
        return team == null ? ImServer.NO_TEAM : !team.members.contains(account) ? ImServer.NOT_MEMBER : ImServer.OK;
    }

    private Team view(ImServer.TeamRec team) {
        return new Team(team.name, team.muted.contains(account) ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All);
    }

    @Override
    public synchronized InvocationFuture<Team> searchTeam(String teamId) {
        ImServer.TeamRec team = ImServer.teams.get(teamId);
        return team == null ? new Future<>(ImServer.NO_TEAM, null) : new Future<>(ImServer.OK, view(team));
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        ImServer.TeamRec team = ImServer.teams.get(teamId);
        return memberCode(team) == ImServer.OK ? view(team) : null;
    }

    /** A member's team nick is the name the server keeps for the account. */
    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        ImServer.TeamRec team = ImServer.teams.get(teamId);
        int code = memberCode(team);
        if (code != ImServer.OK) {
            return new Future<>(code, null);
        }
        List<TeamMember> members = new ArrayList<>();
        for (String member : team.members) {
            members.add(new TeamMember(member, ImServer.nameOf(member)));
        }
        return new Future<>(ImServer.OK, members);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        ImServer.TeamRec team = ImServer.teams.get(teamId);
        int code = memberCode(team);
        if (code == ImServer.OK) {
            team.muted.remove(account);
            // Here any notify type other than Mute, Manager included, unmutes the team for this
            // account. In the NIM SDK, Manager means only messages from team managers are
            // notified.
            if (notifyType == TeamMessageNotifyTypeEnum.Mute) {
                team.muted.add(account);
            }
        }
        return new Future<>(code, null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        ImServer.TeamRec team = ImServer.teams.get(teamId);
        int code = memberCode(team);
        if (code == ImServer.OK) {
            // The field argument is ignored here: whatever field it names, the value becomes the
            // team's name. The NIM SDK updates the field that the TeamFieldEnum picks, such as the
            // announcement or introduction.
            team.name = String.valueOf(value);
            ImServer.route(new Msg(teamId, SessionTypeEnum.Team, MsgTypeEnum.notification, new UpdateTeamAttachment(value), 0L));
        }
        return new Future<>(code, null);
    }

    // ---- FriendService, UserService ----

    @Override
    public synchronized boolean isNeedMessageNotify(String contact) {
        ImServer.Account me = me();
        return me == null || !me.muted.contains(contact);
    }

    @Override
    public synchronized InvocationFuture<Void> setMessageNotify(String contact, boolean notify) {
        ImServer.Account me = me();
        if (me == null) {
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        me.muted.remove(contact);
        if (!notify) {
            me.muted.add(contact);
        }
        return new Future<>(ImServer.OK, null);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String contact) {
        ImServer.Account me = me();
        if (me == null) {
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        me.blacklist.remove(contact);
        return new Future<>(ImServer.OK, null);
    }

    @Override
    public synchronized UserInfo getUserInfo(String id) {
        ImServer.Account a = ImServer.accounts.get(id);
        return a == null ? null : new UserInfo(a.name);
    }

    // ---- EventSubscribeService, EventSubscribeServiceObserver ----

    /** Only this client's own account is online in-process; unknown publishers fail. */
    @Override
    public synchronized InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        if (account == null) {
            return new Future<>(ImServer.NOT_LOGGED_IN, null);
        }
        List<String> failed = new ArrayList<>();
        List<Event> current = new ArrayList<>();
        for (String publisher : request.getPublishers()) {
            if (!ImServer.registered(publisher)) {
                failed.add(publisher);
            } else if (request.getEventType() == ONLINE_STATE) {
                current.add(new Event(publisher, ONLINE_STATE, publisher.equals(account) ? ONLINE : OFFLINE));
            }
        }
        if (request.isSyncCurrentValue() && !current.isEmpty()) {
            emit(account, EVENT, current);
        }
        return new Future<>(ImServer.OK, failed);
    }

    @Override
    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        observe(EVENT, observer, register);
    }
}
