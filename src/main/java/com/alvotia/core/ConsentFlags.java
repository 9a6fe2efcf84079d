package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConsentFlags implements JsonModel2 {
    public boolean enabled;
    public boolean notified;
    public boolean visible;

    public ConsentFlags() {
    }

    private ConsentFlags(final JSONObject data) throws AlvotiaException2 {
        this();
        fromJson(data);
    }

    private ConsentFlags(final ActivityState state) {
        this();
        this.enabled = state.isKnown();
        this.notified = state.isActive();
        this.visible = state.isEnabled();
    }

    public static Map<String, Serializable> toPayload(ActivityState state) {
        ConsentFlags flags = new ConsentFlags(state);
        return flags.toMap();
    }

    public static JSONObject encodeToJson(ActivityState state) throws AlvotiaException2 {
        ConsentFlags flags = new ConsentFlags(state);
        return flags.toJson();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return FlagsJsonMapper.toJson(this);
    }

    public static ActivityState fromJson3(final JSONObject json) throws AlvotiaException2 {
        return new ConsentFlags(json).toActivityState();
    }

    private Map<String, Serializable> toMap() {
        final Map<String, Serializable> payload = new HashMap<>();
        if (enabled) {
            payload.put(FlagKeys.KEY_NOTIFIED, notified);
            payload.put(FlagKeys.KEY_VISIBLE, visible);
        }
        return payload;
    }

    private ActivityState toActivityState() throws AlvotiaException2 {
        final Integer isRooted = (enabled) ? (notified ? 1 : 0) : -1;
        final Boolean isTampered = visible;
        return new ActivityState(isRooted, isTampered);
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        FlagsJsonMapper.fromJson(this, json);
    }
}
