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
            return PayloadEvent2.builder().identity(context).timestamp(timestamp).setData((Outcome) event).build().toPayloadDefault();
        } else if (event instanceof StringMapEntry) {
            return new StatusReport.StatusReportBuilder().identity(context).timestamp(timestamp).setPayload((StringMapEntry) event).build().toPayloadDefault();
        } else if (event instanceof ValueWrapper3) {
            return new EventPayload2.Builder().identity(context).timestamp(timestamp).wrapper((ValueWrapper3) event).build().toPayloadDefault();
        } else if (event instanceof DeviceEvent) {
            return EventPayload4.newBuilder().identity(context).timestamp(timestamp).setSource((DeviceEvent) event).build().toPayloadDefault();
        } else if (event instanceof MarkerBase) {
            return new AppStateEvent.AppStateEventBuilder().identity(context).timestamp(timestamp).build().toPayloadDefault();
        } else if (event instanceof PayloadHolder) {
            return new ActivityEvent.Builder().identity(context).timestamp(timestamp).payload((PayloadHolder) event).build().toPayloadDefault();
        } else if (event instanceof SignalSnapshot) {
            return new ConfigReport.Builder().identity(contextProvider.setSecondary(false)).timestamp(timestamp).setConfig((SignalSnapshot) event).build().toPayloadDefault();
        } else if (event instanceof ContactsCollector) {
            return new ConsentRecord2.Builder().identity(context).timestamp(timestamp).setDataSource((ContactsCollector) event).build().toPayloadDefault();
        } else if (event instanceof ResultHolder) {
            return new PayloadRequest.Builder().identity(context).timestamp(timestamp).setPayload((ResultHolder) event).build().toPayloadDefault();
        } else if (event instanceof MeasurementRecord2) {
            return new DeviceDataPayload.DeviceDataPayloadBuilder().identity(context).timestamp(timestamp).setSource((MeasurementRecord2) event).build().toPayloadDefault();
        } else if (event instanceof Interval) {
            return new DeviceInfoEvent.Builder().identity(context).timestamp(timestamp).info((Interval) event).build().toPayloadDefault();
        } else if (event instanceof Fingerprint) {
            return new FingerprintRecord.Builder().identity(context).timestamp(timestamp).fingerprint((Fingerprint) event).build().toPayloadDefault();
        } else if (event instanceof SessionRecordWrapper) {
            return new TelemetryEvent.TelemetryEventBuilder().identity(context).timestamp(timestamp).setState((SessionRecordWrapper) event).build().toPayloadDefault();
        } else if (event instanceof ConfigHolder) {
            return new SessionEvent.SessionEventBuilder().identity(context).timestamp(timestamp).setSource((ConfigHolder) event).build().toPayloadDefault();
        }
        return null;
    }
}
