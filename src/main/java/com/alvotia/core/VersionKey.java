/*
 * Pairs a name with a second string and joins them into one underscore-separated key.
 * fromDeviceContext puts the measurement's device id in the second part, not a version.
 */
package com.alvotia.core;

public class VersionKey {
    private final String name;
    private final String version;

    public VersionKey(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static VersionKey fromDeviceContext(Measurement measurement) {
        return new VersionKey(measurement.getName(), measurement.getDeviceId());
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String toKey() {
        // For example, name "temp" and version "abc" give "temp_abc"; a null part appears as
        // "null".
        return name + "_" + version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VersionKey that = (VersionKey) o;

        // Null-safe: two null names match, and a null name never matches a non-null one.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        // Combines both parts in the usual 31-multiplier way, with 0 for a null part, matching
        // equals.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }
}
