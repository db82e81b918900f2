/*
 * Drives the Discover and Hunters tabs through Home and AppDriver against a fresh backend. Two
 * other members have full profiles, and the signed-in account can be made VIP. Tests change
 * filters through the filter screen, pass and rewind from a profile, like back, and page the list
 * while the server is stopped. They check the shown names and, where it counts, the backend's
 * passed list. names() sorts what it reads, so it compares only who is shown; asserts that test
 * order read the raw list.
 */
package com.calnodor.unicorn.module.main.discover;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import datingorhookup.theunicorn.threesomechat.R;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;
import dev.Home;
import dev.Profiles;

/** The Discover tab: other members, the filter, pass and rewind. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private static AppDriver discover() {
        return Home.open().tap("layout_tab_discover").waitFor(1500);
    }

    private static List<String> names(AppDriver app) {
        return Home.texts(app, "item_discover_name").stream().sorted().toList();
    }

    /** Al (a man, 30) signed in, with Bo (a woman, 27) and Cy (a man, 40) registered; Al is VIP when asked. */
    private static UserInfoResponse signInAl(BackendServer server, boolean vip) {
        // The two numbers match the Javadoc above: 1 with a woman, 2 with a man, then the age.
        Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        Profiles.complete(server, "cy@example.org", "Cy", 2, 40);
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        if (vip) {
            // The token is marked paid before the subscription call carries it; registering the
            // same address again returns the account's info after the purchase, and that is what
            // gets signed in.
            server.markPaid("pro-token");
            Accounts.call(server, al, "v1/iap/subscription", "{\"purchaseToken\":\"pro-token\",\"subscriptionId\":\"zeverpro\"}");
            al = Accounts.register(server, "al@example.org", "Al");
        }
        return Accounts.signIn(al);
    }

    /** Opens Bo's card and passes on the profile; waits until the card has left the list. */
    private static void passBo(AppDriver app) {
        // Polls every 200 ms, at most 40 times (8 s), until the item count differs from before the
        // pass, then waits 500 ms more; if the count never changes the loop just ends and the
        // caller's asserts fail.
        RecyclerView list = (RecyclerView) Home.find(app, "recycler_view");
        int rows = list.getAdapter().getItemCount();
        app.tap("Bo").waitFor(1000);
        app.tap("profile_pass");
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() == rows; i++) {
            app.waitFor(200);
        }
        app.waitFor(500);
    }

    @Test
    public void otherMembersAreListedAndTheGenderFilterNarrowsThem() {
        BackendServer server = Backend.fresh();
        signInAl(server, false);
        AppDriver app = discover();
        assertEquals(List.of("Bo", "Cy"), names(app));

        Home.tap(app, "filter_layout", 1000).tap("cil_sexual_pre").waitFor(300);
        // Picks Woman, then backs out of the option and out of the filter screen, which applies
        // the choice and reloads the list.
        app.tap("Woman").back().waitFor(1000).back().waitFor(2500);

        assertEquals(List.of("Bo"), names(app));
        app.close();
    }

    @Test
    public void aPassedProfileComesBackWhenAVipRewinds() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = signInAl(server, true);
        AppDriver app = discover();
        passBo(app);
        assertEquals(List.of("Cy"), names(app));

        // Rewinding as VIP reopens the passed profile.
        Home.tap(app, "return_layout", 2000);
        assertEquals(ProfileActivity.class, app.current().getClass());
        app.back().waitFor(2000);

        assertEquals(List.of("Bo", "Cy"), names(app));
        // The backend's passed list is empty again after the rewind; the non-VIP test below still
        // finds 1 entry.
        assertEquals(0, Accounts.call(server, al, "v1/discover/passed", "{}").getAsJsonArray().size());
        app.close();
    }

    @Test
    public void likingBackAMemberWhoLikedYouOpensTheMatchScreen() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = signInAl(server, false);
        Accounts.call(server, Accounts.register(server, "bo@example.org", "Bo"), "v1/friend/request",
                "{\"uid\":\"" + al.getId() + "\"}");
        AppDriver app = discover().tap("Bo").waitFor(1000);
        Dialogs.tap("iv_close");
        // Four seconds for the like back to reach the match screen.
        app.tap("profile_operation_right").waitFor(4000);

        assertEquals(List.of("You're matched"), Home.texts(app, "match_title"));
        app.close();
    }

    @Test
    public void rewindAsksANonVipToPay() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = signInAl(server, false);
        AppDriver app = discover();
        passBo(app);

        Home.tap(app, "return_layout", 1000);

        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        assertEquals(1, Accounts.call(server, al, "v1/discover/passed", "{}").getAsJsonArray().size());
        app.close();
    }

    /**
     * The filters as the app sends them: sort 1 (the default) recently active, 4 newest; "only
     * verified" 2 on, 1 off; the Hunters filter's genders pick the group owners.
     */
    @Test
    public void theSavedFiltersOrderAndNarrowDiscoverAndHunters() throws Exception {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        UserInfoResponse cy = Profiles.complete(server, "cy@example.org", "Cy", 2, 40);
        Accounts.call(server, bo, "v1/group/create", "{\"description\":\"Bo seeks\",\"minAge\":18,\"maxAge\":60}");
        Accounts.call(server, cy, "v1/group/create", "{\"description\":\"Cy seeks\",\"minAge\":18,\"maxAge\":60}");
        // Bo's call comes at least 5 ms after Cy's group was made; the asserted orders below put
        // Bo first by the default sort and Cy first by Newest.
        Thread.sleep(5);
        Accounts.call(server, bo, "v1/group/mine", "{}");
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        // Al and Cy pass verification but Bo does not, so turning on only verified leaves Cy.
        server.reviewVerification(al.getId(), true);
        server.reviewVerification(cy.getId(), true);
        Accounts.signIn(Accounts.register(server, "al@example.org", "Al"));
        AppDriver app = Home.open();
        // Hunters lists group posts; filtering the owners to Man leaves only the post of Cy, a
        // man.
        assertEquals(List.of("Bo seeks", "Cy seeks"), Home.texts(app, "tv_text"));
        Home.tap(app, "iv_filter", 1000).tap("cil_sexual_pre").waitFor(300);
        app.tap("Man").back().waitFor(1000).back().waitFor(2500);
        assertEquals(List.of("Cy seeks"), Home.texts(app, "tv_text"));

        Home.tap(app, "layout_tab_discover", 1500);
        assertEquals(List.of("Bo", "Cy"), Home.texts(app, "item_discover_name"));
        Home.tap(app, "filter_layout", 1000).tap("cil_sort_by").waitFor(300);
        app.tap("Newest").back().waitFor(1000).back().waitFor(2500);
        assertEquals(List.of("Cy", "Bo"), Home.texts(app, "item_discover_name"));
        // Each pass reopens the filter screen and clicks the switch once: first turning it on,
        // which leaves verified Cy, then off, which brings both back.
        for (List<String> shown : List.of(List.of("Cy"), List.of("Bo", "Cy"))) {
            Home.find(Home.tap(app, "filter_layout", 1000), "right_switch").performClick();
            app.waitFor(1000).back().waitFor(2500);
            assertEquals(shown, names(app));
        }
        app.close();
    }

    /** The next page fails while the phone is offline; once it is back, the next pull brings it. */
    @Test
    public void aNextPageThatFailedOfflineLoadsOnTheNextPull() throws Exception {
        BackendServer server = Backend.fresh();
        // 31 members besides the signed-in account, so at least one more is left for a next page.
        for (int i = 0; i < 31; i++) {
            Profiles.complete(server, "m" + i + "@example.org", "M" + i, 1, 27);
        }
        Accounts.signIn(Profiles.complete(server, "al@example.org", "Al", 2, 30));
        AppDriver app = discover();
        RecyclerView list = (RecyclerView) Home.find(app, "recycler_view");
        SmartRefreshLayout refresh = (SmartRefreshLayout) Home.find(app, "refreshLayout");
        int rows = list.getAdapter().getItemCount();

        // The first load-more runs while the server is stopped and fails; after the restart, the
        // second one must bring the page.
        server.stop();
        refresh.autoLoadMore();
        app.waitFor(3000);
        server.start();
        refresh.autoLoadMore();
        app.waitFor(3000);

        // Exactly one more row: the remaining member, with nothing from the failed attempt added
        // or repeated.
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        app.close();
    }
}
