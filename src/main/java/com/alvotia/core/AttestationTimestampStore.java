/*
 * Persists one nullable attestation timestamp under a fixed key in a named preference store,
 * looking the store up again through ContextHolder on every call.
 */
package com.alvotia.core;

import android.content.Context;

public class AttestationTimestampStore {
    public static final String DATABASE_NAME = "com.alvotia.core.appattestation.AppAttestationDb";
    private static final String TIMESTAMP_KEY = "last_attestation_timestamp";

    /**
     * Only initialises ContextHolder; each method looks up the store itself when it runs.
     */
    public AttestationTimestampStore(Context context) {
        ContextHolder.init(context);
    }

    private PreferenceStore.PrefsEntry getDatabase() {
        // An IllegalArgumentException from the lookup triggers one identical retry; a second one
        // propagates to the caller.
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry("com.alvotia.core.appattestation.AppAttestationDb");
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry("com.alvotia.core.appattestation.AppAttestationDb");
        }
    }

    /**
     * A null timestamp is ignored, leaving any stored value untouched.
     */
    public void saveTimestamp(Long timestamp) {
        if (timestamp != null) {
            getDatabase()
                    .putLong(TIMESTAMP_KEY, timestamp)
                    .commit();
        }
    }

    public Long getTimestamp() {
        try {
            return getDatabase().contains(TIMESTAMP_KEY) ?
                    getDatabase().getLong(TIMESTAMP_KEY) :
                    null;
        } catch (IllegalArgumentException e) {
            getDatabase().remove(TIMESTAMP_KEY).commit();
            return null;
        }
    }

    public void clearTimestamp() {
        getDatabase().remove(TIMESTAMP_KEY).commit();
    }
}
