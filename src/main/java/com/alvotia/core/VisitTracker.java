/*
 * Drives visit detection around a periodic schedule and a short session timer, posting most of its
 * work through TaskDispatcher.schedule with appId and clock. sync creates the periodic task when
 * config is enabled and re-registers settings with idStore when they changed or the mode is
 * unsupported. The periodic callback and matching KeyBundle events both end in _commitVisit, which
 * records the timestamp and, if a listener is set and no session is running, starts one. A session
 * arms a ten-second timer whose timeout calls processEvent. onSyncComplete and processEvent end
 * the session and reschedule, sharing the started flag, visitSession and the stored retry count.
 */
package com.alvotia.core;

import android.content.Context;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

public class VisitTracker {

	private static final String TAG = LogTags.formatTag(VisitTracker.class);

	/**
	 * The per-retry step used by toIntervalMillis: retry 2 gives 2 × 1,800,000 = 3,600,000 ms.
	 */
	public static final long DEFAULT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30);
	/**
	 * The delay that startSession arms on the session timer.
	 */
	public static final long SHORT_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

	private final TaskDispatcher scheduler;
	private final UpdateStateStore storage;
	private final String appId;
	private final Module clock;
	private final String sessionId;
	private final ResultFactory timer;
	private final IdFactory taskRunner;
	private final StateCallback idStore;
	private final TimestampTracker sensorPolicy;
	private final FeatureFlags sender;
	private final SessionRecord2 config;
	/**
	 * Periodic timer created lazily by sync, or rebuilt by refreshSession. It is null until then,
	 * and every use checks it first.
	 */
	private PeriodicTask visitSession;
	/**
	 * True from startSession until _stopTask. sync and _commitVisit start a session only while it
	 * is false.
	 */
	public boolean started;
	public EventSubscription<KeyBundle> eventBus;
	public VisitCallback listener;
	/**
	 * Session timer set by startSession. _stopTask cancels it and tolerates it being null.
	 */
	private DebouncedTimer pendingTask;

	private VisitTracker(Builder builder) {
		ContextHolder.init(Builder.getContext(builder));

		this.scheduler = Builder.getScheduler(builder);
		this.storage = Builder.getStorage(builder);

		this.appId = Builder.getAppId(builder);
		this.clock = Builder.getClock(builder);
		this.sessionId = Builder.getSessionId(builder);

		// Timer and task factories are optional in the builder and fall back to new instances;
		// build checks every other dependency.
		this.timer = Builder.getTimer(builder) != null ? Builder.getTimer(builder) : new ResultFactory();
		this.taskRunner = Builder.getTaskRunner(builder) != null ? Builder.getTaskRunner(builder) : new IdFactory();

		this.idStore = Builder.getIdStore(builder);
		this.sensorPolicy = Builder.getSensorPolicy(builder);
		this.sender = Builder.getSender(builder);
		this.config = Builder.getConfig(builder);

		// Each event's key goes to _handleCleanEvent, which compares it with the config's name and
		// host. refreshSession registers this subscription and postEvent posts it.
		this.eventBus = new EventSubscription<>(Builder.getClock(builder), Builder.getAppId(builder), new EventListener<KeyBundle>() {

			@Override
			public void onEvent(KeyBundle event) {
				_handleCleanEvent(event.getKey());
			}
		});

		started = false;
	}

	/**
	 * Builds a periodic task from the last update time and the current interval. Each success
	 * schedules _commitVisit with the reported timestamp and clearRetry set to false.
	 */
	private PeriodicTask _setupSchedule() {
		return timer.create(storage.getLastUpdateTs(), getTimerInterval(), new LongResultCallback() {

			@Override
			public void onSuccess(final long timestamp) {
				scheduler.schedule(appId, clock, new Runnable() {
					@Override
					public void run() {
						_commitVisit(timestamp, false);
					}
				});
			}

			@Override
			public void onError(Throwable responseError) {

			}
		});
	}

	/**
	 * Start time plus a uniform random offset in [0, endTime). With a start of 60000 and an end of
	 * 30000, the result lies between 60000 and 89999. nextInt throws unless the int cast of
	 * endTime is positive.
	 */
	private long getRandomInterval() {
		return config.getStartTime() + new SecureRandom().nextInt((int)config.getEndTime());
	}

	/**
	 * After a failed update, the interval becomes the timeout; otherwise it is the start time.
	 */
	private long getTimerInterval() {
		return (storage.isLastUpdateFailed()) ? config.getTimeout() : config.getStartTime();
	}

	/**
	 * A missing saved copy counts as a change, so the first sync always re-registers settings.
	 */
	private boolean _isConfigChanged() {
		SessionRecord2 savedSettings = storage.loadSettings();
		if (savedSettings == null) return true;
		return !savedSettings.equals(config);
	}

	private void _stopTask() {
		if (this.pendingTask != null) {
			this.pendingTask.cancel();
		}
		started = false;
	}

	/**
	 * Replaces pendingTask without cancelling any previous one, which is why callers start a
	 * session only while started is false.
	 */
	public void startSession() {
		started = true;

		pendingTask = taskRunner.create(scheduler.createRequest(appId), new TaskCallback() {

			@Override
			public void onTimeout() {
				processEvent(new SignalsCollector());
			}
		});
		pendingTask.reset(SHORT_DELAY_MS);
	}

	public void setListener(VisitCallback listener) {
		this.listener = listener;
	}

	public void clearListener() {
		this.listener = null;
	}

	/**
	 * Hands the subscription to the dispatcher's post, whereas refreshSession registers it.
	 */
	public void postEvent() {
		scheduler.post(KeyBundle.class, eventBus);
	}

	/**
	 * Records a success. It clears the failure flag so getTimerInterval returns the start time
	 * again, restarts the periodic task after the start time, sets the count mode, resets retries,
	 * and ends any session.
	 */
	public void onSyncComplete() {
		scheduler.schedule(appId, clock, new Runnable() {

			@Override
			public void run() {
				storage.setLastUpdateFailed(false);
				if (visitSession != null) {
					visitSession.startAfter(config.getStartTime());
				}
				idStore.setMode(config.getCount());
				storage.clearRetries();
				_stopTask();
			}
		});
	}

	/**
	 * isVisitSignal decides whether a newly registered, active signal counts as a visit right
	 * away.
	 */
	public void sync(final boolean isVisitSignal) {
		scheduler.schedule(appId, clock, new Runnable() {

			@Override
			public void run() {
				if (config.isEnabled() && visitSession == null) {
					// Seeds a zero timestamp so _setupSchedule has a base time. A visit signal
					// leaves it at zero so the branch below can record the visit.
					if (storage.getLastUpdateTs() == 0 && !isVisitSignal) {
						storage.setLastUpdateTs(sensorPolicy.getDeltaMillis());
					}
					visitSession = _setupSchedule();
				}
				if (!idStore.isModeSupported(config.getLevel())
						|| _isConfigChanged()) {
					// Reapplies the old settings' modes before the new config is saved and sent to
					// idStore.
					_storeIds(storage.loadSettings());
					storage.saveSettings(config);

					ScanRecord2 signal = ScanRecord2.builder()
							.setCode(config.getLevel())
							.setName(config.getName())
							.setLabel(config.getLabel())
							.setStartTime(getRandomInterval())
							.setEndTime(config.getEndTime())
							.setActive(sender.isCharging())
							.build();

					// When the signal is not active, a periodic schedule is created if none exists
					// yet.
					boolean isSignalActive = idStore.onSignal(signal);

					if (isSignalActive && isVisitSignal) {
						// Only a zero timestamp counts as a fresh visit, so repeated syncs do not
						// fire the listener again.
						if (storage.getLastUpdateTs() == 0) {
							storage.setLastUpdateTs(sensorPolicy.getDeltaMillis());
							if (listener != null && !started) {
								startSession();
								listener.onVisit();
							}
						}
					} else if (!isSignalActive
							&& visitSession == null) {
						visitSession = _setupSchedule();
					}
				}
				// Runs after every sync, whether or not the settings changed.
				if (visitSession != null) {
					visitSession.start();
				}
			}
		});
	}

	/**
	 * Rebuilds an existing schedule so it uses the current interval, reapplies the config's modes,
	 * registers the event subscription, and ends any session.
	 */
	public void refreshSession() {
		scheduler.schedule(appId, clock, new Runnable() {

			@Override
			public void run() {
				if (visitSession != null) {
					visitSession.stop();
					visitSession = _setupSchedule();
				}
				_storeIds(config);
				scheduler.register(KeyBundle.class, eventBus);
				_stopTask();
			}
		});
	}

	/**
	 * Marks the last update as failed first, so the next getTimerInterval uses the timeout. Only a
	 * UrlException drives retries. If the count mode is already supported, it just stops.
	 * Otherwise, while retries stay below config.getPort(), it sends a job whose interval grows by
	 * 30 minutes per retry, and it counts the retry only if idStore accepts the job. Every path
	 * ends the session.
	 */
	public void processEvent(final LocatedException caughtException) {
		scheduler.schedule(appId, clock, new Runnable() {

			@Override
			public void run() {
				storage.setLastUpdateFailed(true);
				if (caughtException instanceof UrlException) {
					if (idStore.isModeSupported(config.getCount())) {
						_stopTask();
						return;
					}
					int retries = storage.getRetries();
					if (retries < config.getPort()) {
						JobRequest signal = JobRequest.builder()
								.setCount(config.getCount())
								.setHost(config.getHost())
								.setPath(config.getPath())
								.setInterval(toIntervalMillis(retries))
								.setCharging(sender.isCharging())
								.build();

						if (idStore.onStateChanged(signal)) {
							storage.setRetries(retries + 1);
						}
					}
					if (visitSession != null) {
						visitSession.startAfter(config.getTimeout());
					}
				}
				_stopTask();
			}
		});
	}

	private void _handleCleanEvent(String name) {
		// A match on name also clears retries; a match on host only records the time.
		boolean isSameName = name.equals(config.getName());
		if (isSameName || name.equals(config.getHost())) {
			long timestamp = sensorPolicy.getDeltaMillis();
			_commitVisit(timestamp, isSameName);
		}
	}

	/**
	 * An int times a long gives a long, so retry 3 gives 5,400,000 ms without int overflow.
	 */
	private long toIntervalMillis(int retry) {
		return retry * DEFAULT_INTERVAL_MS;
	}

	/**
	 * Null settings, as on a first sync, are skipped.
	 */
	private void _storeIds(SessionRecord2 savedSettings) {
		if (savedSettings != null) {
			idStore.setMode(savedSettings.getLevel());
			idStore.setMode(savedSettings.getCount());
		}
	}

	/**
	 * The timestamp is written even when a session is already running; the listener fires only
	 * when none is.
	 */
	private void _commitVisit(long timestamp, boolean clearRetry) {
		storage.setLastUpdateTs(timestamp);
		if (clearRetry) {
			storage.clearRetries();
		}
		if (listener != null && !started) {
			startSession();
			listener.onVisit();
		}
	}

	/**
	 * Its static getters give the private constructor access to the collected fields.
	 */
	public static class Builder {
		private TaskDispatcher scheduler;
		private Context context;
		private UpdateStateStore storage;
		private String appId;
		private Module clock;
		private String sessionId;
		private ResultFactory timer;
		private IdFactory taskRunner;
		private StateCallback idStore;
		private TimestampTracker sensorPolicy;
		private FeatureFlags sender;
		private SessionRecord2 config;

		public static TaskDispatcher getScheduler(Builder builder) {
			return builder.scheduler;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static TimestampTracker getSensorPolicy(Builder builder) {
			return builder.sensorPolicy;
		}

		public static FeatureFlags getSender(Builder builder) {
			return builder.sender;
		}

		public static UpdateStateStore getStorage(Builder builder) {
			return builder.storage;
		}

		public static String getSessionId(Builder builder) {
			return builder.sessionId;
		}

		public static SessionRecord2 getConfig(Builder builder) {
			return builder.config;
		}

		public static String getAppId(Builder builder) {
			return builder.appId;
		}

		public static Module getClock(Builder builder) {
			return builder.clock;
		}

		public static ResultFactory getTimer(Builder builder) {
			return builder.timer;
		}

		public static IdFactory getTaskRunner(Builder builder) {
			return builder.taskRunner;
		}

		public static StateCallback getIdStore(Builder builder) {
			return builder.idStore;
		}

		public Builder setSessionId(String sessionId) {
			this.sessionId = sessionId;
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder setScheduler(TaskDispatcher scheduler) {
			this.scheduler = scheduler;
			return this;
		}

		public Builder setStorage(UpdateStateStore storage) {
			this.storage = storage;
			return this;
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setClock(Module clock) {
			this.clock = clock;
			return this;
		}

		public Builder setTimer(ResultFactory timer) {
			this.timer = timer;
			return this;
		}

		public Builder setTaskRunner(IdFactory taskRunner) {
			this.taskRunner = taskRunner;
			return this;
		}

		public Builder setIdStore(StateCallback idStore) {
			this.idStore = idStore;
			return this;
		}

		public Builder setSensorPolicy(TimestampTracker sensorPolicy) {
			this.sensorPolicy = sensorPolicy;
			return this;
		}

		public Builder setConfig(SessionRecord2 config) {
			this.config = config;
			return this;
		}

		public Builder setSender(FeatureFlags sender) {
			this.sender = sender;
			return this;
		}

		public VisitTracker build() {
			ValidationUtils.requireNonNull(context);
			ValidationUtils.requireNonNull(scheduler);
			ValidationUtils.requireNonNull(sessionId);
			ValidationUtils.requireNonNull(storage);
			ValidationUtils.requireNonNull(appId);
			ValidationUtils.requireNonNull(clock);
			ValidationUtils.requireNonNull(idStore);
			ValidationUtils.requireNonNull(sensorPolicy);
			ValidationUtils.requireNonNull(config);
			ValidationUtils.requireNonNull(sender);
			return new VisitTracker(this);
		}
	}
}
