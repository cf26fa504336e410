/*
 * Callback passing an audio file URL, the seek bar to drive and a list position.
 */
package com.zaltefen.prepr.interfaces;

import androidx.appcompat.widget.AppCompatSeekBar;

public interface playAudio {
    void playAudio(String fileUrl, AppCompatSeekBar seekBar, int pos);
}
