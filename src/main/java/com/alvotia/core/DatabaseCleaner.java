/*
 * Deletes the app's on-device databases for each SDK type known to the SdkRegistry singleton,
 * using each type's descriptor to get its database names.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

public class DatabaseCleaner {

    private static final String TAG = LogTags.formatTag(DatabaseCleaner.class);

    private Context context;
    private SdkRegistry databaseIndex;

    public DatabaseCleaner(@NonNull Context context) {
        this.context = context;
        databaseIndex = SdkRegistry.getInstance();
    }

    public void clearAll() {
        for (SdkRegistry.SdkType sdkType : databaseIndex.getSdkTypes()) {
            clearDatabases(sdkType);
        }
    }

    /**
     * SDK types with no descriptor are skipped. A name is deleted only if its file exists under
     * the context's database path, and any Throwable for one name is swallowed so the loop goes
     * on.
     */
    private void clearDatabases(@NonNull SdkRegistry.SdkType sdk) {
        SdkDescriptor database = databaseIndex.getDescriptor(sdk);

        if (database == null) {
            return;
        }

        for (String dbName : database.getDatabaseNames()) {
            try {
                File dbPath = context.getDatabasePath(dbName);

                if (dbPath.exists()) {
                    context.deleteDatabase(dbName);
                }
            } catch (Throwable e) {
                // failures are ignored, the remaining databases are still cleared
            }
        }
    }
}
