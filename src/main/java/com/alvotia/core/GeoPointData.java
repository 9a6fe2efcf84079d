/*
 * An immutable coordinate pair with an optional validity flag, built only through the nested
 * Builder. The coordinates are not range-checked. A builder with nothing set gives 0.0, 0.0 and a
 * null flag.
 */
package com.alvotia.core;

public class GeoPointData {

    private final double latitude;
    private final double longitude;
    /**
     * Boxed, so null means validity is unknown, which is different from false.
     */
    private final Boolean valid;

    private GeoPointData(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.valid = builder.valid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Boolean getValid() {
        return valid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeoPointData that = (GeoPointData) o;
        // Double.compare treats NaN as equal to NaN, and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return valid != null ? valid.equals(that.valid) : that.valid == null;
    }

    @Override
    public int hashCode() {
        // doubleToLongBits matches the Double.compare rules used in equals, so equal points always
        // hash alike.
        long temp = Double.doubleToLongBits(latitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (valid != null ? valid.hashCode() : 0);
        return result;
    }

    /**
     * A mutable builder whose setters can be chained. Each build() copies the current values, so
     * one builder can produce several points.
     */
    public static class Builder {
        private double latitude;
        private double longitude;
        private Boolean valid;

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setValid(Boolean valid) {
            this.valid = valid;
            return this;
        }

        public GeoPointData build() {
            return new GeoPointData(this);
        }
    }
}
