/*
 * Turns an incoming event into a Record by choosing a matching payload builder from the event's
 * runtime type. It stamps that builder with the device identity from the ValueProvider and the
 * elapsed time from the TimestampTracker, then converts the built object to a payload. Types are
 * tested in a fixed order and the first match wins, so an event that is an instance of several
 * tested types goes to the earliest branch. Events that match none of the types yield null.
 */
package com.alvotia.core;

public class EventRouter implements Processor {
    private final ValueProvider deviceProvider;
    private final TimestampTracker timeProvider;

    public EventRouter(ValueProvider deviceProvider, TimestampTracker timeProvider) {
        this.deviceProvider = deviceProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public Record route(Marker4 event) {
        // Identity and elapsed time are read before the type tests, so both providers are queried
        // even for events that end up unmatched.
        DeviceInfo2 deviceInfo = deviceProvider.getSecondary();
        long timestamp = timeProvider.getElapsed();
        if (event instanceof TimedValue2) {
            return new StateReport.Builder().identity(deviceInfo).timestamp(timestamp).setState((TimedValue2) event).build().toPayloadDefault();
        }
        if (event instanceof DeviceSignal) {
            return new ClientSnapshotEvent.Builder().identity(deviceInfo).timestamp(timestamp).signal((DeviceSignal) event).build().toPayloadDefault();
        }
        if (event instanceof SensorBatch) {
            return new SensorBatchPayload.OptionsBuilder().identity(deviceInfo).timestamp(timestamp).setOptions((SensorBatch) event).build().toPayloadDefault();
        }
        if (event instanceof Counter) {
            return new PayloadEvent.PayloadEventBuilder().identity(deviceInfo).timestamp(timestamp).setPayload((Counter) event).build().toPayloadDefault();
        }

        if (event instanceof LabeledRequest) {
            // This branch and the CollectedState branch call toPayload(true), while every other
            // branch calls toPayloadDefault.
            return new TrackLocalizedEvent.Builder().identity(deviceInfo).timestamp(timestamp).setData((LabeledRequest) event).build().toPayload(true);
        }
        if (event instanceof PayloadBatch) {
            return new WifiScanEvent.Builder().identity(deviceInfo).timestamp(timestamp).setWifiData((PayloadBatch) event).build().toPayloadDefault();
        }
        if (event instanceof NetworkState) {
            return new EventPayload5.EventPayloadBuilder().identity(deviceInfo).timestamp(timestamp).setData((NetworkState) event).build().toPayloadDefault();
        }
        if (event instanceof EventPayload) {
            return new AnalyticsEvent.Builder().identity(deviceInfo).timestamp(timestamp).setPayload((EventPayload) event).build().toPayloadDefault();
        }
        if (event instanceof PairKey) {
            return new SignalsPayload2.SignalsPayloadBuilder().identity(deviceInfo).timestamp(timestamp).withDeviceInfo((PairKey) event).build().toPayloadDefault();
        }
        if (event instanceof ThresholdRule) {
            return new ConfigEvent.EventBuilder().identity(deviceInfo).timestamp(timestamp).setSettings((ThresholdRule) event).build().toPayloadDefault();
        }
        if (event instanceof PayloadSource) {
            return new SensorEventPayload.SensorEventPayloadBuilder().identity(deviceInfo).timestamp(timestamp).setSensors((PayloadSource) event).build().toPayloadDefault();
        }
        if (event instanceof EventBatch) {
            return new ClientSensorEvent.Builder().identity(deviceInfo).timestamp(timestamp).source((EventBatch) event).build().toPayloadDefault();
        }
        if (event instanceof CollectedState) {
            // Besides the elapsed value passed to timestamp, this builder also receives
            // timeProvider.getTimestamp() through setTimestamp.
            return new DeviceStateEvent.DeviceStateEventBuilder().identity(deviceInfo).timestamp(timestamp).setTimestamp(timeProvider.getTimestamp()).setDeviceState((CollectedState) event).build().toPayload(true);
        }
        if (event instanceof ErrorReport) {
            return new SecureRecord.SecureRecordBuilder().identity(deviceInfo).timestamp(timestamp).setKeyStore((ErrorReport) event).build().toPayloadDefault();
        }
        // Reached for any unmatched type, and also for a null event, since instanceof is false for
        // null.
        return null;
    }
}
