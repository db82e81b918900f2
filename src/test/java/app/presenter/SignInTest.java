/*
 * Signs in through LoginPresenter with either a Google ID token or an encrypted mail code, and
 * checks the account, token and IM data that come back. signInWithGoogle and login build the
 * LoginNewRequest. mailedCodeKey has EmailPresenter send a code and returns the key that goes with
 * it. The email tests first request a code this way, then read that code from the server and
 * encrypt it together with the key. signInWithGoogle is package-visible so SessionCodesTest can
 * reuse it.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import app.callback.AccountsAndEmailCodeCallback;
import app.callback.UserInfoHttpCallback;

import backend.BackendServer;

import com.calnodor.unicorn.entity.common.DeviceBean;
import com.calnodor.unicorn.entity.request.LoginNewRequest;
import com.calnodor.unicorn.entity.request.SendEmailRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

import crypto.AesCipher;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dev.Backend;
import dev.ViewRecorder;

/** Sign-in through LoginPresenter and EmailPresenter against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Signs in as GetStartActivity does, with a Google ID token (a JWT naming sub and email). */
    static UserInfoResponse signInWithGoogle(String sub, String email, String deviceId) {
        // Builds the JWT claims by hand from sub and email; for example, sub g-1 gives
        // {"sub":"g-1","email":...}.
        String claims = "{\"sub\":\"" + sub + "\",\"email\":\"" + email + "\"}";
        // URL_SAFE, NO_WRAP and NO_PADDING together produce base64url with no line breaks and no
        // trailing '=', which is the form a JWT segment takes.
        String payload = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ViewRecorder view = new ViewRecorder();
        // The token is the three dot-joined JWT parts, with the literal strings hdr and sig around
        // the encoded claims.
        new LoginPresenter(view.as(UserInfoHttpCallback.class)).login(login("GOOGLE", "hdr." + payload + ".sig", deviceId));
        // Returns the first argument of onUserInfoSucceeded, which is the signed-in user.
        return view.first("onUserInfoSucceeded");
    }

    private static LoginNewRequest login(String source, String idToken, String deviceId) {
        DeviceBean device = new DeviceBean();
        // Every request carries platform 2 and the given device identifier. SessionCodesTest uses
        // two identifiers for one account to sign in on two devices.
        device.setPlatform(2);
        device.setIdentifier(deviceId);
        LoginNewRequest request = new LoginNewRequest();
        request.setIdToken(idToken);
        request.setDevice(device);
        request.setSource(source);
        return request;
    }

    private static String mailedCodeKey(String email) {
        SendEmailRequest request = new SendEmailRequest();
        request.setEmail(email);
        request.setType(0);
        ViewRecorder view = new ViewRecorder();
        new EmailPresenter(view.as(AccountsAndEmailCodeCallback.class)).sendEmailCode(request);
        // The returned key is later joined to the mailed code and encrypted into the EMAIL ID
        // token.
        return view.<SendEmailCodeResponse>first("onSendEmailCodeSucceeded").getKey();
    }

    @Test
    public void googleIdTokenCreatesTheAccountThenFindsItAgain() {
        BackendServer server = Backend.fresh();

        UserInfoResponse first = signInWithGoogle("g-100", "ann@example.com", "phone-1");
        // The first sign-in creates the account: its ID matches the one the server now holds for
        // the email, and its IM ID matches the server's record.
        assertEquals(server.accountIdOfEmail("ann@example.com"), first.getId());
        assertFalse(first.getToken().getToken().isEmpty());
        assertEquals(first.getImInfo().getImId(), server.imIdOf(first.getId()));

        // Signing in again with the same sub and email returns the same account ID, not a new
        // account.
        UserInfoResponse again = signInWithGoogle("g-100", "ann@example.com", "phone-1");
        assertEquals(first.getId(), again.getId());
    }

    @Test
    public void emailCodeFromTheMailSignsIn() throws Exception {
        BackendServer server = Backend.fresh();
        String key = mailedCodeKey("bea@example.com");
        // The EMAIL ID token is the mailed code and the key joined by a dot, then AES-encrypted;
        // for example, code 123456 with key k becomes 123456.k before encryption.
        String idToken = AesCipher.encrypt(server.mailCode("bea@example.com") + "." + key, "YOUR_AES_KEY");

        ViewRecorder view = new ViewRecorder();
        new LoginPresenter(view.as(UserInfoHttpCallback.class)).login(login("EMAIL", idToken, "phone-2"));

        UserInfoResponse user = view.first("onUserInfoSucceeded");
        assertEquals(server.accountIdOfEmail("bea@example.com"), user.getId());
        assertNotNull(user.getToken().getRefToken());
    }

    @Test
    public void wrongEmailCodeIsRefusedWith1007() throws Exception {
        BackendServer server = Backend.fresh();
        String key = mailedCodeKey("cy@example.com");
        // Chooses a code that surely differs from the mailed one: 000000, or 111111 when the real
        // code happens to be 000000.
        String wrong = server.mailCode("cy@example.com").equals("000000") ? "111111" : "000000";

        ViewRecorder view = new ViewRecorder();
        new LoginPresenter(view.as(UserInfoHttpCallback.class))
                .login(login("EMAIL", AesCipher.encrypt(wrong + "." + key, "YOUR_AES_KEY"), "phone-3"));

        HttpResponse<?> failure = view.first("onUserInfoHttpFailed");
        // The refusal carries code 1007, and afterwards the server must have no account for the
        // email.
        assertEquals(1007, failure.getCode());
        assertNull(server.accountIdOfEmail("cy@example.com"));
    }
}
