/*
 * Formats dates with shared SimpleDateFormat instances: formatHour renders an hour stamp and
 * formatDate a longer form, and both are routed through formatWith, which chooses a formatter by
 * thread. The instance methods read the system clock, with currentDate built on currentTime.
 */
package com.alvotia.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtcDateFormatter {
    private final static SimpleDateFormat hourFormat;
    private final static SimpleDateFormat utcHourFormat;
    private final static SimpleDateFormat dateFormat;
    private final static SimpleDateFormat fallbackDateFormat;

    public long currentTime() {
        return System.currentTimeMillis();
    }

    public Date currentDate() {
        return new Date(currentTime());
    }

    public static String formatHour(long time) {
        return formatWith(new Date(time), hourFormat, utcHourFormat);
    }

    public static String formatDate(Date value) {
        String output = formatWith(value, dateFormat, fallbackDateFormat);

        if(!ValidationUtils.isSdkAtLeast18()) {
            return output.replaceAll("", "$1:$2");
        }

        return output;
    }

    public static String formatWith(Date date, DateFormat syncFormatter, DateFormat fallbackFormatter) {
        // SimpleDateFormat is not thread-safe. When isMainThread is true, the fallback formatter
        // is used without locking; otherwise callers share syncFormatter under a lock on the
        // class.
        if (ValidationUtils.isMainThread()) {
            return fallbackFormatter.format(date);
        } else {
            synchronized (UtcDateFormatter.class) {
                return syncFormatter.format(date);
            }
        }
    }
    static {
        hourFormat = new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH);
        utcHourFormat = new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH);
        dateFormat = new SimpleDateFormat("", Locale.ENGLISH);
        fallbackDateFormat = new SimpleDateFormat("", Locale.ENGLISH);

        // Only the hour formatters are pinned to UTC, so formatHour(0) gives 1970010100; the date
        // formatters keep the default time zone.
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcHourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
