/*
 * Keeps a keyed set of timed records, persists it through AlarmStore, and arms one AlarmManager
 * alarm for the earliest record; that alarm broadcasts to AlarmHelperReceiver. schedule and cancel
 * change the in-memory map, save it, then call scheduleNext. scheduleNext picks the minimum entry
 * through EntryMapUtils and re-arms only when that entry's start differs from the stored next
 * alarm time. processDue reloads the map, broadcasts each record starting within the lookahead
 * window, re-queues records whose event has a duration, saves once, and re-arms. Start times are
 * elapsed-realtime milliseconds, and wall-clock copies are kept as end times.
 */
package com.alvotia.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Collector {
	public static final int NONE = 0;
	private static final String logTag = LogTags.formatTag(Collector.class);

	/**
	 * Added to the current time in processDue, so records starting up to 300000 ms ahead are
	 * dispatched on the same wakeup.
	 */
	public static final long LOOKAHEAD_MILLIS = TimeUnit.MINUTES.toMillis(5);

	@RuntimeMarker
	private static final AtomicReference<Collector> instance = new AtomicReference<>();

	public AlarmStore store;
	private final EntryMapUtils queue;
	/**
	 * Keys are source ids from schedule or decimal version strings from processDue; reload and
	 * processDue replace the whole map, so a reference held elsewhere can go stale.
	 */
	public Map<String, TimedRecord> alarms;
	/**
	 * Read each time an alarm is armed; when true on API 23 and up, setAndAllowWhileIdle is used
	 * instead of set.
	 */
	public AtomicBoolean allowWhileIdle;

	private Collector(Context context) {
		ContextHolder.init(context);

		store = new AlarmStore(context);

		queue = new EntryMapUtils();
		alarms = new HashMap<>();
		allowWhileIdle = new AtomicBoolean();
	}

	/**
	 * Builds an intent equal to the armed one so AlarmManager can match and drop it, then resets
	 * the stored next time to 0 so the next arming is not skipped as unchanged.
	 */
	private void cancelAlarm() {
		AlarmManager alarmManager = getAlarmManager();
		PendingIntent pendingIntent = buildPendingIntent();
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
		store.setNextAlarmTime(0);
	}

	public static Collector getInstance(Context context) {
		Collector current = instance.get();
		if (current == null) {
			// If two threads race, compareAndSet keeps whichever Collector was stored first and
			// both callers return that one; the other new object is discarded.
			instance.compareAndSet(null, new Collector(context));
			current = instance.get();
		}
		return current;
	}

	/**
	 * Action, package, request code and FLAG_UPDATE_CURRENT are the same on every call, so each
	 * call yields the same system PendingIntent and a new arming replaces the previous alarm.
	 */
	private PendingIntent buildPendingIntent() {
		final Intent alarmIntent = new Intent(ContextHolder.getContext(), AlarmHelperReceiver.class);
		alarmIntent.setAction(ConfigRegistry.AlarmEventNames.alarmTriggeredEventClassName());
		alarmIntent.setPackage(ContextHolder.getContext().getPackageName());

		return PendingIntent.getBroadcast(
			ContextHolder.getContext(),
			ConfigRegistry.AlarmEventNames.alarmTriggeredEventCode(),
			alarmIntent,
			IntentUtils.withSecondaryFlag(PendingIntent.FLAG_UPDATE_CURRENT)
		);
	}

	private void scheduleNext() {
		TimedRecord next = queue.minEntry(alarms);
		if (next == null) {
			cancelAlarm();
		} else {
			long nextTime = next.getStartTime();
			long endTime = next.getEndTime();
			// Equal times mean this alarm is already armed, so nothing is re-set.
			if (store.getNextAlarmTime() != nextTime) {
				// A start already past is dropped and saved, then the method recurses to the next
				// earliest; with entries at now-10 and now+500, the first is removed and the alarm
				// is armed at now+500. Recursion stops at an empty map or a future entry.
				if (nextTime < SystemClock.elapsedRealtime()) {
					alarms.remove(next.getSourceId());
					store.saveAlarms(alarms);
					scheduleNext();
				} else {
					AlarmManager alarmManager = getAlarmManager();
					if (alarmManager != null) {
						if (allowWhileIdle.get() && ValidationUtils.isSdkAtLeast23()) {
							// The record's weight picks the alarm type through toAlarmType.
							alarmManager.setAndAllowWhileIdle(toAlarmType(next.getWeight()), nextTime, buildPendingIntent());
						} else {
							alarmManager.set(toAlarmType(next.getWeight()), nextTime, buildPendingIntent());
						}

						store.setNextAlarmTime(nextTime);
						onAlarmSet(nextTime, endTime);
					}
				}
			}
		}
	}

	private void onAlarmSet(long nextTime, long endTime) {
	}

	/**
	 * Matches keys written by processDue, so version 7 is looked up as "7".
	 */
	public synchronized boolean hasAlarm(int version) {
		return alarms.containsKey(Integer.toString(version));
	}

	public synchronized void reload() {
		alarms = store.getAlarms();
	}

	public void processDue() {
		alarms = store.getAlarms();
		long now = SystemClock.elapsedRealtime();
		// Picks entries starting before now plus 5 minutes; with now at 1000000, everything
		// starting before 1300000 is taken.
		List<TimedRecord> currentEntries = queue.selectOlderThan(alarms, now + LOOKAHEAD_MILLIS);
		if (!currentEntries.isEmpty()) {
			// Removed before dispatch so these entries are neither armed again nor saved back
			// unless re-queued below.
			queue.removeEntries(alarms, currentEntries);
			// Dispatch follows TimedRecord's natural ordering.
			Collections.sort(currentEntries);

			for (TimedRecord opt : currentEntries) {
				dispatch(opt);
				ConfigurationEvent cfgEv = opt.getPriority();
				if (cfgEv.hasDuration()) {
					// A record still in the future keeps its remaining wait. For start now+60000
					// and duration 3600000, the new start is about now+3660000; a past record gets
					// only the duration.
					long duration = 0;
					if (opt.getStartTime() > now) {
						duration = opt.getStartTime() - now;
					}

					long newStartTime = SystemClock.elapsedRealtime() + duration + cfgEv.getDurationMs();
					long newEndTime = CalendarUtils.toWallClockMillis(newStartTime);

					// Fails when the added time is zero, for example a past record with a zero
					// duration, because the clock read here is not earlier than the one above.
					if (newStartTime > SystemClock.elapsedRealtime()) {
						TimedRecord timePair = new TimedRecord.Builder()
							.setPriority(cfgEv)
							.setStartTime(newStartTime)
							.setEndTime(newEndTime)
							.build();
						// Keyed by version, the key that hasAlarm and cancel look up.
						alarms.put(Integer.toString(cfgEv.getVersion()), timePair);
					}
				}
			}

			// One save covers all removals and re-queues.
			store.saveAlarms(alarms);
		}

		scheduleNext();
	}

	private AlarmManager getAlarmManager() {
		return (AlarmManager) ContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
	}

	public synchronized boolean schedule(ConfigurationEvent cfgEv) {
		// The event timestamp is used as a delay from now; a negative delay returns false, as can
		// a zero one if the clock advances between the two reads.
		long triggerAt = cfgEv.getTimestamp() + SystemClock.elapsedRealtime();
		long wallActivationTime = CalendarUtils.toWallClockMillis(triggerAt);

		if (triggerAt < SystemClock.elapsedRealtime()) {
			return false;
		}

		TimedRecord timePair = new TimedRecord.Builder()
			.setPriority(cfgEv)
			.setStartTime(triggerAt)
			.setEndTime(wallActivationTime)
			.build();

		// A record with the same source id replaces the earlier one.
		alarms.put(timePair.getSourceId(), timePair);
		store.saveAlarms(alarms);
		onAlarmAdded(timePair);
		scheduleNext();
		return true;
	}

	private void onAlarmAdded(TimedRecord timePair) {
	}

	/**
	 * Sends an explicit broadcast to the event's component class, using the event name as the
	 * action, the wall-clock end time and trigger type "alarm" as extras, and the event source's
	 * extras when present.
	 */
	private void dispatch(TimedRecord opt) {
		ConfigurationEvent cfgEv = opt.getPriority();
		Intent alarmTrigger = new Intent(ContextHolder.getContext(), cfgEv.getType());
		alarmTrigger.setAction(cfgEv.getName());
		alarmTrigger.setPackage(ContextHolder.getContext().getPackageName());
		alarmTrigger.putExtra(ConfigRegistry.SchedulerExtraNames.originalTimestampExtra(), opt.getEndTime());
		alarmTrigger.putExtra(ConfigRegistry.SchedulerExtraNames.triggerTypeExtra(), "alarm");

		if (cfgEv.getSource() != null) {
			alarmTrigger.putExtras(BundleUtils.toBundle(cfgEv.getSource()));
		}

		ContextHolder.getContext().sendBroadcast(alarmTrigger);
	}

	public static void reset(Context context) {
		// Clears stored and in-memory records without calling scheduleNext, so the armed system
		// alarm is not cancelled here.
		Collector manager = getInstance(context);
		manager.store.clearAlarms();
		manager.alarms.clear();
	}

	public synchronized void cancel(int version) {
		String key = Integer.toString(version);
		TimedRecord old = alarms.get(key);
		// An unknown version is a no-op with no save or re-arm.
		if (old != null) {
			alarms.remove(key);
			store.saveAlarms(alarms);
			scheduleNext();
		}
	}

	public synchronized void cancelAll() {
		// With the map empty, scheduleNext finds no entry and cancels the armed alarm.
		alarms.clear();
		store.saveAlarms(alarms);
		scheduleNext();
	}

	public synchronized void setAllowWhileIdle(boolean value) {
		allowWhileIdle.set(value);
	}

	private int toAlarmType(int type) {
		// type 1 selects a non-waking alarm
		switch (type) {
			case 1:
				return AlarmManager.ELAPSED_REALTIME;
			// Every other weight, including 0, maps to the waking elapsed-realtime type.
			default:
				return AlarmManager.ELAPSED_REALTIME_WAKEUP;
		}
	}
}
