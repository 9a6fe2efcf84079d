package com.alvotia.core;

public class ApiWrapper implements Marker4 {

    private Holder<EventBatch> source;
    private ApiWrapper(Holder<EventBatch> source) {
        this.source = source;
    }

    public static ApiWrapper of(Holder<EventBatch> source) {
        return new ApiWrapper(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiWrapper that = (ApiWrapper) o;

        return source != null ? source.equals(that.source) : that.source == null;
    }

    @Override
    public int hashCode() {
        return source != null ? source.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Holder<EventBatch> getSource() {
        return source;
    }
}
