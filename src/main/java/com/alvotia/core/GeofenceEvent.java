/*
 * JSON-facing form of an EventRecord4 that converts between the record's numeric fields and the
 * string fields here. toModel maps transition to the record's version through riskToOrder, risk to
 * its code through transitionCode, and reason to its level through ActivityRecord. The
 * EventRecord4 constructor applies riskName, transitionName and activityNameOf in the opposite
 * direction. JSON reading and writing are handed to JsonCodec2.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class GeofenceEvent implements JsonModel2 {

    public String fenceId;
    public Long timestamp;
    public String transition;
    public String label;
    public String risk;
    public String reason;

    public GeofenceEvent() {
    }

    /**
     * Maps the string "high" to 1; null gives 0.
     */
    private static int riskToOrder(String risk) {
        if (risk != null) {
            // Compares hash codes first, as a switch on strings does.
            int hashCode = risk.hashCode();
            if (hashCode == 3202466 && risk.equals("high")) {
                return 1;
            }
            if (hashCode == 107348 && risk.equals("")) {
                return -1;
            }
        }
        return 0;
    }

    public EventRecord4 toModel() {
        // Level stays null when no reason is set, so activityCodeOf is never called with null.
        final Integer level = this.reason != null ? ActivityRecord.activityCodeOf(this.reason) : null;
        return new EventRecord4.EventRecordBuilder()
                .setSource(fenceId)
                .setTimestamp(timestamp)
                .setVersion(riskToOrder(transition))
                .setLabel(label)
                .setCode(transitionCode(risk))
                .setLevel(level)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonCodec2.toJson(this);
    }

    public GeofenceEvent(final JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public GeofenceEvent(final EventRecord4 geofenceEvent) {
        this.fenceId = geofenceEvent.getSource();
        this.timestamp = geofenceEvent.getTimestamp();
        this.transition = riskName(geofenceEvent.getVersion());
        this.label = geofenceEvent.getLabel();
        this.risk = transitionName(geofenceEvent.getCode());
        // A null level leaves reason null.
        if (geofenceEvent.getLevel() != null) {
            this.reason = ActivityRecord.activityNameOf(geofenceEvent.getLevel());
        }
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        JsonCodec2.fromJson(this, json);
    }

    /**
     * Codes 1, 2 and 4 map to KeyNames3 constants; null, 3 or any other value gives null.
     */
    private static String transitionName(final Integer transition) {
        if (transition == null) {
            return null;
        }
        switch (transition) {
            case 1:
                return KeyNames3.KEY_ONE;
            case 2:
                return KeyNames3.KEY_TWO;
            case 4:
                return KeyNames3.KEY_THREE;
            default:
                return null;
        }
    }

    /**
     * Example: "dwell" gives 4. Null, and any string outside the three cases, gives null, so the
     * record's code is null.
     */
    private static Integer transitionCode(final String risk) {
        if (risk == null) {
            return null;
        }
        switch (risk) {
            case "exit":
                return 2;
            case "dwell":
                return 4;
            case "enter":
                return 1;
            default:
                return null;
        }
    }

    /**
     * Takes a primitive int, so there is no null case. Any value other than -1 and 1 gives
     * "medium"; for example, 7 becomes "medium".
     */
    private static String riskName(int risk) {
        switch (risk) {
            case -1:
                return "";
            case 0:
                return "medium";
            case 1:
                return "high";
            default:
                return "medium";
        }
    }
}
