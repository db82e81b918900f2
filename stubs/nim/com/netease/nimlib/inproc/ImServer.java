// Stand-in for the NetEase NIM SDK: the in-process IM server (accounts, teams, history, routing) and the
// registry the backend stand-in calls where the real backend calls the NetEase server API.
package com.netease.nimlib.inproc;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All state is guarded by the ImClient instance, the one lock of the stand-in. */
public final class ImServer {
    static final int OK = 200;
    static final int WRONG_TOKEN = 302;
    static final int NO_ACCOUNT = 404;
    static final int NOT_LOGGED_IN = 408;
    static final int BAD_FILE = 414;
    static final int NOT_MEMBER = 802;
    static final int NO_TEAM = 803;
    static final int BLOCKED = 7101;

    /** One account: its token and name, and its own local database. */
    static final class Account {
        final String id;
        String token;
        String name;
        /** Local history per session key, oldest first. */
        final Map<String, List<Msg>> local = new HashMap<>();
        final Map<String, Recent> recents = new HashMap<>();
        /** Server history of a session is hidden up to this time once cleared. */
        final Map<String, Long> clearedBefore = new HashMap<>();
        final Set<String> deleted = new HashSet<>();
        final Set<String> blacklist = new HashSet<>();
        /** P2P contacts whose messages do not notify. */
        final Set<String> muted = new HashSet<>();

        Account(String id) {
            this.id = id;
        }
    }

    static final class TeamRec {
        final String id;
        String name;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> muted = new HashSet<>();

