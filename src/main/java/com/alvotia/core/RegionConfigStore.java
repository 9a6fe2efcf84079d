/*
 * Process-wide singleton that decides which region, br or global, the SDK uses and which stored
 * remote config goes with it. load resolves the region once from three preference files. A label
 * already saved in the infra prefs wins. Otherwise the presence and timestamps of the legacy and
 * current stored configs pick the region, and the choice is written back as the label. A
 * read-write lock guards the getters against a concurrent load.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RegionConfigStore {

    public static final String LEGACY_REMOTE_CONFIG_STORAGE = "com.inlocomedia.android.common.config.remote.RemoteConfigStorage";

    public static final String REMOTE_CONFIG_STORAGE = "com.alvotia.core.config.remote.RemoteConfigStorage";

    public static final String REGION_GLOBAL = "global";

    public static final String REMOTE_CONFIG_KEY = "remote_config";

    public static final String REGION_LABEL_KEY = "region.label";

    public static final String PREFS_NAME = "com.alvotia.prefs";

    public static final String REGION_BR = "br";

    public static final String INFRA_PREFS_NAME = "com.alvotia.infra.prefs";

    public static final String REGION_ENTRY_KEY = "00UnMJsWYgO5xuqF";

    public static final String LEGACY_PREFS_NAME = "SDK_SHARED_PREFERENCES";

    public static final String CONFIG_ENTRY_KEY = "7OLmdmz8vjKtQQKjEuy0";

    /**
     * Holds the single instance, created lazily by getInstance.
     */
    private static final AtomicReference<RegionConfigStore> instance = new AtomicReference<>();

    /**
     * Starts as ContactsCollector.defaults() and is replaced only when load resolves the region
     * from stored configs; the saved-label path leaves it unchanged.
     */
    public ContactsCollector config;

    private final ReadWriteLock lock;

    /**
     * Fallback region, set only when both legacy and current configs exist, to whichever region
     * was not chosen.
     */
    private String alternateRegion;

    /**
     * Resolved region label; null means not yet loaded, and load returns early once it is set.
     */
    public String region;

    private RegionConfigStore() {
        this.config = ContactsCollector.defaults();
        this.region = null;
        this.alternateRegion = null;
        this.lock = new ReentrantReadWriteLock();
    }

    public static RegionConfigStore getInstance() {
        AtomicReference<RegionConfigStore> atomicReference = instance;
        RegionConfigStore regionConfigStore = atomicReference.get();
        if (regionConfigStore == null) {
            // If two threads race, compareAndSet keeps only the first instance and both callers
            // return it through get().
            atomicReference.compareAndSet(null, new RegionConfigStore());
            return atomicReference.get();
        }
        return regionConfigStore;
    }

    /**
     * Returns the singleton to its unloaded state so the next load resolves the region again.
     */
    public static void reset() {
        RegionConfigStore store = getInstance();
        store.region = null;
        store.alternateRegion = null;
        store.config = ContactsCollector.defaults();
    }

    public String getFallbackRegion() {
        try {
            this.lock.readLock().lock();
            return this.alternateRegion;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public ContactsCollector getConfig() {
        try {
            this.lock.readLock().lock();
            return this.config;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public boolean isGlobalRegion() {
        try {
            this.lock.readLock().lock();
            String str = this.region;
            // A region that has not been loaded yet counts as global.
            return str == null || str.equals("global");
        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * Resolves the region once: uses the stored label if present, otherwise picks it from
     * whichever stored remote config (legacy or current) exists or is newer, and persists it.
     */
    public void load(Context context) {
        try {
            this.lock.writeLock().lock();
            // Region already resolved in this process, so no preferences are read again.
            if (this.region != null) {
                return;
            }
            PreferenceStore infraPrefs = new PreferenceStore(context, INFRA_PREFS_NAME);
            PreferenceStore.PrefsEntry regionEntry = readPrefsOrRetry(infraPrefs, REGION_ENTRY_KEY);
            String string = regionEntry.getString("region.label");
            // A saved label wins, and config keeps its current value because no stored config is
            // read on this path.
            if (string != null) {
                this.region = string;
                return;
            }
            PreferenceStore legacyPrefs = new PreferenceStore(context, LEGACY_PREFS_NAME);
            PreferenceStore.PrefsEntry legacyEntry = readPrefsOrRetry(legacyPrefs, CONFIG_ENTRY_KEY);
            // The same key names the config in both stores: string2 is the legacy config, which
            // maps to br, and string3 is the current config, which maps to global.
            String str = DataKeys.valueTwo;
            String string2 = legacyEntry.getString(str);
            PreferenceStore prefs = new PreferenceStore(context, PREFS_NAME);
            String string3 = readPrefsOrRetry(prefs, CONFIG_ENTRY_KEY).getString(str);
            // Only the legacy config exists, so br is chosen and no fallback is set.
            if (string2 != null && string3 == null) {
                saveRegion(infraPrefs, REGION_BR);
                this.config = ContactsCollector.builder().brConfig(string2).useGlobal(Boolean.FALSE).build();
            } else if (string2 == null && string3 != null) {
                saveRegion(infraPrefs, "global");
                this.config = ContactsCollector.builder().globalConfig(string3).useGlobal(Boolean.TRUE).build();
            } else if (string2 == null) {
                saveRegion(infraPrefs, "global");
                this.config = ContactsCollector.builder().useGlobal(Boolean.TRUE).build();
            } else {
                // Both configs exist, so the newer remote-config timestamp decides and the other
                // region becomes the fallback.
                Long legacyTimestamp = readRemoteConfigTimestamp(legacyPrefs, LEGACY_REMOTE_CONFIG_STORAGE);
                Long timestamp = readRemoteConfigTimestamp(prefs, REMOTE_CONFIG_STORAGE);
                if (legacyTimestamp != null && timestamp != null) {
                    // Strictly greater is needed for br: legacy 200 against current 150 picks br
                    // with global as fallback, while equal timestamps, such as 150 and 150, pick
                    // global.
                    if (legacyTimestamp > timestamp) {
                        saveRegion(infraPrefs, REGION_BR);
                        this.config = ContactsCollector.builder().globalConfig(string3).globalTimestamp(timestamp).brConfig(string2).brTimestamp(legacyTimestamp).useGlobal(Boolean.FALSE).build();
                        this.alternateRegion = "global";
                    } else {
                        saveRegion(infraPrefs, "global");
                        this.config = ContactsCollector.builder().globalConfig(string3).globalTimestamp(timestamp).brConfig(string2).brTimestamp(legacyTimestamp).useGlobal(Boolean.TRUE).build();
                        this.alternateRegion = REGION_BR;
                    }
                } else if (legacyTimestamp != null) {
                    saveRegion(infraPrefs, REGION_BR);
                    this.config = ContactsCollector.builder().globalConfig(string3).brConfig(string2).brTimestamp(legacyTimestamp).useGlobal(Boolean.FALSE).build();
                    this.alternateRegion = "global";
                } else {
                    saveRegion(infraPrefs, "global");
                    this.config = ContactsCollector.builder().globalConfig(string3).globalTimestamp(timestamp).brConfig(string2).useGlobal(Boolean.TRUE).build();
                    this.alternateRegion = REGION_BR;
                }
            }
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Tries the entry lookup twice and lets a second IllegalArgumentException escape.
     */
    private PreferenceStore.PrefsEntry readPrefsOrRetry(PreferenceStore preferenceStore, String str) {
        try {
            return preferenceStore.getEntry(str);
        } catch (IllegalArgumentException e) {
            return preferenceStore.getEntry(str);
        }
    }

    private Long readRemoteConfigTimestamp(PreferenceStore preferenceStore, String str) {
        // Reads the remote_config JSON from the given storage entry and returns its timestamp, or
        // null when it is absent or fails to parse.
        String string = preferenceStore.getEntry(str).getString(REMOTE_CONFIG_KEY);
        if (string != null) {
            try {
                return TimedPayloadJson.fromJsonString(string).getTimestamp();
            } catch (AlvotiaException2 e) {
                return null;
            }
        }
        return null;
    }

    private void saveRegion(PreferenceStore preferenceStore, String str) {
        // The label is persisted before the field is set, so a later load with an empty in-memory
        // region returns at the stored-label check.
        readPrefsOrRetry(preferenceStore, REGION_ENTRY_KEY).putString("region.label", str).commit();
        this.region = str;
    }
}
