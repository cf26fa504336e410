package com.zaltefen.prepr;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * Before each test: lets the network answers of the test before arrive, then drops them from the
 * main thread's queue, so that none runs while this test's application is being set up.
 */
public class DropLateAnswers implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            return;
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ((ShadowPausedMessageQueue) Shadow.extract(main.getQueue())).reset();
    }
}
