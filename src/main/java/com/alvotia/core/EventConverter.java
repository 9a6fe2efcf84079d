package com.alvotia.core;

public class EventConverter implements Processor {

    private final ValueProvider contextProvider;
    private final TimestampTracker clock;

    public EventConverter(ValueProvider provider, TimestampTracker clock1) {
        this.contextProvider = provider;
        clock = clock1;
    }

    @Override
    public Record route(Marker4 event) {
        DeviceInfo2 context = contextProvider.getSecondary();
        long timestamp = clock.getElapsed();
        if (event instanceof Outcome) {
            return PayloadEvent2.builder().setDeviceInfo(context).setTimestamp(timestamp).setOutcome((Outcome) event).build().toRecord();
        } else if (event instanceof StringMapEntry) {
            return new StatusReport.StatusReportBuilder().setDeviceInfo(context).setTimestamp(timestamp).setPayload((StringMapEntry) event).build().toRecord();
        } else if (event instanceof ValueWrapper3) {
            return new EventPayload2.Builder().setDeviceInfo(context).setTimestamp(timestamp).setValue((ValueWrapper3) event).build().toRecord();
        } else if (event instanceof DeviceEvent) {
            return EventPayload4.newBuilder().setDeviceInfo(context).setTimestamp(timestamp).setDeviceEvent((DeviceEvent) event).build().toRecord();
        } else if (event instanceof MarkerBase) {
            return new AppStateEvent.AppStateEventBuilder().setDeviceInfo(context).setTimestamp(timestamp).build().toRecord();
        } else if (event instanceof PayloadHolder) {
            return new ActivityEvent.Builder().setDeviceInfo(context).setTimestamp(timestamp).setPayloadHolder((PayloadHolder) event).build().toRecord();
        } else if (event instanceof PrivacyEvent) {
            return new ConfigReport.Builder().setDeviceInfo(contextProvider.setSecondary(false)).setTimestamp(timestamp).setConfig((PrivacyEvent) event).build().toRecord();
        } else if (event instanceof ContactsCollector) {
            return new ConsentRecord2.Builder().setDeviceInfo(context).setTimestamp(timestamp).setDataSource((ContactsCollector) event).build().toRecord();
        } else if (event instanceof ResultHolder) {
            return new PayloadRequest.Builder().setDeviceInfo(context).setTimestamp(timestamp).setResultHolder((ResultHolder) event).build().toRecord();
        } else if (event instanceof MeasurementRecord2) {
            return new DeviceDataPayload.DeviceDataPayloadBuilder().setDeviceInfo(context).setTimestamp(timestamp).setMeasurement((MeasurementRecord2) event).build().toRecord();
        } else if (event instanceof Interval) {
            return new DeviceInfoEvent.Builder().setDeviceInfo(context).setTimestamp(timestamp).setInterval((Interval) event).build().toRecord();
        } else if (event instanceof Fingerprint) {
            return new FingerprintEvent.Builder().setDeviceInfo(context).setTimestamp(timestamp).setFingerprint((Fingerprint) event).build().toRecord();
        } else if (event instanceof IvWrapper) {
            return new TelemetryEvent.TelemetryEventBuilder().setDeviceInfo(context).setTimestamp(timestamp).setState((IvWrapper) event).build().toRecord();
        } else if (event instanceof ConfigHolder) {
            return new SessionEvent.SessionEventBuilder().setDeviceInfo(context).setTimestamp(timestamp).setConfigHolder((ConfigHolder) event).build().toRecord();
        }
        return null;
    }
}
