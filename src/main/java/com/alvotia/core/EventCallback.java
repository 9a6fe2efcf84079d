/*
 * Callback contract for start and stop events, each optionally with a reason, plus runOrDefer
 * taking a start flag and a task.
 */
package com.alvotia.core;

import android.os.Bundle;

public interface EventCallback {

    void onStart();

    void onStartWithReason(String reason);

    void onStartWithExtras(String reason, Bundle extras);

    void onStop();

    void onStopWithReason(String reason);

    void runOrDefer(boolean startEvent, Runnable callbackTask);

}
