/*
 * Immutable record of eleven session values that can only be created through the nested Builder.
 * Callers chain setters on a Builder and then call build, which hands the builder to the private
 * constructor. That constructor copies each value through the Builder's static getters, so later
 * setter calls never change a record that has already been built. equals and hashCode both cover
 * all eleven fields, so records built from identical settings are equal and hash alike.
 */
package com.alvotia.core;

public class SessionRecord2 {

    private final String name;

    private final String label;

    private final int level;

    private final long startTime;

    private final long endTime;

    private final String host;

    private final String path;

    private final int count;

    private final int port;

    private final long timeout;

    private final boolean enabled;

    public int getPort() {
        return port;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Compares the primitive fields first, then the four strings with null-aware checks. Two null
     * strings match, and a null never matches a non-null value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, an instance of a subclass is never
        // equal to a plain SessionRecord2.
        if (o == null || getClass() != o.getClass()) return false;

        com.alvotia.core.SessionRecord2 that = (com.alvotia.core.SessionRecord2) o;

        if (level != that.level) return false;
        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (count != that.count) return false;
        if (port != that.port) return false;
        if (timeout != that.timeout) return false;
        if (enabled != that.enabled) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (host != null ? !host.equals(that.host) : that.host != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    public String getHost() {
        return host;
    }

    /**
     * Combines the same eleven fields as equals, using the usual multiply-by-31 step, so equal
     * records always get equal hash codes; a null string adds 0.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + level;
        // Each long is folded to an int by XOR-ing its high and low halves. For example, a
        // startTime of 4294967297 (2^32 + 1) gives 0x100000001 ^ 0x1, which casts to 0.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + port;
        result = 31 * result + (int) (timeout ^ (timeout >>> 32));
        // true adds 1 and false adds 0.
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Delegates to Object.toString, so the output is the class name plus an identity hash code and
     * shows none of the fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    /**
     * Private, so Builder.build is the only way to obtain an instance; each field is copied once
     * here and stays final.
     */
    private SessionRecord2(
            Builder builder) {
        // These static getters are called through the instance with the same builder passed in as
        // the argument, so each one reads that builder's own field.
        name = builder.getName(builder);
        label = builder.getLabel(builder);
        level = builder.getLevel(builder);
        startTime = builder.getStartTime(builder);
        endTime = builder.getEndTime(builder);
        host = builder.getHost(builder);
        path = builder.getPath(builder);
        count = builder.getCount(builder);
        port = builder.getPort(builder);
        timeout = builder.getTimeout(builder);
        enabled = builder.isEnabled(builder);
    }

    /**
     * Mutable holder for the values. Fields left unset keep Java defaults, so strings become null,
     * numbers 0 and enabled false.
     */
    public static class Builder {

        private String name;

        private String label;

        private int level;

        private long startTime;

        private long endTime;

        private String host;

        private String path;

        private int count;

        private int port;

        private long timeout;

        private boolean enabled;

        /**
         * These static accessors take the builder as an argument instead of reading this. The
         * record's constructor uses them, and each returns the given builder's field.
         */
        public static String getLabel(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.label;
        }

        public static String getName(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.name;
        }

        public static boolean isEnabled(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.enabled;
        }

        public static long getTimeout(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.timeout;
        }

        public static String getPath(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.path;
        }

        public static int getLevel(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.level;
        }

        public static long getEndTime(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.endTime;
        }

        public static String getHost(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.host;
        }

        public static long getStartTime(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.startTime;
        }

        public static int getCount(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.count;
        }

        public static int getPort(com.alvotia.core.SessionRecord2.Builder builder) {
            return builder.port;
        }

        /**
         * Each setter overwrites one field and returns this so calls can be chained; setting a
         * field twice keeps the last value.
         */
        public com.alvotia.core.SessionRecord2.Builder setLabel(
                final String label) {
            this.label = label;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setName(
                final String name) {
            this.name = name;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public com.alvotia.core.SessionRecord2.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Can be called repeatedly. Each call snapshots the current values into a new record, so a
         * later setter change affects only records built after it.
         */
        public com.alvotia.core.SessionRecord2 build() {
            return new com.alvotia.core.SessionRecord2(this);
        }
    }
}
