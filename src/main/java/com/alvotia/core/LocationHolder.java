/*
 * Converts an Android Location to an immutable snapshot and back. fromLocation always copies the
 * coordinates, accuracy, time and provider, and copies each optional value only when the Location
 * reports having it. toLocation writes the optional values back only when they are non-null, so
 * absent stays absent across a round trip. The three accuracy extras are handled only on API 26
 * (O) and higher; on older devices they stay null or unset. Instances are made through
 * NetworkSampleBuilder.
 */
package com.alvotia.core;

import android.location.Location;
import android.os.Build;

public class LocationHolder {

    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long timestamp;
    /**
     * From here on, a null field means the Location had no such value. Latitude, longitude,
     * accuracy and timestamp are primitives and always hold a value, which is 0 when the builder
     * never set it.
     */
    private final Double altitude;
    private final Float speed;
    private final Float bearing;
    private final Float verticalAccuracy;
    private final Float speedAccuracy;
    private final Float bearingAccuracy;
    /**
     * Null when the builder never set a provider.
     */
    private final String provider;

    private LocationHolder(NetworkSampleBuilder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.accuracy = builder.accuracy;
        this.timestamp = builder.timestamp;
        this.altitude = builder.altitude;
        this.speed = builder.speed;
        this.bearing = builder.bearing;
        this.verticalAccuracy = builder.verticalAccuracy;
        this.speedAccuracy = builder.speedAccuracy;
        this.bearingAccuracy = builder.bearingAccuracy;
        this.provider = builder.provider;
    }

