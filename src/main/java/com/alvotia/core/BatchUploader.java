/*
 * Uploads queued signals to an events store, either one at a time through enqueue or in
 * size-bounded batches during a flush. A flush fetches all pending items from the AsyncFacade,
 * splits their payloads into batches, and sends them strictly one after another. For each batch,
 * the keys are fetched and bulk-enqueued on the store through ChunkListener and ChunkCallback;
 * only on success are the keys cleared and the next batch sent. The shared flushing and
 * retryPending flags keep a single flush running at a time and are reset whenever a flush ends.
 * Results collect in a ScanEvent.Completion and are dispatched through the TaskDispatcher when
 * non-empty.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BatchUploader {
    private static final String TAG = LogTags.formatTag(BatchUploader.class);
    private static final String EMPTY = "";

    private final EventsApiClient store;
    private final AsyncFacade sender;
    private final VisitTracker scheduler;
    private final ManagerConfig config;
    private final TaskDispatcher executor;

    /**
     * True from tryStartFlush until resetState; while it is set, new flush requests only merge
     * their retry flag and return.
     */
    public boolean flushing;
    /**
     * Records whether any flush request during the current flush asked for a retry; on error it
     * makes finishWithError call sender.runMaintenance.
     */
    public boolean retryPending;
    /**
     * Installed on the VisitTracker by startSchedule; each visit posts a non-retry flush on the
     * events module.
     */
    public VisitCallback flushCallback;

    private BatchUploader(Builder builder) {
        // The context holder is initialised before the other fields are assigned, using the
        // context that build has already checked for null.
        ContextHolder.init(Builder.getContext(builder));
        this.store = Builder.getStore(builder);
        this.sender = Builder.getSender(builder);
        this.scheduler = Builder.getScheduler(builder);
        this.config = Builder.getConfig(builder);
        this.executor = Builder.getExecutor(builder);
        this.flushing = false;
        this.retryPending = false;
        this.flushCallback = new VisitCallback() {
            @Override
            public void onVisit() {
                executor.postTask(getTag(), CoreModules.eventsModule, new Runnable() {
                    @Override
                    public void run() {
                        setRetrying(BatchUploader.this, false);
                    }
                });
            }
        };
    }

    // Accessors used by the callback classes.
    public static void clearState(BatchUploader uploader) {
        uploader.resetState();
    }

    public static VisitTracker getScheduler(BatchUploader uploader) {
        return uploader.scheduler;
    }

    public static AsyncFacade getSender(BatchUploader uploader) {
        return uploader.sender;
    }

    public static EventsApiClient getStore(BatchUploader uploader) {
        return uploader.store;
    }

    public static TaskDispatcher getExecutor(BatchUploader uploader) {
        return uploader.executor;
    }

    /**
     * Like the other static bridges here, this takes the instance explicitly so that helper
     * classes can reach a private step; each bridge simply delegates.
     */
    public static LinkedList<List<String>> batchesOf(BatchUploader uploader, List<Item> items) {
        return uploader.splitIntoBatches(items);
    }

    public static void sendBatches(BatchUploader uploader, LinkedList<List<String>> batches, ScanEvent.Completion completion) {
        uploader.sendBatches(batches, completion);
    }

    public static void failBatch(BatchUploader uploader, LocatedException err, ScanEvent.Completion completion) {
        uploader.finishWithError(err, completion);
    }

    public static void setRetrying(BatchUploader uploader, boolean retry) {
        uploader.flushPending(retry);
    }

    public static void finishBatch(BatchUploader uploader, ScanEvent.Completion completion) {
        uploader.finishWithResult(completion);
    }

    /**
     * Every task this class posts to the executor uses this empty tag.
     */
    public static String getTag() {
        return EMPTY;
    }

    /**
     * Detaches flushCallback from the scheduler, then asks the scheduler to refresh its session;
     * no upload starts here directly.
     */
    public void flush() {
        scheduler.clearListener();
        scheduler.refreshSession();
    }

    public void pause() {
        scheduler.sync(false);
    }

    /**
     * Schedules a non-retry flush on the executor instead of running it on the caller's thread.
     */
    public void retryLater() {
        executor.postTask(getTag(), CoreModules.eventsModule, new Runnable() {
            @Override
            public void run() {
                setRetrying(BatchUploader.this, false);
            }
        });
    }

    /**
     * The listener must be set before the event is posted, so that the resulting visit reaches
     * flushCallback.
     */
    public void startSchedule() {
        scheduler.setListener(flushCallback);
        scheduler.postEvent();
    }

    /**
     * Each call gets its own Completion; the SendCallback later records success or failure there.
     * The forced flag is passed to the store's realtime queue.
     */
    public void enqueue(final SignalRecord signal, final RequestOptions options) {
        final ScanEvent.Completion completion = new ScanEvent.Completion();
        final Callback4 callback = options.getCallback();
        Event2 batch = new Event2(signal, new SendCallback(this, completion, signal, callback, options));
        store.enqueueRealtime(batch, options.isForced());
    }

    public void send(final SignalRecord signal, final RequestOptions options) {
        // Skipped entirely when config disables sending, unless this request is forced.
        if (isEnabled() || options.isForced()) {
            sender.evaluate(signal, new AsyncFacade.BooleanCallback() {
                @Override
                public void onResult(boolean keyed) {
                    // Only a false result from evaluate leads to a flush, and that flush is marked
                    // as a retry.
                    if (!keyed) {
                        executor.postTask(getTag(), CoreModules.eventsModule, new Runnable() {
                            @Override
                            public void run() {
                                setRetrying(BatchUploader.this, true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns at once if a flush is already running; the retry request is still merged into
     * retryPending for that flush.
     */
    private void flushPending(final boolean retry) {
        if (!tryStartFlush(retry)) {
            return;
        }

        // One Completion is shared by every batch of this flush, so the dispatched event covers
        // the whole run.
        final ScanEvent.Completion completion = new ScanEvent.Completion();

        sender.fetchAll(new AsyncFacade.ListCallback() {
            @Override
            public void onFetched(List<SignalRecord> tags) {

            }

            @Override
            public void onLoaded(List<Item> items) {
                // With nothing pending, the scheduler is told the sync is complete and the flags
                // are cleared, and no event is dispatched.
                if (items == null || items.isEmpty()) {
                    executor.postTask(getTag(), CoreModules.eventsModule, new Runnable() {
                        @Override
                        public void run() {
                            scheduler.onSyncComplete();
                            resetState();
                        }
                    });
                } else {
                    // Batching and sending are posted to the executor rather than run inside the
                    // fetch callback.
                    executor.postTask(getTag(), CoreModules.eventsModule, new Runnable() {
                        @Override
                        public void run() {
                            sendBatches(BatchUploader.this, batchesOf(BatchUploader.this, items), completion);
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: a flush is running and send asks for a retry; retryPending becomes true and false
     * is returned, so the running flush sees the retry if it ends in error.
     */
    private boolean tryStartFlush(boolean retry) {
        retryPending = retryPending || retry;

        if (!flushing) {
            flushing = true;
            return true;
        }
        return false;
    }

    /**
     * Greedy split that keeps input order. Example with a limit of 100 and item sizes 60, 50, 30:
     * 60 starts batch one; 50 + 60 = 110 exceeds 100, so batch one is closed and 50 starts batch
     * two; 30 + 50 = 80 fits. The result is [[60], [50, 30]].
     */
    private LinkedList<List<String>> splitIntoBatches(List<Item> items) {
        List<String> current = new ArrayList<>();
        LinkedList<List<String>> batches = new LinkedList<>();
        long batchSize = 0L;

        for (Item item : items) {
            // When size limiting is off, every payload goes into one batch.
            if (isSizeLimited() && item.getSize() + batchSize > getBatchLimit()) {
                batches.add(current);
                current = new ArrayList<>();
                batchSize = 0L;
            }
            batchSize += item.getSize();
            current.add(item.getPayload());
        }
        // The final batch is added even when empty, so the result always holds at least one list.
        batches.add(current);
        return batches;
    }

    /**
     * Recursive: each success callback pops and sends the next batch, so batches go out in order.
     * A failure stops the chain, and the remaining batches are not sent in this flush.
     */
    private void sendBatches(LinkedList<List<String>> batches, ScanEvent.Completion completion) {
        // An empty queue means every batch succeeded, so state is reset before the collected
        // result is dispatched.
        if (batches.isEmpty()) {
            scheduler.onSyncComplete();
            resetState();
            finishWithResult(completion);
            return;
        }

        try {
            final List batch = batches.pop();
            uploadBatch(batch, completion, new Listener() {
                @Override
                public void dispatch() {
                    // Keys are cleared only after their batch is stored, so a failed batch keeps
                    // its keys for a later flush.
                    sender.clearKeys(batch);
                    sendBatches(batches, completion);
                }

                @Override
                public void dispatch(LocatedException err) {
                    finishWithError(err, completion);
                }
            });
        } catch (Throwable e) {
            finishWithError(new LocatedException(e), completion);
        }
    }

    /**
     * The batch's payload strings are used as keys; ChunkListener takes the fetched records to the
     * store and reports back through callback.
     */
    private void uploadBatch(List<String> keys, ScanEvent.Completion completion, Listener callback) {
        sender.fetchByKeys(keys, new ChunkListener(this, callback, completion));
    }

    /**
     * Order: maintenance runs only if a retry was requested; then the scheduler receives the
     * error, the flags are reset, and the error is stored before the result is dispatched.
     */
    private void finishWithError(LocatedException err, ScanEvent.Completion completion) {
        if (retryPending) {
            sender.runMaintenance();
        }
        scheduler.processEvent(err);
        resetState();
        completion.setError(err);
        finishWithResult(completion);
    }

    /**
     * Dispatches only a non-empty event, so a run that recorded nothing sends nothing.
     */
    private void finishWithResult(ScanEvent.Completion completion) {
        ScanEvent result = completion.build();
        if (!result.isEmpty()) {
            executor.dispatchEvent(result);
        }
    }

    private void resetState() {
        flushing = false;
        retryPending = false;
    }

    /**
     * Falls back to 300 * 1024 = 307200 bytes when config is null.
     */
    private long getBatchLimit() {
        return config != null ? config.getMaxPayloadBytes() : 300L * 1024;
    }

    /**
     * Splitting by size follows config.isUploadEnabled, and is on when there is no config.
     */
    private boolean isSizeLimited() {
        return config != null ? config.isUploadEnabled() : true;
    }

    /**
     * Sending is treated as enabled when there is no config.
     */
    private boolean isEnabled() {
        return config != null ? config.isEnabled() : true;
    }

    public void processList(List<String> tags) {
        sender.processList(tags);
    }

    public static class Builder {
        private Context context;
        private EventsApiClient store;
        private AsyncFacade sender;
        private VisitTracker scheduler;
        private ManagerConfig config;
        private TaskDispatcher executor;

        /**
         * These static getters let the private constructor read the builder's fields.
         */
        public static EventsApiClient getStore(Builder builder) {
            return builder.store;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static AsyncFacade getSender(Builder builder) {
            return builder.sender;
        }

        public static VisitTracker getScheduler(Builder builder) {
            return builder.scheduler;
        }

        public static TaskDispatcher getExecutor(Builder builder) {
            return builder.executor;
        }

        public static ManagerConfig getConfig(Builder builder) {
            return builder.config;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStore(EventsApiClient store) {
            this.store = store;
            return this;
        }

        public Builder setSender(AsyncFacade sender) {
            this.sender = sender;
            return this;
        }

        public Builder setScheduler(VisitTracker scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder setConfig(ManagerConfig config) {
            this.config = config;
            return this;
        }

        public Builder setExecutor(TaskDispatcher executor) {
            this.executor = executor;
            return this;
        }

        /**
         * All six parts are required; each is checked through ValidationUtils before the uploader
         * is constructed.
         */
        public BatchUploader build() {
            ValidationUtils.requireNonNull((Object) context);
            ValidationUtils.requireNonNull(store);
            ValidationUtils.requireNonNull(sender);
            ValidationUtils.requireNonNull(scheduler);
            ValidationUtils.requireNonNull(config);
            ValidationUtils.requireNonNull(executor);
            return new BatchUploader(this);
        }
    }
}
