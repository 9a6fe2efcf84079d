/*
 * Keeps one process-wide monitor that relays each activity lifecycle callback to every registered
 * listener. Each callback is passed on as an ActivityKey with the activity's class name and a
 * state code. No callbacks arrive until start is called; only its first call registers. The
 * monitor also tracks the activity now resumed, so a listener added later can be told which
 * activity is in front.
 */
package com.alvotia.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registers once for the app's activity lifecycle callbacks and hands them on to its listeners.
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * State codes stored in each ActivityKey, one per callback, numbered 0 to 6 in lifecycle
     * order.
     */
    private static final int STATE_CREATED = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_RESUMED = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_SAVED = 5;
    private static final int STATE_DESTROYED = 6;

    /**
     * Holds the single monitor, created lazily by getInstance.
     */
    private static final AtomicReference<ActivityLifecycleMonitor> INSTANCE = new AtomicReference<>();

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot and a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guards start so the callbacks are registered once, even when start runs on several threads
     * at the same time.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * The activity resumed now, or null between a pause and the next resume.
     */
    private final AtomicReference<ActivityKey> resumedActivity = new AtomicReference<>();

    public interface ActivityLifecycleListener {
        void onCreated(ActivityKey activity);

        void onStarted(ActivityKey activity);

        void onResumed(ActivityKey activity);

        void onPaused(ActivityKey activity);

        void onStopped(ActivityKey activity);

        void onSaveInstanceState(ActivityKey activity);

        void onDestroyed(ActivityKey activity);
    }

    private ActivityLifecycleMonitor() {
    }

    public static ActivityLifecycleMonitor getInstance() {
        ActivityLifecycleMonitor monitor = INSTANCE.get();
        if (monitor == null) {
            // Two threads may both build a monitor here; compareAndSet keeps the first, and both
            // then read the stored one, so every caller shares one instance.
            INSTANCE.compareAndSet(null, new ActivityLifecycleMonitor());
            monitor = INSTANCE.get();
        }
        return monitor;
    }

    public void start(Context context) {
        // Registers on the application context so every activity of the app is covered; the cast
        // expects that context to be the Application.
        if (started.compareAndSet(false, true)) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    // With notifyCurrent, a listener added while an activity is in front hears of it at once.
    public void addListener(ActivityLifecycleListener listener, boolean notifyCurrent) {
        // addIfAbsent ignores a listener that is already registered, so no listener is called
        // twice for one event.
        listeners.addIfAbsent(listener);
        ActivityKey current = resumedActivity.get();
        if (notifyCurrent && current != null) {
            // Runs on the caller's thread, and also runs for a listener that was already
            // registered before this call.
            listener.onResumed(current);
        }
    }

    public void removeListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_CREATED);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onCreated(key);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_STARTED);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onStarted(key);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_RESUMED);
        // Recorded before the listeners run, so a listener added with notifyCurrent from inside
        // one of these callbacks is told of this activity.
        resumedActivity.set(key);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onResumed(key);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_PAUSED);
        // Cleared on pause, so a listener added while no activity is in front gets no onResumed
        // call.
        resumedActivity.set(null);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onPaused(key);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_STOPPED);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onStopped(key);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_SAVED);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onSaveInstanceState(key);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityKey key = new ActivityKey(activity.getClass().getName(), STATE_DESTROYED);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onDestroyed(key);
        }
    }
}
