package com.alvotia.core;

import android.content.Context;

public class DrmInfoProvider implements ScanSource {
    public static final String prefsName     = "com.alvotia.core.core.device.info.drm";
    public static final String defaultValue  = "";
    public static final String fallbackValue = "";

    private static final boolean verboseLogging = false;
    private static final boolean cacheEnabled = true;
    private static final String TAG = LogTags.formatTag(DrmInfoProvider.class);
    private final SettingsReader settings;

    public EventSubscription<ValueKey> stateObservable;
    private final ValueCallback factory;
    public String currentState;
    private final TaskDispatcher dispatcher;

    public static class Builder {

        private Context context;
        private ValueCallback factory;
        private SettingsReader settings;
        private TaskDispatcher dispatcher;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDispatcher(TaskDispatcher factory) {
            this.dispatcher = factory;
            return this;
        }

        public Builder setFactory(ValueCallback factory) {
            this.factory = factory;
            return this;
        }

        public Builder setSettings(SettingsReader settings) {
            this.settings = settings;
            return this;
        }

        public DrmInfoProvider build() {
            return new DrmInfoProvider(this);
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static TaskDispatcher getDispatcher(Builder builder) {
            return builder.dispatcher;
        }

        public static ValueCallback getFactory(Builder builder) {
            return builder.factory;
        }

        public static SettingsReader getSettings(Builder builder) {
            return builder.settings;
        }
    }

    private DrmInfoProvider(Builder builder) {
        ContextHolder.init(Builder.getContext(builder));
        this.dispatcher = Builder.getDispatcher(builder);
        this.factory = Builder.getFactory(builder);
        this.settings = Builder.getSettings(builder);

        this.stateObservable = new EventSubscription<>(CoreModules.eventsModule, "", new EventListener<ValueKey>() {
            @Override
            public void onEvent(ValueKey newState) {
                currentState = newState.getValue();
            }
        });
    }

    private PreferenceStore.PrefsEntry getPrefsEditor() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(prefsName);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(prefsName);
        }
    }

    @Override
    public void reset() {
        dispatcher.register(ValueKey.class, stateObservable);
    }

    @Override
    public StringPair2 snapshot() {
        if (settings.getBoolean(SettingKeys.KEY_055, true)) {
            if ("FOREGROUND".equals(this.currentState)) {
                StringPair2 videoSurfaceIds = factory.onChanged(settings.getBoolean(SettingKeys.KEY_056, false));
                storeIds(videoSurfaceIds);
                return videoSurfaceIds;
            } else {
                return loadStoredIds();
            }
        }
        return null;
    }

    private StringPair2 loadStoredIds() {
        String sessionId = getPrefsEditor().getString(defaultValue);
        String deviceId = getPrefsEditor().getString(fallbackValue);

        if (sessionId != null || deviceId != null) {
            return new StringPair2(sessionId, deviceId);
        }
        return null;
    }

    private void storeIds(StringPair2 videoSurfaceIds) {
        getPrefsEditor()
                .putString(defaultValue, videoSurfaceIds != null ? videoSurfaceIds.getFirst() : null)
                .putString(fallbackValue, videoSurfaceIds != null ? videoSurfaceIds.getSecond() : null)
                .commit();
    }
}
