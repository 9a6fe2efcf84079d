/*
 * Receives SnapshotConfig results through a Holder-wrapped adapter and keeps the latest
 * LocationHolder in lastFix. For each newer reading it derives distance, duration, average speed
 * and a radius for the dispatched event. Data events and device events clear lastFix, so the next
 * reading only becomes a new baseline. Instances come from the Builder; its constructor takes the
 * context and dispatcher, and its other values are optional.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Location;

// Follows the location fixes on the bus and reports the user's movement between two
// consecutive fixes as a PredictedGeofenceEvent.
public class MotionTracker extends BaseComponent {
    private static final String TAG = LogTags.formatTag(MotionTracker.class);
    private final SettingsReader storage;
    private final TimestampTracker clock;
    private final DeviceCapabilities sensorHub;
    /**
     * Public, and added to or removed from the bus's SnapshotConfig subscriptions by onDeviceEvent
     * and unregister, so the same Holder instance must be used for both.
     */
    public Holder<SnapshotConfig> fixListener;
    /**
     * Null means there is no baseline yet.
     */
    public LocationHolder lastFix;

    private MotionTracker(final Builder builder) {
        super(builder.dispatcher);
        // Stores the builder's context in the shared ContextHolder.
        ContextHolder.init(builder.context);
        this.storage = builder.storage;
        this.clock = builder.clock;
        this.sensorHub = builder.sensorHub;
        this.fixListener = new Holder<>(new ScanResultAdapter<SnapshotConfig>(this) {
            @Override
            public void onSuccess(SnapshotConfig fix) {
                onFix(fix.getPayload());
            }
        });
    }

    private void onFix(final LocationHolder fix) {
        if (fix == null) {
            return;
        }
        // The new reading replaces lastFix before the timestamp check. An older or same-time
        // reading therefore still becomes the baseline for the next one.
        final LocationHolder previous = lastFix;
        lastFix = fix;
        // Requiring a strictly later timestamp keeps duration above zero, so the velocity division
        // never divides by zero.
        if (previous == null || fix.getTimestamp() <= previous.getTimestamp()) {
            return;
        }
        // distanceBetween writes the distance in meters into results[0]; one slot is enough
        // because the bearings are not wanted.
        final float[] results = new float[1];
        Location.distanceBetween(previous.getLatitude(), previous.getLongitude(),
                fix.getLatitude(), fix.getLongitude(), results);
        final double distance = results[0];
        // Timestamps are in milliseconds, so the velocity divides by seconds: 150 m over 30000 ms
        // gives 150 / 30.0 = 5 m/s. The radius is the larger of the two accuracies, so 8 and 20
        // give 20.
        final long duration = fix.getTimestamp() - previous.getTimestamp();
        dispatchEvent(new PredictedGeofenceEvent.PredictedGeofenceEventBuilder()
                .setDistance(distance)
                .setMovementDuration(duration)
                .setAverageVelocity(distance / (duration / 1000.0))
                .setGeofenceRadius(Math.max(previous.getAccuracy(), fix.getAccuracy()))
                .build());
    }

    @Override
    public void onAuthEvent() {
    }

    @Override
    public void onDataEvent() {
        // Drops the baseline so movement is never measured across a data event.
        lastFix = null;
    }

    @Override
    public void onDeviceEvent() {
        bus.removeSubscription(SnapshotConfig.class, fixListener);
        lastFix = null;
        register();
    }

    @Override
    public void unregister() {
        super.unregister();
        bus.addSubscription(SnapshotConfig.class, fixListener);
    }

    /**
     * storage, clock and sensorHub stay null when their setters are not called.
     */
    public static class Builder {
        private final Context context;
        private final TaskDispatcher dispatcher;
        private SettingsReader storage;
        private TimestampTracker clock;
        private DeviceCapabilities sensorHub;

        public Builder(Context context, TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public Builder setStorage(SettingsReader storage) {
            this.storage = storage;
            return this;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setSensorHub(DeviceCapabilities sensorHub) {
            this.sensorHub = sensorHub;
            return this;
        }

        public MotionTracker build() {
            return new MotionTracker(this);
        }
    }
}
