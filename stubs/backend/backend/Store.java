// Stand-in for the app's backend (its own HTTP server, which can't be had): the in-memory state.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows, held in memory: accounts and sessions, media, relations between
 * accounts, notifications, seeking groups, chats, reports and purchases. All access happens under
 * the lock of this object (BackendServer takes it for every request).
 */
final class Store {

    /** One signed-up user. profile holds the fields the user set through the profile update call. */
    static final class Account {
        final String id;
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;
        long lastActive = createdAt;
        String email;
        String googleSub;
        /** Linked sign-in accounts (UserAccountBean: id, email, source). */
        final List<JsonObject> logins = new ArrayList<>();
        final JsonObject profile = new JsonObject();
        /** Profile photos and videos, in the user's order. */
        final List<String> mediaIds = new ArrayList<>();
        String verifyMediaId;
        /**
         * As the app reads it: 1 not verified, 2 selfie submitted and in review, 8 rejected; any
         * value outside its not-verified set (1, 2, 8, 16, 32, 128) is verified, here 4.
         */
        int verifyStatus = 1;
        int status = 1;
        int editGenderCount;
        String imId;
        String imToken;
        String deviceId;
        JsonObject device = new JsonObject();
        JsonObject discoverFilter = new JsonObject();
        JsonObject groupFilter = new JsonObject();
        String partnerId;
        int boosts;
        int gifts;
        int instantChats;
        long boostUntil;
        long vipUntil;
        long vipStart;
        String vipProduct = "";
        final Set<String> hiddenSessions = new HashSet<>();

        Account(String id) {
            this.id = id;
        }

        String name() {
            return profile.has("name") ? profile.get("name").getAsString() : "";
        }
    }

    /** A signed-in session: token, refresh token, the device it belongs to. */
    static final class Session {
        final String accountId;
        final String token;
        final String refToken;
        final String deviceId;
        long expiresAt;
        /** 0 while valid; otherwise the code the next request with this token gets (1001, 1023). */
        int revokedCode;

        Session(String accountId, String token, String refToken, String deviceId, long expiresAt) {
            this.accountId = accountId;
            this.token = token;
            this.refToken = refToken;
            this.deviceId = deviceId;
            this.expiresAt = expiresAt;
        }
    }

    /** A file in the storage part of the server, reached by its path "u/owner/name". */
    static final class Media {
        final String id;
        final String ownerId;
        final String path;
        final String contentType;
        byte[] bytes;
        int type;
        String riskScore;

        Media(String id, String ownerId, String path, String contentType) {
            this.id = id;
            this.ownerId = ownerId;
            this.path = path;
            this.contentType = contentType;
        }
    }

    /**
     * A notification. type 0 asks to join a group (to its owner), 1 invites to a group, 2 asks to
     * link as partners, 3 is a profile visit, 4 is a like (friend request). status 0 waits, 1 was
     * accepted, 2 refused.
     */
    static final class Notice {
        final String id;
        final String toId;
        final String fromId;
        final int type;
        String originalId = "";
        int status;
        boolean read;
        long createdAt = System.currentTimeMillis();
        int giveGift;
        int instantChat;
        String text = "";

        Notice(String id, String toId, String fromId, int type) {
            this.id = id;
            this.toId = toId;
            this.fromId = fromId;
            this.type = type;
        }
    }

    /** A gift sent with a like; the receiver accepts or rejects it. */
    static final class Gift {
        final String id;
        final String fromId;
        final String toId;
        final String text;
        int status;

