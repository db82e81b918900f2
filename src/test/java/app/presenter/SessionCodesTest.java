/*
 * Drives UserInfoPresenter's profile load against a fresh backend in three session states and
 * checks how each reply code reaches the client. A signed-out token fails with 1001 and posts
 * TokenExpiresEvent. A sign-in on a second device fails the first device with 1023 and posts
 * OtherDevicesLoginEvent. An expired token is refreshed, and the load then succeeds. The Posted
 * watchers are opened before each test and closed after it, so each test inspects only the events
 * its own calls post.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.callback.SimpleResultCallback;
import app.callback.UserInfoUpdateCallback;

import backend.BackendServer;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.OtherDevicesLoginEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dev.Accounts;
import dev.Backend;
import dev.Posted;
import dev.ViewRecorder;

/** The reply envelope's session codes: 1001 and 1023 post their events, 1038 refreshes and retries. */
@RunWith(RobolectricTestRunner.class)
public class SessionCodesTest {

    private Posted<TokenExpiresEvent> expired;
    private Posted<OtherDevicesLoginEvent> elsewhere;

    @Before
    public void listen() {
        // Watching starts before any request so that events posted during the test's calls are
        // captured. Both kinds are watched so each test can also assert that the other kind stayed
        // empty.
        expired = Posted.watch(TokenExpiresEvent.class);
        elsewhere = Posted.watch(OtherDevicesLoginEvent.class);
    }

    @After
    public void stop() {
        // Each watcher opened in listen() is closed here, which keeps the open and close paired
        // per test.
        expired.close();
        elsewhere.close();
    }

    /** Loads the signed-in user's own profile through UserInfoPresenter; the view that got the answer. */
    private static ViewRecorder loadOwnProfile() {
        ViewRecorder view = new ViewRecorder();
        // An empty CommonIDRequest asks for the signed-in user's own profile. The answer arrives
        // on the recorded callback, which the caller then awaits.
        new UserInfoPresenter(view.as(UserInfoUpdateCallback.class)).getDetail(new CommonIDRequest());
        return view;
    }

    @Test
    public void tokenOfASignedOutSessionGives1001AndTokenExpiresEvent() {
        Backend.fresh();
        Accounts.signIn(SignInTest.signInWithGoogle("g-1", "dan@example.com", "phone-1"));
        ViewRecorder signOut = new ViewRecorder();
        // Awaiting onSimpleResultSucceeded makes the profile request below go out only after this
        // call on the session's token has completed.
        new BaseRequestPresenter(signOut.as(SimpleResultCallback.class)).sendBaseRequest(null);
        signOut.await("onSimpleResultSucceeded");

        Object[] failed = loadOwnProfile().await("onUserInfoUpdateFailed");

        // Index 1 of the failure callback's arguments holds the reply code. The watchers show that
        // 1001 posted the expiry event and not the other-device event.
        assertEquals(1001, failed[1]);
        assertFalse(expired.all().isEmpty());
        assertTrue(elsewhere.all().isEmpty());
    }

    @Test
    public void signInOnAnotherDeviceGives1023AndOtherDevicesLoginEvent() {
        Backend.fresh();
        Accounts.signIn(SignInTest.signInWithGoogle("g-2", "eve@example.com", "phone-1"));
        // This second sign-in uses the same account on another device ID and is not passed to
        // Accounts.signIn, so the stored session still holds the first device's token.
        SignInTest.signInWithGoogle("g-2", "eve@example.com", "phone-2");

        Object[] failed = loadOwnProfile().await("onUserInfoUpdateFailed");

        assertEquals(1023, failed[1]);
        // Exactly one OtherDevicesLoginEvent is posted for the single failed request.
        assertEquals(1, elsewhere.all().size());
        assertTrue(expired.all().isEmpty());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetried() {
        BackendServer server = Backend.fresh();
        UserInfoResponse me = Accounts.signIn(SignInTest.signInWithGoogle("g-3", "fay@example.com", "phone-1"));
        // Expiring the account's tokens on the server is what leads the next request into the
        // refresh path.
        server.expireTokens(me.getId());

        UserInfoResponse loaded = loadOwnProfile().first("onUserInfoUpdated");

        assertEquals(me.getId(), loaded.getId());
        // After the refresh, both the stored access token and the stored refresh token differ from
        // those issued at sign-in, and the server log shows the refresh call answered 200.
        assertNotEquals(me.getToken().getToken(), UserSessionStore.getUserToken());
        assertNotEquals(me.getToken().getRefToken(), UserSessionStore.getUserRefreshToken());
        assertTrue(server.log().contains("[backend] POST v1/ref/token -> 200"));
        // A second load must also succeed, which shows the refreshed tokens were stored in a
        // usable form.
        assertEquals(me.getId(), loadOwnProfile().<UserInfoResponse>first("onUserInfoUpdated").getId());
    }
}
