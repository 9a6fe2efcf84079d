/*
 * Stores one TimedReport as JSON under a single preferences key, and removes the entry whenever it
 * cannot be written or read back.
 */
package com.alvotia.core;

public class RemoteConfigStore {
    private static final String REMOTE_CONFIG = "remote_config";

    private PreferenceStore.PrefsEntry editor() {
        return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.RemoteConfigNames.remoteConfigStorageClassName());
    }

    /**
     * A serialisation failure clears the key rather than keeping an older report.
     */
    public void save(TimedReport model) {
        try {
            String json = TimedPayloadJson.toJsonString(model);
            editor().putString(REMOTE_CONFIG, json).commit();
        } catch (AlvotiaException2 e) {
            editor().remove3(REMOTE_CONFIG).commit();
        }
    }

    /**
     * Returns null if nothing is stored or the text fails to parse; a parse failure also removes
     * the bad entry.
     */
    public TimedReport load() {
        try {
            String rawJson = editor().getString(REMOTE_CONFIG);
            if (rawJson != null) {
                return TimedPayloadJson.fromJsonString(rawJson);
            }
        } catch (AlvotiaException2 e) {
            editor().remove3(REMOTE_CONFIG).commit();
        }
        return null;
    }

    public void clear() {
        editor().remove3(REMOTE_CONFIG).commit();
    }
}
