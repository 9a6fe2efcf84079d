/*
 * Value object pairing a string key with created and expiry timestamps; equals and hashCode cover
 * all three fields.
 */
package com.alvotia.core;

public class StampedKey implements Marker4 {
    private String key;
    private long createdAt;
    private long expiresAt;

    public StampedKey(String key, long createdAt, long expiresAt) {

        this.key = key;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }

    public String getKey() {
        return key;
    }

    /**
     * expiresAt is part of equals and hashCode, so changing it on an instance held in a HashSet or
     * used as a HashMap key leaves it under its old hash; remove it before calling this.
     */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StampedKey key1 = (StampedKey) o;

        if (createdAt != key1.createdAt) {
            return false;
        }
        if (expiresAt != key1.expiresAt) {
            return false;
        }
        return key.equals(key1.key);
    }

    @Override
    public int hashCode() {
        // key must be non-null here and in equals; each long is folded by XOR of its upper and
        // lower 32 bits.
        int result = key.hashCode();
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (int) (expiresAt ^ (expiresAt >>> 32));
        return result;
    }
}
