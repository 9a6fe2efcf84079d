/*
 * A location record with final fields that can pass between Android components as a Parcel and can
 * also be Java-serialized. Values are gathered in the mutable LocationEventBuilder, whose build
 * hands it to the public constructor. The private Parcel constructor rebuilds an instance from
 * data written by writeToParcel, reading fields in exactly the order they were written. equals and
 * hashCode cover the same set of fields, so equal events hash alike.
 */
package com.alvotia.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LocationEvent implements Parcelable, Serializable {

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    /**
     * Android unparcels through this public static field: createFromParcel delegates to the
     * private Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<LocationEvent> CREATOR = new Creator<LocationEvent>() {
        @Override
        public LocationEvent createFromParcel(Parcel source) {
            return new LocationEvent(source);
        }

        @Override
        public LocationEvent[] newArray(int size) {
            return new LocationEvent[size];
        }
    };

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_IDLE = 2;

    public static final int FLAG_VERBOSE = 4;

    public final int level;

    public final String label;

    public final String source;

    public final double accuracy;

    public final double latitude;

    public final double longitude;

    public final long startTime;

    public final long endTime;

    public final long timestamp;

    public final int priority;

    public final int count;

    public final int retries;

    public final boolean enabled;

    public final String tag;

    /**
     * Never null after construction: the builder path swaps a null list for an empty ArrayList,
     * and the Parcel path always creates a fresh one.
     */
    public final List<String> items;

    public final int limit;

    public final int threshold;

    /**
     * Parcel values carry no names, so fields are read in precisely the order writeToParcel writes
     * them. Adding, removing or reordering a field on one side but not the other shifts every
     * later read onto the wrong value.
     */
    private LocationEvent(Parcel source) {
        level = source.readInt();
        label = source.readString();
        // The this. prefix is required because the parameter, also named source, shadows the
        // field.
        this.source = source.readString();
        accuracy = source.readDouble();
        latitude = source.readDouble();
        longitude = source.readDouble();
        startTime = source.readLong();
        endTime = source.readLong();
        timestamp = source.readLong();
        priority = source.readInt();
        count = source.readInt();
        retries = source.readInt();
        // Booleans travel as an int, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        enabled = source.readInt() != 0;
        tag = source.readString();
        // readStringList fills an existing list, so an empty one is created first.
        items = new ArrayList<>();
        source.readStringList(items);
        limit = source.readInt();
        threshold = source.readInt();
    }

    /**
     * Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
     * matches the doubleToLongBits values used in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationEvent that = (LocationEvent) o;

        if (level != that.level) return false;
        if (Double.compare(that.accuracy, accuracy) != 0) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (timestamp != that.timestamp) return false;
        if (count != that.count) return false;
        if (retries != that.retries) return false;
        if (priority != that.priority) return false;
        if (enabled != that.enabled) return false;
        if (limit != that.limit) return false;
        if (threshold != that.threshold) return false;
        // Two null labels count as equal. source and items are dereferenced directly, so they must
        // be non-null on this instance.
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (!source.equals(that.source)) return false;
        return items.equals(that.items);

    }

    /**
     * Uses the usual 31-multiplier fold. Each long or double bit pattern is squeezed to an int by
     * XOR-ing its high and low halves. For example, startTime 4294967297 (2^32+1) gives (2^32+1) ^
     * 1 = 2^32, whose int cast is 0.
     */
    @Override
    public int hashCode() {
        int result = level;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + source.hashCode();
        long temp;
        temp = Double.doubleToLongBits(accuracy);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + count;
        result = 31 * result + retries;
        result = 31 * result + priority;
        result = 31 * result + items.hashCode();
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + limit;
        result = 31 * result + threshold;
        return result;
    }

    /**
     * Keeps Object's form, which is the class name plus the hex of the overridden hashCode, so
     * equal events print the same text.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(label);
        dest.writeString(source);
        dest.writeDouble(accuracy);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(timestamp);
        dest.writeInt(priority);
        dest.writeInt(count);
        dest.writeInt(retries);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(tag);
        dest.writeStringList(items);
        dest.writeInt(limit);
        dest.writeInt(threshold);
    }

    /**
     * Each numeric and boolean builder field is unboxed here, so every one of those setters must
     * be called before build; an unset field is null and throws NullPointerException. items is
     * kept by reference, not copied.
     */
    public LocationEvent(LocationEventBuilder builder) {
        level = builder.level;
        label = builder.label;
        source = builder.source;
        accuracy = builder.accuracy;
        latitude = builder.latitude;
        longitude = builder.longitude;
        startTime = builder.startTime;
        endTime = builder.endTime;
        timestamp = builder.timestamp;
        count = builder.count;
        retries = builder.retries;
        priority = builder.priority;
        items = builder.items == null ? new ArrayList<String>() : builder.items;
        enabled = builder.enabled;
        tag = builder.tag;
        limit = builder.limit;
        threshold = builder.threshold;
    }

    /**
     * Builder for {@link LocationEvent}
     */
    public static class LocationEventBuilder {
        /**
         * The fields are public and boxed, so they can also be assigned directly. The setters take
         * primitives and autobox them.
         */
        public String source;
        public Double latitude;
        public Integer level;
        public Integer limit;
        public Integer count;
        public Integer retries;
        public Double longitude;
        public Integer threshold;
        public Double accuracy;
        public String label;
        public Long timestamp;
        public Long endTime;
        public Long startTime;
        public Integer priority;
        public String tag;
        public List<String> items;
        public Boolean enabled;

        public LocationEventBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public LocationEventBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public LocationEventBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public LocationEventBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public LocationEventBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public LocationEventBuilder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public LocationEventBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public LocationEventBuilder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public LocationEventBuilder setAccuracy(double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LocationEventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public LocationEventBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public LocationEventBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public LocationEventBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public LocationEventBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LocationEventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The list is stored as passed and the event keeps the same reference, so later changes to
         * it show through in the built event.
         */
        public LocationEventBuilder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public LocationEventBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * @return a {@link LocationEvent}
         */
        public LocationEvent build() {
            // Each call makes a new event from the current field values, so one builder can
            // produce several events.
            return new LocationEvent(this);
        }
    }

    /**
     * SOURCE retention means the compiler drops this annotation: it leaves nothing in class files
     * and cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetained {

    }
}
