/*
 * Keeps a boolean in stateStore that turns on when a ScanEvent lists
 * ConstantStrings.textConstant19 among its added keys. eventReceiver wraps a listener that passes
 * each event to handleEvent, and stop registers that subscription on eventBus for ScanEvent.
 * getState reads stateStore afresh on every call.
 */
package com.alvotia.core;

import java.util.Set;

public class ConnectionStateTracker implements StateSource {
    private static final String EMPTY_KEY;
    private final TaskDispatcher eventBus;
    public final EventSubscription<ScanEvent> eventReceiver;
    private final Toggleable stateStore;

    public ConnectionStateTracker(TaskDispatcher eventBus, Toggleable stateStore) {
        this.eventBus = eventBus;
        this.stateStore = stateStore;
        this.eventReceiver = new EventSubscription<>(CoreModules.sdkModule, EMPTY_KEY, new EventListener<ScanEvent>() {
            @Override // com.alvotia.core.EventListener
            public void onEvent(ScanEvent event) {
                ConnectionStateTracker.this.handleEvent(event);
            }
        });
    }

    @Override // com.alvotia.core.StateSource
    public void stop() {
        this.eventBus.register(ScanEvent.class, this.eventReceiver);
    }

    @Override // com.alvotia.core.StateSource
    public OptionalBoolean getState() {
        return new OptionalBoolean(this.stateStore.getEnabled());
    }

    private void handleEvent(ScanEvent event) {
        // Events are processed only while the flag is false; once it is true, later events leave
        // it unchanged here.
        if (!getState().getValue()) {
            Set<String> addedKeys = event.getAdded().keySet();
            Set<String> removedKeys = event.getRemoved().keySet();
            if (addedKeys.contains(ConstantStrings.textConstant19)) {
                this.stateStore.setEnabled(true);
            } else if (removedKeys.contains(ConstantStrings.textConstant19)) {
                this.stateStore.setEnabled(false);
            }
        }
    }

    static {
        EMPTY_KEY = "";
    }
}
