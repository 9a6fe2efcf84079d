/*
 * Groups two Marker3 factory interfaces: one builds from a Context and an uncaught-exception
 * handler, the other takes no arguments.
 */
package com.alvotia.core;

import android.content.Context;

public interface Factories {
    interface ContextFactory<T> extends Marker3 {
        T create(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler);
    }

    interface Supplier<T> extends Marker3 {
        T create();
    }
}
