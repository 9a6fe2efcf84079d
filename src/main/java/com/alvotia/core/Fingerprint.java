/*
 * Holds a timestamp, an enabled flag and a string value, set once through its Builder and exposed
 * only through getters. equals and hashCode both cover all three fields and treat a null value the
 * same way, so equal instances hash alike and can serve as keys in hash-based collections.
 */
package com.alvotia.core;

public class Fingerprint implements Marker4 {
    private boolean enabled;
    private long timestamp;
    private String value;

    private Fingerprint(Builder builder) {
        this.timestamp = Builder.getTimestamp(builder);
        this.enabled = Builder.getEnabled(builder);
        this.value = Builder.getValue(builder);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public int hashCode() {
        long time = this.timestamp;
        // Folds the long into an int the same way Long.hashCode does, then combines the fields
        // with 31. Example: timestamp 1, enabled true, value null gives 1*31 = 31, then (31+1)*31
        // = 992, plus 0 = 992.
        int result = ((int) (time ^ (time >>> 32))) * 31;
        int enabledHash = 1;
        if (!this.enabled) {
            enabledHash = 0;
        }
        int result2 = (result + enabledHash) * 31;
        String current = this.value;
        return result2 + (current != null ? current.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Fingerprint other = (Fingerprint) obj;
        if (this.timestamp != other.timestamp || this.enabled != other.enabled) {
            return false;
        }
        // Two null values count as equal; a null and a non-null value do not.
        String current = this.value;
        if (current != null) {
            return current.equals(other.value);
        }
        if (other.value != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Object's form is used, class name plus identity hash, so field values never appear in
        // the string.
        return super.toString();
    }

    /**
     * Unset fields stay at 0, false and null; build passes whatever is set to a new Fingerprint.
     */
    public static class Builder {
        private boolean enabled;
        private long timestamp;
        private String value;

        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Fingerprint build() {
            return new Fingerprint(this);
        }
    }
}
