package com.alvotia.core;

public final class KeyedValue {
    private final String key;
    private final UserAddress value;

    public UserAddress getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || KeyedValue.class != obj.getClass()) return false;
        KeyedValue other = (KeyedValue) obj;
        if (this.key != null ? !this.key.equals(other.key) : other.key != null) return false;
        return this.value != null ? this.value.equals(other.value) : other.value == null;
    }

    @Override
    public int hashCode() {
        int result = (key != null ? key.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private KeyedValue(final KeyedValueBuilder builder) {
        this.key = KeyedValueBuilder.getKey(builder);
        this.value = KeyedValueBuilder.getValue(builder);
    }

    public static class KeyedValueBuilder {
        private UserAddress value;
        private String key;

        public static UserAddress getValue(KeyedValueBuilder builder) {
            return builder.value;
        }

        public static String getKey(KeyedValueBuilder builder) {
            return builder.key;
        }

        public KeyedValueBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public KeyedValueBuilder setValue(UserAddress value) {
            this.value = value;
            return this;
        }

        public KeyedValue build() {
            return new KeyedValue(this);
        }
    }
}
