// Stand-in for the app's backend (its own HTTP server, which can't be had): accounts, sign-in, profiles.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in (Google ID token or e-mail code), tokens and their refresh, linked accounts, e-mail
 * change, account deletion, device info, app config, profiles and their updates, filters.
 */
final class AccountApi {
    /**
     * Key shared with the app for the e-mail code token (the app encrypts "code.key" with
     * crypto.AesCipher and this key string); a setting: system property backend.aesKey.
     */
    static final String AES_KEY = System.getProperty("backend.aesKey", "YOUR_AES_KEY");

    private static final String[] EXTRA_PROFILE_FIELDS = {"aboutMe", "countryCode", "language", "heightUnit",
            "nonBinaryGenderForce"};

    private final BackendServer server;
    private final Store store;
    private final Views views;

    AccountApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.views = server.views;
    }

    // Sign-in.

    Reply login(Req r) {
        String source = r.str("source");
        String idToken = r.str("idToken");
        if (idToken == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "idToken missing");
        }
        Store.Account a;
        if ("EMAIL".equalsIgnoreCase(source)) {
            String email = useEmailToken(idToken);
            a = store.accountByEmail(email);
            if (a == null) {
                a = create(email, null, "EMAIL");
            }
        } else {
            JsonObject claims = googleClaims(idToken);
            String sub = Views.str(claims, "sub");
            String email = Views.str(claims, "email");
            a = store.accountByGoogleSub(sub);
            if (a == null && !email.isEmpty()) {
                a = store.accountByEmail(email);
            }
            if (a == null) {
                a = create(email, sub, "GOOGLE");
            } else if (a.googleSub == null) {
                a.googleSub = sub;
            }
        }
        JsonObject device = r.obj("device");
        String deviceId = device != null ? Views.str(device, "identifier") : "";
        if (device != null) {
            a.device = device.deepCopy();
            a.deviceId = deviceId;
        }
        Store.Session s = newSession(a, deviceId);
        JsonObject user = views.user(a, a);
        user.add("token", token(s));
        return Reply.ok(user);
    }

    private Store.Account create(String email, String googleSub, String source) {
        Store.Account a = new Store.Account(store.newId());
        a.email = email;
        a.googleSub = googleSub;
        a.imId = "im" + a.id;
        a.imToken = store.newSecret();
        JsonObject login = new JsonObject();
        login.addProperty("id", a.logins.size() + 1);
        login.addProperty("email", email == null ? "" : email);
        login.addProperty("source", source);
        a.logins.add(login);
        store.accounts.put(a.id, a);
        server.im.registerAccount(a.imId, a.imToken, a.name());
        server.log("[backend] new account " + a.id + " (" + source + " " + email + ")");
        return a;
    }

    /**
     * Starts a session on deviceId. Sessions of the same account on another device end with code
     * 1023 (signed in elsewhere), older ones on this device with 1001.
     */
    private Store.Session newSession(Store.Account a, String deviceId) {
        for (Store.Session old : store.sessions.values()) {
            if (old.accountId.equals(a.id) && old.revokedCode == 0) {
                old.revokedCode = deviceId.equals(old.deviceId) ? BackendServer.TOKEN_INVALID : BackendServer.OTHER_DEVICE;
            }
        }
        long ttl = Long.getLong("backend.tokenTtlSeconds", server.limit("tokenTtlSeconds")) * 1000L;
        Store.Session s = new Store.Session(a.id, store.newSecret(), store.newSecret(), deviceId,
                System.currentTimeMillis() + ttl);
        store.sessions.put(s.token, s);
        store.sessionsByRefToken.put(s.refToken, s);
        return s;
    }

    private static JsonObject token(Store.Session s) {
        JsonObject t = new JsonObject();
        t.addProperty("token", s.token);
        t.addProperty("refToken", s.refToken);
        return t;
    }

    /** The claims of a Google ID token (a JWT: header.payload.signature, payload base64url JSON). */
    static JsonObject googleClaims(String idToken) {
        String[] parts = idToken.split("\\.");
        try {
            // Only the payload is decoded here; the signature, issuer, audience and expiry that a
            // Google ID token carries are not checked, so any base64url JSON object with a "sub"
            // claim is accepted. A string with no dot is decoded whole, as if it were the payload.
            String payload = parts.length >= 2 ? parts[1] : parts[0];
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(payload),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (!claims.has("sub")) {
                throw new Reply.Fail(BackendServer.BAD_PARAM, "ID token without sub");
            }
            return claims;
        } catch (RuntimeException e) {
            if (e instanceof Reply.Fail) {
                throw e;
            }
            throw new Reply.Fail(BackendServer.BAD_PARAM, "not a Google ID token");
        }
    }

    /** Checks an e-mail code token (AES of "code.key"), uses up the code and gives its e-mail. */
    private String useEmailToken(String idToken) {
        String plain;
        try {
            plain = decrypt(idToken, AES_KEY);
        } catch (Exception e) {
            throw new Reply.Fail(BackendServer.WRONG_CODE, "wrong code");
        }
        int dot = plain.indexOf('.');
        String code = dot < 0 ? plain : plain.substring(0, dot);
        String key = dot < 0 ? "" : plain.substring(dot + 1);
        Store.EmailCode ec = store.emailCodes.get(key);
        if (ec == null || !ec.code.equals(code) || ec.expiresAt < System.currentTimeMillis()) {
            throw new Reply.Fail(BackendServer.WRONG_CODE, "wrong or expired code");
        }
        store.emailCodes.remove(key);
        return ec.email;
    }

    /** Reverse of crypto.AesCipher.encrypt: Base64(iv + AES/CBC/PKCS5(text)), key = SHA-256(key text). */
    static String decrypt(String base64, String key) throws Exception {
        byte[] all = Base64.getDecoder().decode(base64.trim());
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
        return new String(c.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8);
    }

    /** Token refresh after code 1038: body refToken; reply the user with a new token pair. */
    Reply refreshToken(Req r) {
        Store.Session s = refresh(r.str("refToken") != null ? r.str("refToken") : r.header("refToken"));
        Store.Account a = store.account(s.accountId);
        JsonObject user = views.user(a, a);
        user.add("token", token(s));
        return Reply.ok(user);
    }

    /** Background refresh: refresh token in header "refToken" (or the body); reply TokenResponse. */
    Reply refreshByHeaders(Req r) {
        Store.Session s = refresh(r.header("refToken") != null ? r.header("refToken") : r.str("refToken"));
        JsonObject t = new JsonObject();
        t.addProperty("token", s.token);
        t.addProperty("refresh_token", s.refToken);
        t.addProperty("expires_at", s.expiresAt / 1000);
        return Reply.ok(t);
    }

    private Store.Session refresh(String refToken) {
        Store.Session old = refToken == null ? null : store.sessionsByRefToken.get(refToken);
        if (old == null || old.revokedCode != 0) {
            throw new Reply.Fail(old != null && old.revokedCode == BackendServer.OTHER_DEVICE
                    ? BackendServer.OTHER_DEVICE : BackendServer.TOKEN_INVALID, "please sign in again");
        }
        store.sessions.remove(old.token);
        store.sessionsByRefToken.remove(old.refToken);
        old.revokedCode = BackendServer.TOKEN_INVALID;
        long ttl = Long.getLong("backend.tokenTtlSeconds", server.limit("tokenTtlSeconds")) * 1000L;
        Store.Session s = new Store.Session(old.accountId, store.newSecret(), store.newSecret(), old.deviceId,
                System.currentTimeMillis() + ttl);
        store.sessions.put(s.token, s);
        store.sessionsByRefToken.put(s.refToken, s);
        return s;
    }

    Reply signOut(Req r) {
        Store.Session s = store.sessions.get(r.header("token"));
        if (s != null) {
            s.revokedCode = BackendServer.TOKEN_INVALID;
        }
        return Reply.ok(common(r.me));
    }

    // E-mail codes and linked accounts.

    Reply sendEmailCode(Req r) {
        String email = r.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "invalid e-mail address");
        }
        String key = mailCode(email, r.integer("type", 0));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return Reply.ok(o);
    }

    /** Makes a 6-digit code for email, "sends" it to the log, and gives the key it is filed under. */
    private String mailCode(String email, int type) {
        String code = String.format("%06d", store.random.nextInt(1000000));
        String key = store.newSecret();
        long ttl = server.limit("emailCodeMinutes") * 60_000L;
        store.emailCodes.put(key, new Store.EmailCode(email, code, type, System.currentTimeMillis() + ttl));
        server.log("[mail] code for " + email + ": " + code);
        return key;
    }

    Reply bindAccount(Req r) {
        String source = r.str("source");
        String idToken = r.str("idToken");
        if (idToken == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "idToken missing");
        }
        String email;
        if ("EMAIL".equalsIgnoreCase(source)) {
            email = useEmailToken(idToken);
        } else {
            JsonObject claims = googleClaims(idToken);
            email = Views.str(claims, "email");
            Store.Account holder = store.accountByGoogleSub(Views.str(claims, "sub"));
            if (holder != null && holder != r.me) {
                throw new Reply.Fail(BackendServer.ACCOUNT_TAKEN, "this Google account belongs to another user");
            }
            r.me.googleSub = Views.str(claims, "sub");
        }
        Store.Account holder = store.accountByEmail(email);
        if (holder != null && holder != r.me) {
            throw new Reply.Fail(BackendServer.ACCOUNT_TAKEN, "this e-mail belongs to another user");
        }
        String src = "EMAIL".equalsIgnoreCase(source) ? "EMAIL" : "GOOGLE";
        boolean present = r.me.logins.stream().anyMatch(l -> Views.str(l, "source").equals(src)
                && Views.str(l, "email").equalsIgnoreCase(email));
        if (!present) {
            JsonObject login = new JsonObject();
            login.addProperty("id", nextLoginId(r.me));
            login.addProperty("email", email);
            login.addProperty("source", src);
            r.me.logins.add(login);
        }
        if (r.me.email == null || r.me.email.isEmpty()) {
            r.me.email = email;
        }
        return logins(r);
    }

    private static int nextLoginId(Store.Account a) {
        int max = 0;
        for (JsonObject l : a.logins) {
            max = Math.max(max, l.get("id").getAsInt());
        }
        return max + 1;
    }

    Reply unbindAccount(Req r) {
        int id = r.integer("id", -1);
        if (r.me.logins.size() <= 1) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "the last sign-in way can't be removed");
        }
        boolean removed = false;
        for (Iterator<JsonObject> it = r.me.logins.iterator(); it.hasNext(); ) {
            JsonObject l = it.next();
            if (l.get("id").getAsInt() == id) {
                it.remove();
                removed = true;
                if ("GOOGLE".equals(Views.str(l, "source"))) {
                    r.me.googleSub = null;
                }
            }
        }
        if (!removed) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "no such sign-in way");
        }
        return logins(r);
    }

    private Reply logins(Req r) {
        JsonArray list = new JsonArray();
        r.me.logins.forEach(l -> list.add(l.deepCopy()));
        return Reply.page(asList(list), r, Math.max(1, list.size()));
    }

    static java.util.List<JsonElement> asList(JsonArray a) {
        java.util.List<JsonElement> out = new java.util.ArrayList<>();
        a.forEach(out::add);
        return out;
    }

    /** Sends a code to the new address (toEmail) before an e-mail change. */
    Reply sendChangeEmailCode(Req r) {
        String email = r.str("toEmail", "email");
        if (email == null || !email.contains("@")) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "invalid e-mail address");
        }
        Store.Account holder = store.accountByEmail(email);
        if (holder != null && holder != r.me) {
            throw new Reply.Fail(BackendServer.ACCOUNT_TAKEN, "this e-mail belongs to another user");
        }
        mailCode(email, 3);
        return Reply.ok(common(r.me));
    }

    /** Changes the account's e-mail (v1/user/email/{memberId}) with the code sent to it. */
    Reply updateEmail(Req r) {
        String email = r.str("email");
        String code = r.str("code");
        String key = null;
        for (Map.Entry<String, Store.EmailCode> e : store.emailCodes.entrySet()) {
            Store.EmailCode ec = e.getValue();
            if (ec.email.equalsIgnoreCase(String.valueOf(email)) && ec.code.equals(code)
                    && ec.expiresAt > System.currentTimeMillis()) {
                key = e.getKey();
            }
        }
        if (key == null) {
            throw new Reply.Fail(BackendServer.WRONG_CODE, "wrong or expired code");
        }
        store.emailCodes.remove(key);
        String old = r.me.email;
        r.me.email = email;
        for (JsonObject l : r.me.logins) {
            if ("EMAIL".equals(Views.str(l, "source")) && Views.str(l, "email").equalsIgnoreCase(String.valueOf(old))) {
                l.addProperty("email", email);
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("token", r.header("token"));
        return Reply.ok(t);
    }

    /** DELETE v1/user/{memberId}: removes the account and everything that points at it. */
    Reply deleteAccount(Req r) {
        if (!"DELETE".equals(r.method) || !r.me.id.equals(r.suffix)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "only your own account can be deleted");
        }
        String id = r.me.id;
        for (Store.Account other : store.accounts.values()) {
            store.clearRelations(id, other.id);
            store.passesOf(other.id).remove(id);
            store.blocks.computeIfAbsent(other.id, k -> new java.util.LinkedHashMap<>()).remove(id);
            if (id.equals(other.partnerId)) {
                other.partnerId = null;
            }
        }
        store.notices.values().removeIf(n -> n.toId.equals(id) || n.fromId.equals(id));
        store.groups.values().removeIf(g -> g.ownerId.equals(id));
        store.groups.values().forEach(g -> {
            g.members.remove(id);
            g.applicants.remove(id);
            g.joined.remove(id);
        });
        store.sessions.values().forEach(s -> {
            if (s.accountId.equals(id)) {
                s.revokedCode = BackendServer.TOKEN_INVALID;
            }
        });
        store.accounts.remove(id);
        server.log("[backend] account " + id + " deleted");
        return Reply.ok(common(null));
    }

    /** v1/device/{deviceId}: the device's info (build, os, FCM token...). */
    Reply updateDevice(Req r) {
        if (r.me != null) {
            r.me.deviceId = r.suffix;
            for (Map.Entry<String, JsonElement> e : r.params.entrySet()) {
                r.me.device.add(e.getKey(), e.getValue());
            }
        }
        return Reply.ok(new JsonObject());
    }

    Reply appConfig(Req r) {
        return Reply.ok(server.appConfig().deepCopy());
    }

    /** Install attribution: an invite link of another user (deepLinkValue) asks to link as partners. */
    Reply attribution(Req r) {
        String referrer = r.str("deepLinkValue");
        Store.Account from = store.account(referrer);
        if (from == null || from == r.me || from.partnerId != null || r.me.partnerId != null) {
            return Reply.ok(new JsonObject());
        }
        Store.Notice n = store.openNotice(r.me.id, from.id, 2);
        if (n == null) {
            n = store.addNotice(r.me.id, from.id, 2);
        }
        return Reply.ok(views.notice(n, r.me));
    }

    // Profiles.

    Reply myInfo(Req r) {
        return Reply.ok(views.user(r.me, r.me));
    }

    /** Another user's profile, by uid, id or imId; a visit is recorded for them (notification type 3). */
    Reply userInfo(Req r) {
        String id = r.str("uid", "id");
        Store.Account a = id != null ? store.account(id) : store.accountByImId(r.str("imId"));
        if (a == null || store.blocked(a.id, r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "user not found");
        }
        if (a != r.me) {
            Store.Notice visit = null;
            for (Store.Notice n : store.notices.values()) {
                if (n.type == 3 && n.toId.equals(a.id) && n.fromId.equals(r.me.id)) {
                    visit = n;
                }
            }
            if (visit == null) {
                visit = store.addNotice(a.id, r.me.id, 3);
            }
            visit.createdAt = System.currentTimeMillis();
            visit.read = false;
        }
        return Reply.ok(views.user(a, r.me));
    }

    /** Several users keyed by id (or by IM id when imIds were sent). */
    Reply usersById(Req r) {
        JsonObject map = new JsonObject();
        for (String id : r.list("ids")) {
            Store.Account a = store.account(id);
            if (a != null && !store.blocked(a.id, r.me.id)) {
                map.add(id, views.user(a, r.me));
            }
        }
        for (String imId : r.list("imIds")) {
            Store.Account a = store.accountByImId(imId);
            if (a != null && !store.blocked(a.id, r.me.id)) {
                map.add(imId, views.user(a, r.me));
            }
        }
        String single = r.str("uid", "id");
        if (single != null && store.account(single) != null) {
            map.add(single, views.user(store.account(single), r.me));
        }
        return Reply.ok(map);
    }

    Reply usersList(Req r) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonElement> e : usersById(r).envelope.getAsJsonObject("data").entrySet()) {
            list.add(e.getValue());
        }
        return Reply.page(list, r, Math.max(1, list.size()));
    }

    /** v1/user/info/{memberId}: sets the profile fields sent (the names of UpdateUserInfoRequest). */
    Reply updateProfile(Req r) {
        if (!r.suffix.isEmpty() && !r.suffix.equals(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "only your own profile can be changed");
        }
        Store.Account a = r.me;
        String birthday = r.str("birthday");
        if (birthday != null) {
            Store.Account probe = new Store.Account("probe");
            probe.profile.addProperty("birthday", birthday);
            int age = Views.age(probe);
            if (age < 18) {
                throw new Reply.Fail(BackendServer.UNDERAGE, "you must be 18 or older");
            }
        }
        Integer gender = r.str("gender", "genderExtend") == null ? null
                : r.integer(r.str("gender") != null ? "gender" : "genderExtend", 0);
        if (gender != null && a.profile.has("gender") && Views.intField(a, "gender") != gender) {
            if (a.editGenderCount >= server.limit("maxEditGenderCount")) {
                throw new Reply.Fail(BackendServer.NOT_ALLOWED, "gender can't be changed again");
            }
            a.editGenderCount++;
        }
        for (String[] names : new String[][]{Views.PROFILE_FIELDS, EXTRA_PROFILE_FIELDS}) {
            for (String f : names) {
                JsonElement v = r.params.get(f);
                if (v == null || v.isJsonNull()) {
                    continue;
                }
                if ("setting".equals(f) && v.isJsonObject() && a.profile.has("setting")) {
                    JsonObject merged = a.profile.getAsJsonObject("setting");
                    v.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
                } else {
                    a.profile.add(f, v.deepCopy());
                }
            }
        }
        // The app treats gender/genderExtend and sexualOrientations/sexualOrientationsExtend as
        // one value each (its edit screens send either); keep both names in step.
        mirror(a, r, "gender", "genderExtend");
        mirror(a, r, "sexualOrientations", "sexualOrientationsExtend");
        a.updatedAt = System.currentTimeMillis();
        if (r.params.has("name")) {
            server.im.registerAccount(a.imId, a.imToken, a.name());
        }
        return Reply.ok(common(a));
    }

    private static void mirror(Store.Account a, Req r, String name, String extendName) {
        if (r.str(extendName) != null && r.str(name) == null) {
            a.profile.add(name, a.profile.get(extendName).deepCopy());
        } else if (r.str(name) != null && r.str(extendName) == null) {
            a.profile.add(extendName, a.profile.get(name).deepCopy());
        }
    }

    /** CommonResponse: code, msg, gender edit counts, profile perfection. */
    JsonObject common(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "ok");
        if (a != null) {
            o.addProperty("editGenderCount", a.editGenderCount);
            o.addProperty("maxEditGenderCount", server.limit("maxEditGenderCount"));
            o.addProperty("perfection", Views.perfection(a));
        }
        return o;
    }

    // Filters (a FilterUpdateRequest each; read with GET, saved with PUT or POST).

    Reply discoverFilter(Req r) {
        return filter(r, r.me.discoverFilter, true);
    }

    Reply groupFilter(Req r) {
        return filter(r, r.me.groupFilter, false);
    }

    private Reply filter(Req r, JsonObject stored, boolean discover) {
        if (!r.isGet()) {
            for (Map.Entry<String, JsonElement> e : r.params.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    stored.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return Reply.ok(views.filter(stored, discover));
    }
}
