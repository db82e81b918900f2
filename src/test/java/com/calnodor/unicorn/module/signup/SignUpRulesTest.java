/*
 * Gives each sign-up page input it should refuse and checks both the UI and the backend. A wrong
 * mailed code leaves the code page with an error dialog and no account for the address. A blank
 * name leaves the button disabled and the stored name empty. A birthday exactly 17 years ago gets
 * an invalid-date dialog and no stored birthday. dialogShows and has search the visible dialog's
 * view tree for a text.
 */
package com.calnodor.unicorn.module.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** What sign-up refuses: a wrong e-mail code, an empty name, a birthday under 18. */
@RunWith(RobolectricTestRunner.class)
public class SignUpRulesTest {

    private AppDriver app;

    @After
    public void endProcess() {
        app.close();
        // Sign-in keeps this flag in a static, which a new process starts clear.
        UserSessionStore.profileIncomplete = false;
    }

    @Test
    public void wrongCodeIsRefusedAndSignsNobodyIn() {
        BackendServer server = Backend.fresh();
        app = new AppDriver().launch().waitFor(3000);
        app.tap("Sign in with Email").type("et_email", "walt@example.com").tap("tv_btn_text").waitFor(1500);
        // Picks a code that must differ from the mailed one: 222222 if the mailed code is 111111,
        // otherwise 111111.
        String wrong = server.mailCode("walt@example.com").equals("111111") ? "222222" : "111111";

        app.type("vc_square", wrong).waitFor(1500);

        assertTrue(dialogShows("The code you entered is incorrect"));
        assertEquals(SignUpVerCodeActivity.class, app.current().getClass());
        // A null account id shows that no account was made for the address.
        assertNull(server.accountIdOfEmail("walt@example.com"));
    }

    @Test
    public void blankNameCannotBeSent() {
        BackendServer server = Backend.fresh();
        app = new AppDriver().launch().waitFor(3000);
        app.tap("Sign in with Email").type("et_email", "nina@example.com").tap("tv_btn_text").waitFor(1500);
        app.type("vc_square", server.mailCode("nina@example.com")).waitFor(2000);
        // Chooses single on the relationship page to reach the name page.
        app.tap("layout_single").tap("tv_btn_text").waitFor(1500);

        // Only spaces are typed, so the button is expected to treat the name as empty.
        app.type("et_name", "   ");
        assertFalse(app.find("tv_btn_text").isEnabled());
        // The button is tapped anyway, to show that a disabled button sends nothing and the page
        // stays.
        app.tap("tv_btn_text").waitFor(1000);

        assertEquals(SignUpNameActivity.class, app.current().getClass());
        JsonObject me = Accounts.call(server, UserSessionStore.getUserInfoResponse(), "v1/user/me", "{}")
                .getAsJsonObject();
        // The account already exists from the code step, and its name is still empty because none
        // was sent.
        assertEquals("", me.get("name").getAsString());
    }

    @Test
    public void birthdayUnder18IsAnInvalidDate() {
        BackendServer server = Backend.fresh();
        UserInfoResponse tim = Accounts.register(server, "tim@example.com", "Tim");
        Accounts.call(server, tim, "v1/user/info/" + tim.getId(), "{\"relationshipsTag\":1}");
        Accounts.signIn(tim);
        app = new AppDriver().launch().waitFor(3000);
        assertEquals(SignUpBirthdayActivity.class, app.current().getClass());
        // Exactly 17 years before today, so the age is 17 on the day. Month and day are
        // zero-padded to two digits, as in 07 and 04.
        LocalDate seventeen = LocalDate.now().minusYears(17);

        app.type("et_month", String.format("%02d", seventeen.getMonthValue()))
                .type("et_day", String.format("%02d", seventeen.getDayOfMonth()))
                .type("et_year", "" + seventeen.getYear()).tap("tv_btn_text").waitFor(1000);

        assertTrue(dialogShows("Invalid date"));
        assertTrue(dialogShows("Please enter a valid birthday"));
        assertEquals(SignUpBirthdayActivity.class, app.current().getClass());
        // The reply has no birthday field at all, which means nothing was saved.
        assertFalse(Accounts.call(server, tim, "v1/user/me", "{}").getAsJsonObject().has("birthday"));
    }

    private static boolean dialogShows(String text) {
        // Fails with "no dialog" when none is showing, rather than returning false.
        assertNotNull("no dialog", Dialogs.showing());
        return has(Dialogs.showing().getWindow().getDecorView(), text);
    }

    private static boolean has(View v, String text) {
        // A TextView counts only when it is shown and its whole text equals the string, so a
        // partial or hidden match returns false.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first over the children; the first match found ends the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
