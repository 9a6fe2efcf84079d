package com.alvotia.core;

import java.util.concurrent.TimeUnit;

public class WindowedHandler implements ResultCallback2 {
    public static final long WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(15);
    private final Cache counter;
    private final int channelId;
    private final SettingsReader timeSource;

    private WindowedHandler(WindowedHandlerBuilder builder) {
        this.counter = builder.counter;
        this.channelId = builder.channelId;
        this.timeSource = builder.timeSource;
    }

    @Override
    public void onResult(Marker4 result, IndexedRuleSet scanSessionRules) {
        if (result instanceof IntegerWrapper) {
            IntegerWrapper batteryLevel = (IntegerWrapper) result;
            Integer isCharging = batteryLevel.getValue();
            counter.add(isCharging);
        }
        ScanConfig scanConfig = applyRetryWindow(scanSessionRules, counter.current());
        scanSessionRules.putRule(channelId, scanConfig);
    }

    private ScanConfig applyRetryWindow(IndexedRuleSet rules, Integer batteryLevel) {
        ScanConfig config = rules.getRoot();
        if (SdkServices.getNetwork()
                .isRetryEnabled() && batteryLevel != null && batteryLevel.intValue() != 10) {
            ScanConfig.Builder builder = rules.getRoot()
                    .toBuilder();
            config = builder.setShortIntervalMs(
                    timeSource.getLong(SettingKeys.RETRY_WINDOW_KEY, WINDOW_MILLIS))
                    .setLongIntervalMs(
                            timeSource.getLong(SettingKeys.RETRY_WINDOW_KEY, WINDOW_MILLIS))
                    .build();
        }
        return config;
    }

    public static class WindowedHandlerBuilder {
        private int channelId;
        private SettingsReader timeSource;
        private Cache counter;

        public static int getChannelId(WindowedHandlerBuilder wrapper) {
            return wrapper.channelId;
        }

        public static Cache getCounter(WindowedHandlerBuilder wrapper) {
            return wrapper.counter;
        }

        public static SettingsReader getTimeSource(WindowedHandlerBuilder wrapper) {
            return wrapper.timeSource;
        }

        public WindowedHandlerBuilder setCounter(Cache counter) {
            this.counter = counter;
            return this;
        }

        public WindowedHandlerBuilder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public WindowedHandlerBuilder setTimeSource(SettingsReader timeSource) {
            this.timeSource = timeSource;
            return this;
        }

        public WindowedHandler build() {
            return new WindowedHandler(this);
        }
    }
}