        TeamRec(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, TeamRec> teams = new HashMap<>();
    /** Server history per conversation: "p2p|a|b" (a before b) or "team|id". */
    static final Map<String, List<Msg>> history = new HashMap<>();
    private static final Comparator<Msg> BY_TIME = Comparator.comparingLong(m -> m.time);
    private static final File MEDIA = new File(System.getProperty("java.io.tmpdir"), "nim-inproc-media");
    private static long lastTime;
    private static long lastTeamId = 100000;

    private ImServer() {
    }

    /**
     * Creates the IM account, or sets a new display name for it. An id given out again with another
     * token (a fresh backend in the same process) is a new account: its old data and chats are gone.
     */
    public static void registerAccount(String account, String token, String name) {
        synchronized (ImClient.get()) {
            Account a = account(account);
            if (a.token != null && !a.token.equals(token)) {
                a = new Account(account);
                accounts.put(account, a);
                history.keySet().removeIf(k -> k.startsWith("p2p|") && Arrays.asList(k.split("\\|")).contains(account));
            }
            a.token = token;
            a.name = name;
        }
    }

    /** Creates a team of owner and members and gives its id; the members get its invite notice. */
    public static String createTeam(String owner, String name, Collection<String> members) {
        synchronized (ImClient.get()) {
            TeamRec team = new TeamRec(String.valueOf(++lastTeamId), name);
            team.members.add(owner);
            team.members.addAll(members);
            teams.put(team.id, team);
            invited(team);
            return team.id;
        }
    }

    public static void addTeamMembers(String teamId, Collection<String> members) {
        synchronized (ImClient.get()) {
            teams.get(teamId).members.addAll(members);
            invited(teams.get(teamId));
        }
    }

    /** The InviteMember notification message the server sends into the team, as from its owner. */
    private static void invited(TeamRec team) {
        Msg message = new Msg(team.id, SessionTypeEnum.Team, MsgTypeEnum.notification,
                new NotificationAttachment(NotificationType.InviteMember), 0L);
        message.setFromAccount(team.members.iterator().next());
        route(message);
    }

    public static void removeTeamMember(String teamId, String account) {
        synchronized (ImClient.get()) {
            teams.get(teamId).members.remove(account);
        }
    }

    /** owner no longer takes messages from target (the app's block list). */
    public static void addToBlackList(String owner, String target) {
        synchronized (ImClient.get()) {
            account(owner).blacklist.add(target);
        }
    }

    /**
     * Sends a message as from, e.g. a custom notice whose body is the attachment JSON (text and tip
     * messages take the body as content). Gives 200 or the error code the sender would get.
     */
    public static int send(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String body,
                           Map<String, Object> remoteExtension) {
        synchronized (ImClient.get()) {
            if (!registered(from)) {
                return NO_ACCOUNT;
            }
            Msg message = new Msg(sessionId, type, msgType, null, 0L);
            message.setFromAccount(from);
            if (msgType == MsgTypeEnum.custom) {
                message.attachStr = body;
            } else {
                message.content = body;
            }
            message.remoteExtension = remoteExtension;
            return route(message);
        }
    }

    static Account account(String id) {
        return accounts.computeIfAbsent(id, Account::new);
    }

    static boolean registered(String id) {
        Account a = accounts.get(id);
        return a != null && a.token != null;
    }

    static boolean checkToken(String id, String token) {
        return registered(id) && accounts.get(id).token.equals(token);
    }

    static String nameOf(String id) {
        synchronized (ImClient.get()) {
            Account a = id == null ? null : accounts.get(id);
            return a == null ? null : a.name;
        }
    }

    static String key(SessionTypeEnum type, String sessionId) {
        return (type == SessionTypeEnum.Team ? "team|" : "p2p|") + sessionId;
    }

    /** The conversation a viewer's session belongs to. */
    static String conversation(SessionTypeEnum type, String viewer, String sessionId) {
        if (type == SessionTypeEnum.Team) {
            return "team|" + sessionId;
        }
        return viewer.compareTo(sessionId) < 0 ? "p2p|" + viewer + "|" + sessionId : "p2p|" + sessionId + "|" + viewer;
    }

    /** Server time: strictly rising, so history order is total. */
    static long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /**
     * Delivers a message of its sender: checks the target, uploads the attachment, keeps the
     * sender's copy (also when failed), the server copy and one copy per receiver.
     */
    static int route(Msg message) {
        ImClient client = ImClient.get();
        List<String> targets = new ArrayList<>();
        int code = OK;
        if (message.sessionType == SessionTypeEnum.Team) {
            TeamRec team = teams.get(message.sessionId);
            code = team == null ? NO_TEAM : !team.members.contains(message.from) ? NOT_MEMBER : OK;
            if (code == OK) {
                targets.addAll(team.members);
                targets.remove(message.from);
            }
        } else if (!registered(message.sessionId)) {
            code = NO_ACCOUNT;
        } else if (accounts.get(message.sessionId).blacklist.contains(message.from)) {
            code = BLOCKED;
        } else {
            targets.add(message.sessionId);
        }
        if (code == OK) {
            code = upload(message);
        }
        message.status = code == OK ? MsgStatusEnum.success : MsgStatusEnum.fail;
        if (code == OK) {
            message.time = nextTime();
        }
        store(account(message.from), message, false);
        client.emit(message.from, ImClient.MSG_STATUS, message);
        if (code != OK) {
            return code;
        }
        if (message.msgType == MsgTypeEnum.notification) {
            client.emit(message.from, ImClient.RECEIVE, Collections.singletonList(message));
        }
        history.computeIfAbsent(conversation(message.sessionType, message.from, message.sessionId),
                k -> new ArrayList<>()).add(message.copy());
        for (String target : targets) {
            Msg copy = message.viewFor(target);
            store(account(target), copy, true);
            client.emit(target, ImClient.RECEIVE, Collections.singletonList(copy));
        }
        return OK;
    }

    /** Puts a message into an account's local history and its recent contact (team notices stay read, the default). */
    static void store(Account account, Msg message, boolean incoming) {
        insert(account, message);
        String key = message.key();
        Recent recent = account.recents.computeIfAbsent(key, k -> new Recent(message.sessionId, message.sessionType));
        recent.take(message);
        if (incoming && message.msgType != MsgTypeEnum.notification && !ImClient.get().isChatting(account.id, key)) {
            recent.unreadCount++;
        }
        ImClient.get().emit(account.id, ImClient.RECENT, Collections.singletonList(recent.copy()));
    }

    static void insert(Account account, Msg message) {
        List<Msg> list = account.local.computeIfAbsent(message.key(), k -> new ArrayList<>());
        list.removeIf(m -> m.uuid.equals(message.uuid));
        list.add(message);
        list.sort(BY_TIME);
    }

    static Msg find(Account account, String key, String uuid) {
        for (Msg m : account.local.getOrDefault(key, Collections.emptyList())) {
            if (m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** The server keeps its own copy of an attachment file; the url points at it. */
    private static int upload(Msg message) {
        if (!(message.attachment instanceof FileAttachment) || ((FileAttachment) message.attachment).getUrl() != null) {
            return OK;
        }
        FileAttachment attachment = (FileAttachment) message.attachment;
        try {
            File stored = copy(new File(attachment.getPath()), MEDIA, message.uuid);
            attachment.setUrl(stored.toURI().toString());
            message.attachStatus = AttachStatusEnum.transferred;
            ImClient.get().emit(message.from, ImClient.PROGRESS,
                    new AttachmentProgress(message.uuid, stored.length(), stored.length()));
            return OK;
        } catch (IOException | RuntimeException e) {
            message.attachStatus = AttachStatusEnum.fail;
            return BAD_FILE;
        }
    }

    /** Copies source into dir as name plus the source's extension. */
    static File copy(File source, File dir, String name) throws IOException {
        String fileName = source.getName();
        int dot = fileName.lastIndexOf('.');
        File target = new File(dir, name + (dot < 0 ? "" : fileName.substring(dot)));
        Files.createDirectories(dir.toPath());
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }
}
