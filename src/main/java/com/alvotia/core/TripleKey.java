/*
 * Value object holding three strings, built through its nested Builder and compared field by
 * field, so two instances with equal key, value and tag, nulls included, are equal and hash alike.
 */
package com.alvotia.core;

public class TripleKey {

    private final String key;
    private final String value;
    private final String tag;

    /**
     * A mutable collector with no validation: any setter not called leaves its field null, and
     * build reads the current values, so one builder can yield several instances.
     */
    public static class Builder {

        private String key;
        private String value;
        private String tag;

        /**
         * These static accessors let the outer constructor read the builder's fields without
         * instance getters.
         */
        public static String getValue(Builder b) {
            return b.value;
        }

        public static String getKey(Builder b) {
            return b.key;
        }

        public static String getTag(Builder b) {
            return b.tag;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public TripleKey build() {
            return new TripleKey(this);
        }
    }

    private TripleKey(Builder builder) {
        this.key = Builder.getKey(builder);
        this.value = Builder.getValue(builder);
        this.tag = Builder.getTag(builder);
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TripleKey tripleKey = (TripleKey) o;

        // Each comparison treats two nulls as equal and null against non-null as different.
        if (key != null ? !key.equals(tripleKey.key) : tripleKey.key != null) return false;
        if (value != null ? !value.equals(tripleKey.value) : tripleKey.value != null) return false;
        return tag != null ? tag.equals(tripleKey.tag) : tripleKey.tag == null;
    }

    @Override
    public int hashCode() {
        // Nulls contribute 0, so key "a" with value and tag null hashes to 97 * 31 * 31 = 93217.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
