/*
 * Reports the outcome of one bulk-enqueued chunk back to the upload chain. It posts a success or
 * failure runnable on the uploader's executor under the events module, carrying the chunk so the
 * runnable can record it in the shared Completion.
 */
package com.alvotia.core;

import java.util.List;

public class ChunkCallback implements Listener {
    public final ChunkListener chunkListener;
    /**
     * The records that were sent; the runnables add this list to the Completion as a success or a
     * failure.
     */
    public final List chunk;

    public ChunkCallback(ChunkListener chunkListener, List chunk) {
        this.chunkListener = chunkListener;
        this.chunk = chunk;
    }

    @Override
    public void dispatch() {
        chunkListener.uploader
                .getExecutor(chunkListener.uploader)
                .postTask(chunkListener.uploader.getTag(), CoreModules.eventsModule, new ChunkSuccessRunnable(this));
    }


    @Override
    public void dispatch(LocatedException err) {
        chunkListener.uploader.getExecutor(chunkListener.uploader).postTask(chunkListener.uploader.getTag(), CoreModules.eventsModule, new ChunkFailureRunnable(this, err));
    }
}
