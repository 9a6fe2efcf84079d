/*
 * Copies six values from a ProfileSnapshot when it is constructed, and turns them into a map keyed
 * by constants from SharedKeys and ConstantKeys.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventPayload3 {
    private final String deviceModel;
    private final int eventCode;
    private final String sessionKey;
    private final String origin;
    private final Integer rank;
    private final Integer score;

    public EventPayload3(ProfileSnapshot profile) {
        this.deviceModel = profile.getLabel();
        this.eventCode = profile.getCode();
        this.sessionKey = profile.getToken();
        this.origin = profile.getRegion();
        this.rank = profile.getMinVersion();
        this.score = profile.getMaxVersion();
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> wrapper = new HashMap<>();
        MapUtils.putIfNotNull(wrapper, SharedKeys.firstKey, deviceModel);
        // The event code is a primitive int and is always put, while the other five values go
        // through putIfNotNull.
        wrapper.put(SharedKeys.secondKey, eventCode);
        MapUtils.putIfNotNull(wrapper, ConstantKeys.KEY_05, sessionKey);
        MapUtils.putIfNotNull(wrapper, ConstantKeys.KEY_06, origin);
        MapUtils.putIfNotNull(wrapper, ConstantKeys.KEY_07, rank);
        MapUtils.putIfNotNull(wrapper, ConstantKeys.KEY_08, score);
        return wrapper;
    }
}
