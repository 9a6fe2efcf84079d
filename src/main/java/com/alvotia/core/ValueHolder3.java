package com.alvotia.core;

public class ValueHolder3 implements Marker4 {

    private final Holder<ValueWrapper2> value;

    public ValueHolder3(Holder<ValueWrapper2> value) {
        this.value = value;
    }

    public Holder<ValueWrapper2> getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ValueHolder3 otherMarker3 = (ValueHolder3) o;
        return value != null ? value.equals(otherMarker3.value) : otherMarker3.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
