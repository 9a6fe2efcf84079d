/*
 * Built only through NetworkInfoBuilder, which gathers the three values with chainable setters and
 * passes itself to the private constructor.
 */
package com.alvotia.core;

/**
 * The active network as read at one moment: its type, connection state and subtype name.
 */
public class NetworkInfoSnapshot {
    /**
     * Stored as given with no range check; unset values stay 0, and subtypeName stays null.
     */
    private final int networkType;
    private final int connectionState;
    private final String subtypeName;

    private NetworkInfoSnapshot(NetworkInfoBuilder builder) {
        this.networkType = builder.networkType;
        this.connectionState = builder.connectionState;
        this.subtypeName = builder.subtypeName;
    }

    public static class NetworkInfoBuilder {
        private int networkType;
        private int connectionState;
        private String subtypeName;

        public NetworkInfoBuilder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public NetworkInfoBuilder setConnectionState(int connectionState) {
            this.connectionState = connectionState;
            return this;
        }

        public NetworkInfoBuilder setSubtypeName(String subtypeName) {
            this.subtypeName = subtypeName;
            return this;
        }

        /**
         * Each call creates a new snapshot from the current values, so one builder can produce
         * several snapshots.
         */
        public NetworkInfoSnapshot build() {
            return new NetworkInfoSnapshot(this);
        }
    }
}
