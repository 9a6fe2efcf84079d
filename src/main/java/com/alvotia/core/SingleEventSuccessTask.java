package com.alvotia.core;

import java.util.Collections;

public class SingleEventSuccessTask implements Runnable {
    public final SingleEventCallback callback;

    public SingleEventSuccessTask(SingleEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // After a successful send the role-0 record is marked, and the key is then released.
        // handleDeparture clears it only if the store allows it.
        LocationIntents.ignoreEvent(ContextHolder.getContext(), this.callback.event, Integer.parseInt("0"));
        this.callback.manager.eventQueue.updateAllStates(Collections.singletonList(this.callback.event), Integer.parseInt("1"), Integer.parseInt("0"));
        this.callback.manager.handleDeparture(this.callback.event);
    }
}
