/*
 * Fixed event name strings.
 */
package com.alvotia.core;

public final class EventNames {
    public static final String signUpEvent = "pov_sign_up_event";
    public static final String loginEvent = "pov_login_event";
    public static final String paymentEvent = "pov_transaction_event";
}
