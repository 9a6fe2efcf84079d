package com.alvotia.core;

public class ResultHolder implements Marker4 {
    public EventRecord7 value;

    public ResultHolder(EventRecord7 value) {
        this.value = value;
    }

    public EventRecord7 getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResultHolder that = (ResultHolder) o;

        return this.value != null ? this.value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return this.value != null ? this.value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
