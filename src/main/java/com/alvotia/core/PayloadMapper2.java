/*
 * Builds a one-entry map that holds the source's sensors under SensorEventType.keyTwo.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayloadMapper2 {

    public static Map<String, Serializable> toPayload(PayloadSource payload) {
        Map<String, Serializable> params = new HashMap<>();
        // Copying into an ArrayList gives a Serializable value whatever collection getSensors
        // returns.
        params.put(SensorEventType.keyTwo, new ArrayList<>(payload.getSensors()));
        return params;
    }

}
