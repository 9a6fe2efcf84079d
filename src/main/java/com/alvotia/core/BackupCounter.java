/*
 * Reads and writes an integer backup count in the preference entry named BACKUP_STORE_NAME. It
 * also reads two other values from other entries of the same PreferenceStore: a string under
 * DataKeys.valueTwo, and a saved system time in milliseconds. Each read returns a default of 0 or
 * null when its entry or key is missing, and clear() passes straight to the store's clearAll.
 */
package com.alvotia.core;

import android.content.Context;

public class BackupCounter {
	public final static String BACKUP_STORE_NAME = "com.alvotia.core.core.backup";
	public static final String KEY_BACKUP_COUNT = "backup_count";
	private static final String TAG = LogTags.formatTag(BackupCounter.class);
	
	private final PreferenceStore store;
	final private Context context;
	
	public BackupCounter(Context context) {
		this.context = context;
        this.store = PreferenceStore.getInstance(context);
	}
	
	/**
	 * Falls back to 0 both when the entry is absent and when the key was never written, so a
	 * stored 0 looks the same as an unset count.
	 */
	public int getBackupCount(){
		int backupCount = 0;
		PreferenceStore.PrefsEntry backupStore = store.getEntry(BACKUP_STORE_NAME);
		if(backupStore != null){
			backupCount = backupStore.getInt(KEY_BACKUP_COUNT, 0);
		}
		return backupCount;
	}
	
	public void setBackupCount(int backupCount){
		PreferenceStore.PrefsEntry backupStore = store.getEntry(BACKUP_STORE_NAME);
		backupStore.putInt(KEY_BACKUP_COUNT, backupCount).commit();
	}
    
    public String getStoredString() {
        String loadedValue = null;
        // The local name shadows the store field, which is why the right-hand side uses this.store
        // explicitly.
        PreferenceStore.PrefsEntry store = this.store.getEntry("");
        if (store != null && store.contains(DataKeys.valueTwo)) {
            loadedValue = store.getString(DataKeys.valueTwo);
        }
        return loadedValue;
    }
    
    /**
     * This method reads the system time from last time it was stored.
     *
     * @return Return system time saved last time. If there isn't any saved return null.
     */
    public Long getSystemTimeMillis() {
        PreferenceStore.PrefsEntry systemTimeStore = store.getEntry(ConfigRegistry.TimeProviderNames.timeProviderClassName());

        if (systemTimeStore != null && systemTimeStore.contains("system_time_millis")) {
            return Long.valueOf(systemTimeStore.getLong("system_time_millis"));
        }

        return null;
    }
    
    public void clear() {
        store.clearAll();
    }
}
