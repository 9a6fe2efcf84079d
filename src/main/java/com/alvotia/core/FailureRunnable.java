/*
 * Runs after a single enqueued signal fails: when the options allow a retry, it resends through
 * BatchUploader.send, then records the failure and error and dispatches the Completion through
 * finishBatch.
 */
package com.alvotia.core;

public class FailureRunnable implements Runnable {
    public final SendCallback sendCallback;
    public final LocatedException error;

    public FailureRunnable(SendCallback sendCallback, LocatedException error) {
        this.sendCallback = sendCallback;
        this.error = error;
    }

    @Override
    public void run() {
        // The resend happens before recording, and send may itself schedule a retry flush.
        if (sendCallback.options.isRetryable()) {
            sendCallback.uploader.send(sendCallback.signal, sendCallback.options);
        }
        sendCallback.completion.addFailure(sendCallback.signal);
        sendCallback.completion.setError(error);
        sendCallback.uploader.finishBatch(sendCallback.uploader, sendCallback.completion);
    }
}
