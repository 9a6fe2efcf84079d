package com.alvotia.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.List;
import java.util.Set;

public interface AppInfoProvider {

    Boolean isEnabled();

    List<String> getNamesByPrefix(String prefix);

    Set<String> getPackageNames(boolean withoutSystemApp);

    Bundle getBundle();

    PackageInfoSnapshot getComponent(String packageName, int flag);

    List<PackageInfoSnapshot> getAppsList(boolean withoutSystemApp);

    List<PackageInfoSnapshot> getTasks(boolean includeHome, boolean withoutSystemApp, int maxTasks);

    Set<String> getPermissionSet(boolean newPermissionsOnly, boolean withoutSystemApp);

    void registerListener(StringListener listener);

    void configure(boolean active, Class<?> serviceClazz);

    boolean canHandle(Intent intent);

    boolean isServiceRunning(Class<? extends Service> service);

    boolean hasPermission(String permission);

    String[] getSupportedAbis();

    String getAppVersion() throws Throwable;

    Boolean readSetting(String key);

    String getPackageName();

    InstallSource getLastLocation() throws Throwable;

    Long getFirstInstallTime();

    String getDeviceId();

    Integer getVersionCode();

    File getFilesDir();

    boolean hasFile(String filter);

    PackageInfoSnapshot getCurrentActivity();

    boolean isSet(String name);

    String getSetting(String key) throws Throwable;

    List<String> getInstalledApps();

    Intent getLaunchIntent();

    String getStringValue(String rawValue);

    Long getLongValue();

    String getDisplayName();
}
