// Stand-in for the app's backend (its own HTTP server, which can't be had): discover and relations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Discover (built from the other accounts and the user's filter), passes and rewind, likes and
 * friends, gifts and instant chats, notifications and visitors, partner link, blocks, reports,
 * share links and QR codes, feedback and pop-up events.
 */
final class SocialApi {
    private final BackendServer server;
    private final Store store;
    private final Views views;

    SocialApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.views = server.views;
    }

    private Store.Account other(Req r, String... names) {
        Store.Account a = store.account(r.idOr(names));
        if (a == null) {
            a = store.accountByImId(r.str("imId"));
        }
        if (a == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        if (a == r.me) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "not with yourself");
        }
        return a;
    }

    private List<JsonElement> users(List<Store.Account> list, Store.Account viewer) {
        List<JsonElement> out = new ArrayList<>();
        list.forEach(a -> out.add(views.user(a, viewer)));
        return out;
    }

    private static JsonObject empty() {
        return new JsonObject();
    }

    // Discover.

    /** Other users that pass the viewer's discover filter, boosted ones first, then by sortBy. */
    Reply discover(Req r) {
        Store.Account me = r.me;
        JsonObject f = me.discoverFilter;
        Store.Account origin = me;
        JsonObject travel = f.has("travel") && f.get("travel").isJsonObject() ? f.getAsJsonObject("travel") : null;
        if (travel != null && travel.has("turnOn") && travel.get("turnOn").getAsInt() == 1 && travel.has("latitude")) {
            origin = new Store.Account(me.id);
            origin.profile.add("latitude", travel.get("latitude"));
            origin.profile.add("longitude", travel.get("longitude"));
        }
        List<Store.Account> found = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (a == me || a.id.equals(me.partnerId) || !Views.complete(a) || store.blockedEitherWay(me.id, a.id)
                    || store.passesOf(me.id).containsKey(a.id) || store.likes(me.id, a.id)
                    || store.areFriends(me.id, a.id) || hidden(a) || !passes(f, a, origin)) {
                continue;
            }
            found.add(a);
        }
        int sortBy = f.has("sortBy") ? f.get("sortBy").getAsInt() : 1;
        final Store.Account from = origin;
        Comparator<Store.Account> order = Comparator.comparing(a -> a.boostUntil > System.currentTimeMillis() ? 0 : 1);
        if (sortBy == 4) {
            order = order.thenComparing(a -> -a.createdAt);
        } else if (sortBy == 1) {
            order = order.thenComparing(a -> -a.lastActive);
        } else {
            order = order.thenComparing(a -> {
                double km = Views.distanceKm(from, a);
                return km < 0 ? Double.MAX_VALUE : km;
            });
        }
        found.sort(order);
        return Reply.page(users(found, me), r, 10);
    }

    private static boolean hidden(Store.Account a) {
        JsonObject s = a.profile.has("setting") ? a.profile.getAsJsonObject("setting") : null;
        return s != null && s.has("hideMe") && !s.get("hideMe").isJsonNull() && s.get("hideMe").getAsInt() == 1;
    }

    private static boolean passes(JsonObject f, Store.Account a, Store.Account origin) {
        int age = Views.age(a);
        if (f.has("ageStart") && age < f.get("ageStart").getAsInt() || f.has("ageEnd") && f.get("ageEnd").getAsInt() < 55
                && age > f.get("ageEnd").getAsInt()) {
            return false;
        }
        if (f.has("distance")) {
            double km = Views.distanceKm(origin, a);
            if (km >= 0 && km > f.get("distance").getAsInt()) {
                return false;
            }
        }
        int height = Views.intField(a, "height");
        if (height > 0 && (f.has("minHeight") && height < f.get("minHeight").getAsInt()
                || f.has("maxHeight") && height > f.get("maxHeight").getAsInt())) {
            return false;
        }
        if (f.has("verifyStatus") && f.get("verifyStatus").getAsInt() == 2 && a.verifyStatus != 4) {
            return false;
        }
        int couple = a.partnerId == null ? 2 : 4;
        return anyOf(f, "genders", Views.intField(a, "gender")) && anyOf(f, "sexualOrientations", Views.intField(a, "sexualOrientations"))
                && anyOf(f, "relationships", Views.intField(a, "relationships")) && anyOf(f, "bodyTypes", Views.intField(a, "bodyTypes"))
                && anyOf(f, "showCouple", couple);
    }

    /** True when the filter list is absent or empty, or shares a bit with value. */
    static boolean anyOf(JsonObject f, String field, int value) {
        JsonElement e = f.get(field);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement x : e.getAsJsonArray()) {
            if ((x.getAsInt() & value) != 0) {
                return true;
            }
        }
        return false;
    }

    /** The users the viewer passed, newest first. */
    Reply passedList(Req r) {
        List<Store.Account> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(store.passesOf(r.me.id).keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            Store.Account a = store.account(ids.get(i));
            if (a != null) {
                list.add(a);
            }
        }
        return Reply.page(users(list, r.me), r, 20);
    }

    /** Pass (not interested); NoInterestedResponse says whether the other side liked or gifted. */
    Reply pass(Req r) {
        Store.Account a = other(r, "uid", "id");
        store.passesOf(r.me.id).remove(a.id);
        store.passesOf(r.me.id).put(a.id, System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("uid", a.id);
        o.addProperty("likeMe", store.likes(a.id, r.me.id) ? 1 : 0);
        o.addProperty("giveGiftMe", store.giftsById.values().stream()
                .anyMatch(g -> g.status == 0 && g.fromId.equals(a.id) && g.toId.equals(r.me.id)) ? 1 : 0);
        return Reply.ok(o);
    }

    /** Rewind: undoes the pass of uid, or the newest pass when no uid is sent. */
    Reply rewind(Req r) {
        Map<String, Long> passes = store.passesOf(r.me.id);
        String uid = r.idOr("uid", "id");
        if (uid == null && !passes.isEmpty()) {
            List<String> ids = new ArrayList<>(passes.keySet());
            uid = ids.get(ids.size() - 1);
        }
        if (uid == null || passes.remove(uid) == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "nothing to rewind");
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        return Reply.ok(o);
    }

    // Likes, friends, gifts, instant chats.

    private int likesToday(Store.Account me) {
        long since = System.currentTimeMillis() - 24 * 3600_000L;
        return (int) store.notices.values().stream().filter(n -> n.type == 4 && n.fromId.equals(me.id) && n.createdAt > since).count();
    }

    /**
     * A like from me to a. If a already liked me we become friends (active 1); otherwise a gets a
     * notification (type 4). Gives the notice, or null for a match.
     */
    private Store.Notice like(Store.Account me, Store.Account a, String text) {
        if (store.blockedEitherWay(me.id, a.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "not possible with this user");
        }
        store.passesOf(me.id).remove(a.id);
        Store.Notice theirs = store.openNotice(me.id, a.id, 4);
        if (theirs != null || store.likes(a.id, me.id)) {
            if (theirs != null) {
                theirs.status = 1;
            }
            Store.of(store.likes, me.id).add(a.id);
            store.makeFriends(me.id, a.id);
            return null;
        }
        if (!views.isVip(me) && likesToday(me) >= server.limit("likesPerDay")) {
            throw new Reply.Fail(BackendServer.LIMIT_REACHED, "no likes left today");
        }
        Store.of(store.likes, me.id).add(a.id);
        Store.Notice n = store.openNotice(a.id, me.id, 4);
        if (n == null) {
            n = store.addNotice(a.id, me.id, 4);
        }
        n.text = text == null ? "" : text;
        return n;
    }

    /** Friend request (like); AddFriendResponse: imId, active (1 = matched), send counts. */
    Reply like(Req r) {
        Store.Account a = other(r, "friend", "uid", "id");
        boolean matched = like(r.me, a, r.str("text")) == null;
        JsonObject o = new JsonObject();
        o.addProperty("imId", a.imId);
        o.addProperty("active", matched ? 1 : 0);
        o.addProperty("sendCount", likesToday(r.me));
        o.addProperty("maxSendCount", server.limit("likesPerDay"));
        o.addProperty("resetTime", java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)
                .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
        return Reply.ok(o);
    }

    /** A like with a gift (uses one of the gifts bought); IAPGiftBean with the gifts left. */
    Reply likeWithGift(Req r) {
        Store.Account a = other(r, "toUid", "uid");
        if (r.me.gifts <= 0) {
            throw new Reply.Fail(BackendServer.NONE_LEFT, "no gifts left");
        }
        r.me.gifts--;
        Store.Gift g = new Store.Gift(store.newId(), r.me.id, a.id, r.str("text") == null ? "" : r.str("text"));
        store.giftsById.put(g.id, g);
        Store.Notice n = like(r.me, a, g.text);
        if (n != null) {
            n.giveGift = 1;
        }
        return Reply.ok(views.gift(r.me, a.imId, n == null ? 1 : 0));
    }

    /** Accepts the like of uid: friends; AcceptFriendResponse. */
    Reply acceptLike(Req r) {
        Store.Account a = other(r, "uid", "id");
        if (!store.likes(a.id, r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no request from this user");
        }
        like(r.me, a, r.str("text"));
        JsonObject o = new JsonObject();
        o.addProperty("imId", a.imId);
        o.addProperty("acceptText", r.str("text") == null ? "" : r.str("text"));
        return Reply.ok(o);
    }

    Reply unfriend(Req r) {
        Store.Account a = other(r, "friend", "uid", "id");
        store.clearRelations(r.me.id, a.id);
        return Reply.ok(empty());
    }

    Reply acceptGift(Req r) {
        return answerGift(r, true);
    }

    Reply rejectGift(Req r) {
        return answerGift(r, false);
    }

    private Reply answerGift(Req r, boolean accept) {
        Store.Account a = other(r, "uid", "id");
        Store.Gift gift = null;
        for (Store.Gift g : store.giftsById.values()) {
            if (g.status == 0 && g.fromId.equals(a.id) && g.toId.equals(r.me.id)) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no gift from this user");
        }
        gift.status = accept ? 1 : 2;
        Store.Notice n = store.openNotice(r.me.id, a.id, 4);
        if (accept) {
            like(r.me, a, r.str("text"));
        } else if (n != null) {
            n.status = 2;
        }
        JsonObject o = new JsonObject();
        o.addProperty("imId", a.imId);
        o.addProperty("acceptText", r.str("text") == null ? "" : r.str("text"));
        return Reply.ok(o);
    }

    /** Opens a chat with a user without a match (uses one instant chat); IAPInstantChatBean left. */
    Reply instantChat(Req r) {
        Store.Account a = other(r, "uid", "id");
        if (store.blockedEitherWay(r.me.id, a.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "not possible with this user");
        }
        if (r.me.instantChats <= 0) {
            throw new Reply.Fail(BackendServer.NONE_LEFT, "no instant chats left");
        }
        r.me.instantChats--;
        Store.Notice n = store.addNotice(a.id, r.me.id, 4);
        n.instantChat = 1;
        Store.of(store.likes, r.me.id).add(a.id);
        return Reply.ok(views.instantChat(r.me));
    }

    // Notifications.

    private List<JsonElement> render(List<Store.Notice> list, Store.Account viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(views.notice(list.get(i), viewer));
        }
        return out;
    }

    private List<Store.Notice> noticesTo(Store.Account me, List<Integer> types, boolean pendingLikesOnly) {
        List<Store.Notice> out = new ArrayList<>();
        for (Store.Notice n : store.notices.values()) {
            if (n.toId.equals(me.id) && (types == null || types.contains(n.type))
                    && !(pendingLikesOnly && n.type == 4 && n.status != 0)) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparingLong(n -> n.createdAt));
        return out;
    }

    /** All notifications to the user, newest first; listing marks them read. */
    Reply notifications(Req r) {
        List<Store.Notice> list = noticesTo(r.me, null, false);
        Reply reply = Reply.page(render(list, r.me), r, 20);
        list.forEach(n -> n.read = true);
        return reply;
    }

    /** Search type 2 gives the seeking ones (0, 1, 2), 3 visitors, 4 likes still waiting. */
    static List<Integer> category(int type) {
        return type == 2 ? Arrays.asList(0, 1, 2) : Arrays.asList(type);
    }

    Reply searchNotifications(Req r) {
        List<Store.Notice> list = noticesTo(r.me, category(r.integer("type", 4)), true);
        Reply reply = Reply.page(render(list, r.me), r, 20);
        list.forEach(n -> n.read = true);
        return reply;
    }

    /** The likes the user sent that wait for an answer, newest first (users = the liked ones). */
    Reply likedByMe(Req r) {
        List<JsonElement> out = new ArrayList<>();
        List<Store.Notice> mine = new ArrayList<>();
        for (Store.Notice n : store.notices.values()) {
            if (n.type == 4 && n.status == 0 && n.fromId.equals(r.me.id)) {
                mine.add(n);
            }
        }
        for (int i = mine.size() - 1; i >= 0; i--) {
            Store.Notice n = mine.get(i);
            JsonObject o = views.notice(n, r.me);
            JsonArray users = new JsonArray();
            Store.Account to = store.account(n.toId);
            if (to != null) {
                users.add(views.summary(to, r.me));
            }
            o.add("users", users);
            out.add(o);
        }
        return Reply.page(out, r, 30);
    }

    /** NotificationUnreadResponse; with a type, that category is marked read first. */
    Reply unreadCounts(Req r) {
        if (r.str("type") != null) {
            noticesTo(r.me, category(r.integer("type", 4)), false).forEach(n -> n.read = true);
        }
        int seeking = 0, visitors = 0, visitorsTotal = 0, likes = 0, other = 0;
        for (Store.Notice n : noticesTo(r.me, null, false)) {
            if (n.type == 3) {
                visitorsTotal++;
            }
            if (n.read) {
                continue;
            }
            if (n.type <= 2) {
                seeking++;
            } else if (n.type == 3) {
                visitors++;
            } else if (n.type == 4 && n.status == 0) {
                likes++;
            } else {
                other++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("seekingUnread", seeking);
        o.addProperty("visitorsUnread", visitors);
        o.addProperty("visitorsTotal", visitorsTotal);
        o.addProperty("newFriendsUnread", likes);
        o.addProperty("friendsUnread", likes);
        o.addProperty("otherUnread", other);
        return Reply.ok(o);
    }

    private Store.Notice myNotice(Req r) {
        Store.Notice n = store.notices.get(r.idOr("id", "noticeId"));
        if (n == null || !n.toId.equals(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such notification");
        }
        return n;
    }

    /** Accepts a request notification: join (0), group invite (1), partner link (2), like (4). */
    Reply confirmNotice(Req r) {
        Store.Notice n = myNotice(r);
        if (n.status != 0 && n.type != 3) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "already answered");
        }
        JsonObject o = new JsonObject();
        Store.Account from = store.account(n.fromId);
        switch (n.type) {
            case 0:
                o.addProperty("gid", server.routes().groups.acceptApplicant(n.originalId, n.fromId));
                break;
            case 1:
                server.routes().groups.acceptInvite(n.originalId, r.me);
                break;
            case 2:
                linkPartners(r.me, from);
                break;
            case 4:
                if (from != null) {
                    like(r.me, from, null);
                    o.addProperty("imId", from.imId);
                }
                break;
            default:
                break;
        }
        n.status = n.type == 3 ? n.status : 1;
        n.read = true;
        o.addProperty("id", n.id);
        return Reply.ok(o);
    }

    Reply refuseNotice(Req r) {
        Store.Notice n = myNotice(r);
        n.status = 2;
        n.read = true;
        if (n.type == 0 || n.type == 1) {
            server.routes().groups.refuse(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        return Reply.ok(o);
    }

    // Friends lists.

    /** The user's friends; "friend" (or "name") narrows it to that friend's id or to names holding it. */
    Reply friendList(Req r) {
        String name = r.str("friend", "name");
        List<Store.Account> list = new ArrayList<>();
        for (String id : Store.of(store.friends, r.me.id)) {
            Store.Account a = store.account(id);
            if (a != null && (name == null || a.id.equals(name) || a.name().toLowerCase().contains(name.toLowerCase()))) {
                list.add(a);
            }
        }
        return Reply.page(users(list, r.me), r, 20);
    }

    /** Connections: the partner, friends, and users an instant chat opened. */
    Reply connectionList(Req r) {
        List<Store.Account> list = new ArrayList<>();
        Store.Account partner = store.account(r.me.partnerId);
        if (partner != null) {
            list.add(partner);
        }
        for (String id : Store.of(store.friends, r.me.id)) {
            Store.Account a = store.account(id);
            if (a != null && !list.contains(a)) {
                list.add(a);
            }
        }
        for (Store.Notice n : store.notices.values()) {
            String otherId = n.fromId.equals(r.me.id) ? n.toId : n.toId.equals(r.me.id) ? n.fromId : null;
            Store.Account a = store.account(otherId);
            if (n.instantChat == 1 && a != null && !list.contains(a)) {
                list.add(a);
            }
        }
        return Reply.page(users(list, r.me), r, 20);
    }

    /** What the user has with others: friends, likes both ways, partner, blocks. */
    Reply relationshipsCheck(Req r) {
        JsonObject o = new JsonObject();
        o.add("friends", ids(Store.of(store.friends, r.me.id)));
        o.add("liked", ids(Store.of(store.likes, r.me.id)));
        List<String> likedMe = new ArrayList<>();
        store.likes.forEach((from, to) -> {
            if (to.contains(r.me.id) && !store.areFriends(from, r.me.id)) {
                likedMe.add(from);
            }
        });
        o.add("likedMe", ids(likedMe));
        o.add("blocked", ids(store.blocks.computeIfAbsent(r.me.id, k -> new java.util.LinkedHashMap<>()).keySet()));
        o.addProperty("partner", r.me.partnerId == null ? "" : r.me.partnerId);
        return Reply.ok(o);
    }

    private static JsonArray ids(java.util.Collection<String> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    // Partner link.

    private void linkPartners(Store.Account a, Store.Account b) {
        if (b == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        if (a.partnerId != null && !a.partnerId.equals(b.id) || b.partnerId != null && !b.partnerId.equals(a.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "already linked to a partner");
        }
        a.partnerId = b.id;
        b.partnerId = a.id;
        Store.Notice n = store.openNotice(a.id, b.id, 2);
        if (n != null) {
            n.status = 1;
        }
        n = store.openNotice(b.id, a.id, 2);
        if (n != null) {
            n.status = 1;
        }
    }

    /** Invites a partner (couple); StatusResponse: 1 linked now, 0 waiting for them. */
    Reply coupleInvite(Req r) {
        Store.Account a = other(r, "couple", "uid");
        int status;
        if (a.id.equals(r.me.partnerId) || store.openNotice(r.me.id, a.id, 2) != null) {
            linkPartners(r.me, a);
            status = 1;
        } else {
            if (r.me.partnerId != null || a.partnerId != null) {
                throw new Reply.Fail(BackendServer.NOT_ALLOWED, "already linked to a partner");
            }
            if (store.openNotice(a.id, r.me.id, 2) == null) {
                store.addNotice(a.id, r.me.id, 2);
            }
            status = 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return Reply.ok(o);
    }

    /** Removes the partner link (or withdraws the invitation to couple). */
    Reply coupleRemove(Req r) {
        String id = r.str("couple", "uid");
        Store.Account partner = store.account(r.me.partnerId);
        if (partner != null && (id == null || id.equals(partner.id))) {
            partner.partnerId = null;
            r.me.partnerId = null;
        }
        if (id != null) {
            Store.Notice n = store.openNotice(id, r.me.id, 2);
            if (n != null) {
                store.notices.remove(n.id);
            }
        }
        return Reply.ok(empty());
    }

    /** The newest partner-link request waiting for the user (NotificationResponse), or an empty one. */
    Reply coupleStatus(Req r) {
        List<Store.Notice> list = noticesTo(r.me, Arrays.asList(2), false);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).status == 0) {
                return Reply.ok(views.notice(list.get(i), r.me));
            }
        }
        // no pending request: data null, which the app reads as "no request row"
        return Reply.ok(JsonNull.INSTANCE);
    }

    Reply coupleConfirm(Req r) {
        Store.Notice n = myNotice(r);
        if (n.type != 2) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "not a partner request");
        }
        if (r.integer("isConfirm", 0) == 1) {
            linkPartners(r.me, store.account(n.fromId));
        } else {
            n.status = 2;
        }
        n.read = true;
        return Reply.ok(views.notice(n, r.me));
    }

    Reply cleanRelations(Req r) {
        Store.Account a = other(r, "uid", "id");
        store.clearRelations(r.me.id, a.id);
        store.passesOf(r.me.id).remove(a.id);
        return Reply.ok(empty());
    }

    // Blocks and reports.

    Reply blockList(Req r) {
        List<String> ids = new ArrayList<>(store.blocks.computeIfAbsent(r.me.id, k -> new java.util.LinkedHashMap<>()).keySet());
        List<Store.Account> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Store.Account a = store.account(ids.get(i));
            if (a != null) {
                list.add(a);
            }
        }
        return Reply.page(users(list, r.me), r, 20);
    }

    private void block(Store.Account me, Store.Account a) {
        store.blocks.computeIfAbsent(me.id, k -> new java.util.LinkedHashMap<>()).put(a.id, System.currentTimeMillis());
        store.clearRelations(me.id, a.id);
        server.im.addToBlackList(me.imId, a.imId);
    }

    Reply block(Req r) {
        block(r.me, other(r, "uid", "id", "blockUid"));
        return Reply.ok(empty());
    }

    /** Unblock: v1/block/{id} (DELETE) or a body uid. */
    Reply unblock(Req r) {
        String id = r.idOr("uid", "id");
        if (id == null || store.blocks.computeIfAbsent(r.me.id, k -> new java.util.LinkedHashMap<>()).remove(id) == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "not blocked");
        }
        return Reply.ok(empty());
    }

    private JsonObject report(Req r, String kind, String target) {
        JsonObject rep = new JsonObject();
        rep.addProperty("id", store.newId());
        rep.addProperty("kind", kind);
        rep.addProperty("reporter", r.me.id);
        rep.addProperty("target", target == null ? "" : target);
        rep.addProperty("reason", r.str("reason") == null ? "" : r.str("reason"));
        rep.addProperty("text", r.str("report") == null ? "" : r.str("report"));
        rep.addProperty("chat", r.str("yxTid", "channelUrl") == null ? "" : r.str("yxTid", "channelUrl"));
        rep.addProperty("time", System.currentTimeMillis());
        store.reports.add(rep);
        server.log("[backend] report " + rep);
        return rep;
    }

    /** Reports a profile and blocks it. */
    Reply reportUser(Req r) {
        Store.Account a = other(r, "blockUid", "uid", "blockMember");
        report(r, "user", a.id);
        block(r.me, a);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "reported");
        return Reply.ok(o);
    }

    /** Reports a chat member (blockMember, or the other side of a 1:1 chat) and blocks them. */
    Reply reportMessage(Req r) {
        Store.Account a = store.account(r.str("blockMember", "blockUid", "uid"));
        if (a == null) {
            a = store.accountByImId(r.str("yxTid", "channelUrl"));
        }
        if (a == null || a == r.me) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        report(r, "message", a.id);
        block(r.me, a);
        return Reply.ok(empty());
    }

    /** Reports a group chat and leaves it. */
    Reply reportGroup(Req r) {
        String team = r.str("yxTid", "channelUrl");
        if (team == null || !store.teams.containsKey(team)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such group chat");
        }
        report(r, "group", team);
        server.routes().groups.leaveTeam(team, r.me.imId);
        return Reply.ok(empty());
    }

    // Share links, QR codes, feedback, events.

    /** v1/share/link/{id}: the user behind a share link and what the viewer can do with them. */
    Reply shareLink(Req r) {
        Store.Account a = store.account(r.suffix);
        if (a == null || store.blocked(a.id, r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        boolean self = a == r.me;
        JsonObject setting = a.profile.has("setting") ? a.profile.getAsJsonObject("setting") : new JsonObject();
        int link = setting.has("linkMyProfile") && !setting.get("linkMyProfile").isJsonNull() ? setting.get("linkMyProfile").getAsInt() : 1;
        boolean canLink = !self && a.partnerId == null && r.me.partnerId == null
                && (link == 1 || link == 2 && store.areFriends(a.id, r.me.id));
        JsonObject o = new JsonObject();
        o.addProperty("jump", 1);
        o.add("member", views.user(a, r.me));
        o.addProperty("showFriend", !self && !store.areFriends(a.id, r.me.id) ? 1 : 0);
        o.addProperty("showCouple", canLink ? 1 : 0);
        Store.Notice couple = store.openNotice(r.me.id, a.id, 2);
        Store.Notice friend = store.openNotice(r.me.id, a.id, 4);
        o.addProperty("coupleNoticeId", couple == null ? "" : couple.id);
        o.addProperty("friendNoticeId", friend == null ? "" : friend.id);
        return Reply.ok(o);
    }

    /** A scanned QR code (a share link): QRScanResponse {active "1" when it names a user, uid}. */
    Reply scanQrCode(Req r) {
        String content = r.str("content");
        String uid = "";
        if (content != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\D*$").matcher(content);
            if (m.find()) {
                uid = m.group(1);
            }
        }
        Store.Account a = store.account(uid);
        boolean ok = a != null && !store.blocked(a.id, r.me.id);
        JsonObject o = new JsonObject();
        o.addProperty("active", ok ? "PROFILE" : "");
        o.addProperty("uid", ok ? a.id : "");
        return Reply.ok(o);
    }

    Reply feedback(Req r) {
        if (r.str("content") == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "content missing");
        }
        JsonObject f = r.params.deepCopy();
        f.addProperty("uid", r.me.id);
        f.addProperty("time", System.currentTimeMillis());
        store.feedback.add(f);
        server.log("[backend] feedback " + f);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "thanks");
        return Reply.ok(o);
    }

    /** A pop-up button the user pressed (EventRequest); the notice it came from counts as read. */
    Reply event(Req r) {
        JsonObject e = r.params.deepCopy();
        e.addProperty("uid", r.me.id);
        store.events.add(e);
        Store.Notice n = store.notices.get(r.str("noticeID", "noticeId"));
        if (n != null && n.toId.equals(r.me.id)) {
            n.read = true;
        }
        return Reply.ok(empty());
    }
}
