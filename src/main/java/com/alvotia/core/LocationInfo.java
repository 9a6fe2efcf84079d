/*
 * Immutable value holding a country code, a region and a city, created only through its builder
 * because the constructor is private. Equality and hashing cover all three fields and count two
 * nulls as equal, so instances behave consistently as map keys or set members. toString gives the
 * default Object form, not the field values.
 */
package com.alvotia.core;

public class LocationInfo {
    private final String countryCode;
    private final String city;
    private final String region;

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, an instance of a subclass never equals a
        // plain LocationInfo.
        if (o == null || getClass() != o.getClass()) return false;

        LocationInfo that = (LocationInfo) o;

        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        return region != null ? region.equals(that.region) : that.region == null;
    }

    @Override
    public int hashCode() {
        // Example: with only city "a" set, the result goes 0, then 31*0+97=97, then 31*97+0=3007.
        int result = countryCode != null ? countryCode.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Each setter replaces the earlier value and returns the builder, and any field left unset is
     * null in the built object.
     */
    public static class LocationInfoBuilder {
        private String countryCode;
        private String region;
        private String city;

        public static String getCity(LocationInfoBuilder builder) {
            return builder.city;
        }

        public static String getCountryCode(LocationInfoBuilder builder) {
            return builder.countryCode;
        }

        public static String getRegion(LocationInfoBuilder builder) {
            return builder.region;
        }

        public LocationInfoBuilder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public LocationInfoBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public LocationInfoBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }

    private LocationInfo(LocationInfoBuilder builder) {
        this.countryCode = LocationInfoBuilder.getCountryCode(builder);
        this.city = LocationInfoBuilder.getCity(builder);
        this.region = LocationInfoBuilder.getRegion(builder);
    }
}
