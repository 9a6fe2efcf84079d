/*
 * Records a stored chunk as successful in the shared Completion, then signals the batch listener,
 * which in the flush path clears the keys and sends the next batch.
 */
package com.alvotia.core;

public class ChunkSuccessRunnable implements Runnable {
    public final ChunkCallback chunkCallback;

    public ChunkSuccessRunnable(ChunkCallback chunkCallback) {
        this.chunkCallback = chunkCallback;
    }

    @Override
    public void run() {
        chunkCallback.chunkListener.completion.add(chunkCallback.chunk);
        if (chunkCallback.chunkListener.listener != null) {
            chunkCallback.chunkListener.listener.dispatch();
        }

    }
}
