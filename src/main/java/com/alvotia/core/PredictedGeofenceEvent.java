/*
 * Value holding a predicted geofence event's distance, movement duration, average velocity and
 * geofence radius, marked through Marker4. It can only be made through the nested builder, which
 * can also start from an existing event to derive a changed copy. The fields are final, and
 * equals, hashCode and toString all cover the same four fields.
 */
package com.alvotia.core;

public class PredictedGeofenceEvent implements Marker4 {

    private final double distance;
    private final long movementDuration;
    private final double averageVelocity;
    private final double geofenceRadius;

    private PredictedGeofenceEvent(
            PredictedGeofenceEventBuilder builder
    ) {
        this.distance = builder.distance;
        this.movementDuration = builder.movementDuration;
        this.averageVelocity = builder.averageVelocity;
        this.geofenceRadius = builder.geofenceRadius;
    }

    public double getDistance() {
        return distance;
    }

    public double getAverageVelocity() {
        return averageVelocity;
    }

    public double getGeofenceRadius() {
        return geofenceRadius;
    }

    public long getMovementDuration() {
        return movementDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        PredictedGeofenceEvent that = (PredictedGeofenceEvent) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with the bit-based hashCode.
        if (Double.compare(that.distance, distance) != 0) return false;
        if (movementDuration != that.movementDuration) return false;
        if (Double.compare(that.averageVelocity, averageVelocity) != 0) return false;
        return Double.compare(that.geofenceRadius, geofenceRadius) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each double is hashed through its raw bit pattern folded to 32 bits, the same way
        // movementDuration is folded.
        temp = Double.doubleToLongBits(distance);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (movementDuration ^ (movementDuration >>> 32));
        temp = Double.doubleToLongBits(averageVelocity);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(geofenceRadius);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "PredictedGeofenceEvent{" +
                "distance=" + distance +
                ", movementDuration=" + movementDuration +
                ", averageVelocity=" + averageVelocity +
                ", geofenceRadius=" + geofenceRadius +
                '}';
    }

    public static class PredictedGeofenceEventBuilder {

        private double distance;
        private long movementDuration;
        private double averageVelocity;
        private double geofenceRadius;

        /**
         * Every field defaults to 0 until its setter is called.
         */
        public PredictedGeofenceEventBuilder() { }

        /**
         * Copies all four fields from an existing event; e.g. a builder seeded with event e, then
         * setDistance(50).build(), gives e with only its distance changed.
         */
        public PredictedGeofenceEventBuilder(PredictedGeofenceEvent prototype) {
            distance = prototype.getDistance();
            movementDuration = prototype.getMovementDuration();
            averageVelocity = prototype.getAverageVelocity();
            geofenceRadius = prototype.getGeofenceRadius();
        }

        public PredictedGeofenceEventBuilder setDistance(double distance) {
            this.distance = distance;
            return this;
        }

        public PredictedGeofenceEventBuilder setMovementDuration(
                long movementDuration
        ) {
            this.movementDuration = movementDuration;
            return this;
        }

        public PredictedGeofenceEventBuilder setGeofenceRadius(double geofenceRadius) {
            this.geofenceRadius = geofenceRadius;
            return this;
        }

        public PredictedGeofenceEventBuilder setAverageVelocity(double averageVelocity) {
            this.averageVelocity = averageVelocity;
            return this;
        }

        public PredictedGeofenceEvent build() {
            return new PredictedGeofenceEvent(this);
        }
    }
}
