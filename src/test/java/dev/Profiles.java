package dev;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;

import backend.BackendServer;

/**
 * Accounts whose sign-up is done (name, relationship, birthday, gender, orientation, about me, one
 * uploaded photo), made through the backend stand-in's API as the sign-up pages leave them: the
 * profiles the home screen's tabs list, and a session that starts on the home screen.
 */
public final class Profiles {

    private Profiles() {
    }

    /**
     * Registers (dev.Accounts) and completes an account: gender 1 woman, 2 man, 4 non-binary; age in
     * years. Gives the reply of a sign-in made afterwards, which carries the complete profile.
     */
    public static UserInfoResponse complete(BackendServer server, String email, String name, int gender, int age) {
        UserInfoResponse user = Accounts.register(server, email, name);
        String birthday = "" + LocalDate.now(ZoneOffset.UTC).minusYears(age).minusDays(1)
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        Accounts.call(server, user, "v1/user/info/" + user.getId(), "{\"birthday\":\"" + birthday + "\",\"gender\":"
                + gender + ",\"sexualOrientations\":2,\"relationshipsTag\":1,\"aboutMe\":\"I am " + name + "\"}");
        JsonObject slot = Accounts.call(server, user, "v1/upload/info", "{\"fileName\":\"" + name + ".jpg\"}")
                .getAsJsonArray().get(0).getAsJsonObject();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(slot.get("uploadUrl").getAsString()).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("photo of " + name).getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Accounts.call(server, user, "v1/user/media/" + user.getId(), "{\"medias\":[{\"url\":\""
                + slot.get("url").getAsString() + "\",\"type\":1,\"position\":0}]}");
        return Accounts.register(server, email, name);
    }
}
