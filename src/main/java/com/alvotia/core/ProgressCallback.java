package com.alvotia.core;

public interface ProgressCallback {

    void onTransferStarted(DatabaseHelper databaseHelper);

    void onProgressChanged(DatabaseHelper databaseHelper, int oldVersion, int newVersion);

    void onProgressUpdated(DatabaseHelper databaseHelper, int oldVersion, int newVersion);
}
