/*
 * Fills in missing latitude and longitude on a UserAddress by geocoding a text form of it.
 * buildAddressString uses the full address line if there is one, and otherwise joins whichever
 * parts are present. fillCoordinates calls the geocoder only when both coordinates are null and
 * some text exists. It returns either the original object or a rebuilt copy marked as coming from
 * the geocoder.
 */
package com.alvotia.core;

import android.location.Address;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressResolver {
    private static String buildAddressString(UserAddress userAddress) {
        // A non-null address line is used on its own, and the separate fields below are ignored
        // even if they are also set.
        if (userAddress.getAddressLine() != null) {
            return userAddress.getAddressLine();
        }

        // Parts are added from street level outward to country and nulls are skipped, so a
        // thoroughfare "Main St" and a locality "Springfield" give "Main St,Springfield".
        List<String> elements = new ArrayList<>();
        if (userAddress.getThoroughfare() != null) {
            elements.add(userAddress.getThoroughfare());
        }
        if (userAddress.getSubThoroughfare() != null) {
            elements.add(userAddress.getSubThoroughfare());
        }
        if (userAddress.getPostalCode() != null) {
            elements.add(userAddress.getPostalCode());
        }
        if (userAddress.getSubLocality() != null) {
            elements.add(userAddress.getSubLocality());
        }
        if (userAddress.getLocality() != null) {
            elements.add(userAddress.getLocality());
        }
        if (userAddress.getSubAdminArea() != null) {
            elements.add(userAddress.getSubAdminArea());
        }
        if (userAddress.getAdminArea() != null) {
            elements.add(userAddress.getAdminArea());
        }
        if (userAddress.getCountryName() != null) {
            elements.add(userAddress.getCountryName());
        }

        // The parts are joined with a bare comma and no space, and the result is null rather than
        // an empty string when every part was null.
        return !elements.isEmpty() ? TextUtils.join(",", elements) : null;
    }

    public static UserAddress fillCoordinates(UserAddress userAddress) {
        String addressString = AddressResolver.buildAddressString(userAddress);
        // If either coordinate is already set, geocoding is skipped, so a half-filled pair is
        // returned as it is.
        if (userAddress.getLatitude() == null && userAddress.getLongitude() == null && addressString != null) {
            Address address = Clock2.getBatteryInfo().geocodeAddress(userAddress.getLocale(), addressString);
            // The geocoder result is used only when it has both coordinates; a null or partial
            // result leaves the input unchanged.
            if (address != null && address.hasLatitude() && address.hasLongitude()) {
                // The input object is not modified; a new instance from toBuilder carries the
                // coordinates and the geocoder flag.
                userAddress = userAddress.toBuilder()
                        .setLatitude(address.getLatitude())
                        .setLongitude(address.getLongitude())
                        .setAreCoordinatesFromGeocoder(true)
                        .build();
            }
        }

        return userAddress;
    }
}
