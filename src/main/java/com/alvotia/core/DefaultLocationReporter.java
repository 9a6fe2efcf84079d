/*
 * execute() writes one diagnostic snapshot to Logger: the consent string and types, the location
 * state, the enabled feature names, and whether an account id is set, followed by each row of a
 * troubleshooting table built from three requirements. cancel() sets a flag that is checked only
 * at the start of execute(), so a run already underway finishes. The builder's context is stored
 * in ContextHolder, and the table reads it back from there.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Logs the SDK's privacy and location state when logging is on.
public class DefaultLocationReporter implements TaskCallback2 {
    private final ConsentManager consentProvider;
    private final FeatureFlags featureFlags;
    private final SimProvider remoteSettings;
    private final StateSource locationSource;
    /**
     * Starts false and is never cleared, so after cancel() every later execute() returns at once.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    private DefaultLocationReporter(Builder builder) {
        ContextHolder.init(builder.context);
        this.consentProvider = builder.consentProvider;
        this.featureFlags = builder.featureFlags;
        this.remoteSettings = builder.remoteSettings;
        this.locationSource = builder.locationSource;
    }

    @Override
    public void execute() {
        if (cancelled.get()) {
            return;
        }
        Logger.info("Privacy consent: " + consentProvider.getConsentString()
                + ", consented types: " + consentProvider.getConsentedTypes());
        OptionalBoolean locationState = locationSource.getState();
        // The location state is logged as "not set" when the state has no value.
        Logger.info("Location enabled: " + (locationState.hasValue() ? String.valueOf(locationState.getValue()) : "not set"));
        Logger.info("Enabled features: " + featureFlags.getNames());
        KeyedValue account = remoteSettings.getState();
        // The account counts as set only when the state is non-null and its key is non-null; the
        // same test feeds the third requirement.
        Logger.info("Account id set: " + (account != null && account.getKey() != null));
        List<Requirement> requirements = new ArrayList<>();
        requirements.add(new Requirement(2, locationState.getValue()));
        requirements.add(new Requirement(5, consentProvider.isConsentGiven()));
        requirements.add(new Requirement(6, account != null && account.getKey() != null));
        // Each table row is logged as its first three columns joined by " | ".
        for (String[] row : new TroubleshootingTable().buildTable(ContextHolder.getContext(), requirements)) {
            Logger.info(row[0] + " | " + row[1] + " | " + row[2]);
        }
    }

    @Override
    public void cancel() {
        cancelled.set(true);
    }

    public static class Builder {
        private Context context;
        private ConsentManager consentProvider;
        private FeatureFlags featureFlags;
        private SimProvider remoteSettings;
        private StateSource locationSource;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setConsentProvider(ConsentManager consentProvider) {
            this.consentProvider = consentProvider;
            return this;
        }

        public Builder setFeatureFlags(FeatureFlags featureFlags) {
            this.featureFlags = featureFlags;
            return this;
        }

        public Builder setRemoteSettings(SimProvider remoteSettings) {
            this.remoteSettings = remoteSettings;
            return this;
        }

        public Builder setLocationSource(StateSource locationSource) {
            this.locationSource = locationSource;
            return this;
        }

        public DefaultLocationReporter build() {
            return new DefaultLocationReporter(this);
        }
    }
}
