/*
 * Reads and increments InstallationIdStats' null-id return count. getValue turns any failure into
 * null, reset adds one, and both lock this instance.
 */
package com.alvotia.core;

public class SyncCounter implements ValueProvider3 {

    private final InstallationIdStats store;

    public SyncCounter(InstallationIdStats store) {
        this.store = store;
    }

    @Override
    public synchronized Long getValue() {
        try {
            return store.getNullIdReturns();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public synchronized void reset() {
        store.setNullIdReturns(store.getNullIdReturns() + 1L);
    }
}
