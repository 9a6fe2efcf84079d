/*
 * Signals success to the batch listener when a batch fetched nothing, so the chain continues
 * without recording anything.
 */
package com.alvotia.core;

public class CompleteRunnable implements Runnable {
    public final ChunkListener chunkListener;

    public CompleteRunnable(ChunkListener chunkListener) {
        this.chunkListener = chunkListener;
    }

    @Override
    public void run() {
        if (chunkListener.listener != null) {
            chunkListener.listener.dispatch();
        }
    }
}
