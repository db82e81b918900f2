/*
 * Handles Firebase Cloud Messaging callbacks for the app. onNewToken stores the new token, flags
 * it for upload, starts the device-info update service and posts a refresh event.
 * onMessageReceived reads the data map in two passes. A "message" key with a "data" JSON becomes a
 * PushEvent on EventBus when its target uid equals the signed-in member id. A "sendbird" JSON
 * becomes a one-line summary shown through showNotification. A push aimed at another member
 * returns before the sendbird pass, so nothing is shown for it. The static showNotification builds
 * a tappable notification that reopens SplashActivity with the channel url.
 */
package com.calnodor.unicorn.im.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.FriebaseTokenRefreshEvent;
import com.calnodor.unicorn.entity.event.PushEvent;
import com.calnodor.unicorn.entity.event.PushInfoBean;
import com.calnodor.unicorn.module.splash.SplashActivity;
import com.calnodor.unicorn.service.UpdateDeviceInfoService;

import datingorhookup.theunicorn.threesomechat.R;

import config.AppConstants;

import util.LogUtil;

import monitor.ForegroundChecker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements AppConstants {

    private static final AtomicReference<String> cachedToken = new AtomicReference<>();


    /**
     * Any exception from the service lookup or the cancel is caught and printed, so callers are
     * not interrupted by it.
     */
    public static void cancelAllNotifications(Context context) {
        LogUtil.logDebug("okhttp", "cleanALlNotify");
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The channel id created here must equal the id passed to the builder below, or on Android 8
     * and later the notification has no channel to post to.
     */
    public static void showNotification(final Context context, String message, String group_channel_url) {


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "UNICORN_CHANNEL_ID",
                    "UNICORN_MESSAGE", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // SplashActivity receives the channel url under "GROUP_CHANNEL_URL"; with
        // FLAG_ACTIVITY_CLEAR_TOP, activities above an existing SplashActivity in the task are
        // removed.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("GROUP_CHANNEL_URL", group_channel_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id is also the request code, so each notification keeps its own
        // PendingIntent and its own group_channel_url extra.
        int notificationId = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE keeps the launch target fixed, and FLAG_UPDATE_CURRENT replaces the
        // extras of any matching intent with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The resolved color int serves both as the accent color and, written in decimal, as the
        // font color inside the HTML title.
        int colorId = ContextCompat.getColor(context, R.color.font_color_ffa);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setDefaults(-1) turns on every default (sound, vibration and lights), together with the
        // explicit sound and maximum priority for older platforms.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "UNICORN_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notify)
                .setColor(colorId)
                .setContentTitle(HtmlCompat.fromHtml("<font color=\"" + colorId + "\">" + context.getResources().getString(R.string.app_name) + "</font>", HtmlCompat.FROM_HTML_MODE_LEGACY))

                .setAutoCancel(true)
                .setSound(defaultSound)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(-1)
                .setContentIntent(pendingIntent);


        // The real message text is shown when the app is in the foreground; otherwise a fixed
        // generic line replaces it.
        if (ForegroundChecker.isAppForeground()) {
            notificationBuilder.setContentText(message);
        } else {
            notificationBuilder.setContentText("Somebody sent you a message.");
        }


        // The id is the low 32 bits of the current time in milliseconds, so two calls in the same
        // millisecond share an id and the later notification replaces the earlier one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * The flag is set before the token is stored and the update service is started; if any of
     * these throws, the error is printed and the refresh event is still posted, because the post
     * sits outside the try.
     */
    private void handleNewToken(String token) {

        try {
            //客户端需要判断是否需要上传到服务端
            UserSessionStore.setNeedRefreshFirebaseToken(true);
            UserSessionStore.setFirebaseToken(token);
            UpdateDeviceInfoService.startUpdateDeviceInfo(AppApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new FriebaseTokenRefreshEvent());

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtil.logDebug("okhttp", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtil.logDebug("okhttp", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtil.logDebug("okhttp", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Malformed JSON, a missing key or a failed cast inside this block is caught below and
        // only printed, ending handling for this message.
        try {

            //判断是否是PUSH类型，是的话播发EVENT消息
            LogUtil.logDebug("okhttp", "============PUSH===============");
            Map<String, String> data = remoteMessage.getData();
            LogUtil.logDebug("okhttp", "data: " + data.toString());
            // The same "message" key serves here as the push type and later as the sendbird
            // message text.
            String messageType = data.get("message");
            LogUtil.logDebug("okhttp", "messageType: " + messageType);

            if (!TextUtils.isEmpty(messageType)) {
                String subData = data.get("data");
                LogUtil.logDebug("okhttp", "subData=" + subData);

                // A null bean, as the null check below allows, skips the member check and
                // continues to the sendbird pass.
                PushInfoBean pushInfoBean = PushInfoBean.createPushInfoBean(subData);

                if (pushInfoBean != null) {
                    String tUid = pushInfoBean.gettUid();
                    String fUid = pushInfoBean.getfUid();
                    String gId = pushInfoBean.getGId();

                    LogUtil.logDebug("okhttp", "messageType=" + messageType);
                    LogUtil.logDebug("okhttp", "tUid=" + tUid);
                    LogUtil.logDebug("okhttp", "fUid=" + fUid);
                    LogUtil.logDebug("okhttp", "gId=" + gId);


                    //当前用户ID和目标tuid一致才接收处理
                    if (UserSessionStore.getUserMemberId().equals(tUid)) {
                        // The event carries the push type and the parsed bean, so subscribers can
                        // act on it without reading the raw map.
                        PushEvent pushEvent = new PushEvent();
                        pushEvent.setMessageType(messageType);
                        pushEvent.setPushInfoBean(pushInfoBean);

                        EventBus.getDefault().post(pushEvent);

                    } else {
                        LogUtil.logDebug("okhttp", "当前用户id不匹配，忽略");
                        LogUtil.logDebug("okhttp", "当前用户id=" + UserSessionStore.getUserMemberId());
                        LogUtil.logDebug("okhttp", "============PUSH===============");
                        // Returning here skips the sendbird pass for any push whose tUid is
                        // another member.
                        return;
                    }

                }
            }
            LogUtil.logDebug("okhttp", "============PUSH===============");

            //SENDBIRD PUSH

            String sendbirdData = data.get("sendbird");
            // A missing or empty "sendbird" value ends handling without a notification.
            if (!TextUtils.isEmpty(sendbirdData)) {
                JSONObject jsonObject = new JSONObject(sendbirdData);
                // The casts expect channel and sender to be JSON objects and the read fields to be
                // strings; a different shape throws and is caught below.
                JSONObject channelObj = (JSONObject) jsonObject.get("channel");
                JSONObject senderObj = (JSONObject) jsonObject.get("sender");

                String group_channel_url = (String) channelObj.get("channel_url");
                String message = remoteMessage.getData().get("message");


                String custom_type = (String) jsonObject.get("custom_type");
                String nick_name = (String) senderObj.get("name");
                String type = (String) jsonObject.get("type");

                // For type "FILE", a message ending in ".jpg" with sender name X becomes
                // "X:[Image]"; other extensions keep the raw message text.
                if ("FILE".equals(type)) {
                    if (message.endsWith(".jpg") || message.endsWith(".jpeg") || message.endsWith(".png")) {
                        message = nick_name + ":[Image]";
                    } else if (message.endsWith(".mp4")) {
                        message = nick_name + ":[Video]";
                    } else if (message.endsWith(".mp3")) {
                        message = nick_name + ":[Audio]";
                    }
                }
                // The location check runs after the file check, so a location custom type
                // overrides any file summary.
                if ("location".equals(custom_type)) {
                    message = nick_name + ":[Location]";
                }

                // A null or empty message produces no notification.
                if (!TextUtils.isEmpty(message)) {
                    showNotification(this, message, group_channel_url);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onNewToken(String token) {
        LogUtil.logDebug("okhttp", "onNewToken");
        // All token handling is delegated to handleNewToken.
        handleNewToken(token);
    }

}
