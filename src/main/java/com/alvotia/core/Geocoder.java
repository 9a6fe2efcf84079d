/*
 * Offers two static lookups over the platform geocoder, one by place description in a chosen
 * locale and one by coordinates, each asking for at most one result and passing the list through
 * first.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Address;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks addresses up through the platform geocoder; null when it has none or fails.
 */
public final class Geocoder {

    private Geocoder() {
    }

    public static Address geocode(Context context, Locale locale, String description) {
        try {
            return first(new android.location.Geocoder(context, locale).getFromLocationName(description, 1));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * No locale is passed here, so the platform default applies; only IOException is turned into
     * null, and any other exception reaches the caller.
     */
    public static Address reverseGeocode(Context context, double latitude, double longitude) {
        try {
            return first(new android.location.Geocoder(context).getFromLocation(latitude, longitude, 1));
        } catch (IOException e) {
            return null;
        }
    }

    private static Address first(List<Address> addresses) {
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
    }
}
