/*
 * Value wrapper around a TimedReport, whose equality and hash code delegate to the wrapped value.
 */
package com.alvotia.core;

public class ObjectWrapper implements Marker4 {
    private TimedReport value;

    public ObjectWrapper(TimedReport value) {
        this.value = value;
    }

    public TimedReport getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() means an instance of a subclass never equals an ObjectWrapper.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ObjectWrapper objectWrapper = (ObjectWrapper) obj;
        TimedReport timedReport = this.value;
        TimedReport timedReport2 = objectWrapper.value;
        // Two wrappers that both hold null are equal, and such a wrapper hashes to 0.
        return timedReport != null ? timedReport.equals(timedReport2) : timedReport2 == null;
    }

    public int hashCode() {
        TimedReport timedReport = this.value;
        if (timedReport != null) {
            return timedReport.hashCode();
        }
        return 0;
    }
}
