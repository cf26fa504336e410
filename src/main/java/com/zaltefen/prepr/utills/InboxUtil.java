/*
 * Schedules a one-off background job that runs MessageService, and asks the visible UI to reload
 * messages. scheduleJob keeps the scheduler in a shared static field. stopScheduleJob later uses
 * that field to cancel all pending jobs, and it does nothing if nothing was ever scheduled.
 * isAppIsInBackground decides whether the refresh broadcast is sent.
 */
package com.zaltefen.prepr.utills;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.prepr.services.MessageService;

import java.util.List;

import me.tatarka.support.job.JobInfo;
import me.tatarka.support.job.JobScheduler;

/**
 * job scheduler for update the message.
 */
public class InboxUtil {
    public static JobScheduler jobScheduler;

    public static void scheduleJob(Context context) {

        ComponentName serviceComponent = new ComponentName(context, MessageService.class);
        // The job id is fixed at 0, so every call schedules under the same id.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);

        // The job may start no sooner than 5 s and must run within 10 s of scheduling.
        builder.setMinimumLatency(5000);
        builder.setOverrideDeadline(10000);

        jobScheduler = JobScheduler.getInstance(context);
        jobScheduler.schedule(builder.build());

        try {
            // The message_refresh broadcast reaches only receivers in this process, and it is sent
            // only while the app is in the foreground. Any exception from the check is printed and
            // ignored.
            if (!InboxUtil.isAppIsInBackground(VApp.getContext())) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("message_refresh"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void stopScheduleJob(Context context) {
        if (jobScheduler != null) {
            jobScheduler.cancelAll();
        }
    }

    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On API 21 and above, the app counts as foreground when any process with foreground
        // importance lists this package. Older versions check the top activity of the single most
        // recent task instead.
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }
}
