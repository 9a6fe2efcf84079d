/*
 * Callback contract for three tracked actions: login, payment and signup. Each passes a location
 * in a different shape (strings, a set of transaction addresses, an Android Address) along with
 * event properties.
 */
package com.alvotia.core;

import android.location.Address;

import com.alvotia.EventProperties;
import com.alvotia.TransactionAddress;

import java.util.Set;

public interface LocationEventListener {

    void trackLoginSucceeded(String location, String postalCode, EventProperties eventProperties);

    void trackPaymentSent(String transactionId, Set<TransactionAddress> location, EventProperties eventProperties);

    void trackSignupSent(String transactionId, Address location, EventProperties eventProperties);
}
