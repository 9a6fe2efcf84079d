/*
 * Builds the SessionRecord2 that describes a repeating request and its retry settings. The record
 * is filled from constants in this class, values from ConfigRegistry.SmallCodeNames, and one
 * setting read from the SettingsReader. Of the values that depend on the config argument, only the
 * start time is derived; the other durations and counts are fixed.
 */
package com.alvotia.core;

import java.util.concurrent.TimeUnit;

public class DeviceDataManagerConfig {

    public static final String REQUEST_TAG = "[Device Data Manager Request]";
    public static final String RETRY_TAG = "[Device Data Manager Retry Request]";

    private static final long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);
    private static final long MIN_INTERVAL_MS = TimeUnit.HOURS.toMillis(2);
    private static final long MAX_INTERVAL_MS = TimeUnit.HOURS.toMillis(4);
    private static final long RETRY_INTERVAL_MS = TimeUnit.HOURS.toMillis(2);
    private static final int MAX_RETRIES = 5;

    public static String TAG = "DeviceDataManager";

    public static SessionRecord2 buildRequest(SettingsReader config) {
        String tag = REQUEST_TAG;
        // The start time comes from computeInterval: the KEY_050 value in milliseconds, which
        // defaults to one day and is raised to at least two hours.
        long startTime = computeInterval(config);
        // The end time is the fixed four-hour constant and does not depend on the config argument.
        long endTime = MAX_INTERVAL_MS;
        String retryTag = RETRY_TAG;
        int maxRetries = MAX_RETRIES;
        long timeout = RETRY_INTERVAL_MS;
        boolean enabled = true;

        return new SessionRecord2.Builder()
                .setName(ConfigRegistry.SmallCodeNames.firstTokenName())
                .setLabel(tag)
                .setLevel(ConfigRegistry.SmallCodeNames.firstCodeId())
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setHost(ConfigRegistry.SmallCodeNames.secondTokenName())
                .setPath(retryTag)
                .setCount(ConfigRegistry.SmallCodeNames.secondCodeId())
                .setPort(maxRetries)
                .setTimeout(timeout)
                .setEnabled(enabled)
                .build();
    }

    private static long computeInterval(SettingsReader config) {
        // A missing key gives ONE_DAY_MS, which is 86,400,000.
        long interval = config.getLong(SettingKeys.KEY_050, ONE_DAY_MS);
        // Example: a configured value of 3,600,000 (one hour) becomes 7,200,000 (two hours), while
        // 10,800,000 (three hours) is kept as it is.
        return Math.max(interval, MIN_INTERVAL_MS);
    }
}
