/*
 * Carries an uncaught exception's thread and throwable, a Module, and a flag marking it fatal.
 * There are no setters, so the values are fixed at construction. equals and hashCode both cover
 * all four fields.
 */
package com.alvotia.core;

public class UncaughtExceptionEvent implements Marker4 {
    private Thread thread;
    private Throwable throwable;
    private Module context;
    private boolean fatal;

    public UncaughtExceptionEvent(Thread t, Throwable e, Module logger) {
            // The three-argument form delegates to the full constructor with fatal set to true.
            this(t, e, logger, true);
    }

    /**
     * Despite its name, this only returns the Module passed at construction and has no side
     * effects.
     */
    public Module init() {
        return context;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Thread getThread() {
        return thread;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UncaughtExceptionEvent that = (UncaughtExceptionEvent) o;

        if (fatal != that.fatal)return false;
        // Each field is compared in a null-safe way: two nulls match. Thread and Throwable keep
        // Object.equals, so two events are equal only when they hold the very same thread and
        // throwable instances.
        if (thread != null ? !thread.equals(that.thread) : that.thread != null) return false;
        if (throwable != null ? !throwable.equals(that.throwable) : that.throwable != null)
            return false;
        return context != null ? context.equals(that.context) : that.context == null;

    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 and the flag contributes 1 or 0, which keeps the hash
        // consistent with equals.
        int result = thread != null ? thread.hashCode() : 0;
        result = 31 * result + (throwable != null ? throwable.hashCode() : 0);
        result = 31 * result + (context != null ? context.hashCode() : 0);
        result = 31 * result + (fatal ? 1 : 0);
        return result;
    }

    public boolean isFatal() {
        return fatal;
    }

    public UncaughtExceptionEvent(Thread thread, Throwable throwable, Module context, boolean fatal) {
        this.thread = thread;
        this.throwable = throwable;
        this.context = context;
        this.fatal      = fatal;
    }
}
