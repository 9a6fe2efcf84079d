/*
 * Receives Bluetooth LE scan callbacks and re-posts each one through BaseComponent.postIfActive.
 * When that Runnable runs, it calls the delegate callback inherited from ScanCallbackWrapper with
 * the same arguments. All three callbacks follow the same path, and the three static accessors
 * each return that same delegate field.
 */
package com.alvotia.core;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

public class ScanCallbackForwarder extends ScanCallbackWrapper {

    private final BaseComponent executor;

    public ScanCallbackForwarder(BaseComponent executor) {
        this.executor = executor;
    }

    public static ScanCallback batchCallback(ScanCallbackForwarder forwarder) {
        return forwarder.delegate;
    }

    public static ScanCallback resultCallback(ScanCallbackForwarder forwarder) {
        return forwarder.delegate;
    }

    public static ScanCallback failureCallback(ScanCallbackForwarder forwarder) {
        return forwarder.delegate;
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        executor.postIfActive(new Runnable() {
            @Override
            public void run() {
                ScanCallbackForwarder.batchCallback(ScanCallbackForwarder.this).onBatchScanResults(results);
            }
        });
    }

    @Override
    public void onScanFailed(final int errorCode) {
        executor.postIfActive(new Runnable() {
            @Override
            public void run() {
                ScanCallbackForwarder.failureCallback(ScanCallbackForwarder.this).onScanFailed(errorCode);
            }
        });
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        executor.postIfActive(new Runnable() {
            @Override
            public void run() {
                ScanCallbackForwarder.resultCallback(ScanCallbackForwarder.this).onScanResult(callbackType, result);
            }
        });
    }

}
