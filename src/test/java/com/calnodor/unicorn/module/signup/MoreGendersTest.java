/*
 * Signs in an account that already has a relationship tag and a birthday, and launches the app on
 * the gender page. There it picks Non-binary, adds a label from the more-genders list and
 * continues past the orientation page. The backend profile must then hold gender 4 and the chosen
 * label.
 */
package com.calnodor.unicorn.module.signup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;

/** On the gender page a non-binary user adds a gender label from the "more genders" list. */
@RunWith(RobolectricTestRunner.class)
public class MoreGendersTest {

    private AppDriver app;

    @After
    public void endProcess() {
        app.close();
        // Sign-in keeps this flag in a static, which a new process starts clear.
        UserSessionStore.profileIncomplete = false;
    }

    @Test
    public void pickedGenderLabelIsSavedWithTheGender() {
        BackendServer server = Backend.fresh();
        UserInfoResponse sam = Accounts.register(server, "sam@example.com", "Sam");
        // Midnight UTC thirty years before today, in epoch milliseconds; the birthday is sent to
        // the backend as a quoted string.
        long birthday = LocalDate.now().minusYears(30).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // With relationship and birthday already saved, the launch is expected to land on the
        // gender page, as the assertion below checks.
        Accounts.call(server, sam, "v1/user/info/" + sam.getId(),
                "{\"relationshipsTag\":1,\"birthday\":\"" + birthday + "\"}");
        Accounts.signIn(sam);
        app = new AppDriver().launch().waitFor(3000);
        assertEquals(SignUpGenderActivity.class, app.current().getClass());

        app.tap("Non-binary").tap("layout_add_more_about_your_gender").waitFor(1000);
        app.tap("Gender fluid").waitFor(500);
        // The picked label shows on the gender page itself before anything is saved.
        assertEquals("Gender fluid", ((TextView) app.find("tv_more_gender")).getText().toString());
        app.tap("tv_btn_text").waitFor(1500);
        // Straight is chosen on the next page, and the profile is read only after this second
        // page.
        app.tap("Straight").tap("tv_btn_text").waitFor(1500);

        JsonObject me = Accounts.call(server, sam, "v1/user/me", "{}").getAsJsonObject();
        assertEquals(4, me.get("gender").getAsInt());
        assertEquals("Gender fluid", me.getAsJsonObject("nonBinaryGender").get("value").getAsString());
    }
}
