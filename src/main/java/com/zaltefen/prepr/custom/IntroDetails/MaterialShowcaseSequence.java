package com.zaltefen.prepr.custom.IntroDetails;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows MaterialShowcaseView steps one at a time: the next step appears when the current one is
 * dismissed, each after the configured delay. A sequence is single use per id: its progress is
 * kept in SharedPreferences, so a sequence that was dismissed to the end never shows again, and
 * one interrupted (screen closed) resumes at the step that was not dismissed.
 */
public class MaterialShowcaseSequence implements MaterialShowcaseView.OnStepFinishedListener {

    /** Told each time a step of the sequence comes on screen, with its index in the sequence. */
    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private static final String PREFS_NAME = "showcase_sequences";
    private static final String KEY_PREFIX = "status_";
    /** Stored instead of a step count once every step has been dismissed. */
    private static final int SEQUENCE_FINISHED = -1;

    /**
     * The sequence currently running for each id, so a screen built twice shows its intro once.
     * Weak, so a sequence whose screen is gone does not keep its activity.
     */
    private static final Map<String, WeakReference<MaterialShowcaseSequence>> RUNNING = new HashMap<>();

    private final String sequenceId;
    private final SharedPreferences prefs;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener onItemShownListener;
    private int position;
    private boolean running;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.sequenceId = sequenceId;
        this.prefs = activity.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    /** Applies to every step, including those added before this call. */
    public void setConfig(ShowcaseConfig config) {
        this.config = config != null ? config : new ShowcaseConfig();
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    /**
     * Shows the first step not yet dismissed. Does nothing when the sequence has no steps, was
     * already seen to the end, or is on screen from an earlier build of the same screen.
     */
    public void start() {
        if (running || items.isEmpty()) {
            return;
        }
        int dismissedSteps = prefs.getInt(KEY_PREFIX + sequenceId, 0);
        if (dismissedSteps == SEQUENCE_FINISHED) {
            return;
        }
        if (dismissedSteps >= items.size()) {
            saveProgress(SEQUENCE_FINISHED);
            return;
        }
        WeakReference<MaterialShowcaseSequence> earlierRef = RUNNING.get(sequenceId);
        MaterialShowcaseSequence earlier = earlierRef != null ? earlierRef.get() : null;
        if (earlier != null) {
            if (earlier.isStepOnScreen()) {
                return;
            }
            // The earlier build is still waiting for views that were replaced by this one.
            earlier.stop();
        }
        RUNNING.put(sequenceId, new WeakReference<>(this));
        running = true;
        position = Math.max(0, dismissedSteps);
        showCurrentStep();
    }

    private void showCurrentStep() {
        final MaterialShowcaseView item = items.get(position);
        final int shownPosition = position;
        item.setStepFinishedListener(this);
        item.show(config.getDelay(), new Runnable() {
            @Override
            public void run() {
                if (onItemShownListener != null) {
                    onItemShownListener.onShow(item, shownPosition);
                }
            }
        });
    }

    private boolean isStepOnScreen() {
        return running && items.get(position).isOnScreen();
    }

    private void stop() {
        if (!running) {
            return;
        }
        items.get(position).cancelPending();
        release();
    }

    private void release() {
        running = false;
        WeakReference<MaterialShowcaseSequence> current = RUNNING.get(sequenceId);
        if (current != null && current.get() == this) {
            RUNNING.remove(sequenceId);
        }
    }

    @Override
    public void onStepFinished(MaterialShowcaseView view, boolean dismissedByUser) {
        if (!running || items.get(position) != view) {
            return;
        }
        if (!dismissedByUser) {
            // The screen went away: the progress stays so the step shows again next time.
            release();
            return;
        }
        position++;
        if (position >= items.size()) {
            saveProgress(SEQUENCE_FINISHED);
            release();
        } else {
            saveProgress(position);
            showCurrentStep();
        }
    }

    private void saveProgress(int value) {
        prefs.edit().putInt(KEY_PREFIX + sequenceId, value).apply();
    }
}
