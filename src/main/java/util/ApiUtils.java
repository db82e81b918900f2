package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helpers for the HTTP layer (request bodies and headers) and for the small outside actions the
 * screens start (feedback e-mail, store page, vibration).
 * <p/>
 * Bodies are the request object as JSON; fields BaseRequest never sends (CREATOR, filePath,
 * fileType) are left out. Headers carry the signed-in user's token in header "token".
 */
public class ApiUtils {

    /** Header that carries the user token; TokenInterceptor replaces it after a refresh. */
    public static final String HEADER_TOKEN = "token";
    /** Header that carries the refresh token on the background token refresh. */
    public static final String HEADER_REFRESH_TOKEN = "refToken";
    /** Address the feedback e-mails go to. */
    public static final String SUPPORT_EMAIL = "hello@support.example";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return !BaseRequest.isValidKey(f.getName());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /**
     * The request as a JSON body; a null request gives an empty object.
     */
    public static RequestBody toRequestBodyDefault(Object request) {
        String json = request == null ? "{}" : GSON.toJson(request);
        return RequestBody.create(JSON, json);
    }

    /**
     * Headers of a call to url. The request may be null; the token header is left out while no
     * user is signed in.
     */
    public static Map<String, String> buildRequestParams(Object request, String url) {
        return buildRequestHeaders(request);
    }

    /**
     * Headers of a call whose url is fixed by the service method.
     */
    public static Map<String, String> buildRequestHeaders(Object request) {
        Map<String, String> headers = new HashMap<>();
        String token = UserSessionStore.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put(HEADER_TOKEN, token);
        }
        return headers;
    }

    /**
     * Headers of the background token refresh: the token and the refresh token, so a refresh
     * works without a body.
     */
    public static Map<String, String> buildAlternateHeaders(Object request) {
        Map<String, String> headers = buildRequestHeaders(request);
        String refreshToken = UserSessionStore.getUserRefreshToken();
        if (!TextUtils.isEmpty(refreshToken)) {
            headers.put(HEADER_REFRESH_TOKEN, refreshToken);
        }
        return headers;
    }

    /**
     * App name, version and OS, used as (the front of) the User-Agent of image requests.
     */
    public static String getBuildInfo() {
        String version = "";
        AppApplication app = AppApplication.getInstance();
        if (app != null) {
            version = AppInfo.getVersionName(app);
        }
        return "Unicorn/" + version + " (Android " + Build.VERSION.RELEASE + "; API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The client id in the form the server stores: "android-" + id, or "" when there is none.
     */
    public static String formatClientId(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return "";
        }
        return "android-" + clientId;
    }

    /**
     * Opens an e-mail to support with content as the body.
     */
    public static void sendEmailFeedback(Activity activity, String content) {
        sendFeedbackEmailWithFallback(activity, "Feedback from Android", content);
    }

    /**
     * Opens an e-mail to support. Returns false when no e-mail app took it, so the caller can
     * offer another way.
     */
    public static boolean sendFeedback(Activity activity) {
        return openMail(activity, "Feedback from Android", "");
    }

    /**
     * Opens an e-mail to support with the given subject.
     */
    public static void sendFeedbackEmail(Activity activity, String subject) {
        sendFeedbackEmailWithFallback(activity, subject, "");
    }

    /**
     * Opens an e-mail to support; without an e-mail app the text is offered to any app that can
     * send it.
     */
    public static void sendFeedbackEmailWithFallback(Context context, String subject, String body) {
        if (openMail(context, subject, body)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, subject);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            LogUtil.logWarn("[ApiUtils]", "no app to send feedback");
        }
    }

    /**
     * Opens this app's store page so the user can rate it.
     */
    public static void rateOnGooglePlay(Context context) {
        openStorePage(context);
    }

    /**
     * Opens this app's page in the store app, or on the web when no store app is there.
     */
    public static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (!(context instanceof Activity)) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e1) {
                LogUtil.logWarn("[ApiUtils]", "no app to open the store page");
            }
        }
    }

    /**
     * Vibrates for the given milliseconds (press feedback of the voice record button).
     */
    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    /**
     * Vibrates for the given milliseconds at the default strength, as a one-shot effect.
     */
    public static void vibrate2(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * mailto: intent to support; false when no app handles it.
     */
    private static boolean openMail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
