/*
 * Converts a Locale to and from a tag made of the language plus an optional hyphen and country,
 * and can write that tag into a JSONObject.
 */
package com.alvotia.core;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleUtils {

    private static final String SEPARATOR = "-";

    private LocaleUtils() {
        // Prevent instantiation
    }

    public static void putLocale(final Locale locale, final JSONObject json) throws JSONException {
        json.put(LabelConstants.label, toTag(locale));
    }

    public static String toTag(final Locale locale) {
        final StringBuilder stringBuilder = new StringBuilder();
        // For example, language "en" with country "US" gives "en-US", while an empty country gives
        // "en" with no hyphen. Any variant is dropped.
        stringBuilder.append(locale.getLanguage());
        stringBuilder.append(TextUtils.isEmpty(locale.getCountry()) ? "" : SEPARATOR);
        stringBuilder.append(locale.getCountry());

        return stringBuilder.toString();
    }

    /**
     * Splits at the first hyphen only, so "en-US-x" becomes language "en" with country "US-x". A
     * null value throws NullPointerException at contains.
     */
    public static Locale parseLocale(final String value) {
        if (value.contains(SEPARATOR)) {
            final String[] split = value.split(SEPARATOR, 2);

            return new Locale(split[0], split[1]);
        }

        return new Locale(value);
    }
}
