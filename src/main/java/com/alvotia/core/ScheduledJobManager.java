/*
 * Process-wide singleton that keeps two maps of TimestampedKey jobs keyed by id string and saves
 * each map to JobStateStore after every change. scheduledJobs holds delayed jobs with start times
 * on the elapsed-realtime clock; pendingJobs holds jobs submitted straight to Android's
 * JobScheduler. schedule routes a RetryPolicy into one map. processDueJobs submits scheduled jobs
 * that are due within five minutes and re-queues those with timeouts. scheduleNextWake keeps one
 * platform wake-up aimed at the earliest scheduled job. After detectReboot reports a reboot,
 * stored maps are filtered to jobs whose policy has getVerbose set.
 */
package com.alvotia.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ScheduledJobManager {
	private static final String TAG = LogTags.formatTag(ScheduledJobManager.class);
	/**
	 * The look-ahead window: processDueJobs uses a cutoff of now plus this value, so jobs starting
	 * within the next five minutes are submitted early.
	 */
	public static final long FIVE_MINUTES_MS = TimeUnit.MINUTES.toMillis(5);
	@RuntimeMarker
	private static final AtomicReference<ScheduledJobManager> instance = new AtomicReference<>();
	private final JobStateStore store;
	private final EntryMapUtils selector;
	private final JobScheduler jobScheduler;
	public Map<String, TimestampedKey> scheduledJobs;
	public Map<String, TimestampedKey> pendingJobs;

	private ScheduledJobManager(Context context) {
		ContextHolder.init(context);
		store = new JobStateStore(context);
		selector = new EntryMapUtils();
		jobScheduler = (JobScheduler) ContextHolder.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
		scheduledJobs = new HashMap<>();
		pendingJobs = new HashMap<>();
	}
	
	public static ScheduledJobManager getInstance(Context context) {
		ScheduledJobManager current = instance.get();
		if (current == null) {
			instance.compareAndSet(null, new ScheduledJobManager(context));
			current = instance.get();
		}
		return current;
	}

	/**
	 * True if either the shared wake-up job or the job with this id is pending in JobScheduler.
	 */
	public synchronized boolean hasPendingJob(int id) {
		return jobScheduler.getPendingJob(ConfigRegistry.JobSchedulerCodes.jobSchedulerCodeId()) != null || jobScheduler.getPendingJob(id) != null;
	}

	/**
	 * Reloads pendingJobs from the store, replacing the in-memory map, and resubmits the requested
	 * job. A job whose policy has no timeout is then dropped from storage; jobs with a timeout, or
	 * with no policy, stay stored for a later restore.
	 */
	public synchronized void restoreJob(int id) {

		pendingJobs = store.getAgelessJobs();
		if (store.detectReboot()) {
			pendingJobs = filterPersistable(pendingJobs);
			store.saveAgelessJobs(pendingJobs);
		}

		if (pendingJobs.get(Integer.toString(id)) != null) {
			TimestampedKey job = pendingJobs.get(Integer.toString(id));
			schedulePlatformJob(job);
			RetryPolicy key1 = job.getSource();
			if (key1 != null && !key1.hasTimeout()) {
				pendingJobs.remove(Integer.toString(id));
				store.saveAgelessJobs(pendingJobs);
			}
		}
	}

	public synchronized void loadJobs() {
		scheduledJobs = store.getJobs();
		pendingJobs = store.getAgelessJobs();
	}
	
	/**
	 * Worked example: at elapsed 1,000,000 ms the cutoff is 1,300,000. Due jobs are removed from
	 * the map, sorted and submitted one by one.
	 */
	public synchronized void processDueJobs() {
		scheduledJobs = store.getJobs();
		if (store.detectReboot()) {
			scheduledJobs = filterPersistable(scheduledJobs);
			store.saveJobs(scheduledJobs);
		}

		final long currentTimeMs = SystemClock.elapsedRealtime();
		List<TimestampedKey> dueJobs = selector.selectOlderThan(scheduledJobs, currentTimeMs + FIVE_MINUTES_MS);
		if (!dueJobs.isEmpty()) {
			selector.removeEntries(scheduledJobs, dueJobs);
			Collections.sort(dueJobs);
			for (TimestampedKey due : dueJobs) {
				schedulePlatformJob(due);
				RetryPolicy key = due.getSource();
				if (key.hasTimeout()) {
					// A job that is not yet at its start time has the remaining lead added, so its
					// timeout counts from the intended start. For example, start 1,120,000 at now
					// 1,000,000 with a 60,000 ms timeout gives about now + 180,000. The re-queued
					// entry is keyed by getMaxRetries as a string.
					long extraDelayMs = due.getStartTime() > currentTimeMs ? (due.getStartTime() - currentTimeMs) : 0;
					long elapsedTimeoutTs = SystemClock.elapsedRealtime() + extraDelayMs + key.getTimeoutMs();
					long timestampTimeoutTs = System.currentTimeMillis() + extraDelayMs + key.getTimeoutMs();
					// Keeps the re-queued entry only when its computed time lies in the future,
					// which excludes, for example, a zero timeout with no extra delay.
					if (elapsedTimeoutTs > SystemClock.elapsedRealtime()) {
						scheduledJobs.put(Integer.toString(key.getMaxRetries()), new TimestampedKey(key, elapsedTimeoutTs, timestampTimeoutTs));
					}
				}
			}

			store.saveJobs(scheduledJobs);
		}
		// Runs even when nothing was due, so the wake-up follows any change made by the reboot
		// filtering.
		scheduleNextWake();
	}

	/**
	 * Async policies go straight to pendingJobs. Otherwise the delay is the timeout if it is
	 * non-zero, else the interval; for example, timeout 0 and interval 30,000 start the job at now
	 * + 30,000 on both clocks. A delay of zero or less submits the job immediately. The method
	 * always returns true.
	 */
	public synchronized boolean schedule(RetryPolicy key) {

		if (key.getAsync()) {
			persistAndSchedule(key);
		} else {
			long delayMs = key.getTimeoutMs() != 0 ? key.getTimeoutMs() : key.getIntervalMs();
			if (delayMs <= 0) {
				persistAndSchedule(key);
			} else {
				long elapsedStartTs = delayMs + SystemClock.elapsedRealtime();
				long timestampStartTs = delayMs + System.currentTimeMillis();
				TimestampedKey scheduledJob = new TimestampedKey(key, elapsedStartTs, timestampStartTs);
				onJobAdded(scheduledJob);
				scheduledJobs.put(scheduledJob.getSourceId(), scheduledJob);
				store.saveJobs(scheduledJobs);
				scheduleNextWake();
			}
		}
		return true;
	}
	
	private void cancelWakeup() {
		if (jobScheduler != null) {
			jobScheduler.cancel(ConfigRegistry.JobSchedulerCodes.jobSchedulerCodeId());
		}
		store.saveNextJobTs(0);
	}
	
	/**
	 * The saved next timestamp prevents rescheduling a wake-up that is already set. If the
	 * earliest job's time has passed, that job is dropped and the method recurses, at most once
	 * per map entry, until it finds a future job or the map is empty.
	 */
	private void scheduleNextWake() {
		TimestampedKey nextJob = selector.minEntry(scheduledJobs);
		if (nextJob == null) {
			cancelWakeup();
		} else {
			long nextJobTimestamp = nextJob.getStartTime();
			if (store.getNextJobTs() != nextJobTimestamp) {
				if (nextJobTimestamp >= SystemClock.elapsedRealtime()) {
					scheduleWithPlatform(nextJob);
					store.saveNextJobTs(nextJobTimestamp);
					onNextWake(nextJobTimestamp);
				} else {
					scheduledJobs.remove(nextJob.getSourceId());
					store.saveJobs(scheduledJobs);
					scheduleNextWake();
				}
			}
		}
	}

	/**
	 * Removing a scheduled job re-aims the wake-up. Removing a pending job also cancels the
	 * platform job with the same id.
	 */
	public synchronized void cancelJob(int id) {
		if (scheduledJobs.containsKey(Integer.toString(id)) && scheduledJobs.get(Integer.toString(id)) != null) {
			scheduledJobs.remove(Integer.toString(id));
			store.saveJobs(scheduledJobs);
			scheduleNextWake();
		}

		if (pendingJobs.containsKey(Integer.toString(id)) && pendingJobs.get(Integer.toString(id)) != null) {
			pendingJobs.remove(Integer.toString(id));
			store.saveAgelessJobs(pendingJobs);
			jobScheduler.cancel(id);
		}
	}

	/**
	 * getSystemService can return null, so both submit helpers do nothing without a scheduler.
	 */
	private void schedulePlatformJob(TimestampedKey job) {
		if (jobScheduler != null) {
			JobInfo builtScheduledJob = JobSchedulerUtils.buildDefaultJobInfo(ContextHolder.getContext(), job);
			jobScheduler.schedule(builtScheduledJob);
		}
	}

	private void scheduleWithPlatform(TimestampedKey job) {
		if (jobScheduler != null) {
			// Jobs with an end time use the shared wake-up id; others use their policy's
			// getMaxRetries as the job id.
			JobInfo builtScheduledJob = JobSchedulerUtils.buildJobInfo(job, job.getEndTime() > 0 ? ConfigRegistry.JobSchedulerCodes.jobSchedulerCodeId() : job.getSource().getMaxRetries(), new ComponentName(ContextHolder.getContext(), JobTriggeredService.class));
			jobScheduler.schedule(builtScheduledJob);
		}
	}

	/**
	 * Once scheduledJobs is empty, scheduleNextWake cancels the wake-up and resets the saved
	 * timestamp to 0. Pending jobs are then cancelled on the platform by id.
	 */
	public synchronized void cancelAll() {
		scheduledJobs.clear();
		store.saveJobs(scheduledJobs);
		scheduleNextWake();

		for (TimestampedKey value : pendingJobs.values()) {
			jobScheduler.cancel(value.getSource().getMaxRetries());
		}
	}

	/**
	 * The job is saved before it is submitted, so the store already holds it when the platform
	 * call runs.
	 */
	private void persistAndSchedule(RetryPolicy key) {
		TimestampedKey scheduledJob = new TimestampedKey(key);
		pendingJobs.put(scheduledJob.getSourceId(), scheduledJob);
		store.saveAgelessJobs(pendingJobs);
		scheduleWithPlatform(scheduledJob);
	}

	/**
	 * Returns a new map that keeps only non-null entries whose policy is non-null and has
	 * getVerbose set; the input map is not modified.
	 */
	private Map<String, TimestampedKey> filterPersistable(Map<String, TimestampedKey> jobs) {
		HashMap<String, TimestampedKey> persistable = new HashMap<>();
		for (Map.Entry<String, TimestampedKey> entry : jobs.entrySet()) {
			TimestampedKey job = entry.getValue();
			if (job != null) {
				RetryPolicy key = job.getSource();
				if (key != null && key.getVerbose()) {
					persistable.put(entry.getKey(), job);
				}
			}
		}
		return persistable;
	}

	/**
	 * Creates the singleton if needed, then clears only the persistent store; the in-memory maps
	 * keep their contents.
	 */
	public static void clearStorage(Context context) {
		ScheduledJobManager manager = getInstance(context);
		manager.store.clear();
	}
	
	private void onNextWake(long ts) {}

	private void onJobAdded(TimestampedKey job) {}
}
