package com.alvotia.core;

public class RequestFactory {
  private final ValueProvider settings;
  private final TimestampTracker session;

  public RequestFactory(ValueProvider settings, TimestampTracker session) {
    this.settings = settings;
    this.session = session;
  }

  public Record buildKeyValueEventRecord(Measurement measurement) {
    return new KeyValueEvent.Builder().getIdentity(settings.getSecondary())
                                            .setDetail(measurement)
                                            .build()
                                            .toRecord();
  }

  public Record buildFlagsPayloadRecord(Measurement measurement) {
    return new FlagsPayload.FlagsPayloadBuilder().getIdentity(settings.getSecondary())
                                                         .setSecondary(measurement)
                                                         .build()
                                                         .toRecord();
  }

  public Record buildCollectedDataRecord(KeySetPair keySetPair) {
    return new CollectedDataMap.Builder().identity(settings.getSecondary())
                                                 .setProvider(keySetPair)
                                                 .identity(session.getElapsed())
                                                 .build()
                                                 .toRecord();
  }
}
