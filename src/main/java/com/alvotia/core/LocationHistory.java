package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationHistory implements RecordProvider {
    private LocationHistory(LocationHistoryBuilder builder) {
        ContextHolder.init(LocationHistoryBuilder.contextOf(builder));
        this.reporter = LocationHistoryBuilder.reporterOf(builder);
        this.eventStore = LocationHistoryBuilder.storeOf(builder);
    }

    public static LocationHistoryBuilder builder() {
        return new LocationHistoryBuilder();
    }

    // Drops both entries of every adjacent pair sharing the same version code.
    private void removeAdjacentDuplicates(List<PackageInfoSnapshot> snapshots) {
        int index = 0;
        Set<PackageInfoSnapshot> toRemove = new HashSet<>();

        while (index < snapshots.size() - 1) {
            PackageInfoSnapshot current = snapshots.get(index++);
            PackageInfoSnapshot next = snapshots.get(index);

            if (current.getVersionCode() == next.getVersionCode()) {
                toRemove.add(current);
                toRemove.add(next);
            }
        }

        snapshots.removeAll(toRemove);
    }

    @Override public List<TimedRecord3> fetchRecords(int quantityLimit) {
        List<PackageInfoSnapshot> snapshots = eventStore.getAppsList(true);

        try {
            if (snapshots != null) {
                sortByVersionCode(snapshots);
                removeAdjacentDuplicates(snapshots);
                truncate(snapshots, quantityLimit);

                return toRecords(snapshots);
            }
        } catch (Throwable t) {
            reporter.reportError(TAG, t, SdkFacade.ERROR_SOURCE, false);
        }

        return null;
    }

    private void sortByVersionCode(List<PackageInfoSnapshot> snapshots) {
        Collections.sort(snapshots, new Comparator<PackageInfoSnapshot>() {
            @Override public int compare(PackageInfoSnapshot p1, PackageInfoSnapshot p2) {
                return Long.valueOf(p1.getVersionCode()).compareTo(p2.getVersionCode());
            }
        });
    }

    private List<TimedRecord3> toRecords(List<PackageInfoSnapshot> snapshot) throws Throwable {
        List<TimedRecord3> records = new ArrayList<>();

        for (PackageInfoSnapshot s : snapshot) {
            records.add(toRecord(s));
        }

        return records;
    }

    private TimedRecord3 toRecord(PackageInfoSnapshot packageInfoSnapshot)
            throws Throwable {
        String packageName =
                packageInfoSnapshot.getPackageName() != null
                        ? AesUtil.decryptValue(packageInfoSnapshot.getPackageName())
                        : null;

        String versionName =
                packageInfoSnapshot.getVersionName() != null
                        ? AesUtil.decryptValue(packageInfoSnapshot.getVersionName())
                        : null;

        return
                new TimedRecord3.Builder()
                        .keyName(packageName)
                        .keyValue(versionName)
                        .startTime(packageInfoSnapshot.getVersionCode())
                        .endTime(packageInfoSnapshot.getLastUpdateTime())
                        .build();
    }

    private void truncate(List<PackageInfoSnapshot> snapshots, int maxSize) {
        if (snapshots.size() > maxSize) {
            snapshots.subList(maxSize, snapshots.size()).clear();
        }
    }

    public static class LocationHistoryBuilder {
        private LocationHistoryBuilder() {}

        public LocationHistoryBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public LocationHistoryBuilder setReporter(ErrorReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public LocationHistoryBuilder setEventStore(AppInfoProvider eventStore) {
            this.eventStore = eventStore;
            return this;
        }

        public LocationHistory build() {
            return new LocationHistory(this);
        }

        public static ErrorReporter reporterOf(LocationHistoryBuilder builder) {
            return builder.reporter;
        }

        public static Context contextOf(LocationHistoryBuilder bl) {
            return bl.context;
        }

        public static AppInfoProvider storeOf(LocationHistoryBuilder bl) {
            return bl.eventStore;
        }

        private ErrorReporter reporter;
        private Context context;
        private AppInfoProvider eventStore;
    }

    private final ErrorReporter reporter;
    private final AppInfoProvider eventStore;

    private static final String TAG = LogTags.formatTag(LocationHistory.class);
}
