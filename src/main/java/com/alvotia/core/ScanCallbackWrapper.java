/*
 * Bluetooth LE scan callback that keeps a replaceable delegate callback in a public field.
 */
package com.alvotia.core;

import android.bluetooth.le.ScanCallback;

public class ScanCallbackWrapper extends ScanCallback {

  public ScanCallback delegate;

  public void setDelegate(final ScanCallback delegate) {
    this.delegate = delegate;
  }
}
