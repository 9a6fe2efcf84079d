/*
 * Pairs a string key with an optional Android Bundle and gives the pair value equality over both
 * parts, so instances can serve as map keys or set members.
 */
package com.alvotia.core;

import android.os.Bundle;

public class KeyBundle implements Marker4 {
    private final Bundle extras;
    private final String key;

    public KeyBundle(String key, Bundle extras) {
        this.key = key;
        this.extras = extras;
    }

    /**
     * An instance is equal only to an object of exactly this class, not a subclass. The keys must
     * be equal, and the extras must be both null or equal by Bundle.equals. The key must be
     * non-null, since it is dereferenced.
     */
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (this != other) {
            if (other == null) {
                return result;
            }
            if (this.getClass() != other.getClass()) {
                return result;
            }
            KeyBundle that = ((KeyBundle) other);
            if (!this.key.equals(that.key)) {
                return result;
            }
            Bundle ownExtras = this.extras;
            Bundle otherExtras = that.extras;
            if (ownExtras != null) {
                result = ownExtras.equals(otherExtras);
            } else if (otherExtras == null) {
                result = true;
            }
            return result;
        }
        result = true;
        return result;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Consistent with equals: 31 times the key's hash, plus the extras hash or zero for null
     * extras. For key "a" and no extras that is 97 × 31 = 3007.
     */
    @Override
    public int hashCode() {
        int extrasHash;
        int keyHash = (this.key.hashCode() * 31);
        if (this.extras == null) {
            extrasHash = 0;
        } else {
            extrasHash = this.extras.hashCode();
        }
        return (keyHash + extrasHash);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
