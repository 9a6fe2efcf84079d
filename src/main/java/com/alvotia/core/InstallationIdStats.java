/*
 * Persists a counter of null installation-id returns in one named preference entry. It is read
 * with a default of zero and written with putLong followed by commit. Both the getter and the
 * setter go through getStats for the entry lookup.
 */
package com.alvotia.core;

public class InstallationIdStats {

    public static final String NULL_INSTALLATION_ID_RETURNS_KEY = "null_installation_id_returns";

    public static final String STATS_DB_NAME = "com.alvotia.core.installationid.InstallationIdStatsDb";

    public long getNullIdReturns() {
        return getStats().getLong(NULL_INSTALLATION_ID_RETURNS_KEY, 0L);
    }

    /**
     * Overwrites the stored value rather than adding to it.
     */
    public void setNullIdReturns(long count) {
        getStats().putLong(NULL_INSTALLATION_ID_RETURNS_KEY, count).commit();
    }

    private PreferenceStore.PrefsEntry getStats() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(STATS_DB_NAME);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(STATS_DB_NAME);
        }
    }
}
