/*
 * Immutable address value built through UserAddressBuilder. It holds a locale, nine optional text
 * parts, a full address line, an optional coordinate pair and a flag saying whether the
 * coordinates came from a geocoder. The constructor copies the builder's fields and keeps latitude
 * and longitude only as a pair. toBuilder copies the fields back, so a changed copy can be built
 * from an existing address. equals and hashCode cover every field, and both need a non-null
 * locale.
 */
package com.alvotia.core;

import java.util.Locale;

public class UserAddress {
	/**
	 * Dereferenced in equals and hashCode, so it must not be null for either to work.
	 */
	private final Locale locale;
	private final String countryName;
    /**
     * Fields other than the coordinates are final and set exactly once in the constructor.
     */
    private final String countryCode;
    private final String adminArea;
    private final String subAdminArea;
    private final String locality;
    private final String subLocality;
    private final String thoroughfare;
    private final String subThoroughfare;
    private final String postalCode;
    /**
     * Not final because the constructor assigns them on only one branch; otherwise they stay null.
     */
    private Double latitude;
    private Double longitude;
    private final String addressLine;
    /**
     * Copied as given, even when the coordinates were dropped for being incomplete.
     */
    private final boolean areCoordinatesFromGeocoder;

	private UserAddress(
			final UserAddressBuilder userAddressBuilder) {

		locale = UserAddressBuilder.getLocale(userAddressBuilder);
        // The nine text parts are copied as given, null or empty included.
        countryName = UserAddressBuilder.getCountryName(userAddressBuilder);
        countryCode = UserAddressBuilder.getCountryCode(userAddressBuilder);
        adminArea = UserAddressBuilder.getAdminArea(userAddressBuilder);
        subAdminArea = UserAddressBuilder.getSubAdminArea(userAddressBuilder);
        locality = UserAddressBuilder.getLocality(userAddressBuilder);
        subLocality = UserAddressBuilder.getSubLocality(userAddressBuilder);
        thoroughfare = UserAddressBuilder.getThoroughfare(userAddressBuilder);
        subThoroughfare = UserAddressBuilder.getSubThoroughfare(userAddressBuilder);
        postalCode= UserAddressBuilder.getPostalCode(userAddressBuilder);

        // Coordinates are only kept when both of them are set.
        if(UserAddressBuilder.getLatitude(userAddressBuilder) != null && UserAddressBuilder.getLongitude(userAddressBuilder) != null) {
            // Example: latitude 48.1 with longitude null leaves both fields null, while a pair of
            // 0.0 and 0.0 is kept because only null is rejected.
            latitude = UserAddressBuilder.getLatitude(userAddressBuilder);
            longitude = UserAddressBuilder.getLongitude(userAddressBuilder);
        }

        addressLine = UserAddressBuilder.getAddressLine(userAddressBuilder);

        areCoordinatesFromGeocoder = UserAddressBuilder.isAreCoordinatesFromGeocoder(userAddressBuilder);
	}

	public String getAddressLine() {
		return addressLine;
	}

	/**
	 * Carries the same locale into a new builder and sets every other field; since coordinates
	 * were kept only as a pair, a lone latitude given to the original builder does not come back
	 * here.
	 */
	public UserAddressBuilder toBuilder() {
		return new UserAddressBuilder(locale)
                .setCountryName(countryName)
                .setCountryCode(countryCode)
                .setAdminArea(adminArea)
                .setSubAdminArea(subAdminArea)
                .setLocality(locality)
                .setSubLocality(subLocality)
                .setThoroughfare(thoroughfare)
                .setSubThoroughfare(subThoroughfare)
                .setPostalCode(postalCode)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setAddressLine(addressLine)
                .setAreCoordinatesFromGeocoder(areCoordinatesFromGeocoder);
	}

    /**
     * Getters return the stored values as they are; every text part and coordinate may be null.
     */
    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
    public String getAdminArea() {
        return adminArea;
    }

