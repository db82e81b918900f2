package dev;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import crypto.AesCipher;

/**
 * Makes accounts through the backend stand-in's API (e-mail sign-in, as the app's e-mail screens
 * call it) and stores a session the way the app's sign-in does.
 */
public final class Accounts {

    private Accounts() {
    }

    /** Signs up by e-mail with the code the stand-in "mailed", gives the account a name; the login reply. */
    public static UserInfoResponse register(BackendServer server, String email, String name) {
        String key = post(server, "v1/email/code", "{\"email\":\"" + email + "\",\"type\":0}", null)
                .getAsJsonObject().get("key").getAsString();
        String idToken;
        try {
            idToken = AesCipher.encrypt(server.mailCode(email) + "." + key, "YOUR_AES_KEY");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonElement data = post(server, "v1/login", "{\"source\":\"EMAIL\",\"idToken\":\"" + idToken
                + "\",\"device\":{\"identifier\":\"dev-" + email + "\"}}", null);
        UserInfoResponse user = new Gson().fromJson(data, UserInfoResponse.class);
        post(server, "v1/user/info/" + user.getId(), "{\"name\":\"" + name + "\"}", user.getToken().getToken());
        user.setName(name);
        return user;
    }

    /**
     * Stores the session as the e-mail sign-in does (SignUpVerCodeActivity.handleUserInfo) and logs
     * in to IM with the stored IM account, as the SDK does when the app starts with a session.
     */
    public static UserInfoResponse signIn(UserInfoResponse user) {
        UserSessionStore.setImAccount(user.getImInfo().getImId());
        UserSessionStore.setImToken(user.getImInfo().getImToken());
        UserSessionStore.setUserToken(user.getToken().getToken());
        UserSessionStore.setUserRefreshToken(user.getToken().getRefToken());
        UserSessionStore.setUserStatus("" + user.getStatus());
        UserSessionStore.setUserName(user.getName());
        UserSessionStore.setUserMemberId(user.getId());
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(user));
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(
                new LoginInfo(UserSessionStore.getImAccount(), UserSessionStore.getImToken()));
        return user;
    }

    /** POSTs json to path as user (its session token), as the app's API calls do; the reply's data. */
    public static JsonElement call(BackendServer server, UserInfoResponse user, String path, String json) {
        return post(server, path, json, user.getToken().getToken());
    }

    private static JsonElement post(BackendServer server, String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            if (reply.get("code").getAsInt() != 200) {
                throw new IllegalStateException(path + ": " + body);
            }
            return reply.get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
