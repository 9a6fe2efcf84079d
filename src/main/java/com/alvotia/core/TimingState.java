package com.alvotia.core;

/**
 * Mutable holder of timing values, a running flag and an error callback.
 */
public class TimingState {

    public interface ErrorCallback {
        void onError(Throwable t);
    }

    private long startTime = 0;
    private long endTime = 0;
    private long delay = 0;
    private ErrorCallback errorCallback = null;
    private boolean running = false;

    public long getDelay() {
        return delay;
    }

    public long getPeriodMs() {
        return startTime;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public long getTimeoutMs() {
        return endTime;
    }

    public boolean isRunning() {
        return running;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
