/*
 * Answers questions about this app and about other installed packages through PackageManager,
 * choosing at each call between the API 33 flag-object overloads and the older int overloads. Most
 * methods catch every Throwable and return null or false, so callers must treat null as unknown.
 * The two signature digests, this app's own package record and its requested-permission list are
 * cached lazily in AtomicReferences. A null result is never stored, so a failed lookup is retried
 * on the next call. Methods that list packages first check isPackageQueryRestricted, which below
 * API 30 reads the cached requested-permission list.
 */
package com.alvotia.core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApkChecksum;
import android.content.pm.ApplicationInfo;
import android.content.pm.Checksum;
import android.content.pm.ComponentInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class PackageQueries implements AppInfoProvider {
    private static final String logTag = LogTags.formatTag(PackageQueries.class);

    private final PackageManager packageManager;
    private final String packageName;
    /**
     * Own package record built with defaultFlags and filled once by getCurrentActivity.
     */
    private final AtomicReference<PackageInfoSnapshot> cachedPackageRecord;
    /**
     * Encoded SHA-1 of this app's first signing certificate, filled by getDisplayName.
     */
    private final AtomicReference<String> cachedOwnSignature;
    /**
     * The same kind of digest for KnownPackages.REFERENCE_PACKAGE, filled by getDeviceId.
     */
    private final AtomicReference<String> cachedOtherSignature;
    /**
     * Permissions requested in this app's manifest, filled by getSupportedAbis.
     */
    private final AtomicReference<String[]> cachedRequestedPermissions;
    private final RuntimeEnvironment environment;

    private static final String queryAllPackagesPermission = "android.permission.QUERY_ALL_PACKAGES";

    /**
     * Zero flags make package lookups return only the basic PackageInfo fields, with no component,
     * permission or signature arrays.
     */
    public static final int defaultFlags = 0;

    /**
     * ContextHolder.init runs first because getApkPath, hasFile, lacksQueryAllPackagesPermission
     * and several other methods read the context from ContextHolder rather than from a field.
     */
    public PackageQueries(Context context, RuntimeEnvironment environment) {
        ContextHolder.init(context);
        this.packageManager = context.getPackageManager();
        this.packageName = context.getPackageName();
        this.cachedPackageRecord = new AtomicReference<>();
        this.cachedOwnSignature = new AtomicReference<>();
        this.cachedOtherSignature = new AtomicReference<>();
        this.cachedRequestedPermissions = new AtomicReference<>();
        this.environment = environment;
    }

    /**
     * Scans the cached requested-permission list from getSupportedAbis for QUERY_ALL_PACKAGES. A
     * failed lookup returns null, which counts as not requested. Only
     * lacksQueryAllPackagesPermission calls this, and only below API 30.
     */
    private boolean declaresQueryAllPackages() {
        String[] abis = this.getSupportedAbis();

        if (abis == null)
            return false;

        for (String abi : abis) {
            if (queryAllPackagesPermission.equals(abi)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds this app's APK path (ApplicationInfo.sourceDir) entirely through reflection, with
     * member names taken from StringConstants. It gets the PackageManager and package name from
     * the context's getters, then PackageInfo through a getter that takes a flags object on API
     * 33+ and an int before, then the applicationInfo and sourceDir fields. A null at any step, or
     * any reflective failure, yields null.
     */
    private String getApkPath() {
        try {
            Context ctx = ContextHolder.getContext();
            Object pm =
                    ctx.getClass()
                            .getMethod(
                                    StringConstants.PACKAGE_MANAGER_GETTER)
                            .invoke(ctx);
            Object pkgInfo;
            String pkgName =
                    (String)
                            ctx.getClass()
                                    .getMethod(
                                            StringConstants.PACKAGE_NAME_GETTER)
                                    .invoke(ctx);
            if (pm != null) {
                if (ValidationUtils.isSdkAtLeast33()) {
                    // The API 33+ getter takes a flags object, built here by the flags class's
                    // static factory from the long value 0.
                    Class<?> cls = Class.forName(StringConstants.PACKAGE_INFO_FLAGS_CLASS);
                    Object zero =
                            cls.getMethod(
                                            StringConstants.FLAGS_FACTORY_METHOD,
                                            Long.TYPE)
                                    .invoke(cls, (long) defaultFlags);
                    pkgInfo =
                            pm.getClass()
                                    .getMethod(
                                            StringConstants.PACKAGE_INFO_GETTER,
                                            String.class,
                                            cls)
                                    .invoke(pm, pkgName, zero);
                } else {
                    pkgInfo =
                            pm.getClass()
                                    .getMethod(
                                            StringConstants.PACKAGE_INFO_GETTER,
                                            String.class,
                                            Integer.TYPE)
                                    .invoke(pm, pkgName, defaultFlags);
                }
                if (pkgInfo != null) {
                    Object appInfo =
                            pkgInfo.getClass().getField(StringConstants.APPLICATION_INFO_FIELD).get(pkgInfo);
                    if (appInfo != null) {
                        return (String)
                                appInfo.getClass()
                                        .getField(
                                                StringConstants.SOURCE_DIR_FIELD)
                                        .get(appInfo);
                    }
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns the encoded SHA-1 of package n's first signing certificate. It returns null if the
     * package is missing, has no signatures, or any call throws.
     */
    private String computeSha1Signature(String n) {
        try {
            Signature[] signatures = null;
            // From API 28 the certificates come from SigningInfo. With several signers the current
            // content signers are used; otherwise the signing certificate history is used.
            if (ValidationUtils.isSdkAtLeast28()) {
                PackageInfo pkgInfo;
                if (ValidationUtils.isSdkAtLeast33())
                    pkgInfo = packageManager.getPackageInfo(
                            n,
                            PackageManager.PackageInfoFlags.of(
                                    (long) PackageManager.GET_SIGNING_CERTIFICATES));
                else
                    pkgInfo =
                            packageManager.getPackageInfo(
                                    n, PackageManager.GET_SIGNING_CERTIFICATES);

                SigningInfo signingInfo = pkgInfo.signingInfo;

                if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            } else {
                PackageInfo pkgInfo;
                if (ValidationUtils.isSdkAtLeast33())
                    pkgInfo =
                            packageManager.getPackageInfo(
                                    n,
                                    PackageManager.PackageInfoFlags.of(
                                            (long)
                                                    PackageManager
                                                            .GET_SIGNATURES));
                else pkgInfo = packageManager.getPackageInfo(n, PackageManager.GET_SIGNATURES);
                signatures = pkgInfo.signatures;
            }

            // Only signatures[0] is hashed, so with several certificates the result depends on the
            // order PackageManager returns them in.
            if (signatures != null && signatures.length != 0) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                Signature signature = signatures[0];
                byte[] data = signature.toByteArray();

                md.update(data);

                // SHA-1 always yields 20 bytes, which StringCodec encodes.
                String sig =  StringCodec.encode(md.digest());
                return sig;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns the names of installed packages. onlySystem is passed on as getTasks' filterSystem,
     * so true excludes system apps, and this app is never excluded. Returns null when package
     * queries are restricted or the listing fails.
     */
    @Override
    public Set<String> getPackageNames(boolean onlySystem) {
        Set<String> packageNames = getPermissionSet(onlySystem, false);
        return packageNames;
    }

    /**
     * Returns this app's manifest meta-data bundle. The result is null when the manifest has none
     * or the lookup throws.
     */
    @Override
    public Bundle getBundle() {
        try {
            ApplicationInfo appInfo = null;
            if (ValidationUtils.isSdkAtLeast33())
                appInfo = packageManager.getApplicationInfo(packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
            else
                appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            return appInfo.metaData;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Looks up any package with the caller's flags and converts it through toPackageRecord. A
     * missing package or any error gives null.
     */
    @Override
    public PackageInfoSnapshot getComponent(String packageName, int flags) {
        try {
            PackageInfo packageInfo = null;
            if (ValidationUtils.isSdkAtLeast33())
                packageInfo = packageManager.getPackageInfo(packageName,
                        PackageManager.PackageInfoFlags.of((long) flags));
            else
                packageInfo = packageManager.getPackageInfo(packageName,flags);

            PackageInfoSnapshot record = toPackageRecord(packageInfo);
            return record;
        } catch (Throwable e) {}
        return null;
    }

    /**
     * Returns the installer package name of this app, read through getSetting. It may be null when
     * no installer is recorded, and lookup exceptions propagate to the caller.
     */
    @Override
    public String getAppVersion() throws Throwable {
        String version = getSetting(packageName);
        return version;
    }

    /**
     * Wraps hasSystemFeature, so callers get true or false for a feature name, and null only if
     * the call throws.
     */
    @Override
    public Boolean readSetting(String key) {
        try {
            return packageManager.hasSystemFeature(key);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * True when this app cannot list other packages, either because QUERY_ALL_PACKAGES is lacking
     * or because the environment reports that package queries are unavailable.
     */
    public boolean isPackageQueryRestricted() {
        return lacksQueryAllPackagesPermission() || !environment.canQueryPackages();
    }

    /**
     * From API 30 the InstallSource is built from the full InstallSourceInfo; earlier only the
     * installer package name is available. Lookup failures propagate.
     */
    @Override
    public InstallSource getLastLocation() throws Throwable {
        InstallSource installSource;
        if (ValidationUtils.isSdkAtLeast30()) {
            installSource = InstallSource.fromInfo(packageManager.getInstallSourceInfo(packageName));
        } else {
            installSource = new InstallSource(getAppVersion());
        }
        return installSource;
    }

    /**
     * Returns the snapshot's version-code value, which toPackageRecord fills from
     * PackageInfo.firstInstallTime. Returns null when the own record can't be read.
     */
    @Override
    public Long getFirstInstallTime() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getVersionCode();
        }
        return null;
    }

    /**
     * The digest is computed once and then cached. A missing package gives null, which is not
     * cached, so the next call retries. A thread that loses the compareAndSet race returns its own
     * digest of the same package.
     */
    @Override
    public String getDeviceId() {
        try {
            String sig = cachedOtherSignature.get();
            if (sig == null) {
                sig = computeSha1Signature(KnownPackages.REFERENCE_PACKAGE);
                cachedOtherSignature.compareAndSet(null, sig);
            }
            return sig;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * True when some activity resolves the view intent that IntentUtils builds for path. A null
     * path returns false without building any intent.
     */
    @Override
    public boolean hasFile(String path) {
        return path != null && canHandle(IntentUtils.viewIntent(ContextHolder.getContext(), path));
    }

    /**
     * The value is read back after compareAndSet, so all racing threads return the same cached
     * instance. On failure the method returns null and caches nothing.
     */
    @Override
    public PackageInfoSnapshot getCurrentActivity() {
        try {
            PackageInfoSnapshot cached = cachedPackageRecord.get();
            if (cached == null) {
                PackageInfo packageInfo = null;
                if (ValidationUtils.isSdkAtLeast33())
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of((long) defaultFlags));
                else packageInfo = packageManager.getPackageInfo(packageName, defaultFlags);

                PackageInfoSnapshot record = toPackageRecord(packageInfo);

                cachedPackageRecord.compareAndSet(null, record);
                cached = cachedPackageRecord.get();
            }
            return cached;
        } catch (Throwable e) {}
        return null;
    }

    /**
     * Returns the installer package name for package key, taken from InstallSourceInfo on API 30+
     * and from getInstallerPackageName before that. Lookup failures propagate to the caller.
     */
    @Override
    public String getSetting(String key) throws Throwable {
        String setting;
        if (ValidationUtils.isSdkAtLeast30()) {
            setting = packageManager.getInstallSourceInfo(key).getInstallingPackageName();
        } else {
            setting = packageManager.getInstallerPackageName(key);
        }
        return setting;
    }

    /**
     * On API 30+ the permission must be held, as checked by ValidationUtils.hasPermission. Below
     * API 30 only its presence in this app's manifest is checked, because package-visibility
     * limits begin at API 30.
     */
    public boolean lacksQueryAllPackagesPermission() {
        return !(ValidationUtils.isSdkAtLeast30()
                ? ValidationUtils.hasPermission(ContextHolder.getContext(), queryAllPackagesPermission)
                : declaresQueryAllPackages());
    }

    /**
     * Non-throwing form of getSetting that returns null on any failure.
     */
    @Override
    public String getStringValue(String key) {
        try {
            String setting = getSetting(key);
            return setting;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Returns this app's last update time in epoch milliseconds from the cached record, or null if
     * the record can't be read.
     */
    @Override
    public Long getLongValue() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getLastUpdateTime();
        }
        return null;
    }

    /**
     * SHA-1 digest of this app's own signing certificate, cached after the first non-null result.
     */
    @Override
    public String getDisplayName() {
        try {
            String signature = cachedOwnSignature.get();
            if (signature == null) {
                signature = computeSha1Signature(packageName);
                cachedOwnSignature.compareAndSet(null, signature);
            }
            return signature;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Returns the names of installed packages whose manifest requests exactly the permission
     * target; the match uses equals. Returns null when queries are restricted or the listing
     * fails, and an empty list when no package matches.
     */
    @Override
    public List<String> getNamesByPrefix(String target) {
        if (isPackageQueryRestricted())
            return null;

        try {
            List<PackageInfo> apps = null;
            // GET_PERMISSIONS is needed so that requestedPermissions is filled for each package.
            if (ValidationUtils.isSdkAtLeast33())
                apps = packageManager.getInstalledPackages(
                        PackageManager.PackageInfoFlags.of(
                                (long) PackageManager.GET_PERMISSIONS));
            else
                apps = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

            List<String> appsWithType = new ArrayList<>();

            for (PackageInfo app : apps) {
                String appName = app.packageName;
                String[] permissions = app.requestedPermissions;

                // Packages that request no permissions have a null array and are skipped.
                if (permissions != null && appName != null) {
                    for (String permission : permissions) {
                        // The break after the first match adds each package at most once.
                        if (permission.equals(target)) {
                            appsWithType.add(appName);
                            break;
                        }
                    }
                }
            }

            return appsWithType;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Returns the class name of the Application subclass declared in this app's manifest. The
     * value is null when the manifest declares none.
     */
    @Override
    public String getPackageName() {
        try {
            Context ctx = ContextHolder.getContext();
            ApplicationInfo appInfo = ctx.getApplicationInfo();
            String appClass = appInfo.className;

            return appClass;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Wraps the path from getApkPath in a File, or returns null if the lookup fails. The method
     * does not check whether the file exists.
     */
    @Override
    public File getFilesDir() {
        try {
            String filePath = getApkPath();
            if (filePath != null) {
                File file = new File(filePath);
                return file;
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * May be null when this app has no launcher activity.
     */
    @Override
    public Intent getLaunchIntent() {
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    /**
     * Returns the permissions requested in this app's manifest, fetched once with GET_PERMISSIONS
     * and cached. The cached array itself is returned, so callers must not modify it. An app that
     * requests no permissions gets null, which is never cached, so each call queries again.
     */
    @Override
    public String[] getSupportedAbis() {
        try {
            String[] cached = cachedRequestedPermissions.get();
            if (cached == null) {
                PackageInfo packageInfo = ValidationUtils.isSdkAtLeast33()
                        ? packageManager.getPackageInfo(packageName,
                                PackageManager.PackageInfoFlags.of(
                                        PackageManager.GET_PERMISSIONS))
                        : packageManager.getPackageInfo(packageName,
                                PackageManager.GET_PERMISSIONS);

                cachedRequestedPermissions.compareAndSet(null, packageInfo.requestedPermissions);
                cached = cachedRequestedPermissions.get();
            }
            return cached;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Returns the class names of this app's components, in the order activities, services,
     * providers and receivers. GET_DISABLED_COMPONENTS also fetches components marked disabled,
     * and only those whose ComponentInfo.isEnabled is true are kept. Returns null on any failure.
     */
    @Override
    public List<String> getInstalledApps() {
        try {
            PackageInfo pkgInfo = null;
            if (ValidationUtils.isSdkAtLeast33())
                pkgInfo =
                        packageManager.getPackageInfo(
                                packageName,
                                PackageManager.PackageInfoFlags.of(
                                        (long) (PackageManager.GET_ACTIVITIES
                                                | PackageManager.GET_RECEIVERS
                                                | PackageManager.GET_SERVICES
                                                | PackageManager.GET_PROVIDERS
                                                | PackageManager.GET_DISABLED_COMPONENTS)));
            else
                pkgInfo = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES
                                | PackageManager.GET_RECEIVERS
                                | PackageManager.GET_SERVICES
                                | PackageManager.GET_PROVIDERS
                                | PackageManager.GET_DISABLED_COMPONENTS);
            List<ComponentInfo> components = new ArrayList<>();
            if (pkgInfo.activities != null && pkgInfo.activities.length > 0) {
                Collections.addAll(components, pkgInfo.activities);
            }
            if (pkgInfo.services != null && pkgInfo.services.length > 0) {
                Collections.addAll(components, pkgInfo.services);
            }
            if (pkgInfo.providers != null && pkgInfo.providers.length > 0) {
                Collections.addAll(components, pkgInfo.providers);
            }
            if (pkgInfo.receivers != null && pkgInfo.receivers.length > 0) {
                Collections.addAll(components, pkgInfo.receivers);
            }

            List<String> uninstallable = new ArrayList<>();

            for (ComponentInfo component : components) {
                if (component.isEnabled()) {
                    uninstallable.add(component.name);
                }
            }
            return uninstallable;
        } catch (Throwable all) {

        }
        return null;
    }

    /**
     * True only when the environment allows package queries and packageName resolves. A missing
     * package throws, and the method then returns false.
     */
    @Override
    public boolean isSet(String packageName) {
        if (environment.canQueryPackages()) {
            try {
                packageManager.getPackageInfo(packageName,0);
                return true;
            } catch (Throwable all) {
            }
        }
        return false;
    }

    /**
     * True when an explicit intent for serviceClass resolves to at least one service under
     * MATCH_DEFAULT_ONLY. The code checks only resolution and does not inspect live service
     * instances.
     */
    @Override
    public boolean isServiceRunning(Class<? extends Service> serviceClass) {
        Context context = ContextHolder.getContext();
        Intent intent = new Intent(context, serviceClass);

        List<ResolveInfo> resolveInfo = null;

        if (ValidationUtils.isSdkAtLeast33()) {
            resolveInfo =
                    packageManager.queryIntentServices(
                            intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        } else {
            resolveInfo =
                    packageManager.queryIntentServices(
                            intent, (PackageManager.MATCH_DEFAULT_ONLY));
        }
        return !resolveInfo.isEmpty();
    }

    /**
     * True when at least one activity that carries the DEFAULT category can handle intent. A null
     * result list from PackageManager would throw here.
     */
    @Override
    public boolean canHandle(Intent intent) {

        List<ResolveInfo> resolveInfo = null;
        if (ValidationUtils.isSdkAtLeast33())
            resolveInfo =
                    packageManager.queryIntentActivities(
                            intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        else
            resolveInfo =
                    packageManager.queryIntentActivities(
                            intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfo.isEmpty();
    }

    /**
     * On API 28+ returns whether the device has the Wi-Fi RTT feature. Returns null below API 28
     * or when the check throws.
     */
    @Override
    public Boolean isEnabled() {
        Boolean result = null;
        if (ValidationUtils.isSdkAtLeast28())
            result = readSetting(PackageManager.FEATURE_WIFI_RTT);

        return result;
    }

    /**
     * From API 28 the full 64-bit version code is returned, with the major version in the high 32
     * bits. Earlier levels have only the int versionCode.
     */
    private long getLongVersionCode(PackageInfo packageInfo) {
        if (ValidationUtils.isSdkAtLeast28()) return packageInfo.getLongVersionCode();
        //noinspection deprecation
        return (long) packageInfo.versionCode;
    }

    /**
     * Returns package names from getTasks with flags 0, collapsed into a set. isDebug drops this
     * app from the set. Null means queries are restricted or the listing failed.
     */
    @Override
    public Set<String> getPermissionSet(boolean onlySystem, boolean isDebug) {
        List<PackageInfoSnapshot> tasks = getTasks(onlySystem, isDebug, 0);
        if (tasks != null) return toPackageNameSet(tasks);
        return null;
    }

    /**
     * Returns the install source's package-source constant, boxed, on API 33+ only. Returns null
     * below API 33 or on failure.
     */
    @Override
    public Integer getVersionCode() {
        Integer setting = null;
        try {
            if (ValidationUtils.isSdkAtLeast33()) {
                InstallSourceInfo installSourceInfo =
                        packageManager.getInstallSourceInfo(packageName);
                setting = Integer.valueOf(installSourceInfo.getPackageSource());
            }
        } catch (Throwable ignored) {
        }

        return setting;
    }

    /**
     * Same as getTasks(filterSystem, false, 0), so this app is always included.
     */
    @Override
    public List<PackageInfoSnapshot> getAppsList(boolean filterSystem) {
        List<PackageInfoSnapshot> record = getTasks(filterSystem, false, 0);
        return record;
    }

    /**
     * Lists installed packages as snapshots, dropping system apps when filterSystem is true and
     * this app when isDebug is true. The flags choose which PackageInfo sections are filled; with
     * 0 the component and permission lists come back empty. Returns null when queries are
     * restricted or on any error, including a failure while converting a single package.
     */
    @Override
    public List<PackageInfoSnapshot> getTasks(boolean filterSystem, boolean isDebug, int flags) {
        if(isPackageQueryRestricted()) return null;

        try {
            List<PackageInfo> packageInfos = null;
            if (ValidationUtils.isSdkAtLeast33())
                packageInfos = packageManager.getInstalledPackages(
                        PackageManager.PackageInfoFlags.of((long) flags));
            else
                packageInfos = packageManager.getInstalledPackages(flags);

            List<PackageInfoSnapshot> records = new ArrayList<>();

            for (PackageInfo packageInfo : packageInfos) {
                PackageInfoSnapshot record = toPackageRecord(packageInfo);
                // With filterSystem false, system apps are kept.
                boolean ignoreSystemApps = filterSystem && record.getSystemApp();
                boolean ignoreSelf =
                        isDebug && packageName.equals(record.getPackageName());
                if (!ignoreSystemApps && !ignoreSelf) {
                    records.add(record);
                }
            }
            return records;
        } catch (Throwable a) {

        }
        return null;
    }

    /**
     * True when permission exists and its base protection level is dangerous. Unknown names throw
     * and return false. Before API 28, protectionLevel is masked with PROTECTION_MASK_BASE to drop
     * flag bits; for example, signature plus privileged reduces to signature and gives false.
     */
    @Override
    public boolean hasPermission(String permission) {
        try {
            boolean isPermission = false;
            PermissionInfo info = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            if (ValidationUtils.isSdkAtLeast28()) {
                isPermission = info.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
            } else {
                //noinspection deprecation
                isPermission = (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                        == PermissionInfo.PROTECTION_DANGEROUS;
            }
            return isPermission;
        } catch (Throwable nameNotFound) {
            return false;
        }
    }


    /**
     * Enables or disables this app's component javaClass. DONT_KILL_APP keeps the process running
     * after the change, and any failure is silently ignored.
     */
    @Override
    public void configure(boolean isChecked, Class<?> javaClass) {
        int status = isChecked
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        ComponentName component = new ComponentName(ContextHolder.getContext(), javaClass);

        try {
            packageManager.setComponentEnabledSetting(component, status, PackageManager.DONT_KILL_APP);
        }
        catch (Throwable t) {

        }
    }

    /**
     * Collects the package names into a HashSet, which loses order and merges duplicates.
     */
    private Set<String> toPackageNameSet(List<PackageInfoSnapshot> packageInfoSnapshots) {
        Set<String> result = new HashSet<>();

        for (PackageInfoSnapshot packageInfoSnapshot : packageInfoSnapshots) {
            result.add(packageInfoSnapshot.getPackageName());
        }

        return result;
    }

    /**
     * Converts a PackageInfo into a snapshot, replacing absent receiver, service, signature,
     * permission and activity arrays with empty lists. Returns null only for a null input.
     */
    private PackageInfoSnapshot toPackageRecord(PackageInfo packageInfo) {
        if (packageInfo == null) return null;
        long versionCode = getLongVersionCode(packageInfo);
        // allowBackup holds FLAG_ALLOW_BACKUP and is passed to the builder as debuggable.
        boolean allowBackup =
                packageInfo.applicationInfo != null
                        && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_ALLOW_BACKUP)
                                != 0;
        boolean isSystemApp =
                packageInfo.applicationInfo != null
                        && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        Bundle metaData =
                (packageInfo.applicationInfo != null)
                        ? packageInfo.applicationInfo.metaData
                        : null;
        // The snapshot's process name comes from publicSourceDir, its shared user id from
        // nonLocalizedLabel, and its min SDK from the icon resource id. Readers of those getters
        // receive these values.
        String processName =
                packageInfo.applicationInfo != null
                        ? packageInfo.applicationInfo.publicSourceDir
                        : null;
        String sharedUserId =
                packageInfo.applicationInfo != null
                        ? packageInfo.applicationInfo.nonLocalizedLabel != null
                                ? packageInfo.applicationInfo.nonLocalizedLabel.toString()
                                : null
                        : null;
        Integer minSdkVersion =
                packageInfo.applicationInfo != null
                        ? packageInfo.applicationInfo.icon
                        : null;

        // The builder's first-install-time setter receives the version code, and its version-code
        // setter receives firstInstallTime.
        return PackageInfoSnapshot.builder()
                .setPackageName(packageInfo.packageName)
                .setVersionName(packageInfo.versionName)
                .setFirstInstallTime(versionCode)
                .setVersionCode(packageInfo.firstInstallTime)
                .setLastUpdateTime(packageInfo.lastUpdateTime)
                .setDebuggable(allowBackup)
                .setSystemApp(isSystemApp)
                .setTargetSdk(packageInfo.applicationInfo.targetSdkVersion)
                .setReceivers(
                        packageInfo.receivers != null
                                ? Arrays.asList(packageInfo.receivers)
                                : new ArrayList<>() // creating empty list instead
                )
                .setServices(
                        packageInfo.services != null
                                ? Arrays.asList(packageInfo.services)
                                : new ArrayList<>())
                .setSignatures(
                        packageInfo.signatures != null
                                ? Arrays.asList(packageInfo.signatures)
                                : new ArrayList<>())
                .setPermissions(
                        packageInfo.requestedPermissions != null
                                ? Arrays.asList(packageInfo.requestedPermissions)
                                : new ArrayList<>())
                .setActivities(
                        packageInfo.activities != null
                                ? Arrays.asList(packageInfo.activities)
                                : new ArrayList<>())
                .setSharedUserId(sharedUserId)
                .setMinSdk(minSdkVersion)
                .setMetaData(metaData)
                .setProcessName(processName)
                .build();
    }

    /**
     * Reports this APK's whole-file Merkle-root SHA-256 checksum to listener, encoded by
     * StringCodec. On API 31+ the request is asynchronous, and TRUST_NONE means no
     * installer-provided checksum is trusted. Below API 31, or if the request throws, the listener
     * gets null at once.
     */
    @Override
    public void registerListener(StringListener listener) {
        try {
            if (ValidationUtils.isSdkAtLeast31()) {
                packageManager.requestChecksums(
                        packageName,
                        false,
                        Checksum.TYPE_WHOLE_MERKLE_ROOT_4K_SHA256,
                        PackageManager.TRUST_NONE,
                        checksums -> {
                            // Null is delivered when the result holds no checksum of the requested
                            // type.
                            String checksum = null;
                            for (ApkChecksum checksumData : checksums) {
                                if (checksumData.getType() == Checksum.TYPE_WHOLE_MERKLE_ROOT_4K_SHA256) {
                                    checksum = StringCodec.encode(checksumData.getValue());
                                    break;
                                }
                            }
                            listener.onResult(checksum);
                        });
            } else {
                //checksum not supported
                listener.onResult(null);
            }
        } catch (Throwable e) {
            listener.onResult(null);
        }
    }
}
