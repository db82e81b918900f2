// Stand-in for the app's backend (its own HTTP server, which can't be had): how state is shown to the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored state into the JSON shapes the app's beans read: UserInfoResponse, MediaBean,
 * PartnerBean, GroupInfoBean, GroupInfoSimpleBean, NotificationResponse, FilterInfoBean. What a
 * user sees of another user (friend state, distance, blocks) is worked out for the viewer.
 */
final class Views {
    /** Profile fields copied as they were set (the names of UpdateUserInfoRequest and UserInfoResponse). */
    static final String[] PROFILE_FIELDS = {"name", "birthday", "gender", "genderExtend", "sexualOrientations",
            "sexualOrientationsExtend", "relationships", "relationshipsTag", "bodyTypes", "ethnicity", "height",
            "heightHP", "kinks", "connectbleWith", "showMyAge", "visiblePermission", "notifications",
            "nonBinaryGender", "setting", "city", "country", "latitude", "longitude", "dynamicLink"};

    private final Store store;
    private final BackendServer server;

    Views(Store store, BackendServer server) {
        this.store = store;
        this.server = server;
    }

    // Media.

    String mediaUrl(Store.Media m) {
        return server.baseUrl() + "files/" + m.path;
    }

    JsonObject media(Store.Media m, int position) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("url", mediaUrl(m));
        o.addProperty("fullUrl", mediaUrl(m));
        o.addProperty("type", m.type);
        o.addProperty("status", 1);
        o.addProperty("position", position);
        o.addProperty("length", m.bytes == null ? 0 : m.bytes.length);
        if (m.riskScore != null) {
            o.addProperty("riskScore", m.riskScore);
        }
        Store.Media thumb = store.mediaByPath.get(m.path + ".thumb.jpg");
        if (thumb != null) {
            o.addProperty("thumbnailUrl", mediaUrl(thumb));
        }
        return o;
    }

    JsonArray medias(Store.Account a) {
        JsonArray arr = new JsonArray();
        for (String mid : a.mediaIds) {
            Store.Media m = store.media.get(mid);
            if (m != null) {
                arr.add(media(m, arr.size()));
            }
        }
        return arr;
    }

    JsonObject avatar(Store.Account a) {
        for (String mid : a.mediaIds) {
            Store.Media m = store.media.get(mid);
            if (m != null && m.type != 3) {
                return media(m, 0);
            }
        }
        return null;
    }

    // Users.

    static int age(Store.Account a) {
        if (!a.profile.has("birthday")) {
            return 0;
        }
        try {
            long birth = Long.parseLong(a.profile.get("birthday").getAsString());
            java.time.LocalDate b = java.time.Instant.ofEpochMilli(birth).atZone(java.time.ZoneOffset.UTC).toLocalDate();
            return java.time.Period.between(b, java.time.LocalDate.now(java.time.ZoneOffset.UTC)).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int intField(Store.Account a, String name) {
        JsonElement e = a.profile.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static Double coord(Store.Account a, String name) {
        JsonElement e = a.profile.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    /** Great-circle distance in km, or -1 when either side has no location. */
    static double distanceKm(Store.Account a, Store.Account b) {
        Double la1 = coord(a, "latitude"), lo1 = coord(a, "longitude");
        Double la2 = coord(b, "latitude"), lo2 = coord(b, "longitude");
        if (la1 == null || lo1 == null || la2 == null || lo2 == null) {
            return -1;
        }
        double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2);
        double dp = p2 - p1, dl = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** The sign-up pages are done: name, birthday, gender, orientation, a photo and "about me" are set. */
    static boolean complete(Store.Account a) {
        return !a.name().isEmpty() && a.profile.has("birthday") && intField(a, "gender") != 0
                && intField(a, "sexualOrientations") != 0 && !a.mediaIds.isEmpty()
                && a.profile.has("aboutMe") && !a.profile.get("aboutMe").getAsString().isEmpty();
    }

    static int perfection(Store.Account a) {
        String[] counted = {"name", "birthday", "gender", "sexualOrientations", "relationships", "bodyTypes",
                "ethnicity", "height", "kinks", "aboutMe"};
        int filled = a.mediaIds.isEmpty() ? 0 : 1;
        for (String f : counted) {
            if (a.profile.has(f)) {
                filled++;
            }
        }
        return filled * 100 / (counted.length + 1);
    }

    boolean isVip(Store.Account a) {
        return a.vipUntil > System.currentTimeMillis();
    }

    /** The user a as viewer sees them; viewer null or a itself gives the own, full profile. */
    JsonObject user(Store.Account a, Store.Account viewer) {
        return user(a, viewer, true);
    }

    /** withGroup adds the user's seeking group (recruit); left out where the user is shown inside a group. */
    private JsonObject user(Store.Account a, Store.Account viewer, boolean withGroup) {
        boolean self = viewer == null || viewer.id.equals(a.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        for (String f : PROFILE_FIELDS) {
            if (a.profile.has(f)) {
                o.add(f, a.profile.get(f).deepCopy());
            }
        }
        o.addProperty("name", a.name());
        o.addProperty("age", age(a));
        String about = a.profile.has("aboutMe") ? a.profile.get("aboutMe").getAsString() : "";
        JsonObject aboutMe = new JsonObject();
        aboutMe.addProperty("content", about);
        aboutMe.addProperty("status", about.isEmpty() ? 0 : 1);
        o.add("aboutMe", aboutMe);
        o.addProperty("aboutMeContent", about);
        o.add("medias", medias(a));
        JsonObject avatar = avatar(a);
        if (avatar != null) {
            o.add("avatar", avatar);
        }
        o.addProperty("status", a.status);
        o.addProperty("verifyStatus", a.verifyStatus);
        o.addProperty("isVerify", a.verifyStatus == 4 ? 1 : 0);
        o.addProperty("imId", a.imId);
        o.addProperty("isVip", isVip(a) ? 1 : 0);
        o.addProperty("isBoost", a.boostUntil > System.currentTimeMillis() ? 1 : 0);
        o.addProperty("updatedAt", a.updatedAt);
        o.addProperty("perfection", perfection(a));
        o.addProperty("qrCode", server.shareLink(a.id));
        o.addProperty("isUnicorn", a.partnerId == null ? 1 : 0);
        o.addProperty("showCouple", a.partnerId != null);
        JsonObject active = new JsonObject();
        boolean online = System.currentTimeMillis() - a.lastActive < 10 * 60 * 1000;
        active.addProperty("code", online ? 1 : 0);
        active.addProperty("des", online ? "Online" : "Recently active");
        o.add("active", active);
        Store.Account partner = store.account(a.partnerId);
        if (partner != null) {
            o.add("partner", partner(partner, a));
        }
        Store.Group g = withGroup ? store.groupOf(a.id) : null;
        if (g != null) {
            o.add("recruit", group(g, viewer == null ? a : viewer));
        }
        JsonObject travel = a.discoverFilter.has("travel") && a.discoverFilter.get("travel").isJsonObject()
                ? a.discoverFilter.getAsJsonObject("travel") : null;
        if (travel != null && travel.has("turnOn") && travel.get("turnOn").getAsInt() == 1) {
            o.addProperty("travelCity", str(travel, "city"));
            o.addProperty("travelCountry", str(travel, "country"));
        }
        if (self) {
            o.addProperty("newUser", complete(a) ? 0 : 1);
            o.addProperty("email", a.email == null ? "" : a.email);
            JsonArray logins = new JsonArray();
            a.logins.forEach(l -> logins.add(l.deepCopy()));
            o.add("accounts", logins);
            JsonObject im = new JsonObject();
            im.addProperty("imId", a.imId);
            im.addProperty("imToken", a.imToken);
            o.add("imInfo", im);
            Store.Media verify = store.media.get(a.verifyMediaId);
            if (verify != null) {
                o.add("verifyImg", media(verify, 0));
            }
            o.addProperty("editGenderCount", a.editGenderCount);
            o.addProperty("maxEditGenderCount", server.limit("maxEditGenderCount"));
            o.addProperty("isShowRewind", store.passesOf(a.id).isEmpty() ? 0 : 1);
            o.add("boost", boost(a));
            o.add("gift", gift(a, null, 0));
            o.add("instantChat", instantChat(a));
            o.add("lastSubscription", subscription(a));
        } else {
            relative(o, a, viewer);
        }
        return o;
    }

    /** What viewer may do with a and how they stand with each other (ViewOperationBean and friends). */
    private void relative(JsonObject o, Store.Account a, Store.Account viewer) {
        String me = viewer.id, other = a.id;
        int friend = store.areFriends(me, other) ? 2 : store.likes(me, other) ? 1 : store.likes(other, me) ? 3 : 0;
        int gift = 0;
        for (Store.Gift gf : store.giftsById.values()) {
            if (gf.status == 0 && gf.fromId.equals(other) && gf.toId.equals(me)) {
                gift = 1;
            } else if (gf.status == 0 && gf.fromId.equals(me) && gf.toId.equals(other) && gift == 0) {
                gift = 2;
            }
        }
        int instant = 0;
        for (Store.Notice n : store.notices.values()) {
            if (n.instantChat == 1 && (n.fromId.equals(me) && n.toId.equals(other) || n.fromId.equals(other) && n.toId.equals(me))) {
                instant = 1;
            }
        }
        JsonObject op = new JsonObject();
        op.addProperty("viewFriend", friend);
        op.addProperty("viewGift", gift);
        op.addProperty("viewBlock", store.blocked(me, other) ? 1 : 0);
        op.addProperty("viewNotInterested", store.passesOf(me).containsKey(other) ? 1 : 0);
        op.addProperty("viewInstantChat", instant);
        op.addProperty("viewGroup", store.groupOf(other) != null ? 1 : 0);
        op.addProperty("viewLink", other.equals(viewer.partnerId) ? 1 : store.openNotice(other, me, 2) != null ? 2 : 0);
        op.addProperty("viewHide", viewer.hiddenSessions.contains(a.imId) ? 1 : 0);
        op.addProperty("friendImId", friend == 2 || instant == 1 ? a.imId : "");
        o.add("viewOperation", op);
        o.addProperty("friendStatus", friend);
        o.addProperty("isBlock", store.blocked(me, other) ? 1 : 0);
        o.addProperty("isInstantChat", instant);
        double km = distanceKm(viewer, a);
        if (km >= 0) {
            o.addProperty("distance", String.valueOf(Math.round(km)));
        }
        Store.Notice like = store.openNotice(me, other, 4);
        if (like != null) {
            JsonObject r = new JsonObject();
            r.addProperty("title", a.name() + " likes you");
            r.addProperty("content", like.text);
            o.add(like.giveGift == 1 ? "receivedGift" : "receivedFriendRequest", r);
        }
    }

    JsonObject partner(Store.Account p, Store.Account of) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name());
        JsonObject avatar = avatar(p);
        if (avatar != null) {
            o.add("avatar", avatar);
        }
        o.addProperty("city", str(p.profile, "city"));
        o.addProperty("country", str(p.profile, "country"));
        o.addProperty("gender", intField(p, "gender"));
        o.addProperty("genderExtend", intField(p, "genderExtend"));
        o.addProperty("sexualOrientations", intField(p, "sexualOrientations"));
        o.addProperty("sexualOrientationsExtend", intField(p, "sexualOrientationsExtend"));
        o.addProperty("relationshipsTag", intField(p, "relationshipsTag"));
        o.addProperty("age", age(p));
        o.addProperty("status", 1);
        o.addProperty("userStatus", p.status);
        o.addProperty("isUnicorn", 0);
        double km = distanceKm(of, p);
        o.addProperty("distance", km < 0 ? 0 : (float) km);
        return o;
    }

    // Purchases the user holds.

    JsonObject boost(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("isBought", a.boosts > 0 ? 1 : 0);
        o.addProperty("isOpen", a.boostUntil > System.currentTimeMillis() ? 1 : 0);
        o.addProperty("quantity", a.boosts);
        return o;
    }

    JsonObject gift(Store.Account a, String imId, int active) {
        JsonObject o = new JsonObject();
        o.addProperty("active", active);
        o.addProperty("imId", imId == null ? "" : imId);
        o.addProperty("isBought", a.gifts > 0 ? 1 : 0);
        o.addProperty("quantity", a.gifts);
        return o;
    }

    JsonObject instantChat(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("isBought", a.instantChats > 0 ? 1 : 0);
        o.addProperty("quantity", a.instantChats);
        return o;
    }

    JsonObject subscription(Store.Account a) {
        JsonObject o = new JsonObject();
        boolean vip = isVip(a);
        o.addProperty("isVip", vip ? 1 : 0);
        o.addProperty("androidProductId", a.vipProduct);
        o.addProperty("productName", a.vipProduct.isEmpty() ? "" : server.product(a.vipProduct).has("name")
                ? server.product(a.vipProduct).get("name").getAsString() : a.vipProduct);
        o.addProperty("startDate", String.valueOf(a.vipStart));
        o.addProperty("expiresDate", String.valueOf(a.vipUntil));
        return o;
    }

    // Groups.

    List<String> sideOf(Store.Group g) {
        List<String> ids = new ArrayList<>();
        ids.add(g.ownerId);
        ids.addAll(g.members);
        return ids;
    }

    /** GroupInfoBean for viewer; joinStatus: 0 none, 1 viewer asked to join, 2 joined, 3 viewer's own group. */
    JsonObject group(Store.Group g, Store.Account viewer) {
        JsonObject o = new JsonObject();
        Store.Account owner = store.account(g.ownerId);
        o.addProperty("id", g.id);
        o.addProperty("city", owner == null ? "" : str(owner.profile, "city"));
        JsonObject d = new JsonObject();
        d.addProperty("content", g.description);
        d.addProperty("status", 1);
        o.add("description", d);
        o.addProperty("descriptionContent", g.description);
        o.addProperty("distance", g.distance);
        o.addProperty("minAge", g.minAge);
        o.addProperty("maxAge", g.maxAge);
        o.add("genders", ints(g.genders));
        o.add("sexualPreferences", ints(g.sexualPreferences));
        JsonObject lf = new JsonObject();
        lf.addProperty("distance", g.distance);
        lf.addProperty("minAge", g.minAge);
        lf.addProperty("maxAge", g.maxAge);
        lf.add("genders", ints(g.genders));
        lf.add("sexualOrientations", ints(g.sexualPreferences));
        o.add("lookingFor", lf);
        JsonArray members = new JsonArray();
        for (String id : sideOf(g)) {
            Store.Account m = store.account(id);
            if (m != null) {
                JsonObject u = summary(m, viewer);
                u.addProperty("statusV110", 1);
                members.add(u);
            }
        }
        o.add("members", members);
        JsonArray recruits = new JsonArray();
        for (String id : g.invited) {
            Store.Account m = store.account(id);
            if (m != null) {
                JsonObject u = summary(m, viewer);
                u.addProperty("statusV110", 0);
                recruits.add(u);
            }
        }
        o.add("recruitMembers", recruits);
        int join = viewer == null ? 0 : sideOf(g).contains(viewer.id) ? 3 : g.joined.contains(viewer.id) ? 2
                : g.applicants.contains(viewer.id) ? 1 : 0;
        o.addProperty("joinStatus", join);
        if (viewer != null && owner != null) {
            double km = distanceKm(viewer, owner);
            o.addProperty("realDistance", km < 0 ? "" : String.valueOf(Math.round(km)));
        }
        o.addProperty("status", g.status);
        o.addProperty("statusV110", g.status);
        return o;
    }

    /** GroupInfoSimpleBean, the Hunters list item. */
    JsonObject groupSimple(Store.Group g, Store.Account viewer) {
        JsonObject full = group(g, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("ownerId", g.ownerId);
        o.add("city", full.get("city"));
        o.addProperty("description", g.description);
        o.add("genders", ints(g.genders));
        o.addProperty("lookingFor", g.description);
        o.addProperty("lookingForDistance", (float) g.distance);
        o.addProperty("minAge", g.minAge);
        o.addProperty("maxAge", g.maxAge);
        o.add("members", full.get("members"));
        o.addProperty("viewInstantChat", 0);
        Store.Account owner = store.account(g.ownerId);
        double km = owner == null ? -1 : distanceKm(viewer, owner);
        o.addProperty("distance", km < 0 ? 0f : (float) km);
        return o;
    }

    /** A user as shown inside lists of groups and notifications (no nested group). */
    JsonObject summary(Store.Account a, Store.Account viewer) {
        return user(a, viewer, false);
    }

    // Notifications.

    JsonObject notice(Store.Notice n, Store.Account viewer) {
        Store.Account from = store.account(n.fromId);
        String name = from == null ? "" : from.name();
        String[] titles = {name + " wants to join your group", name + " invited you to a group",
                name + " wants to link as partners", name + " visited your profile", name + " likes you"};
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("originalId", n.originalId);
        o.addProperty("source", n.giveGift == 1 ? 2 : n.instantChat == 1 ? 3 : 1);
        o.addProperty("status", n.status);
        o.addProperty("type", n.type);
        o.addProperty("title", n.type >= 0 && n.type < titles.length ? titles[n.type] : name);
        o.addProperty("subTitle", n.text);
        o.addProperty("createdAt", n.createdAt);
        o.addProperty("timeDes", ago(n.createdAt));
        o.addProperty("giveGift", n.giveGift);
        o.addProperty("instantChat", n.instantChat);
        o.addProperty("hasRead", n.read ? 1 : 0);
        JsonArray users = new JsonArray();
        if (from != null) {
            users.add(summary(from, viewer));
            Store.Account partner = store.account(from.partnerId);
            if (partner != null) {
                users.add(summary(partner, viewer));
            }
        }
        o.add("users", users);
        int pending = 0;
        for (Store.Notice x : store.notices.values()) {
            if (x.toId.equals(n.toId) && x.type == n.type && x.status == 0) {
                pending++;
            }
        }
        o.addProperty("pendingCount", pending);
        return o;
    }

    static String ago(long t) {
        long min = (System.currentTimeMillis() - t) / 60000;
        return min < 1 ? "just now" : min < 60 ? min + "m ago" : min < 1440 ? min / 60 + "h ago" : min / 1440 + "d ago";
    }

    // Filters.

    /** FilterInfoBean of a stored FilterUpdateRequest; the choice lists come from the config data. */
    JsonObject filter(JsonObject f, boolean discover) {
        JsonObject o = new JsonObject();
        o.add("sortBy", choices("Sort by", server.configList("sortBy"), f, "sortBy", 1));
        o.add("sexualOrientations", choices("Sexual orientation", server.appConfigList("SEXUAL_ORIENTATION"), f,
                "sexualOrientations", 0));
        JsonObject dist = new JsonObject();
        dist.addProperty("value", f.has("distance") ? f.get("distance").getAsInt() : 200);
        o.add("distance", dist);
        o.add("genders", choices("Gender", server.appConfigList("SEEKING_GENDER"), f, "genders", 0));
        if (discover) {
            o.add("relationships", choices("Relationship", server.appConfigList("MARITAL"), f, "relationships", 0));
            o.add("bodyTypes", choices("Body type", server.appConfigList("BODY_TYPE"), f, "bodyTypes", 0));
            o.add("showCouple", choices("Show", server.configList("showCouple"), f, "showCouple", 0));
            JsonObject age = new JsonObject();
            age.addProperty("title", "Age");
            JsonObject ageValue = new JsonObject();
            ageValue.addProperty("ageStart", f.has("ageStart") ? f.get("ageStart").getAsInt() : 18);
            ageValue.addProperty("ageEnd", f.has("ageEnd") ? f.get("ageEnd").getAsInt() : 55);
            age.add("value", ageValue);
            o.add("ageRange", age);
            JsonObject height = new JsonObject();
            height.addProperty("title", "Height");
            JsonObject hv = new JsonObject();
            hv.addProperty("minHeight", f.has("minHeight") ? f.get("minHeight").getAsInt() : 36);
            hv.addProperty("maxHeight", f.has("maxHeight") ? f.get("maxHeight").getAsInt() : 95);
            hv.addProperty("minHeightHP", f.has("minHeightHP") ? f.get("minHeightHP").getAsInt() : 0);
            hv.addProperty("maxHeightHP", f.has("maxHeightHP") ? f.get("maxHeightHP").getAsInt() : 0);
            height.add("value", hv);
            o.add("heightRange", height);
            JsonObject verify = new JsonObject();
            verify.addProperty("value", f.has("verifyStatus") ? f.get("verifyStatus").getAsInt() : 0);
            o.add("verifyStatus", verify);
            for (String place : new String[]{"location", "travel"}) {
                JsonObject loc = new JsonObject();
                loc.addProperty("title", place);
                if (f.has(place) && f.get(place).isJsonObject()) {
                    loc.add("value", f.get(place).deepCopy());
                }
                o.add(place, loc);
            }
        }
        return o;
    }

    private JsonObject choices(String title, JsonArray labels, JsonObject f, String field, int fallback) {
        List<Integer> selected = new ArrayList<>();
        JsonElement v = f.get(field);
        if (v != null && v.isJsonArray()) {
            v.getAsJsonArray().forEach(x -> selected.add(x.getAsInt()));
        } else if (v != null && v.isJsonPrimitive()) {
            selected.add(v.getAsInt());
        } else if (fallback != 0) {
            selected.add(fallback);
        }
        JsonArray values = new JsonArray();
        for (JsonElement l : labels) {
            JsonObject label = l.getAsJsonObject();
            int id = Integer.parseInt(label.get("key").getAsString());
            JsonObject x = new JsonObject();
            x.addProperty("id", id);
            x.addProperty("name", label.get("value").getAsString());
            x.addProperty("isSelect", selected.contains(id) ? 1 : 0);
            values.add(x);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("value", values);
        return o;
    }

    // Small helpers.

    static JsonArray ints(List<Integer> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
