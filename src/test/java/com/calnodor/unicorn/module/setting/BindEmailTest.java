/*
 * Checks that a user signed in with Google can add an e-mail login from the app settings by typing
 * the code the backend mailed. Each test makes a Google-sourced account by posting a login
 * directly over HTTP and signs it in. It then walks the settings screens to the code page with
 * enterEmail. After the code is typed, the test compares the current screen and the backend's
 * v1/user/me reply. The right code returns to the account screen with the e-mail bound; a wrong
 * one stays on the code page with a dialog and nothing bound.
 */
package com.calnodor.unicorn.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** Binding an e-mail sign-in to a Google account from the app settings, with the mailed code. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {

    /**
     * This address is typed on the e-mail page, and mailCode looks the code up by the same string,
     * so the two must match exactly.
     */
    private static final String EMAIL = "alice.b@example.org";

    @Test
    public void mailedCodeBindsTheEmail() throws IOException {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.signIn(googleAccount(server));
        AppDriver app = enterEmail();

        app.type("vc_square", server.mailCode(EMAIL)).waitFor(1000);

        assertEquals(AccountActivity.class, app.current().getClass());
        // The match is on an exact serialized fragment, so the id 2, the field order and the EMAIL
        // source must all be as the backend writes them.
        assertTrue(Accounts.call(server, alice, "v1/user/me", "{}").toString()
                .contains("{\"id\":2,\"email\":\"" + EMAIL + "\",\"source\":\"EMAIL\"}"));
        // Reopening AccountActivity reads the e-mail row afresh, which shows that the bound
        // address reached the screen and not only the backend.
        app.start(new Intent(AppApplication.getInstance(), AccountActivity.class));
        assertEquals(EMAIL, value(app, "account_email"));
    }

    @Test
    public void wrongCodeIsRefused() throws IOException {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.signIn(googleAccount(server));
        AppDriver app = enterEmail();

        // Picks a code that must differ from the mailed one: 111111 if the mailed code is 000000,
        // otherwise 000000.
        app.type("vc_square", server.mailCode(EMAIL).equals("000000") ? "111111" : "000000").waitFor(1000);

        assertEquals(BindEmailVerCodeActivity.class, app.current().getClass());
        assertNotNull(Dialogs.showing());
        assertTrue(!Accounts.call(server, alice, "v1/user/me", "{}").toString().contains(EMAIL));
        Dialogs.tap("OK");
        // After OK the code box is cleared, so the user can type the code again.
        assertEquals("", ((TextView) app.find("vc_square")).getText().toString());
    }

    /** App settings (as the Me tab opens them), account, e-mail row, the address: the code screen. */
    private static AppDriver enterEmail() {
        // Started directly with an Intent; each tap is followed by a wait so the next screen is
        // current before the next find.
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), AppSettingsActivity.class));
        app.tap("app_setting_account").waitFor(500).tap("account_email").waitFor(300);
        return app.type("enter_email_et", EMAIL).tap("enter_email_continue").waitFor(1000);
    }

    /** An account made by Google sign-in (the stand-in reads the ID token's claims), named Alice. */
    private static UserInfoResponse googleAccount(BackendServer server) throws IOException {
        // The ID token is three dot-joined parts with fixed outer parts. The middle part is the
        // claims JSON in URL-safe Base64 without padding.
        String claims = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"sub\":\"g-alice\",\"email\":\"alice@gmail.com\"}".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"source\":\"GOOGLE\",\"idToken\":\"h." + claims + ".s\"}").getBytes(StandardCharsets.UTF_8));
        }
        // There is no code check here: getInputStream throws IOException on an HTTP error status,
        // and the reply's data is parsed as the logged-in user.
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        UserInfoResponse user = new Gson().fromJson(reply.get("data"), UserInfoResponse.class);
        // The name is set on the backend and mirrored on the local object, so the session signIn
        // stores carries Alice.
        Accounts.call(server, user, "v1/user/info/" + user.getId(), "{\"name\":\"Alice\"}");
        user.setName("Alice");
        return user;
    }

    /**
     * Reads the tv_value text inside a settings row, looking the view id up by name in the app's
     * resources.
     */
    private static String value(AppDriver app, String row) {
        return ((TextView) app.find(row).findViewById(app.current().getResources()
                .getIdentifier("tv_value", "id", app.current().getPackageName()))).getText().toString();
    }
}
