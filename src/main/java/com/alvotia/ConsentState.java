package com.alvotia;

/**
 * The user's consent for one consent type
 */
public enum ConsentState {
    /**
     * Consent was not stated
     */
    UNDEFINED,

    /**
     * Consent was given
     */
    GIVEN,

    /**
     * Consent was denied
     */
    DENIED
}
