package com.zaltefen.prepr.utills;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A main-thread Handler wrapper that lets posted Runnables be collected with their owner. The main-thread
 * Handler holds only weak references to the posted Runnables (anonymous classes that refer to a
 * fragment or activity); this object keeps them strongly, so they run as long as the owner still
 * holds this WeakHandler, and a forgotten postDelayed cannot leak a destroyed screen.
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Posted runnables and the weak wrappers the Handler actually holds. */
    private final Map<Runnable, WeakRunnable> posted = new HashMap<>();

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    /** Removes every pending post of r. */
    public final void removeCallbacks(Runnable r) {
        WeakRunnable weak;
        synchronized (posted) {
            weak = posted.remove(r);
        }
        if (weak != null) {
            handler.removeCallbacks(weak);
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        synchronized (posted) {
            WeakRunnable weak = posted.get(r);
            if (weak == null) {
                weak = new WeakRunnable(this, r);
                posted.put(r, weak);
            }
            weak.pending++;
            return weak;
        }
    }

    private void ran(Runnable r, WeakRunnable weak) {
        synchronized (posted) {
            weak.pending--;
            if (weak.pending <= 0 && posted.get(r) == weak) {
                posted.remove(r);
            }
        }
    }

    /**
     * What the Handler holds: weak references to the caller's Runnable and to this WeakHandler, so
     * the message queue keeps neither alive.
     */
    private static final class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> delegate;
        int pending;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            this.owner = new WeakReference<>(owner);
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable r = delegate.get();
            WeakHandler handler = owner.get();
            if (r == null || handler == null) {
                return;
            }
            handler.ran(r, this);
            r.run();
        }
    }
}
