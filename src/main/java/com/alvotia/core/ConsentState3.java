package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Consent states.
 * </p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ConsentState3 {
    /**
     * Consent was not stated.
     */
    String UNDEFINED = "undefined";

    /**
     * User granted consent by agreeing with terms of use.
     */
    String GIVEN_BY_TERMS = "given_by_terms";

    /**
     * User granted consent explicitly.
     */
    String GIVEN_EXPLICIT = "given_explicit";

    /**
     * User denied consent.
     */
    String DENIED = "denied";
}
