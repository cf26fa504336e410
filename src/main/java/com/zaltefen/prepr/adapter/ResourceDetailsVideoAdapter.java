/*
 * Shows video rows whose thumbnail Glide decodes as a bitmap from the video's GUID location.
 * Tapping the thumbnail or the play icon opens ExoPlayerActivity for that location. A download
 * icon, hidden on each bind, would queue a DownloadManager request into the app's external files
 * folder as the title slug plus ".mp4" and post an ongoing notification. The notification manager
 * and the most recent download id are kept in static fields, and the download icon's image marks
 * whether the file already exists.
 */
package com.zaltefen.prepr.adapter;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity;
import com.zaltefen.prepr.custom.Video.ExoPlayerActivity;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Suppresses the deprecation warnings from calls such as getDrawable(int),
 * Notification.Builder(Context) and getNotification().
 */
@SuppressWarnings("deprecation")
public class ResourceDetailsVideoAdapter extends RecyclerView.Adapter<ResourceDetailsVideoAdapter.ViewHolder> {

    /**
     * Set inside createNotification; static, so it is shared by all instances.
     */
    public static NotificationManager mNotificationManager;
    /**
     * Holds the id returned by the most recent enqueue; each new download overwrites it.
     */
    public static long downloadID;
    private final Context context;
    private MediaController mediaController;
    private Uri uri;
    private ArrayList<ResourceDetailsResponse.Data.ResourceVideo> resourceVideos;
    private ResourceDetailsActivity resourceDetailsActivity;
    private int mSeekPosition;
    private boolean isFullscreen = false;
    private boolean isContinuously = false;
    private int cachedHeight;

    public ResourceDetailsVideoAdapter(Context context, ArrayList<ResourceDetailsResponse.Data.ResourceVideo> resourceVideos
            , ResourceDetailsActivity resourceDetailsActivity) {
        this.context = context;
        this.resourceVideos = resourceVideos;
        this.resourceDetailsActivity = resourceDetailsActivity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.raw_resource_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.imgVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both the thumbnail and the play icon build the same intent, passing the video's
                // GUID as the media location.
                Intent startIntent = ExoPlayerActivity.getStartIntent(context,resourceVideos.get(position).getVideoFile().getResGuid());
                context.startActivity(startIntent);
            }
        });

        holder.imgVideoPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent startIntent = ExoPlayerActivity.getStartIntent(context,resourceVideos.get(position).getVideoFile().getResGuid());
                context.startActivity(startIntent);
            }
        });
        // Hidden on every bind, so the download listener below fires only if the icon is made
        // visible again afterwards.
        holder.imgDownload.setVisibility(View.GONE);
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginDownload(resourceVideos.get(position).getVideoFile().getResGuid(),
                        resourceVideos.get(position).getVideoFile().getResTitleSlug(),
                        resourceVideos.get(position).getVideoFile().getResTitle(), holder);
            }
        });

        try {
            // On API levels above 9 the calling thread's StrictMode policy is relaxed to permit
            // all operations before the thumbnail load.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            // asBitmap makes Glide decode a single frame of the video into the thumbnail view.
            Glide.with(context)
                    .asBitmap()
                    .load(resourceVideos.get(position).getVideoFile().getResGuid())
                    .into(holder.imgVideo);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return resourceVideos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        VideoView myvideoView;
        ImageView imgVideo, imgVideoPlay, imgDownload;

        private ViewHolder(View itemView) {

            super(itemView);
            myvideoView = itemView.findViewById(R.id.myvideoView);
            imgVideo = itemView.findViewById(R.id.imgVideo);
            imgVideoPlay = itemView.findViewById(R.id.imgVideoPlay);
            imgDownload = itemView.findViewById(R.id.imgDownload);

        }

    }

    private void beginDownload(String url, String filename, String title, ViewHolder viewHolder) {
        // For example, a slug of "intro-lesson" becomes "intro-lesson.mp4", which is also the
        // existence check key.
        filename = filename + ".mp4";
        DownloadManager.Request request = null;

        // Passing null selects the root of the app-specific external files directory.
        File file = new File(context.getExternalFilesDir(null), filename);

        // check if the file already exists
        if (file.exists()) {
            // An existing file only triggers a toast and the green icon; no request is queued and
            // no notification is posted.
            Toast.makeText(context, "File already downloaded", Toast.LENGTH_SHORT).show();
            // change the button background
            btnBackgroundGreen(viewHolder);
        } else {
            // change the button background
            btnBackgroundWhite(viewHolder);
            // create the notification
            createNotification(
                    "Downloading",
                    "Please wait downloading",
                    0);
            // The request is configured only on API 24 and above: visible system notification, the
            // target file as destination, and no charging requirement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(title)
                        .setDescription("Downloading...")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setDestinationUri(Uri.fromFile(file))
                        .setVisibleInDownloadsUi(true)
                        .setRequiresCharging(false)
                        .setAllowedOverMetered(true)  // Set if download is allowed on Mobile network
                        .setAllowedOverRoaming(true); // Set if download is allowed on roaming network
            }

            // initialise the download manager
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // store the downloadID with respect the download_url
            downloadID = downloadManager.enqueue(request);

        }
    }

    /**
     * Green marks a file already present on disk.
     */
    private void btnBackgroundGreen(ViewHolder viewHolder) {
        viewHolder.imgDownload.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download_green));
    }

    /**
     * Orange marks a download that has just been started.
     */
    private void btnBackgroundWhite(ViewHolder viewHolder) {
        viewHolder.imgDownload.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download_orange));
    }

    /**
     * Passing 1 for btnPress cancels notification id 1; any other value posts an ongoing
     * notification that does not cancel itself when tapped.
     */
    private void createNotification(String title, String message, int btnPress) {
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

// Oreo notification channel : Notification does not show without notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager.getNotificationChannel("downloadNotification") == null) {
                NotificationChannel mChannel = new NotificationChannel(
                        "downloadChannel", "downloadNotification", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        // Create the notification
        Notification.Builder mBuilder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Oreo and above the builder is tied to "downloadChannel", the id the channel above
            // is created with.
            mBuilder = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(title)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentText(message)
                    .setChannelId("downloadChannel");
        } else {
            mBuilder = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(title)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentText(message);
        }

        // 1 cancels the notification, anything else shows it
        if (btnPress != 1) {
            // A fixed id of 1 means each new download replaces the previous notification rather
            // than adding another.
            mNotificationManager.notify(1, mBuilder.getNotification());

        } else {
            mNotificationManager.cancel(1);
        }

    }

}
