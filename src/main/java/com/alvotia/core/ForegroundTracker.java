/*
 * Triggers a "foreground" attestation request whenever an app-state event says FOREGROUND, if the
 * feature setting allows it. The Builder supplies the dispatcher, callback, crash handler and
 * settings. The constructor prepares an event subscription. stop() registers that subscription
 * with the dispatcher and replays the current state once, so a tracker started while already in
 * the foreground still fires.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class ForegroundTracker implements Stoppable {
	/**
	 * Default for FOREGROUND_TRIGGER_ENABLED, so the trigger is on unless the settings turn it
	 * off.
	 */
	private static final boolean DEBUG_ENABLED = true;
	/**
	 * Default timeout of 30 minutes, 1,800,000 ms, used when the settings hold no
	 * FOREGROUND_TRIGGER_TIMEOUT.
	 */
	private static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30);
	private final TaskDispatcher dispatcher;
	private final AttestationCallback attestationCallback;
	private final CrashHandler crashHandler;
	private final SettingsReader settings;
	public EventSubscription<ValueKey> listener;

	private ForegroundTracker(@NonNull Builder builder) {
		dispatcher = Builder.getDispatcher(builder);
		attestationCallback = Builder.getAttestationCallback(builder);
		crashHandler = Builder.getCrashHandler(builder);
		settings = Builder.getSettings(builder);

		listener = new EventSubscription<>(SdkFacade.SOURCE, "", new EventListener<ValueKey>() {
			@Override
			public void onEvent(ValueKey event) {
				onAppState(event);
			}
		});
	}

	@Override
	public void stop() {
		dispatcher.subscribe(ValueKey.class, listener);

		// The crash handler's name is taken as the current app state. When it is null the state is
		// BACKGROUND, which triggers nothing.
		String appState = crashHandler.getHandlerName();
		if (appState == null) {
			appState = "BACKGROUND";
		}

		onAppState(new ValueKey(appState));
	}

	public void onAppState(@NonNull ValueKey event) {
		// Settings are read on every event, so a change to the enabled flag or the timeout applies
		// from the next event without rebuilding the tracker.
		boolean isEnabled = settings.getBoolean(SettingKeys.FOREGROUND_TRIGGER_ENABLED, DEBUG_ENABLED);

		// Exact, case-sensitive match; any other value, including BACKGROUND, is ignored.
		boolean changedToForeground = event.getValue().equals("FOREGROUND");
		long timeoutMs = settings.getLong(SettingKeys.FOREGROUND_TRIGGER_TIMEOUT, TIMEOUT_MILLIS);

		if (isEnabled && changedToForeground) {
			attestationCallback.onResult("foreground", null, timeoutMs);
		}
	}

	public static class Builder {

		@Nullable
		private TaskDispatcher dispatcher;

		@Nullable
		private AttestationCallback attestationCallback;

		@Nullable
		private CrashHandler crashHandler;

		@Nullable
		private SettingsReader settings;

		@Nullable
		public static AttestationCallback getAttestationCallback(@NonNull Builder builder) {
			return builder.attestationCallback;
		}

		@Nullable
		public static TaskDispatcher getDispatcher(@NonNull Builder builder) {
			return builder.dispatcher;
		}

		@Nullable
		public static CrashHandler getCrashHandler(@NonNull Builder builder) {
			return builder.crashHandler;
		}

		@Nullable
		public static SettingsReader getSettings(@NonNull Builder builder) {
			return builder.settings;
		}

		@NonNull
		public Builder withDispatcher(@NonNull TaskDispatcher dispatcher) {
			this.dispatcher = dispatcher;
			return this;
		}

		@NonNull
		public Builder withAttestationCallback(@NonNull AttestationCallback attestationCallback) {
			this.attestationCallback = attestationCallback;
			return this;
		}

		@NonNull
		public Builder withCrashHandler(@NonNull CrashHandler crashHandler) {
			this.crashHandler = crashHandler;
			return this;
		}

		@NonNull
		public Builder withSettings(@NonNull SettingsReader settings) {
			this.settings = settings;
			return this;
		}

		@NonNull
		public ForegroundTracker build() {
			return new ForegroundTracker(this);
		}
	}
}
