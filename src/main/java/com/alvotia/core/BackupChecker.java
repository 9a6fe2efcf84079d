/*
 * Keeps a marker file in a subfolder of the app's no-backup files directory, the subfolder being
 * named by PackageNames.packageName(). writeBackupCheck stores a time there as decimal text, and
 * hasBackupCheckFile reports whether the file exists. Both find the folder through
 * getBackupDirectory, which creates it on demand.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.core.ConfigRegistry.PackageNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BackupChecker {

    private static final String TAG = LogTags.formatTag(BackupChecker.class);

    public static final String BACKUP_CHECK_FILE = "bkp_check";

    private final Context appContext;

    public BackupChecker(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Yields null below API 21, where getNoBackupFilesDir is unavailable, when that directory is
     * null, or when the subfolder cannot be created; both callers treat null as no storage.
     */
    private File getBackupDirectory() {
        if (!ValidationUtils.isSdkAtLeast21()) {
            return null;
        }

        File noBackupDir = appContext.getNoBackupFilesDir();
        if (noBackupDir == null) {
            return null;
        }

        File backupDir = new File(noBackupDir, PackageNames.packageName());
        if (!backupDir.exists() && !backupDir.mkdirs()) {
            return null;
        }

        return backupDir;
    }

    public boolean hasBackupCheckFile() {
        File backupDir = getBackupDirectory();
        if (backupDir == null) {
            return false;
        }
        return new File(backupDir, BACKUP_CHECK_FILE).exists();
    }

    /**
     * Returns quietly when no folder is available; otherwise it replaces the file's contents, so a
     * checkTime of 1700 leaves exactly the four characters 1700.
     */
    public void writeBackupCheck(long checkTime) throws IOException {
        final File backupDir = getBackupDirectory();
        if (backupDir == null) {
            return;
        }

        final File checkFile = new File(backupDir, BACKUP_CHECK_FILE);
        final OutputStream outputStream = new FileOutputStream(checkFile);
        outputStream.write(Long.toString(checkTime).getBytes());
        outputStream.close();
    }

}
