package com.alvotia.core;

/**
 * Callback for a single sendEvent request. Each outcome is posted to the manager's dispatcher to
 * keep changes in one place.
 */
public class SendCallback implements ResponseCallback, Listener {
    public final Measurement event;
    public final EventSyncManager manager;
    public final BatchUploader uploader;
    public final ScanEvent.Completion completion;
    public final SignalRecord signal;
    public final Callback4 callback;
    public final RequestOptions options;

    public SendCallback(EventSyncManager manager, Measurement localization) {
        this.manager = manager;
        this.event = localization;
        this.uploader = null;
        this.completion = null;
        this.signal = null;
        this.callback = null;
        this.options = null;
    }

    public SendCallback(BatchUploader uploader, ScanEvent.Completion completion, SignalRecord signal, Callback4 callback, RequestOptions options) {
        this.uploader = uploader;
        this.completion = completion;
        this.signal = signal;
        this.callback = callback;
        this.options = options;
        this.manager = null;
        this.event = null;
    }

    @Override
    public void onSuccess() {
        this.manager.post(new SendSuccessTask(this));
    }

    @Override
    public void onError(LocatedException exception) {
        this.manager.post(new SendFailureTask(this, exception));
    }

    @Override
    public void dispatch() {
        uploader.getExecutor(uploader).postTask(uploader.getTag(), CoreModules.eventsModule, new SuccessRunnable(this));
        if (callback != null) callback.onStart();
    }

    @Override
    public void dispatch(LocatedException err) {
        uploader.getExecutor(uploader).postTask(uploader.getTag(), CoreModules.eventsModule, new FailureRunnable(this, err));
        if (callback != null) callback.onEvent(err);
    }
}
