/*
 * Turns a chat message into a posted notification. showNotificationMessage creates the
 * high-importance channel on Android O and later, derives a stable id from the chat id, and wraps
 * the intent in a PendingIntent keyed by that id. It also stamps the notification with the
 * message's creation time. playNotificationSound plays the default sound on its own, and
 * isAppIsInBackground is static and needs no instance. The only state is the context given to the
 * constructor.
 */
package com.zaltefen.prepr.utills;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zaltefen.prepr.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows chat push messages as system notifications that open the given intent, plays the
 * notification sound, and tells whether the app is in the background.
 */
public class NotificationUtils {

    /**
     * Once the channel exists on a device, the system keeps the importance and vibration it was
     * created with, so changing them here only affects devices where the channel has not been
     * created yet.
     */
    public static final String CHAT_CHANNEL_ID = "chat_messages";
    private static final String CHAT_CHANNEL_NAME = "Messages";

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Posts a notification with the title and message that opens intent when tapped. Messages of
     * one chat share a notification id, so a newer one replaces the older. An empty message shows
     * nothing.
     */
    public void showNotificationMessage(String title, String message, String id, String createdDate,
                                        String chatId, Intent intent) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Calling createNotificationChannel again with an existing id does not create a second
        // channel, so doing it on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHAT_CHANNEL_ID, CHAT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            manager.createNotificationChannel(channel);
        }

        // Example: chatId "42" gives id 42 for every message of that chat. With an empty chatId
        // and an id of "abc", the id is "abc".hashCode() with its sign bit cleared.
        int notificationId = notificationIdFor(chatId, id);
        // FLAG_UPDATE_CURRENT lets a later message swap in its intent's extras. Android 12 and
        // later require an explicit mutability flag when the app targets that level.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using the notification id as the request code gives each chat its own PendingIntent, so
        // one chat's extras do not overwrite another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, flags);

        // On Android O and later the channel, not setSound, decides the sound; setSound only takes
        // effect on older versions.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHAT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(sound)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setWhen(getTimeMilliSec(createdDate))
                .setShowWhen(true);
        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        manager.notify(notificationId, builder.build());
    }

    /** Plays the device's default notification sound once. */
    public void playNotificationSound() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, alarmSound);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            // Any failure is only logged, so a missing or broken ringtone never interrupts the
            // caller.
            VLogger.infoLog("notification sound failed: " + e.getMessage());
        }
    }

    /**
     * True unless a foreground process of this device lists this app's package (older SDKs: unless
     * the top activity of the most recent task is this app's).
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        // Used from Android 5.0 on, where getRunningTasks is limited. The loop does not stop at
        // the first match, but the result is the same either way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processInfo.pkgList != null) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // Only the single most recent task is inspected.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo != null && !taskInfo.isEmpty() && taskInfo.get(0).topActivity != null
                    && taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    private static int notificationIdFor(String chatId, String id) {
        String key = !TextUtils.isEmpty(chatId) ? chatId : id;
        if (TextUtils.isEmpty(key)) {
            // With neither key present, the current time is used, masked to stay non-negative, so
            // every such message gets a new notification.
            return (int) (System.currentTimeMillis() & 0x7fffffff);
        }
        try {
            // Trimming lets " 17 " parse as 17. Text that is not a number, or is beyond int range,
            // throws and falls through to the hash.
            return Integer.parseInt(key.trim());
        } catch (NumberFormatException e) {
            // hashCode() can be negative, and the mask clears the sign bit so the id is never
            // negative.
            return key.hashCode() & 0x7fffffff;
        }
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; now when it does not parse. */
    private static long getTimeMilliSec(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return System.currentTimeMillis();
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US fixes how digits are read, and the text is read in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = format.parse(timeStamp);
            return date != null ? date.getTime() : System.currentTimeMillis();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
