package com.alvotia.core;

import android.location.Address;

public class ProfileRecord extends AddressData {

    public ProfileRecord(Address address) {
        super(address);
    }

    public String getKey() {
        return countryCode;
    }
}
