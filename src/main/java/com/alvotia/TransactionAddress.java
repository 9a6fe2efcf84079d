package com.alvotia;

import android.location.Address;

/**
 * Address taking part in a payment, handed to the SDK with the payment event.
 */
public class TransactionAddress {
    private final Address address;

    /**
     * @param address the address of the transaction
     */
    public TransactionAddress(Address address) {
        this.address = address;
    }

    /**
     * @return the address of the transaction
     */
    public Address getAddress() {
        return address;
    }
}
