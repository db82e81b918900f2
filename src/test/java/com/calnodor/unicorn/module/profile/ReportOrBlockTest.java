/*
 * Drives a member's profile screen under Robolectric to check the report-or-block sheet. Each test
 * builds a fresh backend, registers Alice, signs Bob in as the viewer and opens Alice's profile.
 * After the taps, it checks that the screen is finishing and asks the backend, as Bob, for his
 * block list to confirm Alice is on it.
 */
package com.calnodor.unicorn.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.report.ReportActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** The report-or-block sheet of a member's profile. */
@RunWith(RobolectricTestRunner.class)
public class ReportOrBlockTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, and closeScreens
     * ends whatever that driver started.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void blockingClosesTheProfileAndBlocksTheMember() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // Bob is the signed-in user, so the profile is Alice's as Bob sees it, and the block lands
        // in Bob's list.
        UserInfoResponse bob = Accounts.signIn(Accounts.register(server, "bob@example.org", "Bob"));
        app.start(FriendshipTest.profileOf(alice)).waitFor(1000);

        app.tap("profile_block_layout");
        Dialogs.tap("tv_block");
        // The first dialog tap picks block from the sheet; this second tap confirms it in the
        // follow-up dialog.
        Dialogs.tap("Block");
        app.waitFor(1000);

        assertTrue(app.current().isFinishing());
        // Only the first entry is read: on a fresh backend Bob has blocked nobody else, so Alice
        // must be at index 0.
        assertEquals(alice.getId(), blockedBy(server, bob).get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void reportWithAReasonBlocksTheMemberToo() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        UserInfoResponse bob = Accounts.signIn(Accounts.register(server, "bob@example.org", "Bob"));
        app.start(FriendshipTest.profileOf(alice)).waitFor(1000);

        app.tap("profile_block_layout");
        Dialogs.tap("tv_report");
        app.waitFor(300);
        assertEquals(ReportActivity.class, app.current().getClass());
        // Picking a reason and confirming with OK sends the report; both the report screen and the
        // profile are then expected to close.
        app.tap("Wrong gender");
        Dialogs.tap("OK");
        app.waitFor(1000);

        assertTrue("report and profile screens close", app.current().isFinishing());
        // The backend log is searched as plain text for a report line that has Alice's id as
        // target and the quoted reason value 2.
        String target = "\"target\":\"" + alice.getId() + "\"";
        assertTrue("a report naming Alice, reason 2 (wrong gender)", server.log().stream()
                .anyMatch(line -> line.contains("report {") && line.contains(target) && line.contains(":\"2\"")));
        assertEquals(alice.getId(), blockedBy(server, bob).get(0).getAsJsonObject().get("id").getAsString());
    }

    /**
     * Bob's block list is the data of the v1/block/list reply, read as an array.
     */
    private static JsonArray blockedBy(BackendServer server, UserInfoResponse user) {
        return Accounts.call(server, user, "v1/block/list", "{}").getAsJsonArray();
    }
}
