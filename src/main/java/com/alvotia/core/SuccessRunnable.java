/*
 * Runs after a single enqueued signal is stored: it adds the signal to its Completion and
 * dispatches the result through finishBatch.
 */
package com.alvotia.core;

public class SuccessRunnable implements Runnable {
    public final SendCallback sendCallback;

    public SuccessRunnable(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        sendCallback.completion.add(sendCallback.signal);
        sendCallback.uploader.finishBatch(sendCallback.uploader, sendCallback.completion);
    }
}