    /**
     * Dereferences location at once, so a null argument throws NullPointerException.
     */
    public static LocationHolder fromLocation(Location location) {
        NetworkSampleBuilder builder = new NetworkSampleBuilder()
                .setProvider(location.getProvider())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setAccuracy(location.getAccuracy())
                .setTimestamp(location.getTime());
        // Each has-check keeps a missing value as null instead of copying the 0 that the Location
        // getter returns when the value is absent.
        if (location.hasAltitude()) {
            builder.setAltitude(location.getAltitude());
        }
        if (location.hasSpeed()) {
            builder.setSpeed(location.getSpeed());
        }
        if (location.hasBearing()) {
            builder.setBearing(location.getBearing());
        }
        // The vertical, speed and bearing accuracy accessors exist only from API 26, so below that
        // level these three fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (location.hasVerticalAccuracy()) {
                builder.setVerticalAccuracy(location.getVerticalAccuracyMeters());
            }
            if (location.hasSpeedAccuracy()) {
                builder.setSpeedAccuracy(location.getSpeedAccuracyMetersPerSecond());
            }
            if (location.hasBearingAccuracy()) {
                builder.setBearingAccuracy(location.getBearingAccuracyDegrees());
            }
        }
        return builder.build();
    }

    /**
     * Throws NullPointerException for a null holder. Accuracy and time are always written,
     * including default zeros from an unconfigured builder.
     */
    public static Location toLocation(LocationHolder holder) {
        Location location = new Location(holder.provider);
        location.setLatitude(holder.latitude);
        location.setLongitude(holder.longitude);
        location.setAccuracy(holder.accuracy);
        location.setTime(holder.timestamp);
        // Optional values are set only when non-null, so the returned Location reports missing
        // values the same way the source did.
        if (holder.altitude != null) {
            location.setAltitude(holder.altitude);
        }
        if (holder.speed != null) {
            location.setSpeed(holder.speed);
        }
        if (holder.bearing != null) {
            location.setBearing(holder.bearing);
        }
        // On devices below API 26 the three accuracy extras are dropped, because their setters do
        // not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (holder.verticalAccuracy != null) {
                location.setVerticalAccuracyMeters(holder.verticalAccuracy);
            }
            if (holder.speedAccuracy != null) {
                location.setSpeedAccuracyMetersPerSecond(holder.speedAccuracy);
            }
            if (holder.bearingAccuracy != null) {
                location.setBearingAccuracyDegrees(holder.bearingAccuracy);
            }
        }
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Builds a new GeoPointData from the stored latitude and longitude on every call, so each
     * caller receives a separate object.
     */
    public GeoPointData getCoordinates() {
        return new GeoPointData.Builder().setLatitude(latitude).setLongitude(longitude).build();
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * getTime, getGpsTime and getCapturedAt all return the same timestamp field through
     * getTimestamp.
     */
    public long getTime() {
        return getTimestamp();
    }

    public long getGpsTime() {
        return getTimestamp();
    }

    public long getCapturedAt() {
        return getTimestamp();
    }

    public Double getAltitude() {
        return altitude;
    }

    public Float getSpeed() {
        return speed;
    }

    public Float getBearing() {
        return bearing;
    }

    public Float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public Float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public Float getBearingAccuracy() {
        return bearingAccuracy;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationHolder that = (LocationHolder) o;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, unlike ==. This keeps equals consistent with the bit-based hashCode.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Float.compare(that.accuracy, accuracy) != 0) return false;
        if (timestamp != that.timestamp) return false;
        // Boxed optionals are compared with equals, and null matches only null, so a missing
        // altitude never equals an altitude of 0.
        if (altitude != null ? !altitude.equals(that.altitude) : that.altitude != null) return false;
        if (speed != null ? !speed.equals(that.speed) : that.speed != null) return false;
        if (bearing != null ? !bearing.equals(that.bearing) : that.bearing != null) return false;
        if (verticalAccuracy != null ? !verticalAccuracy.equals(that.verticalAccuracy) : that.verticalAccuracy != null) return false;
        if (speedAccuracy != null ? !speedAccuracy.equals(that.speedAccuracy) : that.speedAccuracy != null) return false;
        if (bearingAccuracy != null ? !bearingAccuracy.equals(that.bearingAccuracy) : that.bearingAccuracy != null) return false;
        return provider != null ? provider.equals(that.provider) : that.provider == null;
    }

    @Override
    public int hashCode() {
        // Folds each double's 64-bit pattern into an int by XOR-ing its two halves, as
        // Double.hashCode does. For example, bits 0x0000000100000002 give 1 ^ 2 = 3 in the low
        // word.
        long temp = Double.doubleToLongBits(latitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Uses the float's bit pattern, matching the Float.compare test in equals.
        result = 31 * result + Float.floatToIntBits(accuracy);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (altitude != null ? altitude.hashCode() : 0);
        result = 31 * result + (speed != null ? speed.hashCode() : 0);
        result = 31 * result + (bearing != null ? bearing.hashCode() : 0);
        result = 31 * result + (verticalAccuracy != null ? verticalAccuracy.hashCode() : 0);
        result = 31 * result + (speedAccuracy != null ? speedAccuracy.hashCode() : 0);
        result = 31 * result + (bearingAccuracy != null ? bearingAccuracy.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        return result;
    }

    /**
     * Every field starts at 0 or null, setters can be chained in any order, and build performs no
     * checks.
     */
    public static class NetworkSampleBuilder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private long timestamp;
        private Double altitude;
        private Float speed;
        private Float bearing;
        private Float verticalAccuracy;
        private Float speedAccuracy;
        private Float bearingAccuracy;
        private String provider;

        public NetworkSampleBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public NetworkSampleBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * Copies latitude and then longitude from the argument; a null argument throws
         * NullPointerException.
         */
        public NetworkSampleBuilder setCoordinates(GeoPointData coordinates) {
            return setLatitude(coordinates.getLatitude()).setLongitude(coordinates.getLongitude());
        }

        public NetworkSampleBuilder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public NetworkSampleBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Another name for setTimestamp that overwrites the same field.
         */
        public NetworkSampleBuilder setCapturedAt(long capturedAt) {
            return setTimestamp(capturedAt);
        }

        /**
         * Passing null clears a value set earlier, and the built holder then reports that value as
         * absent.
         */
        public NetworkSampleBuilder setAltitude(Double altitude) {
            this.altitude = altitude;
            return this;
        }

        public NetworkSampleBuilder setSpeed(Float speed) {
            this.speed = speed;
            return this;
        }

        public NetworkSampleBuilder setBearing(Float bearing) {
            this.bearing = bearing;
            return this;
        }

        public NetworkSampleBuilder setVerticalAccuracy(Float verticalAccuracy) {
            this.verticalAccuracy = verticalAccuracy;
            return this;
        }

        public NetworkSampleBuilder setSpeedAccuracy(Float speedAccuracy) {
            this.speedAccuracy = speedAccuracy;
            return this;
        }

        public NetworkSampleBuilder setBearingAccuracy(Float bearingAccuracy) {
            this.bearingAccuracy = bearingAccuracy;
            return this;
        }

        public NetworkSampleBuilder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        /**
         * Each call creates a new holder from the current values, so one builder can produce
         * several holders.
         */
        public LocationHolder build() {
            return new LocationHolder(this);
        }
    }
}
