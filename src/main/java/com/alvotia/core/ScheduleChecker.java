/*
 * Reports through a SignalEvent whether the current clock reading falls inside a window around any
 * configured schedule time. unregister() builds the AlarmScheduler from the SCHEDULE_TIMES
 * setting, or from the default 12:00, 12:30 and 13:00 pairs. onAuthEvent evaluates those times
 * only when consent is required, dispatching 1 for inside and 0 for outside.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ScheduleChecker extends BaseComponent {
	/**
	 * 15 minutes, 900,000 ms, added after each schedule time; together with gapMillis it is also
	 * taken before the time.
	 */
	public static final long windowMillis = TimeUnit.MINUTES.toMillis(15);
	/**
	 * 30 minutes, 1,800,000 ms, of extra lead-in, so a window opens 45 minutes before its time.
	 */
	public static final long gapMillis = TimeUnit.MINUTES.toMillis(30);

	private static final String TAG = LogTags.formatTag(ScheduleChecker.class);
	private static final Set<IntPair2> hours = new HashSet<>(Arrays.asList(
		new IntPair2(12, 0),
		new IntPair2(12, 30),
		new IntPair2(13, 0)
	));
	private final ConsentManager consent;
	private final TimestampTracker clock;
	/**
	 * Assigned only in unregister(), so that must run before an onAuthEvent with consent required
	 * reaches evaluate().
	 */
	public AlarmScheduler request;
	private final SettingsReader settings;

	private ScheduleChecker(@NonNull Builder builder) {
		super(Builder.getDispatcher(builder));

		// The context is handed to ContextHolder during construction rather than kept as a field.
		ContextHolder.init(Builder.getContext(builder));

		clock = Builder.getClock(builder);
		consent = Builder.getConsent(builder);
		settings = Builder.getSettings(builder);
	}

	@Override
	public void onAuthEvent() {
		if (consent.isConsentRequired()) {
			evaluate();
		}
	}

	@Override
	public void onDeviceEvent() {
		register();
	}

	@Override
	public void onDataEvent() {

	}

	@Override
	public void unregister() {
		super.unregister();
		loadState();
		request = new AlarmScheduler.Builder()
			.times(settings.getIntPairSet(SettingKeys.SCHEDULE_TIMES, hours))
			.clock(clock)
			.build();
	}

	private void evaluate() {
		// Times from the request are compared directly with clock.getElapsed(), so both must use
		// the same time base.
		Set<TimeRange> ranges = buildRanges(request.getTimes());
		long currentTime = clock.getElapsed();
		boolean isActive = containsTime(ranges, currentTime);

		dispatchEvent(new SignalEvent(isActive? 1 : 0));
	}

	// Each range starts windowMillis + gapMillis before the time and ends windowMillis after it
	private Set<TimeRange> buildRanges(Set<Long> times) {
		Set<TimeRange> ranges = new HashSet<>();

		for (long time : times) {
			// For a time of 10,000,000 the range runs from 7,300,000 to 10,900,000.
			ranges.add(new TimeRange(time - windowMillis - gapMillis, time + windowMillis));
		}

		return ranges;
	}

	/**
	 * Returns the record stored in settings, or a new default ScanConfig when none is found.
	 */
	private ScanConfig loadState()  {
		ScanConfig state = RecordSnapshot.readRecord(settings);

		if (state != null) {
			return state;
		}

		return new ScanConfig();
	}

	/**
	 * Returns true as soon as any range contains the time; overlapping ranges, such as those of
	 * the default half-hour-apart times, are harmless.
	 */
	private boolean containsTime(Set<TimeRange> ranges, long time) {
		for (TimeRange range : ranges) {
			if (range.contains(time)) {
				return true;
			}
		}

		return false;
	}

	private String formatTime(long time) {
		return new Date(time).toString();
	}

	public static class Builder {

		@Nullable
		private final TaskDispatcher dispatcher;

		@NonNull
		private final Context context;

		@Nullable
		private TimestampTracker clock;

		@Nullable
		private ConsentManager consent;

		@Nullable
		private SettingsReader settings;

		public Builder(@NonNull Context context, @Nullable TaskDispatcher dispatcher) {
			this.context = context;
			this.dispatcher = dispatcher;
		}

		@NonNull
		public static Context getContext(@NonNull Builder builder) {
			return builder.context;
		}

		@Nullable
		public static TaskDispatcher getDispatcher(@NonNull Builder builder) {
			return builder.dispatcher;
		}

		@Nullable
		public static TimestampTracker getClock(@NonNull Builder builder) {
			return builder.clock;
		}

		@Nullable
		public static ConsentManager getConsent(@NonNull Builder builder) {
			return builder.consent;
		}

		@Nullable
		public static SettingsReader getSettings(@NonNull Builder builder) {
			return builder.settings;
		}

		@NonNull
		public Builder withClock(@NonNull TimestampTracker clock) {
			this.clock = clock;
			return this;
		}

		@NonNull
		public Builder withConsent(@NonNull ConsentManager consent) {
			this.consent = consent;
			return this;
		}

		@NonNull
		public Builder withSettings(@NonNull SettingsReader settings) {
			this.settings = settings;
			return this;
		}

		@NonNull
		public ScheduleChecker build() {
			return new ScheduleChecker(this);
		}
	}
}
