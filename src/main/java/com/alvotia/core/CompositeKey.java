/*
 * Immutable pair of an SdkConfig3 key and an int code, usable as a hash key and built through its
 * nested Builder. equals and hashCode both use exactly these two fields, and a null key equals
 * only another null key.
 */
package com.alvotia.core;

public class CompositeKey {

    private final SdkConfig3 key;
    private final int code;

    public CompositeKey(final Builder builder) {
        this.key = Builder.getKey(builder);
        this.code = Builder.getCode(builder);
    }

    public int getCode() {
        return code;
    }

    public SdkConfig3 getKey() {
        return key;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final CompositeKey that = (CompositeKey) other;

        if (this.code != that.code) {
            return false;
        }
        return this.key != null ? this.key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        // For a null key and code 5 the hash is 31 * 0 + 5 = 5.
        int result = this.key != null ? this.key.hashCode() : 0;
        result = 31 * result + this.code;
        return result;
    }

    /**
     * Unset builder fields give a null key and code 0.
     */
    public static class Builder {

        private SdkConfig3 key;
        private int code;

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public static SdkConfig3 getKey(Builder builtder) {
            return builtder.key;
        }

        public Builder key(SdkConfig3 key) {
            this.key = key;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public CompositeKey build() {
            return new CompositeKey(this);
        }
    }
}
