/*
 * Classifies the app's install state as backup, upgrade, fresh_install or an error, and stores the
 * result as an Outcome read through getStatus. refreshStatus reads package info and stored values.
 * It returns early with an empty outcome when a backup-check file exists; otherwise it records the
 * classification and writes the check. One process-wide instance is kept in an AtomicReference.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class InstallStateTracker {
    public static final long BACKUP_WINDOW_MS = TimeUnit.MINUTES.toMillis(3);
    private static final String TAG = LogTags.formatTag(InstallStateTracker.class);
    @RuntimeMarker
    private static final AtomicReference<InstallStateTracker> INSTANCE = new AtomicReference<>();

    private final Context context;
    public AppInfoProvider packageInfoSource;
    public DatabaseCleaner backupManager;
    public BackupChecker upgradeTracker;
    public BackupCounter installCounter;
    private Outcome status = Outcome.empty();

    public InstallStateTracker(Context context) {
        this.context = context.getApplicationContext();
        this.packageInfoSource = new PackageQueries(this.context, RuntimeEnvironment.current());
        this.backupManager = new DatabaseCleaner(this.context);
        this.upgradeTracker = new BackupChecker(this.context);
        this.installCounter = new BackupCounter(this.context);
    }

    /**
     * Racing callers may each build a tracker, but compareAndSet keeps only the first, and every
     * caller returns the stored one.
     */
    public static InstallStateTracker getInstance(Context context) {
        InstallStateTracker current = INSTANCE.get();
        if (current == null) {
            INSTANCE.compareAndSet(null, new InstallStateTracker(context));
            current = INSTANCE.get();
        }
        return current;
    }

    public Outcome getStatus() {
        return status;
    }

    /**
     * Any Throwable, including one from writeBackupCheck, replaces status with an error outcome.
     */
    public void refreshStatus() {
        try {
            PackageInfoSnapshot info = packageInfoSource.getCurrentActivity();
            int backupCount = installCounter.getBackupCount();
            // A null package info gives an error outcome; the backup count read just before is
            // left unused.
            if (info == null) {
                status = Outcome.fromError(new LocatedException("Error obtaining package info"));
                return;
            }

            if (upgradeTracker.hasBackupCheckFile()) {
                status = Outcome.empty();
                return;
            }

            long versionCode = info.getVersionCode();
            Long storedTime = installCounter.getSystemTimeMillis();

            // The backup branch reads the stored string before clear() and clearAll() run. It then
            // saves the count read at the top plus one.
            if (shouldBackup(versionCode, storedTime)) {
                String storedString = installCounter.getStoredString();
                status = Outcome.builder()
                        .setType("backup")
                        .setStartTime(versionCode)
                        .setEndTime(storedTime)
                        .setMessage(storedString)
                        .build();
                installCounter.clear();
                backupManager.clearAll();
                installCounter.setBackupCount(++backupCount);
            } else if (storedTime != null) {
                status = Outcome.builder()
                        .setType("upgrade")
                        .setStartTime(versionCode)
                        .setEndTime(storedTime)
                        .build();
            } else {
                status = Outcome.builder()
                        .setType("fresh_install")
                        .setStartTime(versionCode)
                        .build();
            }

            // Reached only after one of the three outcomes is set; both early returns skip it.
            upgradeTracker.writeBackupCheck(versionCode);
        } catch (Throwable e) {
            status = Outcome.fromError(e);
        }
    }

    /**
     * Requires a positive stored value whose sum with BACKUP_WINDOW_MS (180000 ms) is below
     * versionCode. Example: stored 1000000 and versionCode 1200000 give 1180000 < 1200000, so this
     * is a backup. With versionCode 1100000 the test fails, and since the stored value is
     * non-null, refreshStatus reports upgrade.
     */
    private boolean shouldBackup(final long versionCode, final Long elapsedTime) {
        return elapsedTime != null && elapsedTime > 0 && (elapsedTime + BACKUP_WINDOW_MS) < versionCode;
    }
}
