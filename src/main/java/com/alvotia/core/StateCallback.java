/*
 * Job-state and scan-signal callbacks returning booleans, plus mode setting and support checks.
 */
package com.alvotia.core;

public interface StateCallback {
    boolean onStateChanged(JobRequest request);

    boolean onSignal(ScanRecord2 record);

    void setMode(int mode);

    boolean isModeSupported(int mode);
}
