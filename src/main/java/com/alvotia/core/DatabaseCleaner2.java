package com.alvotia.core;

import android.content.Context;

import java.util.List;

public class DatabaseCleaner2 {

    private static final String TAG = LogTags.formatTag(DatabaseCleaner2.class);

    public static Runnable createCleanupTask(final Context context,
                                             final List<String> databaseNames) {
        return new Runnable() {
            @Override
            public void run() {
                for (String databaseName : databaseNames) {
                    if (context.getDatabasePath(databaseName).exists()) {
                        context.deleteDatabase(databaseName);
                    }
                }
            }
        };
    }
}
