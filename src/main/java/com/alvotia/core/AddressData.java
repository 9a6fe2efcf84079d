package com.alvotia.core;

import android.location.Address;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressData implements JsonModel2 {

    public static final int DEFAULT_VALUE = 0;

    public String countryName;
    public String countryCode;
    public String adminArea;
    public String subAdminArea;
    public String locality;
    public String subLocality;
    public String thoroughfare;
    public String subThoroughfare;
    public String postalCode;
    public String locale;
    public Double latitude;
    public Double longitude;
    public String addressLine;
    public boolean coordinatesHidden;

    public AddressData() {
    }

    public AddressData(HashMap<String, Serializable> map) throws AlvotiaException2 {
        fromJson(JsonUtils.toJsonObject(map));
    }


    public AddressData(String encryptedAddressData) throws GeneralSecurityException, AlvotiaException2, JSONException {
        this();
        fromEncryptedString(encryptedAddressData);
    }

    public AddressData(JSONObject payloadAddressData) throws AlvotiaException2 {
        this();
        this.fromJson(payloadAddressData);
    }

    public AddressData(Address address) {
        this.locale = LocaleUtils
                .toTag(address.getLocale() != null ? address.getLocale() : Locale.getDefault());
        this.countryName = address.getCountryName();
        this.countryCode = address.getCountryCode();
        this.adminArea = address.getAdminArea();
        this.subAdminArea = address.getSubAdminArea();
        this.locality = address.getLocality();
        this.subLocality = address.getSubLocality();
        this.thoroughfare = address.getThoroughfare();
        this.subThoroughfare = address.getSubThoroughfare();
        this.postalCode = address.getPostalCode();
        if (address.hasLatitude() && address.hasLongitude()) {
            this.latitude = address.getLatitude();
            this.longitude = address.getLongitude();
        }
        this.addressLine = address.getAddressLine(0);
        this.coordinatesHidden = false;
    }

    public AddressData(UserAddress address) {
        this.locale = LocaleUtils.toTag(address.getLocale());
        this.countryName = address.getCountryName();
        this.countryCode = address.getCountryCode();
        this.adminArea = address.getAdminArea();
        this.subAdminArea = address.getSubAdminArea();
        this.locality = address.getLocality();
        this.subLocality = address.getSubLocality();
        this.thoroughfare = address.getThoroughfare();
        this.subThoroughfare = address.getSubThoroughfare();
        this.postalCode = address.getPostalCode();
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
        this.addressLine = address.getAddressLine();
        this.coordinatesHidden = address.isAreCoordinatesFromGeocoder();
    }

    public Address toAddress() {
        Address address = new Address(locale != null ? LocaleUtils.parseLocale(locale) : Locale.getDefault());
        address.setCountryName(countryName);
        address.setCountryCode(countryCode);
        address.setAdminArea(adminArea);
        address.setSubAdminArea(subAdminArea);
        address.setLocality(locality);
        address.setSubLocality(subLocality);
        address.setThoroughfare(thoroughfare);
        address.setSubThoroughfare(subThoroughfare);
        address.setPostalCode(postalCode);
        if (!coordinatesHidden && latitude != null && longitude != null) {
            address.setLatitude(latitude);
            address.setLongitude(longitude);
        }
        if (addressLine != null) {
            address.setAddressLine(0, addressLine);
        }
        return address;
    }

    private void fromEncryptedString(String encryptedAddressData) throws GeneralSecurityException, AlvotiaException2, JSONException {
        final String decryptedAddressData = AesUtil.decrypt(encryptedAddressData);
        final JSONObject payloadAddressData = new JSONObject(decryptedAddressData);
        fromJson(payloadAddressData);
    }

    @Override
    public void fromJson(JSONObject payloadAddressData) throws AlvotiaException2 {
        JsonSerializer.fromJson(this, payloadAddressData);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonSerializer.toJson(this);
    }

    public HashMap<String, Serializable> toMap() {
        final HashMap<String, Serializable> addressMap = new HashMap<>();
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_01, countryName);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_02, countryCode);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_03, adminArea);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_04, subAdminArea);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_05, locality);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_06, subLocality);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_07, thoroughfare);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_08, subThoroughfare);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_09, postalCode);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_10, locale);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_11, latitude);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_12, longitude);
        MapUtils.putIfNotNull(addressMap, FieldNames.FIELD_13, addressLine);
        addressMap.put(FieldNames.FIELD_14, coordinatesHidden);
        return addressMap;
    }

    public HashMap<String, Serializable> toEncryptedMap() {
        try {
            return JsonUtils.toSerializableMap(toJson());
        } catch (Exception e) {
            return null;
        }
    }

    public UserAddress toDataObject() {
        return new UserAddress.UserAddressBuilder(locale != null ? LocaleUtils.parseLocale(locale) : Locale.getDefault())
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
                .setAreCoordinatesFromGeocoder(coordinatesHidden).build();
    }

    public String toEncryptedString() throws GeneralSecurityException, AlvotiaException2 {
        final JSONObject payloadAddressData = toJson();
        return AesUtil.encrypt(payloadAddressData.toString());
    }
}
