package com.alvotia.core;

public class SendCallback implements Listener{
    public final BatchUploader uploader;
    public final ScanEvent.Completion completion;
    public final SignalRecord signal;
    public final Callback4 callback;
    public final RequestOptions options;

    public SendCallback(BatchUploader uploader, ScanEvent.Completion completion, SignalRecord signal, Callback4 callback, RequestOptions options) {
        this.uploader = uploader;
        this.completion = completion;
        this.signal = signal;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void dispatch() {
        uploader.getExecutor(uploader).post(uploader.getTag(), CoreModules.eventsModule, new SuccessRunnable(this));
        if (callback != null) callback.onStart();
    }

    @Override
    public void dispatch(LocatedException err) {
        uploader.getExecutor(uploader).post(uploader.getTag(), CoreModules.eventsModule, new FailureRunnable(this, err));
        if (callback != null) callback.onEvent(err);
    }
}
