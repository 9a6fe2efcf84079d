package com.alvotia.core;

import java.util.Collection;

public class GeofenceSnapshot implements Marker4 {
    private int version;
    private Holder<GeofenceConfig> config;
    private Holder<ScanResult2> transitions;
    private Collection<ConfigSnapshot> geofences;

    private GeofenceSnapshot(Builder builder) {
        version = builder.version;
        config = builder.config;
        transitions = builder.transitions;
        geofences = builder.geofences;
    }

    public Collection<ConfigSnapshot> getGeofences() {
        return geofences;
    }

    public int getVersion() {
        return version;
    }

    public Holder<ScanResult2> getTransitions() {
        return transitions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GeofenceSnapshot geofenceEntity = (GeofenceSnapshot) obj;
        if (version != geofenceEntity.version) return false;
        if (config != null ? !config.equals(geofenceEntity.config) : geofenceEntity.config != null) {
            return false;
        }
        if (transitions != null ? !transitions.equals(geofenceEntity.transitions) : geofenceEntity.transitions != null) {
            return false;
        }
        return geofences != null ? geofences.equals(geofenceEntity.geofences) : geofenceEntity.geofences == null;
    }

    @Override
    public int hashCode() {
        int result = version;
        result = 31 * result + (config != null ? config.hashCode() : 0);
        result = 31 * result + (transitions != null ? transitions.hashCode() : 0);
        result = 31 * result + (geofences != null ? geofences.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Holder<GeofenceConfig> getConfig() {
        return this.config;
    }

    public static class Builder {
        private int version;
        private Holder<GeofenceConfig> config;
        private Holder<ScanResult2> transitions;
        private Collection<ConfigSnapshot> geofences;

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setConfig(Holder<GeofenceConfig> config) {
            this.config = config;
            return this;
        }

        public Builder setTransitions(Holder<ScanResult2> transitions) {
            this.transitions = transitions;
            return this;
        }

        public Builder setGeofences(Collection<ConfigSnapshot> geofences) {
            this.geofences = geofences;
            return this;
        }

        public GeofenceSnapshot build() {
            return new GeofenceSnapshot(this);
        }
    }
}
