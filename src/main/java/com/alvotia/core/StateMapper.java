/*
 * Flattens a TimedValue2 into a map of Serializable values: the code and subcode of its key, plus
 * its timestamp.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StateMapper {

    /**
     * The three map keys are resolved once, when the class is loaded, not on each toMap call.
     */
    private static final String KEY_CODE = AesUtil.decrypt(new byte[]{});
    private static final String KEY_SUBCODE = AesUtil.decrypt(new byte[]{});
    private static final String KEY_TIMESTAMP = AesUtil.decrypt(new byte[]{});

    private final TimedValue2 state;

    public StateMapper(TimedValue2 state) {
        this.state = state;
    }

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> map = new HashMap<>();
        // Without a key, only the timestamp entry is written. The code and subcode entries are
        // left out rather than stored as null.
        if (state.getKey() != null) {
            map.put(KEY_CODE, state.getKey().getCode());
            map.put(KEY_SUBCODE, state.getKey().getSubcode());
        }
        map.put(KEY_TIMESTAMP, state.getTimestamp());
        return map;
    }
}
