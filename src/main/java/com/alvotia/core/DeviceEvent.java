/*
 * An immutable event record holding eight values: name, category, start and end times, priority,
 * bucket, duration and message. The values are set on a mutable Builder, which is reachable only
 * through newBuilder() because both constructors are private. build() copies the builder's current
 * values into a new event. equals and hashCode cover all eight fields. toString is inherited
 * unchanged from Object, so it shows the class name and hash rather than the field values.
 */
package com.alvotia.core;

/**
 * <p>
 * Immutable event built through {@link Builder}.
 * </p>
 *
 */
public class DeviceEvent implements Marker4 {
    private final String name;
    private final String category;
    private final long startTime;
    private final long endTime;
    private final int priority;
    private final int bucket;
    private final long duration;
    private final String message;

    /**
     * Each setter returns the same builder so calls can be chained. Fields that are never set stay
     * null or 0. build() may be called more than once, and each call takes a snapshot of the
     * values at that moment, so later setter calls never change events already built.
     */
    public static class Builder {
        private String name;
        private String category;
        private long startTime;
        private long endTime;
        private int priority;
        private int bucket;
        private long duration;
        private String message;

        private Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setBucket(int bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * These static accessors take the builder as an argument and are the route by which the
         * private DeviceEvent constructor reads builder state.
         */
        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public static int getBucket(Builder builder) {
            return builder.bucket;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public DeviceEvent build() {
            return new DeviceEvent(this);
        }
    }

    /**
     * Reads each value through the builder's static accessors at construction time. The strings
     * are held by reference, which is harmless because String is immutable.
     */
    private DeviceEvent(Builder builder) {
        this.name = Builder.getName(builder);
        this.category = Builder.getCategory(builder);
        this.startTime = Builder.getStartTime(builder);
        this.endTime = Builder.getEndTime(builder);
        this.priority = Builder.getPriority(builder);
        this.bucket = Builder.getBucket(builder);
        this.duration = Builder.getDuration(builder);
        this.message = Builder.getMessage(builder);
    }

    public static DeviceEvent.Builder newBuilder() {
        return new DeviceEvent.Builder();
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Cheap primitive comparisons run first, then null-safe comparisons of the three strings. The
     * getClass() check, rather than instanceof, means an instance of a subclass never equals a
     * plain DeviceEvent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        DeviceEvent that = (DeviceEvent) o;
        if (startTime != that.startTime)
            return false;

        if (endTime != that.endTime)
            return false;

        if (priority != that.priority)
            return false;

        if (bucket != that.bucket)
            return false;

        if (duration != that.duration)
            return false;

        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;

        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;

        return message != null ? message.equals(that.message) : that.message == null;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Uses the same eight fields as equals, so equal events always hash alike. Each long is folded
     * by XOR-ing its high and low 32 bits; for example, startTime = 1L << 32 gives (int)
     * (4294967296 ^ 1) = 1.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + priority;
        result = 31 * result + bucket;
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns Object's class@hash form. Logging an event therefore shows none of its field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public int getBucket() {
        return bucket;
    }

    public int getPriority() {
        return priority;
    }
}
