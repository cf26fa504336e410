/*
 * Plays one video URI in a VideoView and keeps the playback position across pause, resume and
 * recreation. onCreate reads the URL extra and any saved position, wires the controller and player
 * listeners, and then sets the URI, which starts preparation. Once the player is prepared, the
 * prepared listener seeks to the remembered position and starts playback if allowed. The fields
 * position and playWhenReady are the state shared by the callbacks: onPause records both, onResume
 * and the prepared listener act on them, onSaveInstanceState writes the position to the bundle and
 * the completion listener clears it.
 */
package com.zaltefen.prepr.custom.Video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltefen.prepr.R;

/**
 * Full-screen player for one video URL (or local path), started through getStartIntent. Shows a
 * spinner while buffering, playback controls once prepared, and keeps its position across
 * rotation and pause.
 */
public class ExoPlayerActivity extends AppCompatActivity {

    private static final String EXTRA_VIDEO_URL = "video_url";
    private static final String STATE_POSITION = "state_position";

    private VideoView videoView;
    private ProgressBar pbLoading;
    private TextView txtError;
    /**
     * Playback position in milliseconds; 0 means start from the beginning, and no seek is made for
     * it.
     */
    private int position;
    /**
     * Starts true so the first prepare plays at once; onPause sets it false when the video was
     * paused part-way, so returning does not restart it. It is not saved, so a recreated screen
     * always plays again.
     */
    private boolean playWhenReady = true;

    /** Intent that opens the player on the given video URL. */
    public static Intent getStartIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_screen);
        videoView = findViewById(R.id.videoPlayerView);
        pbLoading = findViewById(R.id.pbVideoPlayer);
        txtError = findViewById(R.id.txtVideoPlayerError);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }

        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // A missing or blank URL shows the error and returns before any listener or URI is set;
        // the visible error text then also stops onResume from starting playback.
        if (url == null || url.trim().isEmpty()) {
            showError();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                pbLoading.setVisibility(View.GONE);
                if (position > 0) {
                    videoView.seekTo(position);
                }
                if (playWhenReady) {
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the completion listener is not called.
                showError();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                position = 0;
            }
        });
        videoView.setVideoURI(Uri.parse(url.trim()));
    }

    private void showError() {
        pbLoading.setVisibility(View.GONE);
        txtError.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If playing, remember the spot and resume on return. If paused part-way, remember it but
        // stay paused. If still at position 0, both fields keep their values.
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            playWhenReady = true;
            videoView.pause();
        } else if (videoView.getCurrentPosition() > 0) {
            position = videoView.getCurrentPosition();
            playWhenReady = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playWhenReady && position > 0 && txtError.getVisibility() != View.VISIBLE) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // While playing, the live position is saved, otherwise the one onPause kept; e.g. rotating
        // at 42000 ms stores 42000, which onCreate restores and the prepared listener seeks to.
        outState.putInt(STATE_POSITION, videoView.isPlaying() ? videoView.getCurrentPosition() : position);
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
