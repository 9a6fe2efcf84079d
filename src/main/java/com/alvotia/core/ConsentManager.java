/*
 * Declares how consent is read and changed: an overall ConsentState4, per-type states keyed by
 * type strings, and separate motion and tracking switches. Writes grant or revoke sets of types,
 * set the state, or toggle flags, and some take an extra boolean for persisting or for a default.
 */
package com.alvotia.core;

import com.alvotia.ConsentState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Set;

public interface ConsentManager {
    /**
     * Retained only in source, so these statuses are plain strings at run time and nothing checks
     * that a passed value is one of them.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ConsentStatus {
        public static final String GIVEN = "given";
        public static final String NOT_GIVEN = "not_given";
        public static final String NOT_GIVEN_REMOTE = "not_given_remote";
        public static final String NOT_GIVEN_SDK = "not_given_sdk";
        public static final String NOT_REQUIRED = "not_required";
    }

    String getConsentString();

    Set<String> getConsentedTypes();

    Map<String, ConsentState> getConsentStates(Set<String> types);

    ConsentState4 getConsentType();

    boolean isConsentGiven();

    boolean isConsentRequired();

    boolean isMotionEnabled();

    boolean isTrackingEnabled();

    void resetConsent();

    void grantConsent(Set<String> types);

    void revokeConsent(Set<String> types);

    void setConsent(ConsentState4 state);

    void setConsentAndPersist(ConsentState4 state, boolean persist);

    void setConsentEnabled(boolean enabled);

    void setConsentEnabledWithDefault(boolean enabled, boolean isDefault);

    void setMotionEnabled(boolean enabled);

    void setTrackingEnabled(boolean enabled);

    void setTrackingEnabledWithDefault(boolean enabled, boolean isDefault);

    void start();
}
