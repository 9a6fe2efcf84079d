/*
 * Base handler bound to a source component that ignores failures, so subclasses need only handle
 * success.
 */
package com.alvotia.core;

public abstract class ScanResultAdapter<T extends Marker4> extends BaseHandler<T> {

    public ScanResultAdapter(BaseComponent source) {
        super(source);
    }

    @Override
    public void onFailure(SdkError error) {
    }
}
