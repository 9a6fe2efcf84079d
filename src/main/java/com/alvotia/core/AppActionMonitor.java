package com.alvotia.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public class AppActionMonitor implements ActivityLifecycleMonitor.ActivityLifecycleListener, Thread.UncaughtExceptionHandler {
    public static final int ACTION_ACTIVE = 1;
    public static final int ACTION_NONE = 0;
    public static final String UNKNOWN_ACTIVITY_NAME = "com.alvotia.core.UnknownActivityName";
    private static final long CHECK_DELAY_MILLIS;
    private static final int MSG_CHECK = 1;
    private static final String TAG;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private final ActivityLifecycleMonitor lifecycleMonitor;
    public ActionListener listener;
    public String currentActivity;
    public int state = 0;
    private final WorkerThread thread = new WorkerThread("App Action Monitor", this.defaultHandler);
    private final ActionHandler handler;

    public class ActionHandler extends Handler {
        private ActionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message m) {
            if (m.what != 1) {
                super.handleMessage(m);
            } else {
                ActionListener listener = AppActionMonitor.this.listener;
                if (listener != null) {
                    if (AppActionMonitor.this.state == AppActionMonitor.ACTION_ACTIVE) {
                        listener.onActionActive();
                    } else {
                        listener.onActionNone();
                    }
                }
            }
        }
    }

    public interface ActionListener {
        void onActivityCleared();

        void onActionActive();

        void onActivityChanged(String activityName);

        void onActionNone();
    }

    static {
        TAG = LogTags.formatTag(AppActionMonitor.class);
        CHECK_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);
    }

    public AppActionMonitor() {
        this.thread.start2();
        this.handler = new ActionHandler(this.thread.getLooper());
        this.lifecycleMonitor = ActivityLifecycleMonitor.getInstance();
    }

    // A pending check is dropped when the state flips back before it runs; becoming active is reported at once.
    private void doScheduleCheck() {
        if (this.handler.hasMessages(MSG_CHECK)) {
            this.handler.removeMessages(MSG_CHECK);
        } else if (this.state == ACTION_ACTIVE) {
            this.handler.sendEmptyMessage(MSG_CHECK);
        } else {
            this.handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_DELAY_MILLIS);
        }
    }

    public void onUnknownActivity() {
        onResumed(new ActivityKey(UNKNOWN_ACTIVITY_NAME, 2));
    }

    // Detaches from lifecycle callbacks and ends the worker thread.
    public void start() {
        this.lifecycleMonitor.removeListener(this);
        this.thread.stop();
    }

    public void stop() {
        this.listener = null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler2) {
        this.defaultHandler = defaultHandler2;
        this.lifecycleMonitor.addListener(this, true);
    }

    public void setListener(ActionListener listener2) {
        this.listener = listener2;
        if (this.state == ACTION_ACTIVE) {
            listener2.onActionActive();
        } else {
            listener2.onActionNone();
        }
    }

    @Override
    public void onPaused(final ActivityKey activity) {
        this.thread.post(new Runnable() {
            @Override
            public void run() {
                ActionListener listener = AppActionMonitor.this.listener;
                if (listener != null) {
                    listener.onActivityCleared();
                }
                if (AppActionMonitor.this.currentActivity != null && (AppActionMonitor.this.currentActivity.equals(activity.getActivityName()) || AppActionMonitor.this.currentActivity.equals(AppActionMonitor.UNKNOWN_ACTIVITY_NAME))) {
                    AppActionMonitor.this.currentActivity = null;
                }
                updateState();
            }
        });
    }

    @Override
    public void onResumed(final ActivityKey activity) {
        this.thread.post(new Runnable() {
            @Override
            public void run() {
                ActionListener listener = AppActionMonitor.this.listener;
                if (listener != null) {
                    listener.onActivityChanged(activity.getActivityName());
                }
                AppActionMonitor.this.currentActivity = activity.getActivityName();
                updateState();
            }
        });
    }

    @Override
    public void onSaveInstanceState(ActivityKey activity) {
    }

    private void updateState() {
        int previousState = this.state;
        int i;
        if (this.currentActivity != null) {
            i = ACTION_ACTIVE;
        } else {
            i = ACTION_NONE;
        }
        this.state = i;
        if (this.state != previousState) {
            doScheduleCheck();
        }
    }

    @Override
    public void onCreated(ActivityKey activity) {
    }

    @Override
    public void onStarted(ActivityKey activity) {
    }

    @Override
    public void onStopped(ActivityKey activity) {
    }

    @Override
    public void onDestroyed(ActivityKey activity) {
    }
}
