/*
 * Base for timestamped records that become a Record payload. A subclass supplies its own attribute
 * map, event type and session id, and toPayload or toPayloadDefault adds the common device and
 * time attributes before building. The two payload methods differ only in whether the enabled flag
 * is set. Subclass builders return themselves through eventType so that setter calls chain.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public abstract class TimedRecord2 {

    public DeviceInfo2 identity;
    public long timestamp;

    public abstract String eventType();

    public abstract String sessionId();

    public TimedRecord2(Builder builder) {
        identity = Builder.getIdentity(builder);
        timestamp = Builder.getTimestamp(builder);
    }

    public abstract Map<String, Serializable> extraFields();

    public Record toPayload(boolean locationAuthorized) {
        // extraFields must return a mutable map, since fillCommon and addExtra write into it.
        final Map<String, Serializable> attrs = extraFields();
        fillCommon(attrs);
        // addExtra runs after fillCommon, so an override sees the common attributes and may
        // replace them.
        addExtra(attrs);
        return new Record.Builder()
                .setAttributes(attrs)
                .setName(eventType())
                .setType(sessionId())
                .setEnabled(locationAuthorized)
                .build();
    }

    public Record toPayloadDefault() {
        final Map<String, Serializable> data = extraFields();
        fillCommon(data);
        addExtra(data);

        return new Record.Builder()
                .setAttributes(data)
                .setName(eventType())
                .setType(sessionId())
                .build();
    }

    private void fillCommon(Map<String, Serializable> data) {
        // These keys always overwrite what the subclass map holds, and identity must be non-null
        // here.
        data.put(Keys3.KEY_4, eventType());
        data.put(Keys3.KEY_5, SdkInfo.configKey);
        data.put(Keys3.KEY_1, UtcDateFormatter.formatDate(new Date(timestamp)));
        data.put(Keys3.KEY_3, identity.getAppVersion());
        data.put(Keys3.KEY_7, identity.getCount());
        data.put(DeviceKeys.LEVEL_KEY, String.valueOf(identity.getLevel()));
        data.put(Keys3.KEY_6, identity.getPackageName());
        // Only these two keys keep a value the subclass supplied; otherwise the raw timestamp and
        // a new random UUID are used. As a result, two calls on a record that lacks KEY_8 get
        // different ids.
        if (!data.containsKey(Keys3.KEY_2)) {
            data.put(Keys3.KEY_2, timestamp);
        }
        if (!data.containsKey(Keys3.KEY_8)) {
            data.put(Keys3.KEY_8, UUID.randomUUID().toString());
        }
    }

    public void addExtra(final Map<String, Serializable> data) {
    }

    public abstract static class Builder<T> {
        private long timestamp;
        private DeviceInfo2 identity;
        private boolean built;

        public static long getTimestamp(Builder res) {
            return res.timestamp;
        }

        public static DeviceInfo2 getIdentity(Builder res) {
            return res.identity;
        }

        /**
         * Each setter returns eventType(), which a subclass implements to return its own builder
         * so that calls chain.
         */
        public T identity(DeviceInfo2 identity) {
            this.identity = identity;
            return eventType();
        }

        public T timestamp(long timestamp) {
            this.timestamp = timestamp;
            return eventType();
        }

        public abstract T eventType();

    }
}
