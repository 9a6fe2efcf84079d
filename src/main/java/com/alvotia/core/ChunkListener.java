/*
 * Receives the records fetched for one batch's keys and hands them to the store as a PendingBatch
 * whose ChunkCallback reports back. A null or empty fetch counts as success without touching the
 * store or the Completion.
 */
package com.alvotia.core;

import java.util.List;

public class ChunkListener implements AsyncFacade.ListCallback {
    public final Listener listener;
    public final BatchUploader uploader;
    public final ScanEvent.Completion completion;

    public ChunkListener(BatchUploader uploader, Listener listener, ScanEvent.Completion completion) {
        this.uploader = uploader;
        this.listener = listener;
        this.completion = completion;
    }

    @Override
    public void onFetched(final List<SignalRecord> items) {
        if (items == null || items.isEmpty()) {
            uploader.getExecutor(uploader).postTask(uploader.getTag(), CoreModules.eventsModule, new CompleteRunnable(this));
            return;
        }
        uploader.getStore(uploader).enqueueBulk(new PendingBatch(items, new ChunkCallback(this, items)));
    }

    @Override
    public void onLoaded(List<Item> items) {}
}
