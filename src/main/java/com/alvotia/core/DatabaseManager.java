/*
 * Shares one SQLite helper among callers by reference counting: acquireDatabase raises openCount
 * and opens the helper on the first acquire, and releaseDatabase lowers it. Each acquire also
 * restarts a delayed close that shuts the helper only if the count has dropped back to zero by
 * then; closeIfIdle does the same check at once. Every operation runs under this object's monitor
 * and must not run on the main thread. Any Throwable inside them goes to resetAfterError, which
 * closes the helper, deletes the database file and, if enabled, passes the error to a weakly held
 * handler.
 */
package com.alvotia.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    /**
     * Seconds after the latest acquire before the idle close is tried; read through
     * getCloseDelaySeconds.
     */
    private static final int CLOSE_DELAY_SECONDS = 60;
    private static final String TAG = LogTags.formatTag(DatabaseManager.class);

    private final DatabaseHelper databaseHelper;
    /**
     * Number of callers holding the database; releaseDatabase keeps it from going below zero, and
     * resetAfterError zeroes it when it closes an open helper.
     */
    private final AtomicInteger openCount = new AtomicInteger();
    private final String databaseName;
    private final boolean notifyOnError;
    private DelayedTimer closeTimer;
    /**
     * Held weakly, so once the handler is garbage collected, reportError finds nothing and errors
     * are no longer forwarded.
     */
    private WeakReference<Thread.UncaughtExceptionHandler> errorHandlerRef;

    /**
     * Runs on the timer's background thread and takes this manager's monitor, so it cannot
     * interleave with acquire, release or reset; if callers still hold the database when it fires,
     * it returns and nothing reschedules it until the next acquire.
     */
    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (DatabaseManager.this) {
                    ValidationUtils.assertNotOnMainThread(
                            "Database methods should not be called on the main thread");
                    if (openCount.intValue() != 0 || databaseHelper == null) {
                        return;
                    }
                    if (databaseHelper.isOpen()) {
                        databaseHelper.closeDatabase();
                    }
                }
            } catch (Throwable throwable) {
                resetAfterError(throwable);
            }
        }
    };

    public DatabaseManager(final Context context,
                           final String databaseName,
                           final SQLiteDatabase.CursorFactory cursorFactory,
                           final int version,
                           final Thread.UncaughtExceptionHandler errorHandler) {
        this(context, databaseName, cursorFactory, version, errorHandler, true);
    }

    public DatabaseManager(final Context context,
                           final String databaseName,
                           final SQLiteDatabase.CursorFactory cursorFactory,
                           final int version,
                           final Thread.UncaughtExceptionHandler errorHandler,
                           final boolean notifyOnError) {
        // Must come first because resetAfterError reaches the context only through ContextHolder
        // when it deletes the database file.
        ContextHolder.init(context);
        this.databaseName = databaseName;
        this.databaseHelper = new DatabaseHelper(context, databaseName, cursorFactory, version);

        if (errorHandler != null) {
            this.errorHandlerRef = new WeakReference<>(errorHandler);
        }

        this.notifyOnError = notifyOnError;
    }

    /**
     * Closes at once when no caller holds the database, and cancels the pending close so the timer
     * does not repeat the work.
     */
    public void closeIfIdle() {
        synchronized (this) {
            try {
                ValidationUtils.assertNotOnMainThread(
                        "Database methods should not be called on the main thread");
                if (openCount.intValue() != 0 || databaseHelper == null) {
                    return;
                }
                if (databaseHelper.isOpen()) {
                    databaseHelper.closeDatabase();
                    synchronized (this) {
                        if (closeTimer != null) {
                            closeTimer.cancel();
                        }
                    }
                }
            } catch (Throwable throwable) {
                resetAfterError(throwable);
            }
        }
    }

    /**
     * Only hands the listener to the helper; it neither opens nor acquires the database.
     */
    public void execute(final ProgressCallback listener) {
        databaseHelper.setListener(listener);
    }

    public synchronized DatabaseHelper acquireDatabase() {
        try {
            ValidationUtils.assertNotOnMainThread(
                    "Database methods should not be called on the main thread");
            // Only the move from zero to one opens the helper; for example, two acquires give a
            // count of 2, and the second finds the count at 2 and skips open.
            if (openCount.incrementAndGet() == 1 && !databaseHelper.isOpen()) {
                databaseHelper.open();
            }

            if (closeTimer != null) {
                closeTimer.cancel();
            }
            // Replacing the timer on each acquire means the close is tried 60 seconds after the
            // most recent acquire, not the first one.
            closeTimer = new DelayedTimer();
            closeTimer.schedule(closeTask, getCloseDelaySeconds(), TimeUnit.SECONDS);
            return databaseHelper;
        } catch (Throwable throwable) {
            resetAfterError(throwable);
            // After any failure the database has already been reset, so callers get null and must
            // check for it before use.
            return null;
        }
    }

    public synchronized void releaseDatabase() {
        try {
            ValidationUtils.assertNotOnMainThread(
                    "Database methods should not be called on the main thread");
            // A release without a matching acquire leaves the count at zero instead of making it
            // negative.
            if (openCount.intValue() > 0) {
                openCount.decrementAndGet();
            }
        } catch (Throwable throwable) {
            resetAfterError(throwable);
        }
    }

    private void reportError(final Throwable throwable) {
        if (errorHandlerRef != null) {
            Thread.UncaughtExceptionHandler errorHandler = errorHandlerRef.get();
            if (errorHandler != null) {
                errorHandler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }

    /**
     * The count is zeroed and the timer cancelled only when the helper was open; the database file
     * is deleted in either case, so its stored data is lost on every error that reaches here.
     */
    public final synchronized void resetAfterError(Throwable throwable)  {
        try {
            if (databaseHelper != null && databaseHelper.isOpen()) {
                databaseHelper.closeDatabase();
                openCount.set(0);
                if (closeTimer != null) {
                    closeTimer.cancel();
                }
            }
            ContextHolder.getContext().deleteDatabase(this.databaseName);

            if (notifyOnError) {
                reportError(throwable);
            }
        } catch (Throwable throwable2) {
            if (notifyOnError) {
                reportError(throwable2);
            }
        }
    }

    /**
     * Read by acquireDatabase on each call, so a subclass that overrides it changes the idle-close
     * delay.
     */
    public int getCloseDelaySeconds() {
        return CLOSE_DELAY_SECONDS;
    }
}
