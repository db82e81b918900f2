/*
 * A member walks the new-group wizard from the Hunters tab to its description page, types a
 * description and finishes with the preview button. The backend is then queried for what was
 * stored. One test switches to a second member who joins the group from Hunters, then checks the
 * owner's notification. The others reopen the owner's group through its edit icon and check the
 * editor, its age-range picker and the characters-left counter. Every screen runs in the one
 * AppDriver field, which hunters() restarts on MainActivity each time.
 */
package com.calnodor.unicorn.module.newgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.agerange.AgeRangeActivity;
import com.calnodor.unicorn.module.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;

/**
 * A seeking group made in the 5-page wizard, found in Hunters and joined by another member; the
 * owner's editor of it.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekingGroupTest {

    /**
     * Shared by the helpers, so each tap goes to whatever screen the previous step left open.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void groupMadeInTheWizardIsJoinedFromHunters() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        toDescriptionPage();
        app.type("ed_desc", "Two of us, out in town tonight").tap("tv_preview").waitFor(1000);
        // Read straight from the backend as Alice, so the check covers what the wizard sent, not
        // what the app shows.
        JsonObject group = Accounts.call(server, alice, "v1/group/mine", "{}").getAsJsonObject();
        assertEquals("Two of us, out in town tonight", group.get("descriptionContent").getAsString());
        // The wizard's Woman choice is expected to be stored as gender code 1.
        assertEquals(1, group.getAsJsonArray("genders").get(0).getAsInt());

        Accounts.signIn(bob);
        hunters();
        assertTrue(app.find("Two of us, out in town tonight").isShown());
        app.tap("layout_join").waitFor(1000);

        assertTrue(app.find("Joined").isShown());
        // The first entry of Alice's notification list must point back at her group and name Bob
        // as its first user.
        JsonObject notice = Accounts.call(server, alice, "v1/notification/list", "{}").getAsJsonArray()
                .get(0).getAsJsonObject();
        assertEquals(group.get("id").getAsString(), notice.get("originalId").getAsString());
        assertEquals(bob.getId(), notice.getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void ownGroupEditorLabelsItsRowsAndItsPickersAreTitled() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        toDescriptionPage();
        app.type("ed_desc", "Two of us, out in town tonight").tap("tv_preview").waitFor(1000);

        // With a group of her own, the Hunters top bar leads to it, and its edit icon opens the
        // editor.
        hunters().tap("tv_top_start_seeking_layout").waitFor(1000).tap("iv_edit").waitFor(1000);

        assertEquals(GroupActivity.class, app.current().getClass());
        for (String row : new String[]{"Age range", "Distance", "Seeking"}) {
            assertTrue(row, app.find(row).isShown());
        }
        // No partner: the partner's online line is hidden with its block.
        assertFalse(app.find("partner_online_tv").isShown());

        app.tap("Age range").waitFor(500);
        assertEquals(AgeRangeActivity.class, app.current().getClass());
        assertEquals("Age range", ((TextView) app.find("tv_top_bar_title")).getText().toString());
        assertNotEquals("Tip", ((TextView) app.find("tv_tip")).getText().toString());
    }

    @Test
    public void descriptionPagesShowTheCharactersLeft() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        toDescriptionPage();

        // The 38 typed characters leave 462, so the counter counts down from 500; the same text is
        // typed again in the editor below, and both screens must agree.
        app.type("ed_desc", "Two of us, out in town tonight, hiking");
        assertEquals(NewGroupActivity.class, app.current().getClass());
        TextView left = (TextView) app.find("tv_word_num");
        assertTrue(left.isShown());
        assertEquals("462", left.getText().toString());

        app.tap("tv_preview").waitFor(1000);
        hunters().tap("tv_top_start_seeking_layout").waitFor(1000).tap("iv_edit").waitFor(1000);
        app.tap("ed_desc").waitFor(1000).type("ed_desc", "Two of us, out in town tonight, hiking");

        assertEquals(DescriptionEditActivity.class, app.current().getClass());
        left = (TextView) app.find("tv_word_num");
        assertTrue(left.isShown());
        assertEquals("462", left.getText().toString());
    }

    /** The home screen on its Hunters tab, as a fresh start shows it. */
    /** Opens the new-group wizard from Hunters and walks it to the description page. */
    private void toDescriptionPage() {
        hunters().tap("tv_top_start_seeking_layout").waitFor(500);
        // The taps run in order: the main button, skip, the Woman choice, then the main button
        // twice; each one acts on the page the previous tap opened.
        app.tap("tv_btn_text").tap("tv_skip").tap("Woman").tap("tv_btn_text").tap("tv_btn_text");
    }

    private AppDriver hunters() {
        // Clears the cached group so the Hunters tab does not carry one over from an earlier test
        // in the same process.
        UserSessionStore.setCreateGroupStr("");
        return app.start(new Intent(AppApplication.getInstance(), MainActivity.class)).waitFor(500)
                .tap("layout_tab_hunters").waitFor(1000);
    }
}
