// Stand-in for the app's backend (its own HTTP server, which can't be had): seeking groups and chats.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Seeking groups: a user (with a partner or friends as co-members) posts what they look for;
 * others ask to join, and when the owner accepts, both sides are matched in a group chat. Also the
 * chat side the backend keeps: 1:1 session checks, group chat create/join/leave (mirrored to the
 * IM stand-in through ImBridge), screenshot reports.
 */
final class GroupApi {
    private final BackendServer server;
    private final Store store;
    private final Views views;

    GroupApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.views = server.views;
    }

    private Store.Group group(String id) {
        Store.Group g = id == null ? null : store.groups.get(id);
        if (g == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such group");
        }
        return g;
    }

    private Store.Group ownGroup(Req r) {
        Store.Group g = store.groupOf(r.me.id);
        if (g == null || !g.ownerId.equals(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "you have no group");
        }
        return g;
    }

    private static JsonObject empty() {
        return new JsonObject();
    }

    /** Sets the fields of a GroupInfoRequest that were sent. */
    private void apply(Store.Group g, Req r) {
        if (r.str("description") != null) {
            g.description = r.str("description");
        }
        g.distance = r.integer("distance", g.distance);
        g.minAge = r.integer("minAge", g.minAge);
        g.maxAge = r.integer("maxAge", g.maxAge);
        if (r.params.has("genders") || r.params.has("gender")) {
            g.genders = r.params.has("genders") ? r.ints("genders") : r.ints("gender");
        }
        if (r.params.has("sexualPreferences")) {
            g.sexualPreferences = r.ints("sexualPreferences");
        }
        for (String id : r.list("otherMembers")) {
            invite(g, r.me, id);
        }
    }

    /** Asks id to stand in g as co-member; the partner is added at once. */
    private void invite(Store.Group g, Store.Account owner, String id) {
        Store.Account a = store.account(id);
        if (a == null || a == owner || g.members.contains(id)) {
            return;
        }
        if (id.equals(owner.partnerId)) {
            g.members.add(id);
            return;
        }
        g.invited.add(id);
        if (store.openNotice(id, owner.id, 1) == null) {
            store.addNotice(id, owner.id, 1).originalId = g.id;
        }
    }

    /** Creates the user's group, or updates it when there is one; GroupIdResponse. */
    Reply create(Req r) {
        Store.Group g = store.groupOf(r.me.id);
        if (g == null || !g.ownerId.equals(r.me.id)) {
            g = new Store.Group(store.newId(), r.me.id);
            store.groups.put(g.id, g);
        }
        apply(g, r);
        g.status = 1;
        JsonObject o = new JsonObject();
        o.addProperty("announcement_id", Long.parseLong(g.id));
        return Reply.ok(o);
    }

    Reply update(Req r) {
        apply(ownGroup(r), r);
        return Reply.ok(empty());
    }

    /** The group the user owns or stands in; no data when none. */
    Reply mine(Req r) {
        Store.Group g = store.groupOf(r.me.id);
        return Reply.ok(g == null ? com.google.gson.JsonNull.INSTANCE : views.group(g, r.me));
    }

    /** v1/group/info/{aid}. */
    Reply info(Req r) {
        Store.Group g = group(r.idOr("aid", "id"));
        if (store.blockedEitherWay(g.ownerId, r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such group");
        }
        return Reply.ok(views.group(g, r.me));
    }

    /** Asks to join group aid: its owner gets a notification (type 0). */
    Reply join(Req r) {
        Store.Group g = group(r.str("aid", "id", "gid"));
        if (views.sideOf(g).contains(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "this is your group");
        }
        if (store.blockedEitherWay(g.ownerId, r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such group");
        }
        g.applicants.add(r.me.id);
        g.passedBy.remove(r.me.id);
        if (store.openNotice(g.ownerId, r.me.id, 0) == null) {
            store.addNotice(g.ownerId, r.me.id, 0).originalId = g.id;
        }
        return Reply.ok(empty());
    }

    /** Invites otherMember to stand in the user's group. */
    Reply invite(Req r) {
        Store.Group g = ownGroup(r);
        String id = r.str("otherMember", "uid");
        if (store.account(id) == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        invite(g, r.me, id);
        return Reply.ok(empty());
    }

    Reply pass(Req r) {
        group(r.str("seekingId", "aid", "id")).passedBy.add(r.me.id);
        return Reply.ok(empty());
    }

    Reply delete(Req r) {
        Store.Group g = ownGroup(r);
        store.groups.remove(g.id);
        store.notices.values().removeIf(n -> (n.type == 0 || n.type == 1) && g.id.equals(n.originalId) && n.status == 0);
        return Reply.ok(empty());
    }

    /** Takes uid out of group aid (the owner's call, or a member leaving). */
    Reply removeMember(Req r) {
        Store.Group g = group(r.str("aid", "gid", "id"));
        String uid = r.str("uid");
        if (!g.ownerId.equals(r.me.id) && !r.me.id.equals(uid)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "only the owner removes members");
        }
        g.members.remove(uid);
        g.invited.remove(uid);
        g.applicants.remove(uid);
        g.joined.remove(uid);
        return Reply.ok(empty());
    }

    /** Groups of others whose owner fits the user's group filter, in the filter's sortBy order. */
    Reply list(Req r) {
        JsonObject f = r.me.groupFilter;
        List<Store.Group> found = new ArrayList<>();
        for (Store.Group g : store.groups.values()) {
            Store.Account owner = store.account(g.ownerId);
            if (owner == null || g.status != 1 || views.sideOf(g).contains(r.me.id) || g.passedBy.contains(r.me.id)
                    || store.blockedEitherWay(owner.id, r.me.id)) {
                continue;
            }
            double km = Views.distanceKm(r.me, owner);
            if (f.has("distance") && km >= 0 && km > f.get("distance").getAsInt()) {
                continue;
            }
            if (f.has("sexualOrientations") && f.get("sexualOrientations").isJsonArray()
                    && f.getAsJsonArray("sexualOrientations").size() > 0) {
                int mask = 0;
                for (JsonElement e : f.getAsJsonArray("sexualOrientations")) {
                    mask |= e.getAsInt();
                }
                if ((mask & Views.intField(owner, "sexualOrientations")) == 0) {
                    continue;
                }
            }
            if (!SocialApi.anyOf(f, "genders", Views.intField(owner, "gender"))) {
                continue;
            }
            found.add(g);
        }
        int sortBy = f.has("sortBy") ? f.get("sortBy").getAsInt() : 1;
        if (sortBy == 4) {
            found.sort(Comparator.comparingLong((Store.Group g) -> g.createdAt).reversed());
        } else if (sortBy == 1) {
            found.sort(Comparator.comparingLong((Store.Group g) -> -store.account(g.ownerId).lastActive));
        } else {
            found.sort(Comparator.comparingDouble((Store.Group g) -> {
                double km = Views.distanceKm(r.me, store.account(g.ownerId));
                return km < 0 ? Double.MAX_VALUE : km;
            }));
        }
        List<JsonElement> out = new ArrayList<>();
        found.forEach(g -> out.add(views.groupSimple(g, r.me)));
        return Reply.page(out, r, 10);
    }

    // Answers to group notifications (called from SocialApi.confirmNotice / refuseNotice).

    /** The owner accepts an applicant: both sides are matched in a new group chat; gives the match id. */
    String acceptApplicant(String groupId, String applicantId) {
        Store.Group g = group(groupId);
        Store.Account applicant = store.account(applicantId);
        if (applicant == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        g.applicants.remove(applicantId);
        g.joined.add(applicantId);
        Store.Match m = new Store.Match(store.newId(), g.id);
        m.top.addAll(views.sideOf(g));
        m.bottom.add(applicantId);
        if (applicant.partnerId != null) {
            m.bottom.add(applicant.partnerId);
        }
        m.title = g.description;
        List<String> ims = new ArrayList<>();
        for (String id : m.bottom) {
            ims.add(store.account(id).imId);
        }
        for (String id : m.top) {
            if (!id.equals(g.ownerId)) {
                ims.add(store.account(id).imId);
            }
        }
        m.teamId = createTeam(store.account(g.ownerId).imId, g.description.isEmpty() ? "Group chat" : g.description, ims);
        store.matches.put(m.id, m);
        return m.id;
    }

    void acceptInvite(String groupId, Store.Account me) {
        Store.Group g = group(groupId);
        g.invited.remove(me.id);
        g.members.add(me.id);
    }

    void refuse(Store.Notice n) {
        Store.Group g = store.groups.get(n.originalId);
        if (g != null) {
            g.applicants.remove(n.fromId);
            g.invited.remove(n.toId);
        }
    }

    /** v1/group/match/{gid}: the matched people (group side on top, joiners below) and their chat. */
    Reply matchDetail(Req r) {
        String gid = r.idOr("gid", "id");
        Store.Match m = store.matches.get(gid);
        if (m == null) {
            for (Store.Match x : store.matches.values()) {
                if (x.groupId.equals(gid) && (x.top.contains(r.me.id) || x.bottom.contains(r.me.id))) {
                    m = x;
                }
            }
        }
        if (m == null || !m.top.contains(r.me.id) && !m.bottom.contains(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such match");
        }
        JsonObject o = new JsonObject();
        o.addProperty("yxTid", m.teamId);
        o.addProperty("channelUrl", m.teamId);
        o.addProperty("title", m.title);
        o.add("topUsers", people(m.top, r.me));
        o.add("bottomUsers", people(m.bottom, r.me));
        return Reply.ok(o);
    }

    private JsonArray people(List<String> ids, Store.Account viewer) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            Store.Account u = store.account(id);
            if (u != null) {
                a.add(views.summary(u, viewer));
            }
        }
        return a;
    }

    // Chats.

    private JsonObject im(String id, int active) {
        JsonObject o = new JsonObject();
        o.addProperty("yxTid", id);
        o.addProperty("channelUrl", id);
        o.addProperty("active", active);
        return o;
    }

    /** May a and b chat 1:1: friends, partners, an instant chat, or matched in a group. */
    private boolean canChat(Store.Account a, Store.Account b) {
        if (store.blockedEitherWay(a.id, b.id)) {
            return false;
        }
        if (store.areFriends(a.id, b.id) || a.id.equals(b.partnerId)) {
            return true;
        }
        for (Store.Notice n : store.notices.values()) {
            if (n.instantChat == 1 && (n.fromId.equals(a.id) && n.toId.equals(b.id) || n.fromId.equals(b.id) && n.toId.equals(a.id))) {
                return true;
            }
        }
        for (Store.Match m : store.matches.values()) {
            List<String> all = new ArrayList<>(m.top);
            all.addAll(m.bottom);
            if (all.contains(a.id) && all.contains(b.id)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a 1:1 chat (yxTid = the other's IM id) or a group chat; IMResponse active 1 when allowed. */
    Reply joinSession(Req r) {
        String id = r.str("yxTid", "channelUrl");
        if (r.integer("isTeam", 0) == 1 || store.teams.containsKey(id)) {
            Store.Team t = store.teams.get(id);
            boolean member = t != null && t.members.contains(r.me.imId);
            r.me.hiddenSessions.remove(id);
            return Reply.ok(im(id, member ? 1 : 0));
        }
        Store.Account other = store.account(r.str("uid"));
        if (other == null) {
            other = store.accountByImId(id);
        }
        if (other == null || other == r.me) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        r.me.hiddenSessions.remove(other.imId);
        return Reply.ok(im(other.imId, canChat(r.me, other) ? 1 : 0));
    }

    /** Creates a group chat of the user and uids (named channelName), or adds uids to chat yxTid. */
    Reply joinTeam(Req r) {
        String id = r.str("yxTid");
        List<String> ims = new ArrayList<>();
        for (String uid : r.list("uids", "uid")) {
            Store.Account a = store.account(uid);
            if (a == null) {
                a = store.accountByImId(uid);
            }
            if (a != null && a != r.me) {
                ims.add(a.imId);
            }
        }
        Store.Team t = id == null ? null : store.teams.get(id);
        // From a one-to-one chat (isTeam 0) the app passes the other person's uid as yxTid: they join too.
        if (t == null && id != null && r.integer("isTeam", 1) == 0) {
            Store.Account peer = store.account(id) != null ? store.account(id) : store.accountByImId(id);
            if (peer != null && peer != r.me && !ims.contains(peer.imId)) {
                ims.add(0, peer.imId);
            }
        }
        if (t != null) {
            if (!t.members.contains(r.me.imId)) {
                throw new Reply.Fail(BackendServer.NOT_ALLOWED, "not in this group chat");
            }
            t.members.addAll(ims);
            server.im.addTeamMembers(t.id, ims);
            return Reply.ok(im(t.id, 1));
        }
        if (ims.isEmpty()) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "uids missing");
        }
        String name = r.str("channelName");
        if (name == null) {
            List<String> names = new ArrayList<>();
            names.add(r.me.name());
            ims.forEach(im -> names.add(store.accountByImId(im).name()));
            name = String.join(", ", names);
        }
        return Reply.ok(im(createTeam(r.me.imId, name, ims), 1));
    }

    /** Leaves a group chat, or hides a 1:1 chat from the user's list. */
    Reply leaveOrHide(Req r) {
        String id = r.str("yxTid", "channelUrl");
        if (id == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "yxTid missing");
        }
        if (store.teams.containsKey(id)) {
            leaveTeam(id, r.me.imId);
        } else {
            r.me.hiddenSessions.add(id);
        }
        return Reply.ok(empty());
    }

    /** A screenshot taken in a chat: recorded; IMResponse of that chat. */
    Reply screenshot(Req r) {
        String id = r.str("yxTid");
        JsonObject e = r.params.deepCopy();
        e.addProperty("event", "screenshot");
        e.addProperty("uid", r.me.id);
        store.events.add(e);
        server.log("[backend] screenshot in chat " + id + " by " + r.me.id);
        return Reply.ok(im(id, 1));
    }

    // Teams (also reached from BackendServer's Java calls).

    String createTeam(String ownerImId, String name, Collection<String> memberImIds) {
        String id = server.im.createTeam(ownerImId, name, memberImIds);
        if (id == null) {
            id = store.newId();
        }
        Store.Account owner = store.accountByImId(ownerImId);
        Store.Team t = new Store.Team(id, owner == null ? "" : owner.id, name);
        t.members.add(ownerImId);
        t.members.addAll(memberImIds);
        store.teams.put(id, t);
        server.log("[backend] group chat " + id + " '" + name + "' " + t.members);
        return id;
    }

    void leaveTeam(String teamId, String imId) {
        Store.Team t = store.teams.get(teamId);
        if (t != null && t.members.remove(imId)) {
            server.im.removeTeamMember(teamId, imId);
        }
    }
}
