/*
 * Holds one versioned, timed configuration event with a name, type, tag, source payload and
 * priority; it has no setters, so its values are fixed once built. ConfigurationEventBuilder
 * collects the values, and the constructor turns a never-set timestamp or duration into 0. equals
 * and hashCode both use all eight fields, so events that compare equal also hash equally.
 * fromEvent fills a builder from a JobInfo2's getters in a single chain.
 */
package com.alvotia.core;

public class ConfigurationEvent {
    private int version;
    private long timestamp;
    private long durationMs;
    private String name;
    private Class<?> type;
    private String tag;
    private PayloadBlob source;
    private int priority;

    public ConfigurationEvent(ConfigurationEventBuilder builder) {
        this.version = builder.version;
        // The builder keeps timestamp as a boxed Long, so null means it was never set; that case
        // is stored here as 0, and durationMs is handled the same way.
        this.timestamp = builder.timestamp != null ? builder.timestamp : 0;
        this.durationMs = builder.durationMs != null ? builder.durationMs : 0;
        this.name = builder.name;
        this.type = builder.type;
        this.tag = builder.tag;
        this.source = builder.source;
        this.priority = builder.priority;
    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public int getVersion() { return version; }

    @Override
    public boolean equals(Object o) {
        // The instanceof check lets subclass instances compare equal; reference fields use
        // null-safe equals, so two null names match on that field.
        if (this == o) return true;
        if (!(o instanceof ConfigurationEvent)) return false;

        ConfigurationEvent event = (ConfigurationEvent) o;

        if (version != event.version) return false;
        if (timestamp != event.timestamp) return false;
        if (durationMs != event.durationMs) return false;
        if (priority != event.priority) return false;
        if (name != null ? !name.equals(event.name) : event.name != null) return false;
        if (type != null ? !type.equals(event.type) : event.type != null) return false;
        if (tag != null ? !tag.equals(event.tag) : event.tag != null) return false;
        return source != null ? source.equals(event.source) : event.source == null;

    }

    public Class<?> getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // The fields match those in equals; each long is folded by XORing its high and low halves,
        // e.g. a timestamp of 0x1_00000001 gives 1 ^ 0x100000001, which truncates to 0.
        int result = version;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (durationMs ^ (durationMs >>> 32));
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + priority;
        return result;
    }

    public String getTag() {
        return tag;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public PayloadBlob getSource() {
        return source;
    }

    /**
     * Only a positive duration counts, so the 0 stored for an unset builder value gives false, and
     * so does a negative value.
     */
    public boolean hasDuration() { return durationMs > 0; }

    public static ConfigurationEvent fromEvent(JobInfo2 info) {
        // Each JobInfo2 getter result is passed unchanged to one builder setter; nothing is
        // checked or converted, and fields that JobInfo2 returns as null stay null.
        return new ConfigurationEventBuilder()
            .setVersion(info.getLevel())
            .setDurationMs(info.getStartMillis())
            .setTimestamp(info.getEndMillis())
            .setName(info.getLabel())
            .setTag(info.getTag())
            .setType(info.getOwner())
            .setPriority(info.getPriority())
            .setSource(info.getSource())
            .build();
    }

    /**
     * A mutable collector whose setters return this for chaining. version and priority default to
     * 0, and each build call makes a new event from the current values.
     */
    public static class ConfigurationEventBuilder {
        private int version;
        /**
         * Boxed, unlike version and priority, so the event constructor can tell an unset value
         * (null) from an explicit 0.
         */
        private Long timestamp;
        private Long durationMs;
        private String name;
        private Class<?> type;
        private String tag;
        private PayloadBlob source;
        private int priority;

        public ConfigurationEventBuilder setVersion(int version){
            this.version = version;
            return this;
        }

        public ConfigurationEventBuilder setTag(String tag){
            this.tag = tag;
            return this;
        }

        public ConfigurationEventBuilder setName(String name){
            this.name = name;
            return this;
        }

        public ConfigurationEventBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ConfigurationEventBuilder setType(Class<?> type){
            this.type = type;
            return this;
        }

        public ConfigurationEventBuilder setDurationMs(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public ConfigurationEventBuilder setSource(PayloadBlob source){
            this.source = source;
            return this;
        }

        public ConfigurationEventBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public ConfigurationEvent build() {
            return new ConfigurationEvent(this);
        }
    }
}
