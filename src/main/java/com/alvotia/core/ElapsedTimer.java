/*
 * Measures milliseconds since construction with SystemClock.elapsedRealtime, which keeps counting
 * through device sleep and ignores wall-clock changes.
 */
package com.alvotia.core;

import android.os.SystemClock;

public class ElapsedTimer {
	private final long startTime;

	public ElapsedTimer() {
		startTime = SystemClock.elapsedRealtime();
	}

	public long elapsedMillis() {
		return SystemClock.elapsedRealtime() - startTime;
	}
}
