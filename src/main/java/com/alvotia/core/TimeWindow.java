/*
 * Pairs a start and an end MotionActivity and tests a timestamp against the detection timestamps
 * of the two. Instances come from TimeWindowBuilder or from the no-argument constructor, which
 * leaves start null and sets end to MotionActivity.unknown(). containsTime consults CalendarUtils
 * only when both ends carry a detection.
 */
package com.alvotia.core;

public class TimeWindow implements Marker4 {

    /**
     * Left null by the no-argument constructor, and by a builder without withStart. equals,
     * hashCode and containsTime all check for that.
     */
    private MotionActivity start;
    /**
     * equals, hashCode and containsTime dereference end without a null check, so it must stay
     * non-null. Both construction paths default it to MotionActivity.unknown() unless withEnd
     * supplies another value.
     */
    private final MotionActivity end;

    /**
     * Gets start location update
     */
    public MotionActivity getStart() {
        return start;
    }

    /**
     * Gets end location update
     */
    public MotionActivity getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeWindow that = (TimeWindow) o;

        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        return end.equals(that.end);

    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + end.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public TimeWindow() {
        this.end = MotionActivity.unknown();
    }

    private TimeWindow(TimeWindowBuilder builder) {
        this.start = builder.start;
        this.end = builder.end;
    }

    /**
     * Without detections on both ends the window always matches.
     */
    public boolean containsTime(long timestamp) {
        // Only start needs the null check here, because end is kept non-null.
        if (start != null && start.hasDetection() && end.hasDetection()) {
            // currentTimestamp is the end detection's time. The result is true if
            // CalendarUtils.hasElapsed holds for start, end and the given timestamp, or if isAfter
            // holds for start and end alone, whatever the timestamp.
            long currentTimestamp = end.getDetection().getTimestamp();
            long startTimestamp = start.getDetection().getTimestamp();

            return CalendarUtils.hasElapsed(startTimestamp, currentTimestamp, timestamp)
                    || CalendarUtils.isAfter(startTimestamp, currentTimestamp);
        }
        return true;
    }

    /**
     * Builder for {@link TimeWindow}
     */
    public static class TimeWindowBuilder {
        private MotionActivity start;
        private MotionActivity end = MotionActivity.unknown();

        /**
         * These static accessors take the builder as an argument and expose its pending values
         * before build.
         */
        public static MotionActivity getEnd(TimeWindowBuilder builder) {
            return builder.end;
        }

        public static MotionActivity getStart(TimeWindowBuilder builder) {
            return builder.start;
        }

        /**
         * Sets location update start
         */
        public TimeWindowBuilder withStart(MotionActivity start) {
            this.start = start;
            return this;
        }

        /**
         * Sets location update end
         */
        public TimeWindowBuilder withEnd(MotionActivity end) {
            this.end = end;
            return this;
        }

        /**
         * @return a {@link TimeWindow}
         */
        public TimeWindow build() {
            // The window takes the builder's references as they stand; later withStart or withEnd
            // calls do not change it.
            return new TimeWindow(this);
        }
    }
}
