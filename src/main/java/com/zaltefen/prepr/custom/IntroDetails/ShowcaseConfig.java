package com.zaltefen.prepr.custom.IntroDetails;

/**
 * Settings a MaterialShowcaseSequence applies to each of its steps: the pause, in milliseconds,
 * before a step appears (the first one included).
 */
public class ShowcaseConfig {

    private long delay = 0;

    public void setDelay(long delayMillis) {
        this.delay = Math.max(0, delayMillis);
    }

    public long getDelay() {
        return delay;
    }
}
