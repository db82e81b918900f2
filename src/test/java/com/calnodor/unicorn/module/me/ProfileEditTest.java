/*
 * Robolectric tests edit the profile from the Me sheet. openProfileEdit signs in, opens Me, and
 * taps its profile row. Each editor is opened by its row, changed by typing or by tapping a point
 * on a wheel picker, and confirmed; the backend's user record is then compared with what the
 * editors showed. rowValue reads a row's tv_value child, text reads any TextView, and asShown
 * formats epoch milliseconds the way the birthday texts appear, so saved values can be compared
 * with picked ones.
 */
package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Profiles;

import datingorhookup.theunicorn.threesomechat.R;

/** Editing my profile from the Me sheet: each editor's value reaches the backend and is shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /** 7 Mar 1990, as sign-up sends a birthday (epoch milliseconds). */
    private static final String BIRTHDAY = "636768000000";

    @Test
    public void nameAboutMeBirthdayAndHeightAreSavedAndShownAgain() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // Birthday and height 70 are seeded first, so the edits can be seen to change them: the
        // saved birthday must differ and the height must exceed 70.
        Accounts.call(server, alice, "v1/user/info/" + alice.getId(), "{\"birthday\":\"" + BIRTHDAY + "\",\"height\":70}");
        AppDriver app = openProfileEdit(alice);
        // A new account has no verified selfie yet.
        assertEquals("Verify your photos and get 5x more views", text(app.find("profile_edit_verified_tv")));

        // The name editor is confirmed with layout_left, the about-me editor with tv_save.
        app.tap("cil_username").type("et_name", "Alicia").tap("layout_left").waitFor(800);
        app.tap("ed_about_me").type("ed_desc", "Hiking and jazz").tap("tv_save").waitFor(800);
        app.tap("cil_birthday").tap("layout_birthday");
        // A touch on a wheel moves the touched row to the middle: the month wheel's top row.
        app.tap("picker_birthday", 0.17f, 0.05f).waitFor(500);
        // The picked date's text is kept before confirming, to compare with the saved milliseconds
        // formatted by asShown.
        String pickedBirthday = text(app.find("tv_birthday"));
        app.tap("tv_btn_text").waitFor(800);
        app.tap("cil_height");
        // A tap near the bottom of the feet wheel moves a lower row to the middle; since the exact
        // row depends on layout, only a height above 70 is asserted.
        app.tap("picker_height_single_ft", 0.5f, 0.95f).waitFor(500);
        app.tap("layout_left").waitFor(800);

        JsonObject saved = Accounts.call(server, alice, "v1/user/me", "{}").getAsJsonObject();
        assertEquals("Alicia", saved.get("name").getAsString());
        assertEquals("Hiking and jazz", saved.get("aboutMeContent").getAsString());
        assertNotEquals(BIRTHDAY, saved.get("birthday").getAsString());
        // The saved milliseconds, formatted as the editor writes dates, equal the text the picker
        // showed.
        assertEquals(pickedBirthday, asShown(Long.parseLong(saved.get("birthday").getAsString())));
        int height = saved.get("height").getAsInt();
        assertTrue(height > 70);

        // Back from the editor to Me must show the new name, and the profile row then shows every
        // saved value.
        app.back().waitFor(500);
        assertEquals("Alicia", text(app.find("tv_name")));
        app.tap("layout_user").waitFor(500);
        assertEquals("Alicia", rowValue(app, "cil_username"));
        assertEquals("Hiking and jazz", text(app.find("ed_about_me")));
        assertEquals(pickedBirthday, rowValue(app, "cil_birthday"));
        // Height is shown in feet and inches from the stored number: for 71, 71 / 12 = 5 and 71 %
        // 12 = 11, giving 5'11".
        assertEquals(height / 12 + "'" + height % 12 + "\"", rowValue(app, "cil_height"));
    }

    @Test
    public void emptyNameIsRefused() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        AppDriver app = openProfileEdit(alice);

        // iv_clear empties the name, and confirming must be refused: the screen stays on
        // ProfileEdit with the old name on screen and on the backend.
        app.tap("cil_username").tap("iv_clear").tap("layout_left").waitFor(800);

        assertEquals(ProfileEditActivity.class, app.current().getClass());
        assertEquals("Alice", rowValue(app, "cil_username"));
        assertEquals("Alice", Accounts.call(server, alice, "v1/user/me", "{}").getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void genderEditorNamesTheChoicesAndChecksTheOwnOne() {
        AppDriver app = openProfileEdit(Profiles.complete(Backend.fresh(), "alice@example.org", "Alice", 1, 30));

        app.tap("cil_gender").waitFor(500);

        assertEquals(UpdateGenderActivity.class, app.current().getClass());
        for (String choice : new String[]{"Woman", "Man", "Non-binary"}) {
            assertTrue(choice, app.find(choice).isShown());
        }
        // The label's grandparent is the choice row; the Woman row's check mark is shown for this
        // account.
        View woman = (View) app.find("Woman").getParent().getParent();
        assertTrue(woman.findViewById(R.id.iv_right_check_mark).isShown());
        app.close();
    }

    /** Signed in, the Me sheet (as the home screen opens it), then its profile row. */
    private static AppDriver openProfileEdit(UserInfoResponse user) {
        Accounts.signIn(user);
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), MeActivity.class)).waitFor(800);
        // The profile row is tapped and given 500 ms to open ProfileEdit.
        return app.tap("layout_user").waitFor(500);
    }

    private static String rowValue(AppDriver app, String row) {
        // tv_value is looked up by name at run time and inside the given row, so each row's own
        // value is read.
        return text(app.find(row).findViewById(app.current().getResources()
                .getIdentifier("tv_value", "id", app.current().getPackageName())));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A birthday as the birthday editor and the profile rows write it, e.g. "Mar 7, 1990". */
    private static String asShown(long millis) {
        // GMT keeps the day the same whatever the machine's time zone, and Locale.US gives English
        // month abbreviations, as in "Mar 7, 1990".
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
