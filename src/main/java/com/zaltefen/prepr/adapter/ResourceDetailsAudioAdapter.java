/*
 * Lists audio items, each row with a play/pause icon, a seek bar and elapsed and total time
 * labels, and plays one item at a time through a single static MediaPlayer. playingPos records
 * which row owns the player, and isVideoPlay decides whether a tap starts that row afresh or
 * toggles pause and resume. Once preparation finishes, a runnable reposts itself every second to
 * copy the player's position into that row's seek bar and start-time label. Releasing the seek bar
 * of the owning row seeks the player. getTimeString turns milliseconds into HH:MM:SS for those
 * labels.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.playAudio;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;

import java.io.File;
import java.util.List;

public class ResourceDetailsAudioAdapter extends RecyclerView.Adapter<ResourceDetailsAudioAdapter.ViewHolder> {

    /**
     * Static, so every instance of this adapter shares one player; it is released and recreated
     * each time a row starts playing.
     */
    public static MediaPlayer mp = new MediaPlayer();
    /**
     * Replaced on each new playback. The progress runnable reads this field on every run, so it
     * reposts onto whichever Handler the field holds at that moment.
     */
    public static Handler mHandler = new Handler();
    /**
     * -1 until a row first starts playing; afterwards it holds the adapter position captured when
     * that row was bound.
     */
    int playingPos = -1;
    /**
     * Playback position in milliseconds, read from the player every second or set from a seek-bar
     * release.
     */
    int mCurrentPosition;

    /**
     * True once the row in playingPos has been started; while it stays true, taps on that row
     * pause or resume instead of restarting.
     */
    boolean isVideoPlay = false;
    boolean isVideoPaused;
    private playAudio playAudioListner;

    private final Context mContext;
    private final List<ResourceDetailsResponse.Data.ResourceAudio> audioList;

    public ResourceDetailsAudioAdapter(Context context,
                                       List<ResourceDetailsResponse.Data.ResourceAudio> audioList,playAudio playAudioListner) {
        this.mContext = context;
        this.audioList = audioList;
        this.playAudioListner = playAudioListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_resource_audio,parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtPlayAudioName.setText(audioList.get(position).getAudioFile().getResTitle());
        // The end-time label shows the duration string from the model as given, not a value
        // measured from the player.
        holder.txtSeekEndTime.setText(audioList.get(position).getAudioFileDuration());

        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                try{
                    // Tapping a row other than the owner clears the flag, so that row starts from
                    // scratch and the previous row's playback is dropped.
                    if (playingPos != position) {
                        isVideoPlay = false;
                    }

                    if (!isVideoPlay) {
                        isVideoPlay = true;
                        holder.imgPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_pause));
                        // The old player is released before a new one is made so two players never
                        // hold resources at once; the else branch covers a null field.
                        if (mp != null) {
                            mp.release();
                            mp = new MediaPlayer();
                        } else {
                            mp = new MediaPlayer();
                        }

                        playingPos = position;
                        mHandler = new Handler();
                        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        // Focus is requested with a null listener, so focus loss is never reported
                        // back to this adapter.
                        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        // The resource GUID is handed to the player directly as its data source
                        // path.
                        mp.setDataSource(audioList.get(position).getAudioFile().getResGuid());
                        // prepareAsync returns at once; playback starts only in the onPrepared
                        // callback below.
                        mp.prepareAsync();
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                mp.start();
                                synchronized (this) {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // position is the value captured at bind time, so once
                                            // another row takes playingPos, an older runnable
                                            // stops touching its row's views but keeps reposting
                                            // itself.
                                            if (mp != null  && playingPos == position) {
                                                // The seek bar's max is the duration in
                                                // milliseconds, so progress and seekTo share the
                                                // same unit.
                                                holder.sbAudio.setMax(mp.getDuration());
                                                mCurrentPosition = mp.getCurrentPosition();
                                                holder.sbAudio.setProgress(mCurrentPosition);
                                                holder.txtSeekStartTime.setText(getTimeString(mCurrentPosition));
                                            }
                                            // Reposting happens on every run whether or not the
                                            // check above passed, giving a one-second update loop.
                                            mHandler.postDelayed(this, 1000);
                                        }
                                    });
                                }
                            }
                        });
                    } else if (playingPos == position) {
                        // A repeat tap on the owning row flips between pause and resume, and the
                        // icon follows the player's state.
                        if (mp.isPlaying()) {
                            mp.pause();
                            holder.imgPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_play));
                        } else {
                            mp.start();
                            holder.imgPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_pause));
                        }
                    }
                }catch(Exception e){
                    // Failures from setDataSource or the player calls are printed and swallowed;
                    // the icon may already show pause.
                    e.printStackTrace();
                }
            }
        });
        holder.sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the owning row's seek bar seeks the player; dragging any other row's bar
                // changes just its display.
                if (position == playingPos) {
                    if (mp != null) {
                        mp.seekTo(seekBar.getProgress());
                        mCurrentPosition = seekBar.getProgress();
                        holder.txtSeekStartTime.setText(getTimeString(mCurrentPosition));
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return audioList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlProject;
        TextView txtResourceList,txtPlayAudioName,txtSeekStartTime, txtSeekEndTime;
        ImageView imgPlay;
        AppCompatSeekBar sbAudio;

        private ViewHolder(View itemView) {
            super(itemView);

            rlProject = (RelativeLayout) itemView.findViewById(R.id.rlProject);
            txtResourceList = (TextView) itemView.findViewById(R.id.txtResourceList);
            txtSeekEndTime = (TextView) itemView.findViewById(R.id.txtSeekEndTime);
            txtSeekStartTime = (TextView) itemView.findViewById(R.id.txtSeekStartTime);
            imgPlay = (ImageView) itemView.findViewById(R.id.imgPlay);
            sbAudio = (AppCompatSeekBar) itemView.findViewById(R.id.sbAudio);
            txtPlayAudioName = (TextView) itemView.findViewById(R.id.txtPlayAudioName);
        }
    }

    public void clearData() {
        // Removes from index 0 once per original element, then issues one range-removal
        // notification; the list is the object passed to the constructor, so the caller's list is
        // emptied too.
        int size = this.audioList.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                this.audioList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }
    /**
     * Example: 3,725,000 ms gives hours 1, remainder 125,000 gives minutes 2, remaining 5,000
     * gives seconds 5, so "01:02:05". Hours do not wrap, so durations over 99 hours produce more
     * digits.
     */
    public static String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }
    /**
     * Reads the duration metadata key, which is in milliseconds; parseInt throws if the retriever
     * returns null or a non-numeric value.
     */
    private static int getDuration(File file)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return Integer.parseInt(time);
    }
}
