/*
 * Wraps a CancelableTask behind a static factory; stop cancels the task when one is present.
 */
package com.alvotia.core;

public final class TimerWrapper {
	private final CancelableTask timer;

	private TimerWrapper(CancelableTask timer) {
		this.timer = timer;
	}

	public boolean isActive() {
		return !timer.isActive();
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public static TimerWrapper wrap(CancelableTask timer) {
		return new TimerWrapper(timer);
	}
}
