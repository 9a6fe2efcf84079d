/*
 * Owns a HandlerThread and its Handler so that work can be posted to one background looper. start2
 * creates and starts the thread once, and it stays until stop quits it. While stopped, post and
 * postDelayed drop their runnables without any error.
 */
package com.alvotia.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class WorkerThread {

    private final String threadName;
    private Thread.UncaughtExceptionHandler exceptionHandler;

    private HandlerThread thread;
    private Handler handler;

    private boolean started;

    public WorkerThread(String threadName) {
        this.threadName = threadName;
    }

    public WorkerThread(String threadName, Thread.UncaughtExceptionHandler exceptionHandler) {
        this.threadName = threadName;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Needs start2 to have run first, since the handler is null until then.
     */
    public Looper getLooper() {
        return handler.getLooper();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Replaces the thread with an unstarted one of the same name and clears the handler, without
     * touching started, so it needs an earlier start2.
     */
    public void reset() {
        thread = new HandlerThread(thread.getName());
        handler = null;
    }

    public void start2() {
        if (!started) {
            // A fresh thread is made each time, so calling start2 after stop works.
            thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
            if (exceptionHandler != null) {
                thread.setUncaughtExceptionHandler(exceptionHandler);
            }
            started = true;
        }
    }

    public void stop() {
        if (started) {
            started = false;
            thread.quit();
        }
    }

    public void post(Runnable r) {
        if (started) {
            handler.post(r);
        }
    }

    public void postDelayed(Runnable r, long time, TimeUnit timeUnit) {
        if (started) {
            // Example: 2 SECONDS becomes 2000 ms.
            final long millis = timeUnit == TimeUnit.MILLISECONDS ? time : timeUnit.toMillis(time);
            handler.postDelayed(r, millis);
        }
    }
}
