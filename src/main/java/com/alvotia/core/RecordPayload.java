/*
 * A mutable transfer object with four public fields. It converts between a ConfigEntry model, a
 * Serializable map and JSON. Model conversion maps label to title, count to count, source to
 * description, and extras to payload through EventRecord2. JSON conversion is delegated entirely
 * to JsonConverter.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordPayload implements JsonModel2 {
    public String label;
    public Integer count;
    public String source;
    public EventRecord2 extras;

    public ConfigEntry toModel() {
        final ConfigEntry.ConfigEntryBuilder builder = new ConfigEntry.ConfigEntryBuilder();
        builder.setTitle(this.label)
                .setCount(this.count)
                .setDescription(this.source);

        if (null != this.extras) {
            // Without this check, a null extras would throw a NullPointerException here. With it,
            // the model keeps its default payload.
            builder.setPayload(this.extras.toMessage());
        }

        return builder.build();
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, StringConstants13.constant01, this.label);
        MapUtils.putIfNotNull(map, StringConstants13.constant02, this.count);
        MapUtils.putIfNotNull(map, StringConstants13.constant03, this.source);

        if (null != this.extras) {
            // The cast is checked at run time, so extras.toMap() must return a Serializable map or
            // a ClassCastException is thrown.
            MapUtils.putIfNotNull(map, StringConstants13.constant04, (Serializable) this.extras.toMap());
        }

        return map;
    }

    public RecordPayload() {
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonConverter.toJson(this);
    }

    /**
     * Runs the no-argument constructor and then fills the fields from the JSON; any
     * AlvotiaException2 reaches the caller.
     */
    public RecordPayload(final JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public RecordPayload(ConfigEntry model) {
        this.label = model.getTitle();
        this.count = model.getCount();
        this.source = model.getDescription();

        // extras stays null when the model has no payload, which keeps toModel and toMap from
        // touching it.
        if (null != model.getPayload()) {
            this.extras = new EventRecord2(model.getPayload());
        }
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        JsonConverter.fromJson(this, json);
    }
}
