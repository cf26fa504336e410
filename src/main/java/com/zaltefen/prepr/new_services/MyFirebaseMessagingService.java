/*
 * Turns incoming Firebase Cloud Messaging data into Android notifications and sends refreshed
 * device tokens to the backend. Android calls onMessageReceived for each message. Intercom
 * payloads go to the Intercom client, and every other payload is sorted by its "type" value into
 * Bundle extras for the dashboard screen, then posted on the "admin_channel" channel under a
 * random id. onNewToken passes each new token to sendRegistrationToServer. The chat helpers share
 * one flow: the payload becomes extras on a "pushNotification" local broadcast plus a sound, and
 * in handleDataMessage, when the app is in the background, also a tray notification built through
 * NotificationUtils.
 */
package com.zaltefen.prepr.new_services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Inbox.ChatDetailsActivity;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * setupChannels registers this channel id and the builder in onMessageReceived posts to it.
     * The two must stay equal, or on Android O and later the post targets a channel that was never
     * created.
     */
    private static final String ADMIN_CHANNEL_ID = "admin_channel";
    /**
     * onMessageReceived assigns this field before setupChannels runs, and setupChannels reads it
     * and skips channel creation while it is still null.
     */
    private NotificationManager notificationManager;
    /**
     * Each of the two showNotification methods assigns a new helper here and uses it at once, so
     * no value carries over from one message to the next.
     */
    private NotificationUtils notificationUtils;

    /**
     * One Intercom push client per service instance, asked first on every incoming message.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();


    /**
     * Builds the dashboard intent from the payload. "come_from" is always "notification", "type"
     * is copied as is, and the switch adds "id", plus thread fields for "reply_thread", when the
     * type is known. Example: type "follow" with data "{\"id\":\"42\"}" gives extras
     * come_from=notification, type=follow, id=42. An unknown or missing type adds nothing more,
     * but the notification is still posted.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Map<String, String> data = remoteMessage.getData();

        // After Intercom handles its own push the method returns, so that payload does not go
        // through the type switch and gets no notification of its own.
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
            return;
        }


        // Despite the "From:" label, this logs the payload's data map, at error level.
        Log.e(TAG, "From: " + remoteMessage.getData());

        Intent intent = new Intent(this, DashboardActivity_.class);
        String message = remoteMessage.getData().get("data");
        Bundle bundle = new Bundle();
        bundle.putString("come_from", "notification");
        bundle.putString("type", remoteMessage.getData().get("type"));

        // String.valueOf turns a missing type into the text "null", which matches no case.
        // Switching on a null String directly would throw a NullPointerException.
        switch (String.valueOf(remoteMessage.getData().get("type"))) {
            case "vote_project":
                // For the project and follow types, the id sits inside a JSON string under the
                // "data" key. If that string is malformed or lacks "id", the JSONException is
                // caught and printed, and the bundle simply has no "id".
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "fav_project":
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "unfav_project":
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "comment_project":
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // "new_member", "like_project" and "unlike_project" take "id" straight from the top
            // level of the data map, not from the nested JSON; a missing key stores null.
            case "new_member":
                bundle.putString("id", remoteMessage.getData().get("id"));
                break;
            case "follow":
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "unfollow":
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Keys are copied one by one, so a JSONException part-way keeps the earlier ones. For
            // example, a payload without "groupName" keeps "id" and "slug" but gets no "groupname"
            // or "group_id".
            case "reply_thread":
                try {
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
                    bundle.putString("id", jsonObject.getString("id"));
                    bundle.putString("slug", jsonObject.getString("slug"));
                    // Stored under the lowercase extra name "groupname", although the JSON key is
                    // "groupName".
                    bundle.putString("groupname", jsonObject.getString("groupName"));
                    bundle.putString("group_id", jsonObject.getString("group_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "like_project":
                bundle.putString("id", remoteMessage.getData().get("id"));
                break;
            case "unlike_project":
                bundle.putString("id", remoteMessage.getData().get("id"));
                break;
        }

        intent.putExtras(bundle);

        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing dashboard instance in
        // the task instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A value from 0 to 59999, used both as request code and as notification id.
        // PendingIntents that differ only in extras count as the same, so distinct request codes
        // let each message keep its own extras and its own tray entry. Two messages that draw the
        // same number share the notification id, and the later one replaces the earlier in the
        // tray.
        int notificationId = new Random().nextInt(60000);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. setupChannels runs on every message, and re-creating
        // a channel with an id that already exists leaves its importance, lights and vibration
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setupChannels();
        }

        // On Android O and later the channel's settings govern sound, so setSound only takes
        // effect on older versions. A payload without "message" gives a notification showing only
        // the app name.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification_new)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(remoteMessage.getData().get("message"))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());

    }


    /**
     * Firebase calls this when the device token changes. Each token goes straight to the server
     * and no local copy is kept.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);

        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        // Both callbacks are empty, so the upload's outcome is not logged or acted on.
        RetrofitClient.getInstance().getmRestClient().updateToken(token, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Only writes a debug log line.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Posts a generic notification that opens DashboardActivity, not the DashboardActivity_ used
     * by onMessageReceived, on the default channel id from resources.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are fixed, so each call reuses the same tray slot
        // and the newest message replaces the last.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every call. On Android O and later the name shown in system settings is
            // the literal text "Channel human readable title".
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        // IMPORTANCE_LOW shows notifications without sound, whatever sound the builder sets.
        NotificationChannel adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        // Guards calls made before onMessageReceived has assigned the field.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    /**
     * Tells an open screen about a chat message, or sends the same payload as a local broadcast
     * aimed at the chat screen when the app is in the background. It plays a sound in both cases
     * and never posts a tray notification itself.
     */
    private void handleNotification(String message, String id, String createdDate, String chat_id) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            pushNotification.putExtra("id", id);
            pushNotification.putExtra("createdDate", createdDate);
            pushNotification.putExtra("chat_id", chat_id);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            new NotificationUtils(getApplicationContext()).playNotificationSound();
        } else {
            // app is in background, broadcast an intent aimed at the chat screen
            Intent resultIntent = new Intent(getApplicationContext(), ChatDetailsActivity.class);
            // Local receivers match on the action "pushNotification". The explicit
            // ChatDetailsActivity component does not start that activity, because a local
            // broadcast reaches registered receivers only.
            resultIntent.setAction("pushNotification");
            resultIntent.putExtra("message", message);
            resultIntent.putExtra("id", id);
            resultIntent.putExtra("createdDate", createdDate);
            resultIntent.putExtra("chat_id", chat_id);

            LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);

            // play notification sound
            new NotificationUtils(getApplicationContext()).playNotificationSound();

        }
    }

    /**
     * Reads a chat payload shaped {"data":{"message","chat_id","createdDate","id","attachment"}}.
     * Every key is required: a missing one throws before any broadcast, and the empty catch drops
     * the message without a log.
     */
    private void handleDataMessage(JSONObject json) {
        String id = "";
        String message = "";
        String attachmentImage = "";
        try {
            JSONObject data = json.getJSONObject("data");

            message = data.getString("message");
            String chat_id = data.getString("chat_id");
            String createdDate = data.getString("createdDate");
            id = data.getString("id");
            attachmentImage = data.getString("attachment");


            // The same foreground and background split as handleNotification, but here the
            // background branch also posts a tray notification.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                pushNotification.putExtra("id", id);
                pushNotification.putExtra("chat_id", chat_id);
                pushNotification.putExtra("createdDate", createdDate);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                new NotificationUtils(getApplicationContext()).playNotificationSound();
            } else {
                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), ChatDetailsActivity.class);
                resultIntent.setAction("pushNotification");
                resultIntent.putExtra("message", message);
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("chat_id", chat_id);
                resultIntent.putExtra("createdDate", createdDate);


                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                // a text message shows its text, otherwise an image notice
                if (!TextUtils.isEmpty(message)) {
                    showNotificationMessage(getApplicationContext(), message, id, createdDate, chat_id, resultIntent);
                } else {
                    // An empty or null message is treated as an image message. "attachment" was
                    // already read above, so a payload without it never gets this far.
                    showNotificationMessageWithBigImage(getApplicationContext(), message, id, createdDate, chat_id, resultIntent, attachmentImage);
                }
            }
        } catch (Exception e) {

        }


    }


    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String message, String id, String createdDate, String chat_id, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // setFlags replaces any earlier flags on the intent, so an activity started from it opens
        // in a fresh task with the old task cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // These extras repeat what handleDataMessage already put on the intent, so putExtra
        // overwrites them with the same values.
        intent.putExtra("message", message);
        intent.putExtra("id", id);
        intent.putExtra("createdDate", createdDate);
        intent.putExtra("chat_id", chat_id);
        // The title here is fixed text, not the app_name resource used in onMessageReceived.
        String title = "Prepr";
        notificationUtils.showNotificationMessage(title, message, id, createdDate, chat_id, intent);
    }

    /**
     * Showing notification for an image message
     */
    private void showNotificationMessageWithBigImage(Context context, String message, String id, String createdDate, String chat_id, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String title = "Prepr";
        // The tray text is always "Image" in place of the empty message. The extras come from the
        // caller, which already set them on the intent.
        String messageGlobal = "Image";
        notificationUtils.showNotificationMessage(title, messageGlobal, id, createdDate, chat_id, intent);
    }

}
