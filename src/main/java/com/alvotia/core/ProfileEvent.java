/*
 * Named event whose extra fields come from a ConfigEntry. The builder stores the entry and the
 * name. eventType returns that name exactly as set, or null if it was never set. extraFields
 * copies the map that RecordPayload produces for the entry into a new HashMap.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProfileEvent extends CategorizedRequest {

    private final ConfigEntry dataSource;
    private final String eventName;

    private ProfileEvent(ProfileEventBuilder builder) {
        super(builder);
        this.dataSource = ProfileEventBuilder.getDataSource(builder);
        this.eventName = ProfileEventBuilder.getEventName(builder);
    }

    public static class ProfileEventBuilder extends TimedRecord2.Builder<ProfileEventBuilder> {
        private ConfigEntry dataSource;
        private String eventName;

        public ProfileEvent build() {
            return new ProfileEvent(this);
        }

        public static String getEventName(ProfileEventBuilder builder) {
            return builder.eventName;
        }

        public static ConfigEntry getDataSource(ProfileEventBuilder builder) {
            return builder.dataSource;
        }

        public ProfileEventBuilder setDataSource(ConfigEntry dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public ProfileEventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * Returns the builder itself, typed as ProfileEventBuilder for the generic
         * TimedRecord2.Builder.
         */
        @Override
        public ProfileEventBuilder eventType() {
            return this;
        }
    }

    @Override
    public Map<String, Serializable> extraFields() {
        RecordPayload recordPayload = new RecordPayload(dataSource);
        // A new HashMap is built on each call, so callers can add entries without changing the map
        // that RecordPayload returned.
        Map<String, Serializable> recordPayloadMap = new HashMap<>();
        recordPayloadMap.putAll(recordPayload.toMap());

        return recordPayloadMap;
    }

    @Override
    public String eventType() {
        return eventName;
    }
}
