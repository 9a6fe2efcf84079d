package com.alvotia.core;

import java.util.Collections;

public class SendSuccessTask implements Runnable {
    public final SendCallback callback;

    public SendSuccessTask(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Marks the role-1 record done for this event. handleDeparture then clears its key and its
        // state-4 entry if allowed.
        LocationIntents.ignoreEvent(ContextHolder.getContext(), this.callback.event, Integer.parseInt("1"));
        this.callback.manager.eventQueue.updateAllStates(Collections.singletonList(this.callback.event), Integer.parseInt("1"), Integer.parseInt("1"));
        this.callback.manager.handleDeparture(this.callback.event);
    }
}
