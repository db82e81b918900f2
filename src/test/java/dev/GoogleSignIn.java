/*
 * Stand-in for Google sign-in (the Google Play services credential provider behind
 * androidx.credentials' Credential Manager), which can't be had here.
 */
package dev;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialManagerImpl;
import androidx.credentials.CredentialOption;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The phone's Google account for Credential Manager: a request with a Google ID option is answered
 * with a Google ID token credential of the account signed in on the "phone" (system property
 * {@code app.googleAccount}, or {@link #signInAs}); with no account it fails as a phone without one
 * does (NoCredentialException). The ID token is an unsigned JWT {@code header.payload.} naming the
 * account (sub, stable per e-mail), its e-mail and the requesting server client id (aud).
 */
@Implements(CredentialManagerImpl.class)
public class GoogleSignIn {

    private static String account = System.getProperty("app.googleAccount", "");

    /** Signs the phone in to this Google account (an e-mail); null or empty signs it out. */
    public static void signInAs(String email) {
        account = email == null ? "" : email;
    }

    @Resetter
    public static void reset() {
        account = System.getProperty("app.googleAccount", "");
    }

    @Implementation
    protected void getCredentialAsync(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String email = account;
        GetGoogleIdOption option = null;
        for (CredentialOption o : request.getCredentialOptions()) {
            if (o instanceof GetGoogleIdOption) {
                option = (GetGoogleIdOption) o;
                break;
            }
        }
        if (option == null || email.isEmpty()) {
            executor.execute(() -> callback.onError(new NoCredentialException("no Google account on this device")));
        } else {
            Bundle data = new GoogleIdTokenCredential.Builder().setId(email)
                    .setIdToken(idToken(email, option.getServerClientId())).build().getData();
            CustomCredential credential =
                    new CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
            executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
        }
    }

    private static String idToken(String email, String audience) {
        String sub = UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"iss\":\"https://accounts.google.com\",\"aud\":\"" + audience + "\",\"sub\":\"" + sub
                + "\",\"email\":\"" + email + "\",\"email_verified\":true,\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}";
        return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims) + ".";
    }

    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
