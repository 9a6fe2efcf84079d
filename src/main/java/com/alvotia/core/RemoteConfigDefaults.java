package com.alvotia.core;

import java.util.concurrent.TimeUnit;

public class RemoteConfigDefaults {

    private static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    private static final long MAX_REFRESH_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final long RETRY_MILLIS = TimeUnit.MINUTES.toMillis(15);
    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    public static final long TWO_HOURS_MILLIS = TimeUnit.HOURS.toMillis(2);
    private static final long FOUR_HOURS_MILLIS = TimeUnit.HOURS.toMillis(4);
    public static String NAME = "RemoteConfig";

    public static final String REQUEST_TAG = "[Remote Config Request]";

    public static final String RETRY_REQUEST_TAG = "[Remote Config Retry Request]";

    private static final int MAX_RETRIES = 5;

    private static long getRetryInterval(SettingsReader settings) {
        long retryInterval = settings.getLong(SettingKeys.MIN_RETRY_INTERVAL, DAY_MILLIS);

        if (retryInterval < HOUR_MILLIS) {
            return HOUR_MILLIS;
        }
        if (retryInterval > WEEK_MILLIS) {
            return WEEK_MILLIS;
        }

        return retryInterval;
    }

    private static long getRefreshInterval(SettingsReader settings) {
        long refreshInterval = settings.getLong(SettingKeys.REFRESH_INTERVAL, TWO_HOURS_MILLIS);

        if (refreshInterval < RETRY_MILLIS) {
            return RETRY_MILLIS;
        }
        if (refreshInterval > MAX_REFRESH_MILLIS) {
            return MAX_REFRESH_MILLIS;
        }
        return refreshInterval;
    }

    public static SessionRecord2 buildRequest(SettingsReader settings) {
        return new SessionRecord2.Builder()
                .setName(ConfigRegistry.CommonIdentifierNames.primaryTokenName())
                .setLabel(REQUEST_TAG)
                .setLevel(ConfigRegistry.CommonIdentifierNames.primaryCodeId())
                .setStartTime(getRetryInterval(settings))
                .setEndTime(FOUR_HOURS_MILLIS)
                .setHost(ConfigRegistry.CommonIdentifierNames.secondaryTokenName())
                .setPath(RETRY_REQUEST_TAG)
                .setCount(ConfigRegistry.CommonIdentifierNames.secondaryCodeId())
                .setPort(MAX_RETRIES)
                .setTimeout(getRefreshInterval(settings))
                .setEnabled(true)
                .build();
    }
}
