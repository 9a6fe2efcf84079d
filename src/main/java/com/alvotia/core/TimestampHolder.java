/*
 * Process-wide holder for one Long timestamp, created lazily and lock-free with AtomicReference.
 */
package com.alvotia.core;

import java.util.concurrent.atomic.AtomicReference;

public class TimestampHolder {

  private static final AtomicReference<TimestampHolder> INSTANCE = new AtomicReference<>();

  public AtomicReference<Long> timestamp = new AtomicReference<>(null);

  private TimestampHolder() { }

  public static TimestampHolder getInstance() {
    TimestampHolder timestampHolder = INSTANCE.get();
    if (timestampHolder == null) {
      // Threads that race may each create a holder, but compareAndSet keeps only the first one,
      // and re-reading INSTANCE makes every caller return that winner.
      INSTANCE.compareAndSet(null, new TimestampHolder());
      timestampHolder = INSTANCE.get();
    }
    return timestampHolder;
  }

  public Long getTimestamp() {
    return timestamp.get();
  }

  // Only the first value set is kept.
  public void setTimestamp(Long conagent) {
    // Passing null while unset changes nothing, because compareAndSet(null, null) leaves the
    // reference null.
    timestamp.compareAndSet(null, conagent);
  }
}
