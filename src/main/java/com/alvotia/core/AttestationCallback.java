/*
 * Callback contract delivering a result keyed by reference id, plus a separate completion signal.
 */
package com.alvotia.core;

public interface AttestationCallback {

    void onResult(String referenceId, Callback callback, long timeout);

    void onComplete();
}
