/*
 * Holds two booleans copied from a FlagPayload's GPS and network flags. It converts them to a map,
 * or to JSON through FlagJsonCodec. It can also parse JSON into a new FlagPayload. The static
 * helpers each wrap the payload in a temporary instance, so callers need not build one.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConsentFlags2 implements JsonModel2 {
    private static final String KEY_FLAG_ONE = AesUtil.decrypt(new byte[]{});
    private static final String KEY_FLAG_TWO = AesUtil.decrypt(new byte[]{});

    public boolean flagOne;
    public boolean flagTwo;

    /**
     * The public no-argument constructor gives fromJson an empty instance, with both flags false,
     * to fill in.
     */
    public ConsentFlags2() {
    }

    private ConsentFlags2(final FlagPayload flags) {
        this();
        this.flagOne = flags.isGpsEnabled();
        this.flagTwo = flags.isNetworkEnabled();
    }

    public static Map<String, Serializable> toMap(FlagPayload flags) {
        return new ConsentFlags2(flags).toMap();
    }

    public static JSONObject toJson(FlagPayload flags) throws AlvotiaException2 {
        return new ConsentFlags2(flags).toJson();
    }

    /**
     * Parses into a fresh instance, then builds a new FlagPayload from its two flags. Any
     * AlvotiaException2 from FlagJsonCodec reaches the caller.
     */
    public static FlagPayload parseFlags(final JSONObject json) throws AlvotiaException2 {
        ConsentFlags2 flags = new ConsentFlags2();
        flags.fromJson(json);
        return new FlagPayload(flags.flagOne, flags.flagTwo);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return FlagJsonCodec.toJson(this);
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        FlagJsonCodec.fromJson(this, json);
    }

    /**
     * The booleans autobox to Boolean, which is Serializable, and each call builds a new HashMap.
     */
    private Map<String, Serializable> toMap() {
        final Map<String, Serializable> payload = new HashMap<>();
        payload.put(KEY_FLAG_ONE, flagOne);
        payload.put(KEY_FLAG_TWO, flagTwo);
        return payload;
    }
}
