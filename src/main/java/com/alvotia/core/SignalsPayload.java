/*
 * Converts the records of a SensorBatch into a map holding one list under Constants2.stringKey.
 * Each non-null ProfileSnapshot becomes a map through EventPayload3, and null records are skipped.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SignalsPayload {
    private final Collection<ProfileSnapshot> signals;

    public SignalsPayload(SensorBatch signals) {
        this.signals = signals.getRecords();
    }

    public Map<String, Serializable> toPayloadMap() {
        Map<String, Serializable> eventsMap = new HashMap<>();
        // Sized to the record count, which is an upper bound once nulls are skipped.
        ArrayList<Map<String, Serializable>> signalsList = new ArrayList<>(signals.size());

        for (ProfileSnapshot signal : signals) {
            if (signal != null) {
                final EventPayload3 payload = new EventPayload3(signal);

                signalsList.add(payload.toMap());
            }
        }

        eventsMap.put(Constants2.stringKey, signalsList);

        return eventsMap;
    }
}
