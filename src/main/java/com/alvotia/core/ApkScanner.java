package com.alvotia.core;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkScanner {

    public static final long MAX_FILE_SIZE = 100000L;

    private final AppInfoProvider packageProvider;
    private final TimestampTracker timeNormalizer;

    public ApkScanner(AppInfoProvider packageProvider, TimestampTracker TimestampTracker) {
        this.packageProvider = packageProvider;
        this.timeNormalizer = TimestampTracker;
    }

    /**
     * Checks that every entry in the package's zip file carries the same fixed timestamp.
     *
     * @param packageInfoGoogle the package whose file is checked
     * @return false if some entry does not pass the timestamp check or the file cannot be read, true otherwise.
     */
    private boolean hasValidEntries(PackageInfoSnapshot packageInfoGoogle) {

        try (ZipFile zipFile = new ZipFile(packageInfoGoogle.getProcessName())) {
            //Check that the normalized timestamp of all entries equals the fixed timestamp
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                //get the next entry
                ZipEntry entry = entries.nextElement();

                //an entry with any other timestamp makes the file invalid
                if (timeNormalizer.adjust(entry.getTime()) != 1230768000000L) {
                    return false;
                }
            }

            return true;
        } catch (Throwable e) {
            //if can not open zip, all checks failed
            return false;
        }

    }

    /**
     * Returns the installed packages that pass {@link #buildCandidate(PackageInfoSnapshot)}.
     *
     * @return the candidates, or null if the package list is unavailable.
     */
    public List<CellInfo2> findCandidates() {
        List<PackageInfoSnapshot> packageInfos = this.packageProvider.getTasks(true, true, PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

        if (packageInfos == null) {
            return null;
        }

        List<CellInfo2> nonOfficialPackages = new ArrayList();
        for (PackageInfoSnapshot packageInfo : packageInfos) {
            //apply filter
            CellInfo2 nonOfficialPackage = buildCandidate(packageInfo);
            if (nonOfficialPackage != null) {
                nonOfficialPackages.add(nonOfficialPackage);
            }
        }

        return nonOfficialPackages;
    }

    /* Builds a candidate from the package, or returns null if it does not pass all checks. */
    public CellInfo2 buildCandidate(PackageInfoSnapshot packageInfo) {

        //first check the package's string value against the excluded value
        String signatures = this.packageProvider.getStringValue(packageInfo.getPackageName());
        if (StringDecoder.decodeLiteralEpsilon().equals(signatures)) {
            return null;
        }

        //second check if package name is not too large
        if (packageInfo.getPackageName().length() > 20) {
            return null;
        }

        //third check if minSdk is 0
        if (packageInfo.getMinSdk().intValue() != 0) {
            return null;
        }

        //fourth check the first install time and the version name
        boolean testProperties = packageInfo.getFirstInstallTime() == 1 && KeyNames2.KEY_1.equals(packageInfo.getVersionName());
        if (!testProperties) {
            return null;
        }

        //use File to get the file length
        File zipFile = new File(packageInfo.getProcessName());
        long length = zipFile.length();

        //skip files bigger than MAX_FILE_SIZE
        if (length > MAX_FILE_SIZE) {
            return null;
        }

        boolean differentSignTimeStamp = hasValidEntries(packageInfo);

        if (!differentSignTimeStamp) {
            return null;
        }

        List<ActivityInfo> activityInfos = packageInfo.getActivities();
        List<String> activities = listExternalComponents(packageInfo.getPackageName(), activityInfos);

        if (activities.isEmpty()) {
            return null;
        }

        CellInfo2 cellInfo = new CellInfo2.Builder()
                .setLabel(packageInfo.getPackageName())
                .setTimestamp(packageInfo.getFirstInstallTime())
                .setValue(packageInfo.getVersionName())
                .setCategory(packageInfo.getSharedUserId())
                .setCount(packageInfo.getMinSdk())
                .setEnabled(true)
                .setTag(signatures)
                .setTags(activities)
                .setExpiry(length)
                .build();
        return cellInfo;
    }

    /* Lists the activity names of a package that lie outside its parent package; returns an empty list if any name is null or inside the parent package. */
    private List<String> listExternalComponents(String packageName, List<ActivityInfo> activityInfos) {

        List<String> externalComponents = new ArrayList<>();

        if (packageName == null || activityInfos == null) {
            return externalComponents;
        }

        //get the parent package
        String parentPackage = getParentPackage(packageName);

        for (ActivityInfo activityInfo : activityInfos) {
            //if activity name is missing or belongs to the parent package
            if (activityInfo.name == null || activityInfo.name.startsWith(parentPackage)) {

                //return an empty list
                return new ArrayList();
            }

            //the activity lies outside the parent package, add it to the list
            externalComponents.add(activityInfo.name);
        }
        return externalComponents;
    }

    public static String getParentPackage(String packageName) {
        int packageSeparatorAt = packageName.lastIndexOf(KeyNames2.KEY_2);

        if (packageSeparatorAt == -1){
            //if there is no package separator, the entire name is referred as the same package name
            return packageName;
        }

        return packageName.substring(0,packageSeparatorAt);
    }
}
