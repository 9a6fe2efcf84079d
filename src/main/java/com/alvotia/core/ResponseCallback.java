/*
 * Outcome of one request: onSuccess when it worked, onError with the failure otherwise.
 */
package com.alvotia.core;

public interface ResponseCallback {

    void onSuccess();

    void onError(LocatedException exception);
}
