/*
 * Wraps one StampedKey as a Marker4 value whose equality and hash come from that key, with two
 * null keys counted as equal; toString keeps the default Object form.
 */
package com.alvotia.core;

public class ConfigHolder implements Marker4 {
    private StampedKey value;

    public ConfigHolder(StampedKey value) {
        this.value = value;
    }

    public StampedKey getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigHolder that = (ConfigHolder) o;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which matches the null case of equals.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
