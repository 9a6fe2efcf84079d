/*
 * Wraps one boolean as an event whose equality and hash depend only on that flag.
 */
package com.alvotia.core;

public class FlagEvent implements Marker4 {
    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            FlagEvent that = (FlagEvent)o;
            return this.enabled == that.enabled;
        } else {
            return false;
        }
    }

    /**
     * Returns 1 for true and 0 for false, which agrees with equals comparing only the flag.
     */
    public int hashCode() {
        return this.enabled ? 1 : 0;
    }

    /**
     * Uses Object.toString, so the flag value does not appear in the text.
     */
    public String toString() {
        return super.toString();
    }
}