    public String getSubAdminArea() {
        return subAdminArea;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public String getSubThoroughfare() {
        return subThoroughfare;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Null unless the builder had both coordinates set.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean isAreCoordinatesFromGeocoder() {
        return areCoordinatesFromGeocoder;
    }

    /**
     * Returns the locale passed to the builder's constructor.
     */
    public Locale getLocale() { return  locale; }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits; otherwise the exact class must match, so a subclass instance
        // never equals a plain UserAddress.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserAddress that = (UserAddress) o;

        // Compares the boolean first, then the locale, then each optional field with null-safe
        // equals.
        if (areCoordinatesFromGeocoder != that.areCoordinatesFromGeocoder) return false;
        if (!locale.equals(that.locale)) return false;
        if (countryName != null ? !countryName.equals(that.countryName) : that.countryName != null)
            return false;
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
            return false;
        if (adminArea != null ? !adminArea.equals(that.adminArea) : that.adminArea != null)
            return false;
        if (subAdminArea != null ? !subAdminArea.equals(that.subAdminArea) : that.subAdminArea != null)
            return false;
        if (locality != null ? !locality.equals(that.locality) : that.locality != null)
            return false;
        if (subLocality != null ? !subLocality.equals(that.subLocality) : that.subLocality != null)
            return false;
        if (thoroughfare != null ? !thoroughfare.equals(that.thoroughfare) : that.thoroughfare != null)
            return false;
        if (subThoroughfare != null ? !subThoroughfare.equals(that.subThoroughfare) : that.subThoroughfare != null)
            return false;
        if (postalCode != null ? !postalCode.equals(that.postalCode) : that.postalCode != null)
            return false;
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        // A null address line on both sides counts as equal.
        return addressLine != null ? addressLine.equals(that.addressLine) : that.addressLine == null;
    }

    @Override
    public int hashCode() {
        // Starts from the locale's hash and mixes in each field with the factor 31, using 0 for
        // null and 1 or 0 for the flag, so equal addresses hash alike.
        int result = locale.hashCode();
        result = 31 * result + (countryName != null ? countryName.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (adminArea != null ? adminArea.hashCode() : 0);
        result = 31 * result + (subAdminArea != null ? subAdminArea.hashCode() : 0);
        result = 31 * result + (locality != null ? locality.hashCode() : 0);
        result = 31 * result + (subLocality != null ? subLocality.hashCode() : 0);
        result = 31 * result + (thoroughfare != null ? thoroughfare.hashCode() : 0);
        result = 31 * result + (subThoroughfare != null ? subThoroughfare.hashCode() : 0);
        result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
        // Double.hashCode follows the bit pattern, which is consistent with Double.equals above.
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (addressLine != null ? addressLine.hashCode() : 0);
        result = 31 * result + (areCoordinatesFromGeocoder ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Text parts are quoted, so a null part appears as 'null', while null coordinates appear
        // as null without quotes.
        return "UserAddress{" +
                "locale=" + locale +
                ", countryName='" + countryName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", adminArea='" + adminArea + '\'' +
                ", subAdminArea='" + subAdminArea + '\'' +
                ", locality='" + locality + '\'' +
                ", subLocality='" + subLocality + '\'' +
                ", thoroughfare='" + thoroughfare + '\'' +
                ", subThoroughfare='" + subThoroughfare + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", addressLine='" + addressLine + '\'' +
                ", areCoordinatesFromGeocoder=" + areCoordinatesFromGeocoder +
                '}';
    }

    /**
     * Mutable staging object; the locale is fixed at construction, and everything else starts null
     * or false.
     */
    public static class UserAddressBuilder {
		private final Locale locale;
		private String countryName;
	    private String countryCode;
	    private String adminArea;
	    private String subAdminArea;
	    private String locality;
	    private String subLocality;
	    private String thoroughfare;
	    private String subThoroughfare;
	    private String postalCode;
	    private Double latitude;
	    private Double longitude;
	    private String addressLine;
	    private boolean areCoordinatesFromGeocoder;

	    /**
	     * The locale cannot be changed afterwards, so a builder from toBuilder keeps the original
	     * one.
	     */
	    public UserAddressBuilder(Locale locale) {
		    this.locale = locale;
	    }

		/**
		 * Static getters through which the address constructor copies each field.
		 */
		public static Locale getLocale(UserAddressBuilder userAddressBuilder) {
			return userAddressBuilder.locale;
		}

	    public static String getAdminArea(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.adminArea;
	    }

	    public static String getCountryName(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.countryName;
	    }

	    public static String getCountryCode(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.countryCode;
	    }

	    public static String getSubAdminArea(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.subAdminArea;
	    }

	    public static String getAddressLine(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.addressLine;
	    }

	    public static String getSubLocality(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.subLocality;
	    }

	    public static String getPostalCode(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.postalCode;
	    }

	    public static String getThoroughfare(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.thoroughfare;
	    }

	    public static String getSubThoroughfare(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.subThoroughfare;
	    }

	    /**
	     * The constructor reads both coordinate getters twice, once to check for null and once to
	     * copy.
	     */
	    public static Double getLongitude(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.longitude;
	    }

	    public static   Double getLatitude(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.latitude;
	    }

	    public static String getLocality(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.locality;
	    }
	    public static boolean isAreCoordinatesFromGeocoder(UserAddressBuilder userAddressBuilder) {
		    return userAddressBuilder.areCoordinatesFromGeocoder;
	    }

	    /**
	     * Each setter returns the builder for chaining; setters can be called in any order, and a
	     * later call replaces the earlier value.
	     */
	    public UserAddressBuilder setAdminArea(String adminArea) {
		    this.adminArea = adminArea;
		    return this;
	    }

	    /**
	     * Setting only one coordinate is allowed here, but the built address then has neither.
	     */
	    public UserAddressBuilder setLatitude(Double latitude) {
		    this.latitude = latitude;
		    return this;
	    }

	    public UserAddressBuilder setCountryCode(String countryCode) {
		    this.countryCode = countryCode;
		    return this;
	    }

	    public UserAddressBuilder setSubLocality(String subLocality) {
		    this.subLocality = subLocality;
		    return this;
	    }

	    public UserAddressBuilder setCountryName(String countryName) {
		    this.countryName =  countryName;
		    return this;
	    }

	    public UserAddressBuilder setPostalCode(String postalCode) {
		    this.postalCode = postalCode;
		    return this;
	    }

	    public UserAddressBuilder setSubAdminArea(String subAdminArea) {
		    this.subAdminArea = subAdminArea;
		    return this;
	    }

	    public UserAddressBuilder setLocality(String locality) {
		    this.locality = locality;
		    return this;
	    }

	    public UserAddressBuilder setSubThoroughfare(String subThoroughfare) {
		    this.subThoroughfare = subThoroughfare;
		    return this;
	    }

	    public UserAddressBuilder setThoroughfare(String thoroughfare) {
		    this.thoroughfare = thoroughfare;
		    return this;
	    }

	    /**
	     * Must be paired with setLatitude for either coordinate to survive build.
	     */
	    public UserAddressBuilder setLongitude(Double longitude) {
		    this.longitude = longitude;
		    return this;
	    }

	    /**
	     * No check ties the address line to the separate parts; they are stored independently.
	     */
	    public UserAddressBuilder setAddressLine(String addressLine) {
		    this.addressLine = addressLine;
		    return this;
	    }

	    public UserAddressBuilder setAreCoordinatesFromGeocoder(boolean areCoordinatesFromGeocoder) {
		    this.areCoordinatesFromGeocoder = areCoordinatesFromGeocoder;
		    return this;
	    }

		/**
		 * Builds without checks, and the builder stays usable; later setter calls do not change
		 * addresses already built, since every field is copied into the address's own fields.
		 */
		public UserAddress build() {
			return new UserAddress(this);
		}
    }
}
