/*
 * Holds a ConfigurationEvent as flat public fields and rebuilds it, delegating JSON conversion to
 * EventRecord6Json. The mapping is code to version, startTime to timestamp, endTime to durationMs,
 * count to priority, label to name, detail to tag, className to type and extras to source.
 */
package com.alvotia.core;

import java.util.Map;

import org.json.JSONObject;

public class EventRecord6 implements JsonModel2 {
    private static final String TAG = LogTags.formatTag(EventRecord6.class);
    public int code;
    public String label;
    public long startTime;
    public long endTime;
    public String className;
    public String detail;
    public Map<String, Object> extras;
    public int count;

    public EventRecord6() {}

    public EventRecord6(ConfigurationEvent model) {
        this.code = model.getVersion();
        this.label = model.getName();
        // The type is kept as its canonical name string; a null type gives a null className.
        this.className = (model.getType() != null) ? model.getType().getCanonicalName() : null;
        this.detail = model.getTag();
        this.startTime = model.getTimestamp();
        this.endTime = model.getDurationMs();
        // The source is stored as the map returned by toMap, and toModel wraps it in a new
        // PayloadBlob.
        this.extras = (model.getSource() != null) ? model.getSource().toMap() : null;
        this.count = model.getPriority();
    }

    public EventRecord6(JSONObject jsonObj) throws AlvotiaException2 {
        // Starts from the empty record, so any field that fillFromJson does not set keeps its Java
        // default.
        this();
        fromJson(jsonObj);
    }

    public ConfigurationEvent toModel() {
        PayloadBlob eventSource = (extras != null) ? new PayloadBlob(extras) : null;
        Class eventClass = null;
        try {
            // If the name cannot be resolved, the exception is swallowed and the rebuilt event
            // gets a null type instead of failing.
            eventClass = (className != null) ? Class.forName(this.className) : null;
        } catch (ClassNotFoundException e) {}

        return new ConfigurationEvent.ConfigurationEventBuilder()
                .setVersion(code)
                .setDurationMs(endTime)
                .setTimestamp(startTime)
                .setName(label)
                .setTag(detail)
                .setType(eventClass)
                .setSource(eventSource)
                .setPriority(count)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return EventRecord6Json.toJson(this);
    }

    @Override
    public void fromJson(JSONObject jsonObj) throws AlvotiaException2 {
        EventRecord6Json.fillFromJson(this, jsonObj);
    }
}
