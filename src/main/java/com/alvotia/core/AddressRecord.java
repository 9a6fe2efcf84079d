/*
 * Converts between the public TransactionAddress and AddressRecord, a storable form of the wrapped
 * Android Address built on AddressData.
 */
package com.alvotia.core;

import com.alvotia.TransactionAddress;

import java.util.HashSet;
import java.util.Set;

public class AddressRecord extends AddressData {

    public AddressRecord() {
    }

    public AddressRecord(TransactionAddress address) {
        super(address.getAddress());
    }

    public static Set<AddressRecord> fromAddresses(Set<TransactionAddress> addresses) {
        Set<AddressRecord> records = new HashSet<>();
        for (TransactionAddress address : addresses) {
            // Entries that are null or that wrap no Address are dropped, so the result can be
            // smaller than the input; a null set throws.
            if (address != null && address.getAddress() != null) {
                records.add(new AddressRecord(address));
            }
        }
        return records;
    }

    public static Set<TransactionAddress> toAddresses(Set<AddressRecord> records) {
        Set<TransactionAddress> addresses = new HashSet<>();
        for (AddressRecord record : records) {
            addresses.add(new TransactionAddress(record.toAddress()));
        }
        return addresses;
    }
}
