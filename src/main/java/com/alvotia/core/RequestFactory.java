/*
 * Builds outgoing Record objects from measurements or key-set pairs, each stamped with the
 * identity returned by the injected ValueProvider.
 */
package com.alvotia.core;

public class RequestFactory {
  private final ValueProvider settings;
  private final TimestampTracker session;

  public RequestFactory(ValueProvider settings, TimestampTracker session) {
    this.settings = settings;
    this.session = session;
  }

  /**
   * Each build step reads settings.getSecondary() at call time, so a change in the provider shows
   * up in the next record without rebuilding this factory.
   */
  public Record buildKeyValueEventRecord(Measurement measurement) {
    return new KeyValueEvent.Builder().identity(settings.getSecondary())
                                            .setDetail(measurement)
                                            .build()
                                            .toPayloadDefault();
  }

  /**
   * Same flow as the key-value record, but the measurement goes into FlagsPayload through
   * setSecondary.
   */
  public Record buildFlagsPayloadRecord(Measurement measurement) {
    return new FlagsPayload.FlagsPayloadBuilder().identity(settings.getSecondary())
                                                         .setSecondary(measurement)
                                                         .build()
                                                         .toPayloadDefault();
  }

  /**
   * This is the only builder here that adds a timestamp, taken from the TimestampTracker's elapsed
   * value at the moment of the call.
   */
  public Record buildCollectedDataRecord(KeySetPair keySetPair) {
    return new CollectedDataMap.Builder().identity(settings.getSecondary())
                                                 .setProvider(keySetPair)
                                                 .timestamp(session.getElapsed())
                                                 .build()
                                                 .toPayloadDefault();
  }
}
