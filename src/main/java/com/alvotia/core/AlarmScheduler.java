/*
 * Computes the wait until the nearest upcoming alarm time, plus random jitter. The Builder
 * supplies time pairs and a TimestampTracker; the constructor turns each pair into a Calendar, and
 * nextDelay jitters the smallest gap between the tracker's elapsed value and those calendars.
 */
package com.alvotia.core;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AlarmScheduler {

	/**
	 * Upper bound of the added jitter: 600000 ms, and the bound itself can be drawn.
	 */
	public static final int MAX_JITTER_MILLIS =
			(int)TimeUnit.MINUTES.toMillis(10L);
	public Set<Calendar> calendars;

	private final TimestampTracker clock;

	/**
	 * Times at or before getElapsed() are skipped, so both values must share one time base.
	 * Elapsed 1000 with targets 500, 4000 and 9000 gives 3000 before jitter; with no future
	 * target, Long.MAX_VALUE comes back.
	 */
	public long nextDelay() {
		long elapsed = clock.getElapsed();
		long closest = Long.MAX_VALUE;
		for (Calendar cal : calendars) {
			long targetTimeMillis = cal.getTimeInMillis();
			if (elapsed >= targetTimeMillis)
				continue;
			long delay = targetTimeMillis - elapsed;
			if (delay < closest)
				closest = delay;
		}
		return jitter(closest);
	}

	public Set<Long> getTimes() {
		final Set<Long> times = new HashSet<>();
		for (Calendar cal : calendars) {
			times.add(cal.getTimeInMillis());
		}
		return times;
	}

	/**
	 * times must be set on the Builder before build(); a null set makes addTimes throw
	 * NullPointerException.
	 */
	private AlarmScheduler(Builder builder) {
		clock = Builder.clockOf(builder);
		calendars = new HashSet<>();
		addTimes(Builder.timesOf(builder));
	}

	/**
	 * Adds 0 to MAX_JITTER_MILLIS inclusive, so a 3000 ms delay becomes anything from 3000 to
	 * 603000 ms.
	 */
	private long jitter(long delayMillis) {
		SecureRandom rng = new SecureRandom();
		long jittered = delayMillis + rng.nextInt(MAX_JITTER_MILLIS + 1);

		// no upcoming time: keep the sentinel instead of overflowing it
		if (delayMillis == Long.MAX_VALUE)
			return Long.MAX_VALUE;
		else
			return jittered;
	}

	private void addTimes(Set<IntPair2> times) {
		for (IntPair2 pair : times)
			calendars.add(CalendarUtils.calendarAt(pair.getX(), pair.getY()));
	}

	public static class Builder {

		private Set<IntPair2> times;
		private TimestampTracker clock;

		public static Set<IntPair2> timesOf(Builder builder) {
			return builder.times;
		}

		public static TimestampTracker clockOf(Builder builder) {
			return builder.clock;
		}

		public Builder times(Set<IntPair2> routines) {
			this.times = routines;
			return this;
		}

		public Builder clock(TimestampTracker clock) {

			this.clock = clock;
			return this;
		}

		public AlarmScheduler build() {
			return new AlarmScheduler(this);
		}
	}
}
