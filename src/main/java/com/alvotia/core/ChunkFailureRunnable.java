/*
 * Runs on the executor after a chunk fails: it records the chunk as failed, stores the error in
 * the shared Completion, then passes the error to the batch listener, which in the flush path ends
 * the flush.
 */
package com.alvotia.core;

public class ChunkFailureRunnable implements Runnable {
    public final ChunkCallback chunkCallback;
    public final LocatedException error;

    public ChunkFailureRunnable(ChunkCallback chunkCallback, LocatedException error) {
        this.chunkCallback = chunkCallback;
        this.error = error;
    }

    @Override
    public void run() {
        chunkCallback.chunkListener.completion.addFailure(chunkCallback.chunk);
        chunkCallback.chunkListener.completion.setError(error);
        // With no listener, the failure is only recorded.
        if (chunkCallback.chunkListener.listener != null) {
            chunkCallback.chunkListener.listener.dispatch(error);
        }
    }
}
