/*
 * Gathers device-integrity signals and assembles them into one DeviceProfile through setState. The
 * signals are package names matched against key lists, file and PATH checks, shell command output,
 * this process's own maps and cmdline lines, location mock probes, Build fields and collaborator
 * values. A Builder supplies every collaborator, and build() rejects any null before the
 * constructor reads the key lists, limits and a merge switch from the SettingsReader. Many
 * collectors are gated by a boolean setting, and many return null when disabled or when something
 * throws, so a null profile field means "not collected" rather than "none found". getCachedSensors
 * holds the only mutable state: a cached list and the time it was read.
 */
package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DeviceSignalCollector implements StateHolder2 {

    /**
     * The tag is formatted from the StateHolder2 interface class, not from DeviceSignalCollector.
     */
    private static final String TAG = LogTags.formatTag(StateHolder2.class);

    /**
     * getMockLocationPackages passes this permission name to AppInfoProvider.getNamesByPrefix.
     */
    public static final String MOCK_LOCATION_PERMISSION = "android.permission.ACCESS_MOCK_LOCATION";
    public static final String ERROR_VALUE = "error";

    /**
     * Serves as the subList start in getCachedSensors and as the base of the threshold in
     * isMockLocationEnabled, where BASE_INDEX + 1 = 1. Changing it shifts both.
     */
    private static final int BASE_INDEX = 0;

    private final CommandRunner shell;
    private final AppInfoProvider packageQuery;
    private final ScanSource processInfo;
    private final SensorReader sensors;
    private final TimestampTracker clock;
    private final BuildInfoSource appContext;
    private final ClassChecker settings;
    private final ReadPredicate rootChecker;
    private final SettingsReader flags;
    private final ConstantLookup appState;
    private final AccessibilityServiceProvider accessibility;
    private final StringCallback network;
    private final Eligibility locationPermission;
    private final RecordConverter installedApps;
    private final LocationProvider4 locationProvider;
    /**
     * Supplies the random coordinates that isLocationMocked writes into a Location and then reads
     * back.
     */
    private final SecureRandom random;

    /**
     * Read from KEY_023 with a default of 0. Zero or any negative value makes getCachedSensors
     * return null without touching the sensor reader.
     */
    public final int sensorLimit;
    /**
     * Each list below comes from one setting key with a static default, and a field's name does
     * not always match the method that reads it. For example, allowedPackages feeds
     * getTrustedPackages, trustedPackages feeds getMapsPackages, and installedPackages feeds
     * getRunningPackages. The references are final but the lists are appended to when merging is
     * on.
     */
    public final List<String> allowedPackages;
    public final List<String> trustedPackages;
    public final List<String> writablePaths;
    public final List<String> knownBinaries;
    public final List<String> knownAppPackages;
    public final List<String> suspiciousPackages;
    public final List<String> watchedPackages;
    public final List<String> bundleKeys;
    public final List<String> accessibilityPackages;
    public final List<String> hookPackages;
    public final List<String> rootPaths;
    public final List<String> mapsFilters;
    public final List<String> mapsPackages;
    public final List<String> cmdlinePackages;
    public final List<String> installedPackages;
    public final List<String> runningPackages;

    /**
     * Written only by getCachedSensors. It holds a subList view of the sensor reader's last result
     * and is never handed out directly.
     */
    public List<CompositeKey> cachedSensors;
    /**
     * Value of clock.getDeltaMillis() at the last refresh. It starts at 0, and getCachedSensors
     * compares it against CHECK_INTERVAL_MILLIS.
     */
    public long lastReadTime;

    private DeviceSignalCollector(Builder builder) {
        // Runs first because getFilesDirPath and isMockLocationEnabled later read the context back
        // through ContextHolder.getContext().
        ContextHolder.init(Builder.getAppContext(builder));
        // KEY_031, default false, decides whether the static defaults are appended to lists that
        // settings replaced.
        final boolean mergeLists = Builder.getContext(builder).getBoolean(SettingKeys.KEY_031, false);
        sensorLimit = Builder.getContext(builder).getInt(SettingKeys.KEY_023, 0);
        allowedPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_010, FILE_KEYS);
        trustedPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_011, PACKAGE_KEYS);
        writablePaths = Builder.getContext(builder).getStringList(SettingKeys.KEY_012, PERMISSION_KEYS);
        knownBinaries = Builder.getContext(builder).getStringList(SettingKeys.KEY_013, APP_KEYS);
        knownAppPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_014, ACCOUNT_KEYS);
        suspiciousPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_026, SERVICE_KEYS);
        watchedPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_027, NATIVE_KEYS);
        bundleKeys = Builder.getContext(builder).getStringList(SettingKeys.KEY_028, SETTINGS_KEYS);
        accessibilityPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_021, MOUNT_KEYS);
        hookPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_020, HOOK_KEYS);
        rootPaths = Builder.getContext(builder).getStringList(SettingKeys.KEY_030, EMULATOR_KEYS);
        mapsFilters = Builder.getContext(builder).getStringList(SettingKeys.KEY_033, ROOT_KEYS);
        mapsPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_034, PROCESS_KEYS);
        cmdlinePackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_035, DEVICE_KEYS);
        installedPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_036, SPOOF_KEYS);
        runningPackages = Builder.getContext(builder).getStringList(SettingKeys.KEY_038, MISC_KEYS);

        // A list equal to its default is left alone, so defaults are never doubled. Example:
        // configured [a] with default [b, c] becomes [a, b, c], while configured [b, c] stays as
        // it is. addAll needs a mutable list, and a default returned unchanged is skipped by the
        // equality guard.
        if (mergeLists) {
            if (!allowedPackages.equals(FILE_KEYS)) {
                allowedPackages.addAll(FILE_KEYS);
            }
            if (!trustedPackages.equals(PACKAGE_KEYS)) {
                trustedPackages.addAll(PACKAGE_KEYS);
            }
            if (!writablePaths.equals(PERMISSION_KEYS)) {
                writablePaths.addAll(PERMISSION_KEYS);
            }
            if (!knownBinaries.equals(APP_KEYS)) {
                knownBinaries.addAll(APP_KEYS);
            }
            if (!knownAppPackages.equals(ACCOUNT_KEYS)) {
                knownAppPackages.addAll(ACCOUNT_KEYS);
            }
            if (!suspiciousPackages.equals(SERVICE_KEYS)) {
                suspiciousPackages.addAll(SERVICE_KEYS);
            }
            if (!watchedPackages.equals(NATIVE_KEYS)) {
                watchedPackages.addAll(NATIVE_KEYS);
            }
            if (!bundleKeys.equals(SETTINGS_KEYS)) {
                bundleKeys.addAll(SETTINGS_KEYS);
            }
            if (!accessibilityPackages.equals(MOUNT_KEYS)) {
                accessibilityPackages.addAll(MOUNT_KEYS);
            }
            if (!hookPackages.equals(HOOK_KEYS)) {
                hookPackages.addAll(HOOK_KEYS);
            }
            if (!rootPaths.equals(EMULATOR_KEYS)) {
                rootPaths.addAll(EMULATOR_KEYS);
            }
            if (!mapsFilters.equals(ROOT_KEYS)) {
                mapsFilters.addAll(ROOT_KEYS);
            }
            if (!mapsPackages.equals(PROCESS_KEYS)) {
                mapsPackages.addAll(PROCESS_KEYS);
            }
            if (!cmdlinePackages.equals(DEVICE_KEYS)) {
                cmdlinePackages.addAll(DEVICE_KEYS);
            }
            if (!installedPackages.equals(SPOOF_KEYS)) {
                installedPackages.addAll(SPOOF_KEYS);
            }
            if (!runningPackages.equals(MISC_KEYS)) {
                runningPackages.addAll(MISC_KEYS);
            }
        }

        // Collaborators are stored after the lists are built. flags is the same SettingsReader the
        // lists were read from.
        shell = Builder.getCommandRunner(builder);
        packageQuery = Builder.getAppInfoProvider(builder);
        processInfo = Builder.getScanSource(builder);
        sensors = Builder.getSensorReader(builder);
        clock = Builder.getClock(builder);
        appContext = Builder.getBuildInfoSource(builder);
        settings = Builder.getClassChecker(builder);
        rootChecker = Builder.getReadPredicate(builder);
        flags = Builder.getContext(builder);
        appState = Builder.getConstantLookup(builder);
        accessibility = Builder.getAccessibilityProvider(builder);
        network = Builder.getStringCallback(builder);
        locationPermission = Builder.getEligibility(builder);
        installedApps = Builder.getRecordConverter(builder);
        locationProvider = Builder.getLocationProvider(builder);
        random = Builder.getRandom(builder);
    }

    /**
     * Default for rootPaths (EMULATOR_KEYS), which getSuBinaryPaths reads. Arrays.asList gives a
     * fixed-size list.
     */
    private static List<String> getBuildTagsList() {
        return Arrays.asList(StringDecoder.decodeString162(),
                StringDecoder.decodeString2());
    }

    /**
     * Turns accessibility service entries into distinct package names. It drops a package when
     * getSetting returns the decoded literal or the package snapshot reports a system app. A
     * failure on one entry is treated as a null name, or as false for that test, so only that
     * entry is affected. A failure of the whole pass returns null. The result follows HashSet
     * order, not input order.
     */
    private List<String> filterInstalledPackages(List<AccessibilityServiceInfo> pkgs) {
        try {
            Set<String> pkgSet = new HashSet<String>();
            String packageName = null;
            for (AccessibilityServiceInfo pkgInfo : pkgs) {
                try {
                    packageName = pkgInfo.getResolveInfo().serviceInfo.packageName;
                } catch (Throwable t) {
                    packageName = null;
                }
                // Packages already kept skip further lookups. A rejected package never enters the
                // set, so a repeat of it is looked up again.
                if (packageName != null && !pkgSet.contains(packageName)) {
                    boolean isInstaller = false;
                    boolean isSystemApp = false;
                    try {
                        String isInstallerStr = packageQuery.getSetting(packageName);
                        isInstaller = isInstallerStr != null && StringDecoder.decodeLiteralEpsilon().equals(isInstallerStr);
                    } catch (Throwable t) {
                        isInstaller = false;
                    }
                    try {
                        PackageInfoSnapshot info = packageQuery.getComponent(packageName, 0);
                        isSystemApp = info != null && info.getSystemApp();
                    } catch (Throwable t) {
                        isSystemApp = false;
                    }
                    if (!isInstaller && !isSystemApp) {
                        pkgSet.add(packageName);
                    }
                }
            }

            return new ArrayList<String>(pkgSet);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads a file whose path is formatted with this process's pid. It keeps each line that
     * contains any mapsFilters entry, and the break adds a line at most once even if several
     * filters match. An empty filter list returns an empty list without opening the file, and any
     * failure returns null.
     */
    public List<String> readProcMapsLines() {
        try {
            final List<String> result = new ArrayList<>();
            if (mapsFilters == null || mapsFilters.isEmpty()) return result;
            final BufferedReader reader =
                    new BufferedReader(new FileReader(String.format(StringDecoder.decodeLiteral193(), android.os.Process.myPid())));
            String line;
            while((line = reader.readLine()) != null) {
                for (String substring : mapsFilters) {
                    if (line.contains(substring)) {
                        result.add(line); break;
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    public Boolean isRooted() {
        // KEY_029 defaults to true, unlike the other gates, so this check runs unless it is turned
        // off.
        if (!flags.getBoolean(SettingKeys.KEY_029, true)) return null;
        try {
            // Reports true when the predicate rejects ROOT_CHECK_CODE and false when it accepts
            // it. A throw yields null.
            return !rootChecker.accept(ROOT_CHECK_CODE);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Has no gate and no catch, so an exception from getNamesByPrefix leaves setState without a
     * profile.
     */
    public List<String> getMockLocationPackages() {
        return packageQuery.getNamesByPrefix(MOCK_LOCATION_PERMISSION);
    }

    /**
     * Builds the profile without sensor entries, so a plain getState never refreshes the sensor
     * cache.
     */
    @Override
    public DeviceProfile getState() {
        return setState(false);
    }

    /**
     * Keeps each suspiciousPackages entry for which ClassChecker.isClassPresent is true. There is
     * no catch here.
     */
    public List<String> getSuspiciousPackages() {
        final List<String> result = new ArrayList<>();
        if (suspiciousPackages.isEmpty()) {
            return result;
        } else {
            for (String suspiciousPackage : suspiciousPackages) {
                if (settings.isClassPresent(suspiciousPackage)) {
                    result.add(suspiciousPackage);
                }
            }
            return result;
        }
    }

    /**
     * Gated by KEY_037, default false. It walks installedPackages (default SPOOF_KEYS), keeps the
     * entries for which AppInfoProvider.isSet is true, and returns null on any throw.
     */
    public List<String> getRunningPackages() {
        if (!flags.getBoolean(SettingKeys.KEY_037, false)) return null;
        try {
            final List<String> result = new ArrayList<>();
            for (String pkg : installedPackages) {
                if (packageQuery.isSet(pkg)) {
                    result.add(pkg);
                }
            }
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    public List<LocationInfo> getInstalledApps() {
        // KEY_046 gates this; otherwise the RecordConverter's entries are returned as given.
        if (!flags.getBoolean(SettingKeys.KEY_046, false)) return null;
        return installedApps.getEntries();
    }

    /**
     * Gated by KEY_045. It runs the one-element SUPPORTED_PROBE_PATHS command and returns only the
     * first output line, or null on a throw.
     */
    public String getSystemProperty() {
        if (!flags.getBoolean(SettingKeys.KEY_045, false)) return null;
        try {
            return shell.execFirstLine(SUPPORTED_PROBE_PATHS, null);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Despite its name, this returns installed accessibility service packages filtered by
     * filterInstalledPackages and capped at KEY_041 (default 10). Example: 14 packages with a cap
     * of 10 give the first 10 in set order. A negative cap makes subList throw, which is caught
     * and returns null.
     */
    public List<String> getSensorReadings() {
        if (!flags.getBoolean(SettingKeys.KEY_040, false)) return null;
        try {
            final int max = flags.getInt(SettingKeys.KEY_041, DEFAULT_LIMIT);
            final List<String> apps = filterInstalledPackages(accessibility.getInstalledServices());
            return apps == null ? null : apps.subList(0, Math.min(max, apps.size()));
        } catch (Throwable e) {
            return null;
        }
    }

    public Boolean isLocationMocked() {
        // KEY_043, default false. Unlike most collectors, the rest of the method runs without a
        // catch.
        if (!flags.getBoolean(SettingKeys.KEY_043, false)) return null;
        final Location location = locationProvider.newLocation();
        final double lat = random.nextDouble();
        final double lng = random.nextDouble();
        location.setLatitude(lat);
        location.setLongitude(lng);
        boolean isMockLocation = false;
        // On API 31 and above, a Location that does not keep a mock flag just set on it counts as
        // mocked.
        if (ValidationUtils.isSdkAtLeast31()) {
            location.setMock(true);
            if (!location.isMock()) isMockLocation = true;
        }
        // Otherwise the coordinates are read back and compared exactly with those written.
        // Example: writing latitude 0.42 and reading back 0.0 reports true.
        if (!isMockLocation) {
            isMockLocation = location.getLatitude() != lat
                    || location.getLongitude() != lng;
        }
        return isMockLocation;
    }

    /**
     * Runs the BINARY_PATHS command and splits each output line on single spaces. Field 1 is the
     * target and field 3 holds comma-separated options. Example: "dev /system ext4 rw,seclabel"
     * adds "/system" when that entry is configured, because the target matches ignoring case and
     * "rw" is an exact option. Lines with fewer than four fields are skipped, and repeated spaces
     * create empty fields that shift the indexes. Null output returns null.
     */
    public List<String> getWritablePaths() {
        final String[] output = shell.execLines(BINARY_PATHS, null);
        if (output == null) return null;
        final List<String> result = new ArrayList<>();
        for (String s : output) {
            final String[] lineSplit = s.split(" ");
            if (lineSplit.length < 4) continue;
            final String targetDir = lineSplit[1];
            final List<String> options = Arrays.asList(lineSplit[3].split(","));
            for (String writablePath : writablePaths) {
                if (!targetDir.equalsIgnoreCase(writablePath)) continue;
                if (!options.contains("rw")) continue;
                result.add(writablePath);
            }
        }
        return result;
    }

    public List<String> getTrustedPackages() {
        // Matches installed package names against allowedPackages (default FILE_KEYS).
        return filterPackagesByKeys(allowedPackages);
    }

    /**
     * Treats each knownAppPackages entry (default ACCOUNT_KEYS) as a file path and keeps those
     * that exist.
     */
    public List<String> getKnownAppPackages() {
        final List<String> result = new ArrayList<>();
        for (String cp : knownAppPackages) {
            if (isPathPresent(cp)) {
                result.add(cp);
            }
        }
        return result;
    }

    /**
     * An empty key list or a null bundle gives an empty map, and any throw gives null. For each
     * key, Bundle.getString returns null when the key is absent or not a String, and such values
     * go through MapUtils.putIfNotNull.
     */
    public Map<String, String> getBundleValues() {
        final Map<String, String> result = new HashMap<>();
        if (bundleKeys.isEmpty()) {
            return result;
        } else {
            try {
                Bundle bundle = packageQuery.getBundle();
                if (bundle == null) return result;
                for (String metaKey : bundleKeys) {
                    MapUtils.putIfNotNull(result, metaKey, bundle.getString(metaKey));
                }
                return result;
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * Runs the SU_PATHS command and keeps output lines that exactly equal a knownBinaries entry.
     * Nothing is trimmed, so surrounding whitespace prevents a match.
     */
    public List<String> getKnownBinaries() {
        final String[] output = shell.execLines(SU_PATHS, null);
        if (output == null) return null;
        final List<String> result = new ArrayList<>();
        for (String s : output) {
            if (knownBinaries.contains(s)) {
                result.add(s);
            }
        }
        return result;
    }

    public Boolean isGpsEnabled() {
        // Gated by KEY_042. When the Eligibility check passes, the result is false without any
        // callback.
        if (!flags.getBoolean(SettingKeys.KEY_042, false)) return null;
        try {
            boolean enabled = false;
            if (!locationPermission.isEligible()) {
                // The flag is set between onFailure and onSuccess. A SecurityException from
                // onFailure leaves false, while one from onSuccess leaves true. Any other throw
                // reaches the outer catch and yields null.
                try {
                    network.onFailure("gps");
                    enabled = true;
                    network.onSuccess("gps");
                } catch (SecurityException e) {
                }
            }
            return enabled;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Asks for entries with metadata and keeps the package names whose metadata bundle contains
     * the decoded key. There is no gate, a null list gives null, and a throw gives null.
     */
    public List<String> getAppsWithBundleKey() {
        try {
            final List<PackageInfoSnapshot> transformedResults = packageQuery.getTasks(true, true, PackageManager.GET_META_DATA);
            if (transformedResults == null) return null;
            final List<String> result = new ArrayList<>();
            for (PackageInfoSnapshot p : transformedResults) {
                final Bundle metaData = p.getMetaData();
                if (metaData != null && metaData.containsKey(StringDecoder.decodeLiteral212())) {
                    result.add(p.getPackageName());
                }
            }

            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    public List<String> getMapsPackages() {
        // Matches installed package names against trustedPackages (default PACKAGE_KEYS).
        return filterPackagesByKeys(trustedPackages);
    }

    public List<String> getWatchedPackages() {
        // Matches installed package names against watchedPackages (default NATIVE_KEYS).
        return filterPackagesByKeys(watchedPackages);
    }

    /**
     * Default for suspiciousPackages (SERVICE_KEYS).
     */
    private static List<String> getTamperKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.decodeLiteral203());
        pkgs.add(StringDecoder.textFromBytes07());
        return pkgs;
    }

    public List<CompositeKey> getCachedSensors() {
        if (sensorLimit <= 0) return null;
        try {
            // CalendarUtils.hasElapsed, given the last read time, the current clock value and a
            // ten-minute interval, decides whether to refresh. Otherwise the earlier cache is
            // served.
            final boolean checkSensorRecency = CalendarUtils.hasElapsed(lastReadTime, clock.getDeltaMillis(), CHECK_INTERVAL_MILLIS);
            if (checkSensorRecency) {
                final List<CompositeKey> all = sensors.readSensors();
                // Keeps at most sensorLimit readings. Example: a limit of 5 with 8 readings keeps
                // indexes 0 to 4. A null read clears the cache.
                cachedSensors = all == null ? null : all.subList(BASE_INDEX, Math.min(sensorLimit, all.size()));
                // The time is taken after the read, so the next interval counts from when the read
                // finished. A throw before this line leaves both the cache and its time unchanged.
                lastReadTime = clock.getDeltaMillis();
            }

            // Returns a copy so callers cannot change the cached view.
            return cachedSensors == null ? null : new ArrayList<CompositeKey>(cachedSensors);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Keeps each accessibilityPackages entry (default MOUNT_KEYS) that exists as a file path.
     */
    public List<String> getExistingAccessibilityPackages() {
        final List<String> result = new ArrayList<>();
        for (String ap : accessibilityPackages) {
            if (isPathPresent(ap)) {
                result.add(ap);
            }
        }
        return result;
    }

    /**
     * Default for bundleKeys (SETTINGS_KEYS), which getBundleValues looks up.
     */
    private static List<String> getDeviceKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.decodeLiteral14());
        pkgs.add(StringDecoder.decodeLiteral04());
        pkgs.add(StringDecoder.decodeString13());
        pkgs.add(StringDecoder.decodeLiteral072());
        pkgs.add(StringDecoder.decodeLiteral023());
        pkgs.add(StringDecoder.decodeLiteralSigma());
        pkgs.add(StringDecoder.decodeString43b());
        pkgs.add(StringDecoder.decodeString43a());
        pkgs.add(StringDecoder.decodeLiteral192());
        return pkgs;
    }

    /**
     * Uses the same KEY_040 gate and KEY_041 cap as getSensorReadings but reads enabled services
     * rather than installed ones. The two are therefore always on or off together.
     */
    public List<String> getDeviceAccessibilityPackages() {
        if (!flags.getBoolean(SettingKeys.KEY_040, false)) return null;
        try {
            final int max = flags.getInt(SettingKeys.KEY_041, DEFAULT_LIMIT);
            List<String> devicePackages = filterInstalledPackages(accessibility.getEnabledServices());
            return devicePackages == null ? null : devicePackages.subList(0, Math.min(max, devicePackages.size()));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Gated by KEY_039. It runs the same SU_PATHS command as getKnownBinaries but matches against
     * runningPackages (default MISC_KEYS), so one setState can run that command twice.
     */
    public List<String> getRunningBinaries() {
        if (!flags.getBoolean(SettingKeys.KEY_039, false)) return null;

        final List<String> result = new ArrayList<>();
        final String[] output = shell.execLines(SU_PATHS, null);
        if (output == null) {
            return null;
        } else {
            for (String s : output) {
                if (runningPackages.contains(s)) {
                    result.add(s);
                }
            }
        }

        return result;
    }

    /**
     * Formats a decoded command with this process's pid, splits it on spaces into arguments and
     * scans its output. A line is kept once if it contains any mapsPackages entry. An empty list
     * returns an empty list without running anything, and a null stream returns null.
     */
    public List<String> readProcessMaps() {
        try {
            List<String> result = new ArrayList<>();
            if (mapsPackages == null || mapsPackages.isEmpty()) return result;
            final String cmd = String.format(StringDecoder.decodeLiteral09(), android.os.Process.myPid());
            final InputStream os = shell.execStream(cmd.split(" "), null);
            if (os == null) {
                return null;
            } else {
                Scanner scanner = new Scanner(os);
                String line;
                while (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    for (String pkg : mapsPackages) {
                        if (line.contains(pkg)) {
                            result.add(line); break;
                        }
                    }
                }
            }

            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    public String getSystemPropertyAlt() {
        // Gated by KEY_044. It returns the first output line of the two-element ROOT_PROBE_PATHS
        // command.
        if (!flags.getBoolean(SettingKeys.KEY_044, false)) return null;
        try {
            return shell.execFirstLine(ROOT_PROBE_PATHS, null);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Splits PATH on ':' and keeps each directory that holds an entry named "su". Example:
     * "/sbin:/system/bin" checks /sbin/su and /system/bin/su. An empty segment resolves through
     * java.io.File's empty-parent rule, and an unset PATH gives an empty list.
     */
    public List<String> getPathDirectories() {
        final String env = System.getenv("PATH");
        final List<String> paths = new ArrayList<>();
        if (env != null) {
            for (String path : env.split(":")) {
                File bin = new File(path, "su");
                if (bin.exists()) {
                    paths.add(path);
                }
            }
        }

        return paths;
    }

    /**
     * Follows the same pattern as readProcessMaps: a pid-formatted decoded command, with lines
     * kept when they contain any cmdlinePackages entry.
     */
    public List<String> readCmdlineMatches() {
        try {
            final List<String> result = new ArrayList<>();
            if (cmdlinePackages == null || cmdlinePackages.isEmpty()) return result;
            final String cmd = String.format(StringDecoder.decodeLiteral222(), android.os.Process.myPid());
            final InputStream os = shell.execStream(cmd.split(" "), null);
            if (os == null) {
                return null;
            } else {
                Scanner scanner = new Scanner(os);
                String line;
                while (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    for (String pkg : cmdlinePackages) {
                        if (line.contains(pkg)) {
                            result.add(line); break;
                        }
                    }
                }
            }

            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Keeps the rootPaths entries (default EMULATOR_KEYS) for which readSetting returns
     * Boolean.TRUE. TRUE.equals also tolerates a null result.
     */
    public List<String> getSuBinaryPaths() {
        List<String> allIncludedRootAppPaths = new ArrayList<>();
        for (final String rootAppPath: rootPaths) {
            if (Boolean.TRUE.equals(packageQuery.readSetting(rootAppPath))) {
                allIncludedRootAppPaths.add(rootAppPath);
            }
        }
        // Unlike the other list collectors, no match gives null rather than an empty list.
        if (allIncludedRootAppPaths.size() == 0) {
            return null;
        } else {
            return allIncludedRootAppPaths;
        }
    }

    /**
     * Default for mapsPackages (PROCESS_KEYS). singletonList is immutable.
     */
    private static List<String> getSuspiciousPaths() {
        return Collections.singletonList(StringDecoder.decodeLiteral02());
    }

    /**
     * Fluent setters collect collaborators, and the static getters let the private constructor
     * read them. getContext returns the SettingsReader, while getAppContext returns the Android
     * Context.
     */
    public static class Builder {
        private SettingsReader settings;
        private Context context;
        private CommandRunner commandRunner;
        private AppInfoProvider appInfoProvider;
        private ScanSource scanSource;
        private SensorReader sensorReader;
        private TimestampTracker clock;
        private BuildInfoSource buildInfoSource;
        private ClassChecker classChecker;
        private ReadPredicate readPredicate;
        private ConstantLookup constantLookup;
        private AccessibilityServiceProvider accessibilityProvider;
        private StringCallback stringCallback;
        private Eligibility eligibility;
        private RecordConverter recordConverter;
        private LocationProvider4 locationProvider;
        private SecureRandom random;

        public static SettingsReader getContext(Builder builder) {
            return builder.settings;
        }

        public static BuildInfoSource getBuildInfoSource(Builder builder) {
            return builder.buildInfoSource;
        }

        public static Context getAppContext(Builder builder) {
            return builder.context;
        }

        public static ScanSource getScanSource(Builder builder) {
            return builder.scanSource;
        }

        public static ReadPredicate getReadPredicate(Builder builder) {
            return builder.readPredicate;
        }

        public static ConstantLookup getConstantLookup(Builder builder) {
            return builder.constantLookup;
        }

        public static ClassChecker getClassChecker(Builder builder) {
            return builder.classChecker;
        }

        public static AppInfoProvider getAppInfoProvider(Builder builder) {
            return builder.appInfoProvider;
        }

        public static SensorReader getSensorReader(Builder builder) {
            return builder.sensorReader;
        }

        public static TimestampTracker getClock(Builder builder) {
            return builder.clock;
        }

        public static CommandRunner getCommandRunner(Builder builder) {
            return builder.commandRunner;
        }

        public static AccessibilityServiceProvider getAccessibilityProvider(Builder builder) {
            return builder.accessibilityProvider;
        }

        public static StringCallback getStringCallback(Builder builder) {
            return builder.stringCallback;
        }

        public static Eligibility getEligibility(Builder builder) {
            return builder.eligibility;
        }

        public static RecordConverter getRecordConverter(Builder builder) {
            return builder.recordConverter;
        }

        public static LocationProvider4 getLocationProvider(Builder builder) {
            return builder.locationProvider;
        }

        public static SecureRandom getRandom(Builder builder) {
            return builder.random;
        }

        public Builder setContext(final Context context) {
            this.context = context;
            return this;
        }

        public Builder setCommandRunner(final CommandRunner commandRunner) {
            this.commandRunner = commandRunner;
            return this;
        }

        public Builder setAppInfoProvider(final AppInfoProvider appInfoProvider) {
            this.appInfoProvider = appInfoProvider;
            return this;
        }

        public Builder setScanSource(final ScanSource scanSource) {
            this.scanSource = scanSource;
            return this;
        }

        public Builder setSettings(final SettingsReader settings) {
            this.settings = settings;
            return this;
        }

        public Builder setSensorReader(final SensorReader sensorReader) {
            this.sensorReader = sensorReader;
            return this;
        }

        public Builder setClock(final TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setBuildInfoSource(final BuildInfoSource buildInfoSource) {
            this.buildInfoSource = buildInfoSource;
            return this;
        }

        public Builder setClassChecker(final ClassChecker classChecker) {
            this.classChecker = classChecker;
            return this;
        }

        public Builder setReadPredicate(final ReadPredicate readPredicate) {
            this.readPredicate = readPredicate;
            return this;
        }

        public Builder setConstantLookup(final ConstantLookup constantLookup) {
            this.constantLookup = constantLookup;
            return this;
        }

        public Builder setAccessibilityProvider(final AccessibilityServiceProvider accessibilityProvider) {
            this.accessibilityProvider = accessibilityProvider;
            return this;
        }

        public Builder setStringCallback(final StringCallback stringCallback) {
            this.stringCallback = stringCallback;
            return this;
        }

        public Builder setEligibility(final Eligibility eligibility) {
            this.eligibility = eligibility;
            return this;
        }

        public Builder setRecordConverter(final RecordConverter recordConverter) {
            this.recordConverter = recordConverter;
            return this;
        }

        public Builder setLocationProvider(final LocationProvider4 locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public Builder setRandom(final SecureRandom random) {
            this.random = random;
            return this;
        }

        /**
         * Every one of the seventeen collaborators must be set. Each is checked before
         * construction, so the collector never starts with a missing dependency.
         */
        public DeviceSignalCollector build() {
            ValidationUtils.requireNonNull(settings);
            ValidationUtils.requireNonNull((Object) context);
            ValidationUtils.requireNonNull(commandRunner);
            ValidationUtils.requireNonNull(appInfoProvider);
            ValidationUtils.requireNonNull(scanSource);
            ValidationUtils.requireNonNull(sensorReader);
            ValidationUtils.requireNonNull(clock);
            ValidationUtils.requireNonNull(buildInfoSource);
            ValidationUtils.requireNonNull(classChecker);
            ValidationUtils.requireNonNull(readPredicate);
            ValidationUtils.requireNonNull(constantLookup);
            ValidationUtils.requireNonNull(accessibilityProvider);
            ValidationUtils.requireNonNull(stringCallback);
            ValidationUtils.requireNonNull(eligibility);
            ValidationUtils.requireNonNull(recordConverter);
            ValidationUtils.requireNonNull(locationProvider);
            ValidationUtils.requireNonNull(random);

            return new DeviceSignalCollector(this);
        }
    }

    /**
     * Value handed to ReadPredicate.accept by isRooted.
     */
    public static final int ROOT_CHECK_CODE = 27042;
    /**
     * Ten minutes, which is 600000 ms, between sensor cache refreshes.
     */
    public static final long CHECK_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Fallback cap for the KEY_041 accessibility lists.
     */
    public static final int DEFAULT_LIMIT = 10;
    public static final boolean FLAG_DEBUG = false;
    public static final boolean FLAG_VERBOSE = false;
    public static final boolean FLAG_TRACE = false;
    public static final boolean FLAG_DUMP = false;
    public static final boolean FLAG_STRICT = false;
    private static final boolean FLAG_TEST = false;
    public static final boolean FLAG_DRY_RUN = false;

    /**
     * Argument arrays handed to CommandRunner: SUPPORTED_PROBE_PATHS for getSystemProperty,
     * ROOT_PROBE_PATHS for getSystemPropertyAlt, SU_PATHS for getKnownBinaries and
     * getRunningBinaries, and BINARY_PATHS for getWritablePaths.
     */
    public static final String[] SUPPORTED_PROBE_PATHS = {Constants9.VALUE_10};
    public static final String[] ROOT_PROBE_PATHS = {Constants9.VALUE_11,
            Constants9.VALUE_12};
    public static final String[] SU_PATHS = {Constants9.VALUE_1};
    public static final String[] BINARY_PATHS = {Constants9.VALUE_5};

    /**
     * Defaults built once during class initialisation and shared by every instance. Merging copies
     * them into instance lists and never the reverse. The Arrays.asList ones are fixed-size and
     * PROCESS_KEYS is immutable, so adding to any of them throws UnsupportedOperationException.
     */
    public static final List<String> FILE_KEYS = buildAppKeys();
    public static final List<String> PACKAGE_KEYS = buildServiceKeys();
    public static final List<String> PERMISSION_KEYS = buildPermissionKeys();
    public static final List<String> APP_KEYS = buildNativeKeys();
    public static final List<String> ACCOUNT_KEYS = buildAccountKeys();
    public static final List<String> SERVICE_KEYS = getTamperKeys();
    public static final List<String> NATIVE_KEYS = buildPackageKeys();
    public static final List<String> SETTINGS_KEYS = getDeviceKeys();
    public static final List<String> MOUNT_KEYS = buildBinaryKeys();
    public static final List<String> HOOK_KEYS = buildHookPackageKeys();
    public static final List<String> EMULATOR_KEYS = getBuildTagsList();
    public static final List<String> ROOT_KEYS = buildMountKeys();
    public static final List<String> PROCESS_KEYS = getSuspiciousPaths();
    public static final List<String> DEVICE_KEYS = buildRootKeys();
    public static final List<String> SPOOF_KEYS = buildProbePackageKeys();
    public static final List<String> MISC_KEYS = buildHookKeys();

    /**
     * Default for runningPackages (MISC_KEYS), which getRunningBinaries matches against command
     * output.
     */
    private static List<String> buildHookKeys() {
        return Arrays.asList(StringDecoder.decodeLiteralDot(), StringDecoder.decodeLiteral23());
    }

    /**
     * Default for mapsFilters (ROOT_KEYS), the substrings readProcMapsLines looks for.
     */
    private static List<String> buildMountKeys() {
        return Arrays.asList(StringDecoder.decodeFirstText(),
                StringDecoder.decodeLiteral062());
    }

    /**
     * Default for hookPackages (HOOK_KEYS), the names getHookPackages checks among installed
     * packages.
     */
    private static List<String> buildHookPackageKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.hookPackagePrimary());
        pkgs.add(StringDecoder.hookPackageSecondary());
        pkgs.add(StringDecoder.hookPackageTertiary());
        return pkgs;
    }

    /**
     * Default for installedPackages (SPOOF_KEYS), which getRunningPackages tests with isSet.
     */
    private static List<String> buildProbePackageKeys() {
        return Arrays.asList(StringDecoder.probePackagePrimary(),
                StringDecoder.probePackageSecondary(), StringDecoder.probePackageTertiary());
    }

    public List<String> getHookPackages() {
        // Matches installed package names against hookPackages.
        return filterPackagesByKeys(hookPackages);
    }

    /**
     * Default for accessibilityPackages (MOUNT_KEYS). Its entries are checked as file paths.
     */
    private static List<String> buildBinaryKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.decodeLiteral102());
        pkgs.add(StringDecoder.decodeLiteralXi());
        pkgs.add(StringDecoder.decodeString172());
        pkgs.add(StringDecoder.decodeLiteralGamma());
        pkgs.add(StringDecoder.decodeLiteral033());
        pkgs.add(StringDecoder.decodeLiteral07());
        pkgs.add(StringDecoder.decodeLiteralTau());
        pkgs.add(StringDecoder.textFromBytes03());
        pkgs.add(StringDecoder.decodeString15());
        return pkgs;
    }

    /**
     * Default for watchedPackages (NATIVE_KEYS).
     */
    private static List<String> buildPackageKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.decodeLiteral173());
        return pkgs;
    }

    /**
     * Default for trustedPackages (PACKAGE_KEYS), which getMapsPackages matches against installed
     * packages.
     */
    private static List<String> buildServiceKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.decodeLiteral053());
        pkgs.add(StringDecoder.decodeString35());
        pkgs.add(StringDecoder.decodeLiteral142());
        pkgs.add(StringDecoder.decodeLiteral16());
        pkgs.add(StringDecoder.decodeLiteralUpsilon());
        pkgs.add(StringDecoder.decodeLiteralTheta());
        pkgs.add(StringDecoder.decodeLiteral12());
        pkgs.add(StringDecoder.decodeLiteralRho());
        pkgs.add(StringDecoder.textFromBytes09());
        pkgs.add(StringDecoder.decodeLiteral113());
        pkgs.add(StringDecoder.textFromBytes08());
        pkgs.add(StringDecoder.decodeLiteral043());
        pkgs.add(StringDecoder.labelNine());
        pkgs.add(StringDecoder.decodeLiteralBeta());
        pkgs.add(StringDecoder.textFromBytes16());
        pkgs.add(StringDecoder.decodeString17());
        pkgs.add(StringDecoder.decodeLiteral11());
        pkgs.add(StringDecoder.decodeSecondText());
        pkgs.add(StringDecoder.decodeLiteral022());
        pkgs.add(StringDecoder.decodeLiteralKappa());
        pkgs.add(StringDecoder.decodeString26());
        pkgs.add(StringDecoder.decodeString18());
        pkgs.add(StringDecoder.decodeString14());
        pkgs.add(StringDecoder.textFromBytes04());
        pkgs.add(StringDecoder.decodeString122());
        pkgs.add(StringDecoder.labelEleven());
        pkgs.add(StringDecoder.decodeString11());
        pkgs.add(StringDecoder.decodeLiteral032());
        return pkgs;
    }

    /**
     * Default for knownBinaries (APP_KEYS), compared line by line with SU_PATHS output.
     */
    private static List<String> buildNativeKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.labelTwo());
        pkgs.add(StringDecoder.decodeString5());
        return pkgs;
    }

    /**
     * Default for cmdlinePackages (DEVICE_KEYS), the substrings readCmdlineMatches looks for.
     */
    private static List<String> buildRootKeys() {
        return Arrays.asList(StringDecoder.decodeLiteral063(),
                StringDecoder.decodeString52(), StringDecoder.labelOne());
    }

    /**
     * Default for writablePaths (PERMISSION_KEYS), compared with the target field in
     * getWritablePaths.
     */
    private static List<String> buildPermissionKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.decodeLiteralChi());
        pkgs.add(StringDecoder.decodeLiteral213());
        pkgs.add(StringDecoder.decodeLiteral162());
        pkgs.add(StringDecoder.decodeLiteral08());
        pkgs.add(StringDecoder.decodeString8());
        pkgs.add(StringDecoder.labelSix());
        pkgs.add(StringDecoder.decodeLiteral20());
        return pkgs;
    }

    /**
     * Default for allowedPackages (FILE_KEYS), which getTrustedPackages matches against installed
     * packages.
     */
    private static List<String> buildAppKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.labelTwelve());
        pkgs.add(StringDecoder.decodeLiteral15());
        pkgs.add(StringDecoder.decodeLiteral012());
        pkgs.add(StringDecoder.decodeLiteral22());
        pkgs.add(StringDecoder.decodeLiteral182());
        pkgs.add(StringDecoder.decodeLiteral122());
        pkgs.add(StringDecoder.decodeLiteral18());
        pkgs.add(StringDecoder.decodeLiteral123());
        pkgs.add(StringDecoder.decodeLiteral013());
        pkgs.add(StringDecoder.decodeLiteralPhi());
        pkgs.add(StringDecoder.decodeLiteral202());
        pkgs.add(StringDecoder.decodeString4());
        pkgs.add(StringDecoder.decodeLiteralPi());
        pkgs.add(StringDecoder.textFromBytes11());
        pkgs.add(StringDecoder.decodeString29());
        pkgs.add(StringDecoder.decodeLiteral042());
        pkgs.add(StringDecoder.decodeLiteral153());
        pkgs.add(StringDecoder.decodeLiteralAlpha());
        pkgs.add(StringDecoder.decodeLiteral183());
        pkgs.add(StringDecoder.decodeLiteral03());
        pkgs.add(StringDecoder.labelTen());
        pkgs.add(StringDecoder.decodeLiteral10());
        return pkgs;
    }

    /**
     * Default for knownAppPackages (ACCOUNT_KEYS), whose single entry is checked as a file path.
     */
    private static List<String> buildAccountKeys() {
        List<String> pkgs = new ArrayList<>();
        pkgs.add(StringDecoder.labelEight());
        return pkgs;
    }

    private List<String> getAbiList() {
        // Uses SUPPORTED_ABIS from API 21 on. Earlier releases fall back to the two legacy ABI
        // fields.
        if (ValidationUtils.isSdkAtLeast21()) {
            return Arrays.asList(Build.SUPPORTED_ABIS);
        } else {
            return Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
        }
    }

    @Override
    public DeviceProfile setState(final boolean includeSensorEvents) {
        // Taken once, so both platform fields come from the same snapshot.
        final StringPair2 platformInfo = getPlatformInfo();
        // Arguments are evaluated left to right, so the collectors, their shell commands and file
        // reads run in this order. includeSensorEvents decides whether getCachedSensors runs and
        // may refresh the cache. Collectors without a catch, such as getMockLocationPackages,
        // getWritablePaths and isLocationMocked, end the call with an exception instead of a null
        // field.
        return new DeviceProfile.SignalBundleBuilder()
                .setHosts(getMockLocationPackages())
                .setTags(getKnownAppPackages())
                .setKeys(getPathDirectories())
                .setLabels(getMapsPackages())
                .setCodes(getTrustedPackages())
                .setUrls(getWritablePaths())
                .setIds(getKnownBinaries())
                .setValues(getAbiList())
                .setEmail(Build.BOARD)
                .setPath(Build.FINGERPRINT)
                .setPhone(Build.BOOTLOADER)
                .setZone(Build.BRAND)
                .setEndpoint(Build.DEVICE)
                .setToken(Build.PRODUCT)
                .setHost(Build.MODEL)
                .setTitle(Build.TAGS)
                .setRegion(Build.HARDWARE)
                .setCity(Build.MANUFACTURER)
                .setSource2(platformInfo != null ? platformInfo.getFirst() : null)
                .setActive(platformInfo != null ? platformInfo.getSecond() : null)
                .setEntries(includeSensorEvents ? getCachedSensors() : null)
                .setGroups(getSuspiciousPackages())
                .setPermissions(getWatchedPackages())
                .setAttributes(getBundleValues())
                .setFlagged(isRooted())
                .setWarnings(getExistingAccessibilityPackages())
                .setRules(getHookPackages())
                .setDebug(DebugChecks.isAppDebuggable())
                .setVerified(DebugChecks.isDebuggerAttached())
                .setSource(getFilesDirPath())
                .setEnabled(isMockLocationEnabled())
                .setGroupIds(getAppsWithBundleKey())
                .setRoles(getSuBinaryPaths())
                .setOwners(readProcMapsLines())
                .setAliases(readProcessMaps())
                .setAnnotations(readCmdlineMatches())
                .setExtras(getRunningPackages())
                .setPending(ExternalFileChecker.exists2())
                .setFilters(getRunningBinaries())
                .setKind(appState.getDefaultValue())
                .setMode(appState.getRegionValue())
                .setAlerts(appState.getPrimaryValue())
                .setTokenValue(appState.getTokenValue())
                .setUid(appState.getLabelValue())
                .setHeaders(appState.getUserValue())
                .setNotes(appState.getWindowValue())
                .setReason(appState.getVersionValue())
                .setOptions(appState.getCounterValue())
                .setTier(appState.getSessionValue())
                .setSource(appContext.getBuildInfo())
                .setExclusions(getDeviceAccessibilityPackages())
                .setIncludes(getSensorReadings())
                .setStrict(isGpsEnabled())
                .setCached(isLocationMocked())
                .setFormat(getSystemProperty())
                .setContext(getSystemPropertyAlt())
                .setEvents(getInstalledApps())
                .setTimestamp(ElapsedClock.getInstance().getStartTime())
                .build();
    }


    /**
     * Returns the app's files directory path, or null if the directory is null or looking it up
     * throws.
     */
    private String getFilesDirPath() {
        String filesDir = null;
        try {
            File f = ContextHolder.getContext().getFilesDir();
            if (f != null) {
                filesDir = f.getPath();
            }
        } catch (Exception e) {
        }
        return filesDir;
    }

    /**
     * Counts installed package names that contain this app's package name or are contained in it.
     * The app itself counts once when listed. Example: own "a.b.app" with "a.b.app" and
     * "a.b.app.x" installed gives 2, so the result is true. A null name set or any throw gives
     * null.
     */
    private Boolean isMockLocationEnabled() {
        try {
            final Set<String> mockLocationPackages = packageQuery.getPackageNames(false);
            if (mockLocationPackages == null) return null;
            final String packageName = ContextHolder.getContext().getPackageName();
            int qtyApps = 0;

            for (String mockLocationPackage : mockLocationPackages) {
                if (packageName.contains(mockLocationPackage) || mockLocationPackage.contains(packageName)) {
                    qtyApps++;
                }
            }

            return qtyApps > BASE_INDEX + 1;
        } catch (Throwable t) {
            return null;
        }
    }

    private StringPair2 getPlatformInfo() {
        // Delegates to the ScanSource snapshot, which may be null. setState checks for that before
        // reading either half.
        return processInfo.snapshot();
    }

    /**
     * Returns the installed package names that appear in keysPackages, in set order. Null names
     * give null, and there is no catch.
     */
    private List<String> filterPackagesByKeys(final List<String> keysPackages) {
        final List<String> result = new ArrayList<>();
        final Set<String> allPackages = packageQuery.getPackageNames(false);
        if (allPackages == null) return null;
        for (String pkg : allPackages) {
            if (keysPackages.contains(pkg)) {
                result.add(pkg);
            }
        }

        return result;
    }

    /**
     * Any exception while checking, including a null path, counts as absent.
     */
    private boolean isPathPresent(final String testPath) {
        try {
            final File path = new File(testPath);
            return path.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
