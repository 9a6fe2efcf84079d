package com.alvotia.core;

public class EventRouter implements Processor {
    private final DeviceInfoProvider deviceProvider;
    private final TimeProvider timeProvider;

    public EventRouter(DeviceInfoProvider deviceProvider, TimeProvider timeProvider) {
        this.deviceProvider = deviceProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public Record route(Marker4 event) {
        DeviceInfo2 deviceInfo = deviceProvider.getDeviceInfo();
        long timestamp = timeProvider.now();
        if (event instanceof TimedValue2) {
            return new TimedValueEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setState((TimedValue2) event).build().toPayloadDefault();
        }
        if (event instanceof DeviceSignal) {
            return new ClientSnapshotEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setPayload((DeviceSignal) event).build().toPayloadDefault();
        }
        if (event instanceof SensorBatch) {
            return new OptionsEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setOptions((SensorBatch) event).build().toPayloadDefault();
        }
        if (event instanceof Counter) {
            return new PayloadEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setPayload((Counter) event).build().toPayloadDefault();
        }

        if (event instanceof LabeledRequest) {
            return new TrackEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setData((LabeledRequest) event).build().toPayload(true);
        }
        if (event instanceof PayloadBatch) {
            return new WifiScanEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setPayload((PayloadBatch) event).build().toPayloadDefault();
        }
        if (event instanceof NetworkState) {
            return new EventPayload5.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setData((NetworkState) event).build().toPayloadDefault();
        }
        if (event instanceof EventPayload) {
            return new AnalyticsEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setPayload((EventPayload) event).build().toPayloadDefault();
        }
        if (event instanceof SignalsData) {
            return new SignalsPayload2.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setSignals((SignalsData) event).build().toPayloadDefault();
        }
        if (event instanceof ThresholdRule) {
            return new ThresholdRuleEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setSettings((ThresholdRule) event).build().toPayloadDefault();
        }
        if (event instanceof PayloadSource) {
            return new SensorEventPayload.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setSensors((PayloadSource) event).build().toPayloadDefault();
        }
        if (event instanceof ApiBatch) {
            return new ClientSensorEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setPayload((ApiBatch) event).build().toPayloadDefault();
        }
        if (event instanceof CollectedState) {
            return new DeviceStateEvent.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setTimestamp(timeProvider.getTimestamp()).setDeviceState((CollectedState) event).build().toPayload(true);
        }
        if (event instanceof ErrorReport) {
            return new SecureRecord.Builder().withDeviceInfo(deviceInfo).withTimestamp(timestamp).setKeyStore((ErrorReport) event).build().toPayloadDefault();
        }
        return null;
    }
}
