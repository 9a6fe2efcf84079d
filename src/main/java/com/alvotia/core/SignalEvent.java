/*
 * A Marker4 event carrying an int level. Equality and hashCode use only the level, and getName
 * gives its decimal text, so level 3 is named "3".
 */
package com.alvotia.core;

public class SignalEvent implements Marker4 {

    private final int level;

    public SignalEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return String.valueOf(level);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SignalEvent that = (SignalEvent) o;
        return level == that.level;
    }

    @Override
    public int hashCode() {
        return level;
    }
}
