/*
 * Immutable job settings made through the nested builder: a count, host, path, interval and
 * charging flag. Setters return the builder for chaining, for example
 * builder().setHost(h).setCount(3).build(). Fields never set keep Java defaults, so zero, null and
 * false.
 */
package com.alvotia.core;

public class JobRequest {
    private final int count;
    private final String host;
    private final String path;
    private final long interval;
    private final boolean charging;

    /**
     * Copies each value from the builder, so later builder changes leave a built request
     * unchanged.
     */
    private JobRequest(Builder b) {
        this.count = b.count;
        this.host = b.host;
        this.path = b.path;
        this.interval = b.interval;
        this.charging = b.charging;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getCount() {
        return count;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * A builder can be reused; each build() makes a new request from the values set at that
     * moment.
     */
    public static class Builder {
        private int count;
        private String host;
        private String path;
        private long interval;
        private boolean charging;

        private Builder() {
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setCharging(boolean charging) {
            this.charging = charging;
            return this;
        }

        public JobRequest build() {
            return new JobRequest(this);
        }
    }
}
