/*
 * Tracks whether a ResponseParser task is running, finished or canceled, and holds the TaskChain
 * and BaseRequest that must be stopped with it. Cancellation is sticky: once the state is
 * CANCELED, markRunning and finish leave it unchanged. The state starts as null, which isActive
 * counts as active.
 */
package com.alvotia.core;

public final class CancelableTask<T> {

  private final ResponseParser<T> task;
  private TaskChain executor;
  private BaseRequest cancelable;
  private TaskState state;

  public CancelableTask(final ResponseParser<T> task) {
    this.task = task;
  }

  /**
   * Also cancels the attached request if it has not finished, so finishing releases any in-flight
   * work.
   */
  public synchronized void finish() {
    if (state != TaskState.CANCELED) {
      state = TaskState.FINISHED;
    }
    if (cancelable != null && !cancelable.isFinished()) {
      cancelable.cancel();
    }
  }

  /**
   * After canceling, wakes every thread waiting on this object's monitor.
   */
  public void cancel() {
    synchronized (this) {
      state = TaskState.CANCELED;
      if (executor != null) {
        executor.cancel();
      }
      if (cancelable != null) {
        cancelable.cancel();
      }
      synchronized (this) {
        notifyAll();
      }
    }
  }

  public ResponseParser<T> getTask() {
    return task;
  }

  public BaseRequest getCancelable() {
    return cancelable;
  }

  /**
   * Returns true only to the caller that moves an active task to FINISHED, so a single completion
   * path wins.
   */
  public synchronized boolean tryFinish() {
    boolean finish = isActive();
    if (finish) {
      finish();
    }
    return finish;
  }

  public synchronized void markRunning() {
    if (state != TaskState.CANCELED) {
      state = TaskState.RUNNING;
    }
  }

  public synchronized boolean isActive() {
    return state != TaskState.CANCELED && state != TaskState.FINISHED;
  }

  public synchronized void setCancelable(final BaseRequest cancelable) {
    this.cancelable = cancelable;
  }

  public void setExecutor(final TaskChain chain) {
    executor = chain;
  }

  /**
   * Same as setCancelable; this request is the one that finish and cancel stop.
   */
  public void setExecutor(final BaseRequest request) {
    setCancelable(request);
  }
}
