/*
 * Holds the consent state in memory, answers consent and tracking queries from it, and republishes
 * a snapshot through the task dispatcher after each consent change. Consent records sit in an
 * atomic ConsentState4 reference. Grant, revoke, reset and enable calls all end in
 * setConsentAndPersist, which swaps the reference, optionally writes it through SdkConfigManager,
 * and then publishes. Tracking is a nullable Boolean, so a value that was never set falls back to
 * the config manager's default. Motion is an in-memory flag that starts true. start() publishes
 * the initial state once.
 */
package com.alvotia.core;

import com.alvotia.ConsentState;
import com.alvotia.ConsentTypes;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultConsentProvider implements ConsentManager {
    /**
     * Status strings that getConsentStates compares against and that grantConsent and
     * revokeConsent merge in.
     */
    private static final String STATUS_GIVEN = "given_explicit";
    private static final String STATUS_DENIED = "denied";
    private static final String STATUS_UNDEFINED = "undefined";

    private final boolean privacyConsentRequired;
    private final SdkConfigManager configManager;
    private final TaskDispatcher taskDispatcher;
    private final AtomicReference<ConsentState4> consentType;
    /**
     * Null means no tracking choice has been made in this instance, which isTrackingEnabled and
     * setTrackingEnabledWithDefault both depend on.
     */
    private final AtomicReference<Boolean> trackingEnabled;
    private final AtomicBoolean motionEnabled = new AtomicBoolean(true);

    private DefaultConsentProvider(Builder builder) {
        this.privacyConsentRequired = builder.privacyConsentRequired;
        this.configManager = builder.configManager;
        this.taskDispatcher = builder.taskDispatcher;
        this.consentType = new AtomicReference<>(builder.consentType);
        this.trackingEnabled = new AtomicReference<>(builder.consentSettings);
    }

    @Override
    public String getConsentString() {
        // When consent is not required, this reports not-required whatever the stored records say.
        if (!privacyConsentRequired) {
            return ConsentStatus.NOT_REQUIRED;
        }
        return isConsentGiven() ? ConsentStatus.GIVEN : ConsentStatus.NOT_GIVEN;
    }

    @Override
    public Set<String> getConsentedTypes() {
        Set<String> given = getConsentType().givenKeys();
        // With no given keys recorded, the result follows isConsentGiven. For example, if consent
        // is not required, the result is every type in ConsentTypes.ALL; if it is required and not
        // given, the result is an empty set.
        if (given == null) {
            return isConsentGiven() ? ConsentTypes.ALL : Collections.<String>emptySet();
        }
        return given;
    }

    @Override
    public Map<String, ConsentState> getConsentStates(Set<String> types) {
        Map<String, String> statuses = new HashMap<>();
        // Builds a lookup from type to status. If a type appears in more than one record, the last
        // record's status wins.
        for (ConsentRecord record : getConsentType().getRecords()) {
            statuses.put(record.getType(), record.getStatus());
        }
        Map<String, ConsentState> result = new HashMap<>();
        // For example, an absent type or "undefined" maps to UNDEFINED, "denied" maps to DENIED,
        // and any other string, including "given_explicit", maps to GIVEN. An empty input set
        // returns an empty map.
        for (String type : types) {
            String status = statuses.get(type);
            if (status == null || STATUS_UNDEFINED.equals(status)) {
                result.put(type, ConsentState.UNDEFINED);
            } else if (STATUS_DENIED.equals(status)) {
                result.put(type, ConsentState.DENIED);
            } else {
                result.put(type, ConsentState.GIVEN);
            }
        }
        return result;
    }

    @Override
    public ConsentState4 getConsentType() {
        return consentType.get();
    }

    @Override
    public boolean isConsentGiven() {
        // Short-circuits, so the stored state is not consulted when consent is not required.
        return !privacyConsentRequired || getConsentType().hasGiven();
    }

    @Override
    public boolean isConsentRequired() {
        return privacyConsentRequired;
    }

    @Override
    public boolean isMotionEnabled() {
        return motionEnabled.get();
    }

    @Override
    public boolean isTrackingEnabled() {
        Boolean enabled = trackingEnabled.get();
        // The fallback is read from the config manager on every call and is never stored here.
        return enabled != null ? enabled : configManager.isVisitsEnabledByDefault2();
    }

    @Override
    public void resetConsent() {
        // Resets through the same path as every other change, so the result is persisted and
        // published.
        setConsent(ConsentState4.fromSelection(null, true));
    }

    @Override
    public void grantConsent(Set<String> types) {
        // Reads the current state and merges the given status in for the listed types only,
        // leaving the other types' records as they were.
        setConsent(ConsentState4.mergeStatus(getConsentType(), types, STATUS_GIVEN));
    }

    @Override
    public void revokeConsent(Set<String> types) {
        setConsent(ConsentState4.mergeStatus(getConsentType(), types, STATUS_DENIED));
    }

    @Override
    public void setConsent(ConsentState4 state) {
        setConsentAndPersist(state, true);
    }

    @Override
    public void setConsentAndPersist(ConsentState4 state, boolean persist) {
        // The reference is set before persisting and publishing, so publish() reads the new state
        // through the getters.
        consentType.set(state);
        if (persist) {
            configManager.setDetailedConsent(state);
        }
        publish();
    }

    private void publish() {
        // Each snapshot field takes a value from a getter at publish time: identifier is the
        // consent string, metadata the state, enabled whether consent is given, rooted the
        // tracking flag, and emulated the motion flag.
        taskDispatcher.dispatchEvent(new SignalSnapshot.Builder().setIdentifier(getConsentString())
                .setMetadata(getConsentType()).setEnabled(isConsentGiven()).setRooted(isTrackingEnabled())
                .setEmulated(isMotionEnabled()).build());
    }

    @Override
    public void start() {
        publish();
    }

    @Override
    public void setConsentEnabled(boolean enabled) {
        // True selects every type in ConsentTypes.ALL, and false an empty selection; the second
        // argument is false here, unlike in resetConsent.
        setConsent(ConsentState4.fromSelection(enabled ? ConsentTypes.ALL : new HashSet<String>(), false));
    }

    // A default never overrides a choice that was already made.
    @Override
    public void setConsentEnabledWithDefault(boolean enabled, boolean isDefault) {
        // For example, a default-only call (isDefault true) is ignored once any type has a
        // non-undefined status, while an explicit call always applies.
        if (isDefault && !getConsentType().allUndefined()) {
            return;
        }
        setConsentEnabled(enabled);
    }

    @Override
    public void setMotionEnabled(boolean enabled) {
        motionEnabled.set(enabled);
    }

    @Override
    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled.set(enabled);
        // Tracking is persisted to the config manager, but unlike consent changes it is not
        // published.
        configManager.setLocationTrackingEnabled(enabled);
    }

    @Override
    public void setTrackingEnabledWithDefault(boolean enabled, boolean isDefault) {
        // A default applies only while tracking is still null, so an earlier explicit false blocks
        // it.
        if (isDefault && trackingEnabled.get() != null) {
            return;
        }
        setTrackingEnabled(enabled);
    }

    /**
     * Unless set, privacyConsentRequired is false and consentSettings is null, giving a provider
     * where consent is not required and tracking follows the config default.
     */
    public static class Builder {
        private boolean privacyConsentRequired;
        private ConsentState4 consentType;
        private Boolean consentSettings;
        private TaskDispatcher taskDispatcher;
        private SdkConfigManager configManager;
        private SettingsReader taskRunner;

        public Builder setPrivacyConsentRequired(boolean privacyConsentRequired) {
            this.privacyConsentRequired = privacyConsentRequired;
            return this;
        }

        public Builder setConsentType(ConsentState4 consentType) {
            this.consentType = consentType;
            return this;
        }

        public Builder setConsentSettings(Boolean consentSettings) {
            this.consentSettings = consentSettings;
            return this;
        }

        public Builder setTaskDispatcher(TaskDispatcher taskDispatcher) {
            this.taskDispatcher = taskDispatcher;
            return this;
        }

        public Builder setConfigManager(SdkConfigManager configManager) {
            this.configManager = configManager;
            return this;
        }

        public Builder setTaskRunner(SettingsReader taskRunner) {
            this.taskRunner = taskRunner;
            return this;
        }

        public DefaultConsentProvider build() {
            return new DefaultConsentProvider(this);
        }
    }
}
