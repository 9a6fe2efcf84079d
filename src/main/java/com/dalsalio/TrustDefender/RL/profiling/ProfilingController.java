package com.dalsalio.TrustDefender.RL.profiling;

import android.content.Context;

import com.dalsalio.TrustDefender.RL.TMXProfilingConnectionsInterface;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@SuppressWarnings("unused")
public final class ProfilingController {

	private ProfilingTask profilingTask;
	private int cacheSize = 0;
	private boolean cacheEnabled = false;

	private static final String firstPreset = StringTable.decode("", '\u00cc', '\u0002');
	private static final String secondPreset = StringTable.decodeMixed("", '`', '\u00b0', '\u0001');
	private static final String thirdPreset = StringTable.decodeMixed("", 'j', 'g', '\0');

	public static final String sharedPreset = StringTable.decode("", '\u009a', '\u0001');
	private static final int defaultTimeoutMs = 4000;

	private static final String logTag = LogFacade.tagFor(ProfilingController.class);

	private static boolean initialized = false;
	private static DataCache dataCache = null;


	@Nullable
	public InitResult initialize(@Nonnull Context ctx,
						 @Nullable Map<String, Object> config,
						 @Nonnull List<String> resultMessages) {

		try {
			Class<?> rl = Class.forName(ReflectionNames.decodeMixed("", '\u00dc', 'L', '\u0001'));
			Method initialize = rl.getMethod(ReflectionNames.decode("", 'D', '\u0001'));
			try {
				initialize.invoke(null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}

			if (!initialized) {
				applyConfig(config);
				ProfileCollector.init(ctx, 0);
				if (cacheEnabled && (cacheSize >= 20)) {
					dataCache = new DataCache(ctx, cacheSize);
				}
				initialized = true;
				resultMessages.add(StringTable.decode("", '(', '\u0004'));
			} else {
				resultMessages.add(StringTable.decode("", '\u0004', '\u0001'));
			}

			return null;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	@Nullable
	public ScanResult2 profile(@Nullable Map<String, Object> config,
					   @Nullable Map<String, String> internalConfig) throws InterruptedException {
		ProfileConfig profileConfig = new ProfileConfig();
		profileConfig.parse(config);

		if (!profileConfig.isValid()) {
			LogFacade.Log.e(logTag, StringTable.decode("", '5', '\u0004'));
			return null;
		}

		if ((profileConfig.intervalMs == 0) ||
				((profileConfig.collectionTime == 0) && (profileConfig.samplingTime == 0))) {
			LogFacade.Log.e(logTag, StringTable.decodeMixed("", '}', '7', '\0'));
			return null;
		}

		if ((dataCache != null) && (profileConfig.collectionTime > 0)) {
			if ((profileConfig.flags & 0x10ff000000000L) != 0) {
				dataCache.collect(profileConfig.flags, profileConfig);
			}
		}

		if ((profileConfig.samplingTime > 0) &&
				((profileConfig.flags & 0xe00000000L) != 0)) {
			long flags = profileConfig.flags & 0xe00000000L;
			int samplingTime = profileConfig.samplingTime;
			int samplingInterval = profileConfig.samplingInterval;
			int cacheTime = profileConfig.cacheTime;
			int rows = profileConfig.rows;
			ProfileCollector.configureSensors(flags,
					samplingTime,
					samplingInterval,
					cacheTime,
					rows);
			ProfileCollector.startSensors();
		}

		startScheduler(profileConfig);
		return null;
	}

	@Nullable
	@SuppressWarnings("UnusedParameters")
	public SessionResult addTimestamp(int id,
					  @Nonnull List<Long> timestamp) {
		Long value = TimestampUtil.getTimestamp(id);
		timestamp.add(value);
		return null;
	}

	@Nullable
	public LabelResult addLabel(@Nonnull List<String> labels) {
		labels.add(StringTable.decodeMixed("", 'k', '\u008e', '\u0003'));
		return null;
	}

	@Nullable
	public StopResult shutdown() {
		if (profilingTask != null) {
			profilingTask.executor.shutdown();
		}

		if (dataCache != null) {
			dataCache.stop();
		}

		return null;
	}

	@SuppressWarnings("UnusedParameters")
	@Nullable
	public ProfileSetResult clearCache(@Nonnull Set<String> tags) {
		return null;
	}

	private void startScheduler(final ProfileConfig profile) {

		if (profilingTask != null) {
			profilingTask.executor.shutdown();
		}

		int timeout = (profile.intervalMs > 0) ?
				profile.intervalMs :
				defaultTimeoutMs;

		ScheduledExecutorService scheduledExecutor = new ScheduledThreadPoolExecutor(1);
		profilingTask = new ProfilingTask(profile, scheduledExecutor);
		try {
			scheduledExecutor.scheduleAtFixedRate(profilingTask, 0, timeout, TimeUnit.MILLISECONDS);
		} catch (RejectedExecutionException e) {
			LogFacade.Log.e(logTag, StringTable.decode("", '\u00b0', '\u0002') + e.toString());
		}
	}

	private static class ProfilingTask implements Runnable {
		public int remainingRuns;
		public final ScheduledExecutorService executor;

		public final ProfileConfig config;

		public ProfilingTask(final ProfileConfig c,
				  final ScheduledExecutorService exec) {
			super();
			config = c;
			executor = exec;

			int timeout = (config.intervalMs > 0) ?
					config.intervalMs :
					defaultTimeoutMs;

			int totalTimeMs = 1000 * minPositive(config.collectionTime,
												 config.samplingTime);
			remainingRuns = (totalTimeMs < timeout) ? 1 : (totalTimeMs / timeout);
		}

		@Nonnull
		private Map<String, String> buildParams(final ProfileConfig profile) {
			Map<String, String> crossSessionParams = new HashMap<String, String>(13);

			if (profile.samplingTime > 0) {
				if (profile.tapDataSetting > 0) {
					Map<String, String> tapData = ProfileCollector.getTapData();
					if (tapData != null && !tapData.isEmpty()) {
						crossSessionParams.putAll(tapData);
					}
				}

				if (profile.scrollDataSetting > 0) {
					String scrollData = ProfileCollector.getScrollData();
					if (scrollData.length() > 0) {
						crossSessionParams.put(StringTable.decode("", '\u0001', '\0'), scrollData);
					}
				}
			}

			if (ProfilingController.getDataCache() != null) {
				if (profile.collectionTime > 0) {
					if (profile.cachedTapSetting > 0) {
						Map<String, String> lastTaps = ProfilingController.getDataCache().getLastTaps();
						if (lastTaps != null && !lastTaps.isEmpty()) {
							crossSessionParams.putAll(lastTaps);
						}
					}

					if (profile.cachedScrollSetting > 0) {
						String scrollEvents = ProfilingController.getDataCache().getScrollEvents(true);
						if (scrollEvents.length() > 0) {
							crossSessionParams.put(StringTable.decodeMixed("", '\u00a6', 'I', '\u0002'), scrollEvents);
						}
						if (ProfilingController.getDataCache().hasMoreScrollEvents()) {
							scrollEvents = ProfilingController.getDataCache().getScrollEvents(false);
							if (scrollEvents.length() > 0) {
								crossSessionParams.put(StringTable.decode("", '\u00b0', '\0'), scrollEvents);
							}
						}
					}
				}
			}

			return crossSessionParams;
		}

		@Override
		public void run() {
			if (!config.isValid()) return;

			String sessionId = config.params.get(StringTable.decode("", '6', '\u0005'));
			if (remainingRuns > 0) {
				remainingRuns--;
				Map<String, String> params = buildParams(config);
				if (params.size() == 0) return;

				params.put(StringTable.decode("", '\u00b3', '\u0001'),
						StringTable.decodeMixed("", 'O', '2', '\u0001'));
				final String authHeader = RequestSigner.serialize(params);
				if (authHeader != null) {
					LogFacade.Log.d(ProfilingController.getLogTag(),
							StringTable.decodeMixed("", 'P', '\u00e2', '\u0002') +
									sessionId +
									StringTable.decode("", '\u0095', '\u0004') +
									authHeader);
					final String sig = RequestSigner.sign(authHeader, sessionId);
					if (sig != null) {
						Map<String, String> internalParams = new HashMap<String, String>(config.params);
						internalParams.put(StringTable.decode("", '\u00a1', '\0'), sig);

						final byte[] postBody = RequestSigner.buildBody(internalParams, true);
						if (postBody != null) {
							Map<String, String> requestHeaders = config.headers;
							requestHeaders.put(StringTable.decode("", '\t', '\0'),
									StringTable.decode("", '\u009e', '\u0004'));
							requestHeaders.put(StringTable.decodeMixed("", '\u0095', '\u00ec', '\u0003'),
									StringTable.decode("", '\r', '\u0004'));
							requestHeaders.put(StringTable.decode("", '\u00c3', '\u0004'),
									Integer.toString(postBody.length));

							TMXProfilingConnectionsInterface.TMXCallback onComplete = new TMXProfilingConnectionsInterface.TMXCallback() {
								@Override
								public boolean onComplete(@Nonnull TMXProfilingConnectionsInterface.TMXHttpResponseCode resultCode,
														  @Nullable InputStream inputStream) {
									if (!resultCode.succeeded()) {
										LogFacade.Log.e(ProfilingController.getLogTag(),
												StringTable.decodeMixed("", '\f', '_', '\0') +
														resultCode.toString());
									}

									return true;
								}
							};

							config.connections.httpRequest(TMXProfilingConnectionsInterface.HttpMethod.POST,
									config.url,
									requestHeaders,
									postBody,
									onComplete);

						}

					} else {
						LogFacade.Log.e(ProfilingController.getLogTag(),
								StringTable.decode("", '<', '\0'));
					}
				} else {
					LogFacade.Log.e(ProfilingController.getLogTag(),
							StringTable.decodeMixed("", '\u000e', '.', '\u0003'));
				}

			} else {
				executor.shutdown();
			}
		}

		public int minPositive(int a, int b) {
			int result = 0;
			if (a == 0) {
				result = b;
			} else if (b == 0) {
				result = a;
			} else {
				result = Math.min(a, b);
			}
			return result;
		}
	}

	@Nonnull
	public Map<String, Object> getMethodRegistry() {
		final Map<String, Object> registry = new HashMap<String, Object>();

		registry.put(StringTable.decode("", 'R', '\u0002'), this);
		for (Method method : this.getClass().getDeclaredMethods()) {
			Class<?> returnType = method.getReturnType();
			String methodName;
			if (returnType.isAssignableFrom(LabelResult.class)) {
				methodName = StringTable.decodeMixed("", '\u0002', 'W', '\u0002');
				registry.put(methodName, method);
			} else if (returnType.isAssignableFrom(InitResult.class)) {
				methodName = StringTable.decodeMixed("", '@', '[', '\0');
				registry.put(methodName, method);
			} else if (returnType.isAssignableFrom(ScanResult2.class)) {
				methodName = StringTable.decodeMixed("", '/', '<', '\0');
				registry.put(methodName, method);
			} else if (returnType.isAssignableFrom(StopResult.class)) {
				methodName = StringTable.decode("", '\u00f7', '\0');
				registry.put(methodName, method);
			} else if (returnType.isAssignableFrom(SessionResult.class)) {
				methodName = StringTable.decode("", '\u00cb', '\u0004');
				registry.put(methodName, method);
			} else if (returnType.isAssignableFrom(ProfileSetResult.class)) {
				methodName = StringTable.decode("", '\u001c', '\u0001');
				registry.put(methodName, method);
			}
		}

		return registry;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static DataCache getDataCache() {
		return dataCache;
	}

	private void applyConfig(@Nullable Map<String, Object> config) {
		if (config == null) return;

		if (config.containsKey(StringTable.decode("", '\u00dc', '\u0001'))) {
			cacheSize = (Integer)config.get(StringTable.decode("", '\u001f', '\u0003'));
		}

		if (config.containsKey(StringTable.decodeMixed("", '\u00d3', '}', '\u0001'))) {
			cacheEnabled = (Boolean)config.get(StringTable.decodeMixed("", ';', '\u0086', '\u0003'));
		}
	}

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }

	// these are used to indicate the return type of each function
	@SuppressWarnings("JavadocReference")
	private interface InitResult {}

	@SuppressWarnings("JavadocReference")
	private interface SessionResult {}

	@SuppressWarnings("JavadocReference")
	private interface LabelResult {}

	@SuppressWarnings("JavadocReference")
	private interface ScanResult2 {}

	@SuppressWarnings("JavadocReference")
	private interface StopResult {}

	@SuppressWarnings("JavadocReference")
	private interface ProfileSetResult {}
}
