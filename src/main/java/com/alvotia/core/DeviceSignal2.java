/*
 * Holds an immutable triple of name, version and ratio, built through a nested builder, with
 * equality and hashing over all three values. The builder setters chain and can run in any order.
 * build() copies the builder's current values into a new instance through the static getters, so
 * changing the builder afterwards leaves objects already built untouched.
 */
package com.alvotia.core;

public class DeviceSignal2 {

    private final String name;
    private final Integer version;
    private final double ratio;

    private DeviceSignal2(DeviceSignalBuilder builder) {
        this.name = DeviceSignalBuilder.getName(builder);
        this.version = DeviceSignalBuilder.getVersion(builder);
        this.ratio = DeviceSignalBuilder.getRatio(builder);
    }

    public String getName() {
        return name;
    }

    public Integer getVersion() {
        return version;
    }

    public double getRatio() {
        return ratio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceSignal2 that = (DeviceSignal2) o;

        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equality consistent with the doubleToLongBits hash below.
        if (Double.compare(that.ratio, ratio) != 0) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        temp = Double.doubleToLongBits(ratio);
        // Folds the 64 ratio bits into an int by XORing the high and low halves; a null name or
        // version contributes 0 to the hash.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Yields Object's default class-name-and-hash text, not the field values.
        return super.toString();
    }

    public static class DeviceSignalBuilder {

        private String name;
        private Integer version;
        private double ratio;

        public DeviceSignalBuilder setName(String name) {
            this.name = name; return this;
        }

        public DeviceSignalBuilder setVersion(Integer version) {
            this.version = version; return this;
        }

        public DeviceSignalBuilder setRatio(double ratio) {
            this.ratio = ratio; return this;
        }

        public static Integer getVersion(DeviceSignalBuilder builder) {
            return builder.version;
        }

        public static String getName(DeviceSignalBuilder builder) {
            return builder.name;
        }

        public static double getRatio(DeviceSignalBuilder builder) {
            return builder.ratio;
        }

        public DeviceSignal2 build() {
            return new DeviceSignal2(this);
        }
    }
}
