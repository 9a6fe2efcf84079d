/*
 * Keeps a server-corrected wall clock. setTimestamp stores the server time together with its
 * offset from the device clock, and getElapsed adds that offset to the device clock on every call.
 * The other time methods are built on getElapsed. The values are kept in private
 * SharedPreferences, so they survive restarts until reset() removes them. With no stored offset,
 * the offset is 0, so plain device time is returned.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DeviceClock implements TimestampTracker {
    private static final String TAG = LogTags.formatTag(DeviceClock.class);
    private static final String PREFS_NAME = "alvotia_device_clock";
    private static final String KEY_OFFSET = "server_offset";
    private static final String KEY_TIMESTAMP = "server_timestamp";

    private final ElapsedTimeSource timeSource;
    private final SharedPreferences prefs;
    // One id for each run of the app.
    private final String sessionId = UUID.randomUUID().toString();

    /**
     * The preferences file is opened once here. Every read and write below goes through this one
     * handle.
     */
    public DeviceClock(Context context, ElapsedTimeSource timeSource) {
        this.timeSource = timeSource;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not 0, when no server time has been stored yet or after reset().
     */
    @Override
    public Long getTimestamp() {
        return prefs.contains(KEY_TIMESTAMP) ? prefs.getLong(KEY_TIMESTAMP, 0L) : null;
    }

    // Keeps the distance between the server's time and this device's clock.
    @Override
    public void setTimestamp(long timestamp) {
        // The offset is the server time minus the device time at this moment. Example: server
        // 1000500 and device 1000000 give an offset of 500, and later a device reading of 1002000
        // gives getElapsed 1002500. apply() writes asynchronously.
        prefs.edit().putLong(KEY_TIMESTAMP, timestamp)
                .putLong(KEY_OFFSET, timestamp - timeSource.currentTimeMillis()).apply();
    }

    @Override
    public long getElapsed() {
        return timeSource.currentTimeMillis() + prefs.getLong(KEY_OFFSET, 0L);
    }

    @Override
    public long adjust(long deltaMillis) {
        return getElapsed() + deltaMillis;
    }

    /**
     * True once durationMillis has passed since reference on the corrected clock. Example: now
     * 10000, duration 3000 and reference 7000 give 7000 >= 7000, which is true.
     */
    @Override
    public boolean isWithinWindow(long durationMillis, long reference) {
        return getElapsed() - durationMillis >= reference;
    }

    @Override
    public long getDeltaMillis() {
        return getElapsed();
    }

    @Override
    public void reset() {
        prefs.edit().remove(KEY_TIMESTAMP).remove(KEY_OFFSET).apply();
    }

    /**
     * Formats the corrected time in the device's default time zone, with a US locale so the digits
     * stay ASCII.
     */
    @Override
    public String describe() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(getElapsed()));
    }

    @Override
    public String currentSessionId() {
        return sessionId;
    }
}
