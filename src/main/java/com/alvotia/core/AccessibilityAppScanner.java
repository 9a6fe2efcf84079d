package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccessibilityAppScanner implements ItemProvider {

    private static final String ANDROID_PACKAGE = "android";
    private static final String PERMISSION_PREFIX = "android.permission.";
    // permissions, signatures, services and receivers
    public static final int PACKAGE_FLAGS = 4166;

    private static final boolean DEBUG_LOGGING = false;
    public static final int NO_VALUE = -1;
    private final AppInfoProvider packageManager;
    private final AccessibilityServiceProvider accessibilityManager;
    private final boolean useLegacyLookup;

    private Long cachedDominantVersion;
    private Signature androidSignature;


    public AccessibilityAppScanner(final AppInfoProvider pm, final AccessibilityServiceProvider am,
            final SettingsReader cfg) {
        this.packageManager = pm;
        this.accessibilityManager = am;
        this.useLegacyLookup = cfg.getBoolean(SettingKeys.LEGACY_PACKAGE_LOOKUP, false);
    }

    public List<PackageInfoSnapshot> getInstalledPackages() {
        List<PackageInfoSnapshot> packageInfoList = null;

        if (useLegacyLookup) {
            final Set<String> permsMap = packageManager.getPermissionSet(true, true);

            if (permsMap != null) {
                packageInfoList = new ArrayList<>();

                for (String packageName : permsMap) {
                    final PackageInfoSnapshot packageInfo = packageManager.getComponent(packageName, PACKAGE_FLAGS);

                    if (packageInfo != null) {
                        packageInfoList.add(packageInfo);
                    }
                }
            }
        } else {
            packageInfoList = packageManager.getTasks(true, true, PACKAGE_FLAGS);
        }

        return packageInfoList;
    }

    @Override
    public List<SdkConfig3> getItems() {
        final List<PackageInfoSnapshot> candidates = getInstalledPackages();

        final List<AccessibilityServiceInfo> enable = accessibilityManager.getEnabledServices();
        final List<AccessibilityServiceInfo> installed = accessibilityManager.getInstalledServices();

        final long dominantVersion = getDominantVersion(candidates);
        final Signature androidSign = getAndroidSignature();

        List<SdkConfig3> packageInfoList = null;

        if (candidates != null) {
            packageInfoList = new ArrayList<>();

            for (final PackageInfoSnapshot packageInfo : candidates) {
                final SdkConfig3 appInfo = buildAppInfo(packageInfo, enable, installed, dominantVersion,
                        androidSign);

                packageInfoList.add(appInfo);
            }
        }

        return packageInfoList;
    }

    private Signature getAndroidSignature() {
        if (androidSignature != null) {
            return androidSignature;
        }

        final PackageInfoSnapshot androidInfo = packageManager.getComponent(ANDROID_PACKAGE, PackageManager.GET_SIGNATURES);

        if (androidInfo != null) {
            final List<Signature> signatures = androidInfo.getSignatures();

            androidSignature = signatures != null && !signatures.isEmpty() ? signatures.get(0) : null;
        }

        return androidSignature;
    }

    private SdkConfig3 buildAppInfo(final PackageInfoSnapshot packageInfo,
            final List<AccessibilityServiceInfo> enable, final List<AccessibilityServiceInfo> installed,
            final long dominantVersion, final Signature androidSign) {
        return new SdkConfig3.Builder().setUrl(packageInfo.getPackageName())
                .setSessionId(packageManager.getStringValue(packageInfo.getPackageName()))
                .setTags(getRequestedPermissions(packageInfo))
                .setLevel(packageInfo.getTargetSdk())
                .setFlagA(hasAccessibilityService(packageInfo))
                .setFlagB(isEnabledAccessibilityApp(packageInfo, enable))
                .setFlagC(isEnabledAccessibilityApp(packageInfo, installed))
                .setFlagD(hasForegroundServiceType(packageInfo))
                .setFlagE(hasNotificationListenerService(packageInfo))
                .setFlagF(hasVersion(packageInfo, dominantVersion))
                .setFlagG(hasDeviceAdminReceiver(packageInfo))
                .setFlagH(packageInfo.getSystemApp())
                .setFlagI(isSignedBy(packageInfo, androidSign))
                .build();
    }

    public boolean hasDeviceAdminReceiver(final PackageInfoSnapshot packageInfo) {
        if (packageInfo != null) {
            if (packageInfo.getReceivers() != null) {
                for (final ActivityInfo info : packageInfo.getReceivers()) {
                    if ("android.permission.BIND_DEVICE_ADMIN".equals(info.permission)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean hasAccessibilityService(final PackageInfoSnapshot packageInfo) {
        if (packageInfo != null) {
            if (packageInfo.getServices() != null) {
                for (final ServiceInfo info : packageInfo.getServices()) {
                    if ("android.permission.BIND_ACCESSIBILITY_SERVICE".equals(info.permission)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean hasForegroundServiceType(final PackageInfoSnapshot packageInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (packageInfo != null) {
                if (packageInfo.getServices() != null) {
                    for (final ServiceInfo info : packageInfo.getServices()) {
                        if (info.getForegroundServiceType() == ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public boolean hasNotificationListenerService(final PackageInfoSnapshot packageInfo) {
        if (packageInfo != null) {
            if (packageInfo.getServices() != null) {
                for (final ServiceInfo info : packageInfo.getServices()) {
                    if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(info.permission)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isSignedBy(final PackageInfoSnapshot packageInfo, final Signature signature) {
        boolean result = false;

        if (packageInfo != null && packageInfo.getSignatures() != null && signature != null) {
            final List<Signature> signatures = packageInfo.getSignatures();
            final Signature sign = signatures != null && !signatures.isEmpty()
                    ? signatures.get(0)
                    : null;

            if (sign != null && sign.equals(signature)) {
                result = true;
            }
        }

        return result;
    }

    private boolean hasVersion(final PackageInfoSnapshot packageInfo, final long version) {
        if (packageInfo != null && packageInfo.getVersionCode() == version) {
            return true;
        }

        return false;
    }

    public Set<String> getRequestedPermissions(final PackageInfoSnapshot packageInfo) {
        Set<String> permissionsSet = null;

        if (packageInfo != null && packageInfo.getPermissions() != null) {
            permissionsSet = new HashSet<>();

            for (final String permission : packageInfo.getPermissions()) {
                if (permission.startsWith(PERMISSION_PREFIX)) {
                    final boolean hasPermission = packageManager.hasPermission(permission);

                    if (hasPermission) {
                        permissionsSet.add(permission);
                    }
                }
            }
        }

        return permissionsSet;
    }

    public boolean isEnabledAccessibilityApp(final PackageInfoSnapshot packageInfo,
            final List<AccessibilityServiceInfo> enable) {
        if (packageInfo != null && enable != null) {
            for (final AccessibilityServiceInfo service : enable) {
                final ResolveInfo resInfo = service.getResolveInfo();

                String resolvePackageName = null;

                try {
                    resolvePackageName = service.getResolveInfo().serviceInfo.packageName;
                } catch (Throwable ignore) {
                    // package info not available
                }

                final String packageName = packageInfo.getPackageName();

                if (packageName != null && resInfo != null) {
                    if (packageName.equals(resolvePackageName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public long getDominantVersion(final List<PackageInfoSnapshot> packageInfoList) {
        if (cachedDominantVersion != null) {
            return cachedDominantVersion;
        }

        long result = NO_VALUE;

        if (packageInfoList == null) {
            return result;
        }

        final ArrayList<PackageInfoSnapshot> appList = new ArrayList<>(packageInfoList);

        Collections.sort(appList, new Comparator<PackageInfoSnapshot>() {
            @Override
            public int compare(final PackageInfoSnapshot app1, final PackageInfoSnapshot app2) {
                final Long version1 = app1.getVersionCode();
                final Long version2 = app2.getVersionCode();

                return version1.compareTo(version2);
            }
        });

        long currentVersion = NO_VALUE;
        int countVersions = 0;

        for (final PackageInfoSnapshot appInfo : appList) {
            if (currentVersion == NO_VALUE) {
                currentVersion = appInfo.getVersionCode();
            } else if (currentVersion == appInfo.getVersionCode() && countVersions < 2) {
                // do nothing
            } else {
                break;
            }

            countVersions++;
        }

        if (countVersions > 1) {
            result = currentVersion;
        }

        cachedDominantVersion = result;

        return result;
    }

}
