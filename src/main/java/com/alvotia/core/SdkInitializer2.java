/*
 * Declares the start entry point, with and without an AlvotiaOptions argument.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvotia.AlvotiaOptions;

public interface SdkInitializer2 {
    void start(@NonNull Context context, @NonNull AlvotiaOptions options);

    void start(@NonNull Context context);
}
