/*
 * Robolectric tests drive the Hunters tab against a fresh in-process backend made for each test.
 * Each test seeds accounts and groups through direct API calls, signs a user in, opens the home
 * screen, taps views by id, and checks both the texts on screen and the backend's state. The
 * seesGroupOf helper sets up the usual start: Bo's group is created before Al signs in, so it is
 * already on the backend when the tab first shows. The filter test writes session-store statics
 * before Home.open, so those writes must come first. Each test closes its driver at the end.
 */
package com.calnodor.unicorn.module.main.hunters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.more_matches.MoreMatchesActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Home;
import dev.Profiles;

/** The Hunters tab: the seeking groups of other members, joining and passing them. */
@RunWith(RobolectricTestRunner.class)
public class HuntersTest {

    /** Bo's seeking group, and Al signed in on the home screen (its first tab is Hunters). */
    private static AppDriver seesGroupOf(BackendServer server, UserInfoResponse bo, UserInfoResponse al) {
        // The group is created before sign-in and Home.open, so the tab's first load already has
        // it to list.
        Accounts.call(server, bo, "v1/group/create", "{\"description\":\"Looking for a third\",\"minAge\":18,\"maxAge\":60}");
        Accounts.signIn(al);
        return Home.open();
    }

    @Test
    public void seekingGroupsAreListedAndJoiningSendsTheRequest() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        AppDriver app = seesGroupOf(server, bo, Profiles.complete(server, "al@example.org", "Al", 2, 30));
        assertEquals(List.of("Looking for a third"), Home.texts(app, "tv_text"));

        // The 1500 passed with the tap gives the join request time to reach the backend and the
        // row time to redraw.
        Home.tap(app, "layout_join", 1500);

        assertEquals(List.of("Joined"), Home.texts(app, "tv_joined"));
        // The join is also checked from Bo's side: his unread seeking count is exactly 1, one
        // notice for the one request.
        assertEquals(1, Accounts.call(server, bo, "v1/notification/unread", "{}").getAsJsonObject()
                .get("seekingUnread").getAsInt());
        app.close();
    }

    @Test
    public void aPassedGroupLeavesTheList() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        AppDriver app = seesGroupOf(server, bo, al);

        // After iv_more_shadow is tapped, the group must be gone both from the screen and from
        // Al's list on the backend.
        Home.tap(app, "iv_more_shadow", 1500);

        assertEquals(List.of(), Home.texts(app, "tv_text"));
        // Al's group list from the backend is empty, so the pass is kept on the server and not
        // only hidden in the view.
        assertEquals(0, Accounts.call(server, al, "v1/group/list", "{}").getAsJsonArray().size());
        app.close();
    }

    @Test
    public void getMoreMatchesOpensTheRatingPageWithItsTexts() {
        // No groups are seeded, because only the tab's "get more matches" entry is needed.
        Accounts.signIn(Profiles.complete(Backend.fresh(), "al@example.org", "Al", 2, 30));
        AppDriver app = Home.open();

        Home.tap(app, "tv_meet_more_hunters", 1000);

        // The tap must replace the home screen with the rating page, whose three texts are then
        // read from its views.
        assertEquals(MoreMatchesActivity.class, app.current().getClass());
        assertEquals("Get more matches", ((TextView) app.find("tv_title")).getText().toString());
        assertTrue(((TextView) app.find("tv_info")).getText().toString().contains("Rate it"));
        assertEquals("Rate us", ((TextView) app.find("tv_btn_text")).getText().toString());
        app.close();
    }

    /** The Hunters filter brings the saved seeking filter when only the Discover one came earlier this session. */
    @Test
    public void theHuntersFilterLoadsTheSeekingFilterAfterTheDiscoverOneCame() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        Accounts.call(server, al, "v1/filter/group", "{\"distance\":50}");
        Accounts.signIn(al);
        // Earlier in this process the Discover filter came and the seeking one failed.
        UserSessionStore.sIsFetchFilterDiscover = true;
        UserSessionStore.sIsFetchFilterGroup = false;
        UserSessionStore.setFilterGroupStr("");
        AppDriver app = Home.open();

        Home.tap(app, "iv_filter", 1500);

        // The label is built with the same formatter the app uses, so the check does not depend on
        // the unit text; finding it shown proves the saved distance of 50 was loaded.
        assertTrue(app.find(UserSessionStore.formatDistanceCompact(50, true)).isShown());
        app.close();
    }
}
