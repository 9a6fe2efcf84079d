package com.alvotia.core;

public abstract class ScanResultAdapter<T extends ListenerEvent> extends BaseListener<T> {

    public ScanResultAdapter(BaseComponent source) {
        super(source);
    }

    @Override
    public void onFailure(SdkError error) {
    }
}
