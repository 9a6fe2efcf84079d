/*
 * Immutable record of a label, a kind, a priority and four long time values, assembled through
 * SessionRecordBuilder. The builder's build runs ValidationUtils checks on the label, the priority
 * and each time value before it creates the record. The constructor itself copies the builder's
 * fields without checks.
 */
package com.alvotia.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SessionRecord {

    /**
     * Source-retention marker for the allowed kinds 1 to 5; lint can flag other ints at setKind,
     * but nothing checks kind at runtime.
     */
    @IntDef({
            TYPE_ONE,
            TYPE_TWO,
            TYPE_THREE,
            TYPE_FOUR,
            TYPE_FIVE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {}
    /**
     * Kind values; the builder's kind defaults to 0, which is outside this set.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;

    /**
     * All fields are final and set once from the builder.
     */
    private final String label;
    private final int kind;
    private final int priority;
    private final long startedAt;
    private final long endedAt;
    private final long windowStart;
    private final long windowEnd;

    /**
     * Public, so a caller can construct directly from a builder and skip the checks in build.
     */
    public SessionRecord(
            final SessionRecordBuilder builder) {

        this.kind = SessionRecordBuilder.getKind(builder);
        this.label = SessionRecordBuilder.getLabel(builder);
        this.priority = SessionRecordBuilder.getPriority(builder);
        this.startedAt = SessionRecordBuilder.getStartedAt(builder);
        this.endedAt = SessionRecordBuilder.getEndedAt(builder);
        this.windowStart = SessionRecordBuilder.getWindowStart(builder);
        this.windowEnd = SessionRecordBuilder.getWindowEnd(builder);
    }

    public long getWindowStart() {
        return windowStart;
    }

    public long getWindowEnd() {
        return windowEnd;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionRecord that = (SessionRecord) o;

        // Labels are compared null-safely; priority and the four time values are compared by
        // value.
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (priority != that.priority) return false;
        if (startedAt != that.startedAt) return false;
        if (endedAt != that.endedAt) return false;
        if (windowStart != that.windowStart) return false;
        return windowEnd == that.windowEnd;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits before being mixed in
        // with the factor 31.
        int result = (label != null ? label.hashCode() : 0);
        result = 31 * result + kind;
        result = 31 * result + priority;
        result = 31 * result + (int) (startedAt ^ (startedAt >>> 32));
        result = 31 * result + (int) (endedAt ^ (endedAt >>> 32));
        result = 31 * result + (int) (windowStart ^ (windowStart >>> 32));
        result = 31 * result + (int) (windowEnd ^ (windowEnd >>> 32));
        return result;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public long getStartedAt() {
        return startedAt;
    }

    /**
     * Mutable staging object; unset ints and longs stay 0 and the label stays null.
     */
    public static class SessionRecordBuilder {
        private String label;
        private int kind;
        private int priority;
        private long startedAt;
        private long endedAt;
        private long windowStart;
        private long windowEnd;

        /**
         * Static getters that the record constructor uses to copy each private field.
         */
        public static String getLabel(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.label;
        }

        public static int getKind(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.kind;
        }

        public static int getPriority(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.priority;
        }

        public static long getStartedAt(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.startedAt;
        }

        public static long getWindowEnd(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.windowEnd;
        }

        public static long getWindowStart(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.windowStart;
        }

        public static long getEndedAt(SessionRecordBuilder sessionRecordBuilder) {
            return sessionRecordBuilder.endedAt;
        }
        
        /**
         * Each setter returns the builder for chaining, so calls can come in any order and a
         * repeated call overwrites the earlier value.
         */
        public SessionRecordBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public SessionRecordBuilder setKind(@Flag int kind) {
            this.kind = kind;
            return this;
        }

        public SessionRecordBuilder setEndedAt(long endedAt) {
            this.endedAt = endedAt;
            return this;
        }

        /**
         * No ordering between startedAt and endedAt, or between windowStart and windowEnd, is
         * checked here or in build.
         */
        public SessionRecordBuilder setStartedAt(long startedAt) {
            this.startedAt = startedAt;
            return this;
        }

        public SessionRecordBuilder setWindowEnd(long windowEnd) {
            this.windowEnd = windowEnd;
            return this;
        }

        public SessionRecordBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SessionRecordBuilder setWindowStart(long windowStart) {
            this.windowStart = windowStart;
            return this;
        }

        /**
         * Passes the label to requireNonNull, and priority plus all four time values to
         * requireNonNegative; kind is not passed to any check.
         */
        public SessionRecord build() {
            ValidationUtils.requireNonNull(label);
            ValidationUtils.requireNonNegative(priority);
            ValidationUtils.requireNonNegative(startedAt);
            ValidationUtils.requireNonNegative(endedAt);
            ValidationUtils.requireNonNegative(windowStart);
            ValidationUtils.requireNonNegative(windowEnd);

            return new SessionRecord(this);
        }
    }
}