        Gift(String id, String fromId, String toId, String text) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.text = text;
        }
    }

    /** A seeking group ("looking for") made by its owner, with the owner's co-members. */
    static final class Group {
        final String id;
        final String ownerId;
        final long createdAt = System.currentTimeMillis();
        String description = "";
        int distance = 200;
        int minAge = 18;
        int maxAge = 99;
        List<Integer> genders = new ArrayList<>();
        List<Integer> sexualPreferences = new ArrayList<>();
        /** Owner's co-members (e.g. the partner): they stand in the group with the owner. */
        final Set<String> members = new LinkedHashSet<>();
        /** Co-members invited but not yet accepted. */
        final Set<String> invited = new LinkedHashSet<>();
        /** Users who asked to join; they become matched when the owner accepts. */
        final Set<String> applicants = new LinkedHashSet<>();
        final Set<String> joined = new LinkedHashSet<>();
        final Set<String> passedBy = new HashSet<>();
        int status = 1;

        Group(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    /** A group that accepted a joiner: the people on both sides and their group chat. */
    static final class Match {
        final String id;
        final String groupId;
        final List<String> top = new ArrayList<>();
        final List<String> bottom = new ArrayList<>();
        String teamId;
        String title = "";

        Match(String id, String groupId) {
            this.id = id;
            this.groupId = groupId;
        }
    }

    /** A chat team (group chat) as the backend knows it; the IM side holds its messages. */
    static final class Team {
        final String id;
        final String ownerId;
        String name;
        final Set<String> members = new LinkedHashSet<>();

        Team(String id, String ownerId, String name) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
        }
    }

    /** A purchase the app reported. Nothing is granted until it is paid (BackendServer.markPaid). */
    static final class Purchase {
        final String token;
        String accountId;
        String productId = "";
        String packageName = "";
        boolean paid;
        boolean granted;
        final long createdAt = System.currentTimeMillis();

        Purchase(String token) {
            this.token = token;
        }
    }

    /** An e-mail code sent and not used yet. */
    static final class EmailCode {
        final String email;
        final String code;
        final int type;
        final long expiresAt;

        EmailCode(String email, String code, int type, long expiresAt) {
            this.email = email;
            this.code = code;
            this.type = type;
            this.expiresAt = expiresAt;
        }
    }

    final SecureRandom random = new SecureRandom();
    private long nextSeq = 1000;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Session> sessionsByRefToken = new HashMap<>();
    final Map<String, EmailCode> emailCodes = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final Map<String, Media> mediaByPath = new HashMap<>();
    /** Likes: liker id to the ids liked. */
    final Map<String, Set<String>> likes = new HashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    /** Passes: user id to (passed id, time), in the order they were made. */
    final Map<String, LinkedHashMap<String, Long>> passes = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> blocks = new HashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Gift> giftsById = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Match> matches = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Purchase> purchases = new LinkedHashMap<>();
    /** Order ids handed out before a purchase, to the account that asked. */
    final Map<String, String> orders = new LinkedHashMap<>();
    /** Purchase tokens or order ids a test marked paid before the app reported them. */
    final Set<String> paidMarks = new HashSet<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();

    /** A new numeric id; the high bits vary like the ids of the real server (id >> 22). */
    String newId() {
        return String.valueOf((++nextSeq << 22) | (nextSeq & 0x3fffff));
    }

    String newSecret() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    Account account(String id) {
        return id == null ? null : accounts.get(id);
    }

    Account accountByImId(String imId) {
        for (Account a : accounts.values()) {
            if (imId != null && imId.equals(a.imId)) {
                return a;
            }
        }
        return null;
    }

    Account accountByEmail(String email) {
        for (Account a : accounts.values()) {
            for (JsonObject login : a.logins) {
                if (login.get("email").getAsString().equalsIgnoreCase(email)) {
                    return a;
                }
            }
        }
        return null;
    }

    Account accountByGoogleSub(String sub) {
        for (Account a : accounts.values()) {
            if (sub != null && sub.equals(a.googleSub)) {
                return a;
            }
        }
        return null;
    }

    // Relations between two accounts.

    static Set<String> of(Map<String, Set<String>> map, String id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    boolean likes(String from, String to) {
        return of(likes, from).contains(to);
    }

    boolean areFriends(String a, String b) {
        return of(friends, a).contains(b);
    }

    void makeFriends(String a, String b) {
        of(friends, a).add(b);
        of(friends, b).add(a);
    }

    boolean blocked(String by, String other) {
        return blocks.computeIfAbsent(by, k -> new LinkedHashMap<>()).containsKey(other);
    }

    /** Either side blocked the other. */
    boolean blockedEitherWay(String a, String b) {
        return blocked(a, b) || blocked(b, a);
    }

    LinkedHashMap<String, Long> passesOf(String id) {
        return passes.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    /** Drops likes, friendship, gifts and open notices between a and b (both ways). */
    void clearRelations(String a, String b) {
        of(likes, a).remove(b);
        of(likes, b).remove(a);
        of(friends, a).remove(b);
        of(friends, b).remove(a);
        notices.values().removeIf(n -> n.type != 3 && (n.fromId.equals(a) && n.toId.equals(b)
                || n.fromId.equals(b) && n.toId.equals(a)));
    }

    Notice addNotice(String toId, String fromId, int type) {
        Notice n = new Notice(newId(), toId, fromId, type);
        notices.put(n.id, n);
        return n;
    }

    /** The open notice of type from fromId to toId, or null. */
    Notice openNotice(String toId, String fromId, int type) {
        for (Notice n : notices.values()) {
            if (n.type == type && n.status == 0 && n.toId.equals(toId) && n.fromId.equals(fromId)) {
                return n;
            }
        }
        return null;
    }

    /** The group owned by id, or the one id stands in as a co-member. */
    Group groupOf(String id) {
        for (Group g : groups.values()) {
            if (g.ownerId.equals(id)) {
                return g;
            }
        }
        for (Group g : groups.values()) {
            if (g.members.contains(id)) {
                return g;
            }
        }
        return null;
    }
}
