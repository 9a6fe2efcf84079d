package com.alvotia.core;

import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import java.util.List;

public class PackageInfoSnapshot {

    private final String packageName;
    private final String versionName;
    private final long firstInstallTime;
    private final long lastUpdateTime;
    private final long versionCode;
    private final boolean debuggable;
    private final boolean systemApp;
    private final int targetSdk;
    private final List<ServiceInfo> services;
    private final List<ActivityInfo> receivers;
    private final List<Signature> signatures;
    private final List<String> permissions;
    private final Bundle metaData;
    private final String processName;
    private final List<ActivityInfo> activities;
    private final String sharedUserId;
    private final Integer minSdk;

    private PackageInfoSnapshot(Builder builder) {
        this.packageName = builder.packageName;
        this.versionName = builder.versionName;
        this.firstInstallTime = builder.firstInstallTime;
        this.lastUpdateTime = builder.lastUpdateTime;
        this.versionCode = builder.versionCode;
        this.debuggable = builder.debuggable;
        this.systemApp = builder.systemApp;
        this.targetSdk = builder.targetSdk;
        this.services = builder.services;
        this.receivers = builder.receivers;
        this.signatures = builder.signatures;
        this.permissions = builder.permissions;
        this.metaData = builder.metaData;
        this.processName = builder.processName;
        this.activities = builder.activities;
        this.sharedUserId = builder.sharedUserId;
        this.minSdk = builder.minSdk;
    }

    public static Builder builder() { return new Builder(); }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<ActivityInfo> getActivities() {
        return activities;
    }

    public List<Signature> getSignatures() {
        return signatures;
    }

    public boolean getSystemApp() { return systemApp; }

    public Integer getMinSdk() {
        return minSdk;
    }

    public boolean getDebuggable() {
        return debuggable;
    }

    public List<ServiceInfo> getServices() {
        return services;
    }

    public int getTargetSdk() {
        return targetSdk;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PackageInfoSnapshot that = (PackageInfoSnapshot) o;

        if (this.firstInstallTime != that.firstInstallTime) return false;
        if (this.lastUpdateTime != that.lastUpdateTime) return false;
        if (this.versionCode != that.versionCode) return false;
        if (this.debuggable != that.debuggable) return false;
        if (this.systemApp != that.systemApp) return false;
        if (this.targetSdk != that.targetSdk) return false;
        if (this.packageName != null ? !this.packageName.equals(that.packageName) : that.packageName != null)
            return false;
        if (this.versionName != null ? !this.versionName.equals(that.versionName) : that.versionName != null)
            return false;
        if (this.activities != null ? !this.activities.equals(that.activities) : that.activities != null)
            return false;
        if (this.services != null ? !this.services.equals(that.services) : that.services != null)
            return false;
        if (this.receivers != null ? !this.receivers.equals(that.receivers) : that.receivers != null)
            return false;
        if (this.signatures != null ? !this.signatures.equals(that.signatures) : that.signatures != null)
            return false;
        if (this.permissions != null ? !this.permissions.equals(that.permissions) : that.permissions != null)
            return false;
        if (this.metaData != null ? !this.metaData.equals(that.metaData) : that.metaData != null)
            return false;
        if (this.processName != null ? !this.processName.equals(that.processName) : that.processName != null)
            return false;
        if (this.sharedUserId != null ? !this.sharedUserId.equals(that.sharedUserId) : that.sharedUserId != null)
            return false;
        return minSdk != null ? minSdk.equals(that.minSdk) : that.minSdk == null;
    }

    public String getProcessName() {
        return processName;
    }

    @Override
    public int hashCode() {
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        result = 31 * result + (int) (firstInstallTime ^ (firstInstallTime >>> 32));
        result = 31 * result + (int) (lastUpdateTime ^ (lastUpdateTime >>> 32));
        result = 31 * result + (int) (versionCode ^ (versionCode >>> 32));
        result = 31 * result + (debuggable ? 1 : 0);
        result = 31 * result + (systemApp ? 1 : 0);
        result = 31 * result + targetSdk;
        result = 31 * result + (activities != null ? activities.hashCode() : 0);
        result = 31 * result + (services != null ? services.hashCode() : 0);
        result = 31 * result + (receivers != null ? receivers.hashCode() : 0);
        result = 31 * result + (signatures != null ? signatures.hashCode() : 0);
        result = 31 * result + (permissions != null ? permissions.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (processName != null ? processName.hashCode() : 0);
        result = 31 * result + (sharedUserId != null ? sharedUserId.hashCode() : 0);
        result = 31 * result + (minSdk != null ? minSdk.hashCode() : 0);
        return result;
    }

    public String getSharedUserId() {
        return sharedUserId;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<ActivityInfo> getReceivers() {
        return receivers;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public static class Builder {

        private String packageName;
        private String versionName;
        private long firstInstallTime;
        private long lastUpdateTime;
        private long versionCode;
        private boolean debuggable;
        private boolean systemApp;
        private int targetSdk;
        private List<ServiceInfo> services;
        private List<ActivityInfo> receivers;
        private List<Signature> signatures;
        private List<String> permissions;
        private Bundle metaData;
        private String processName;
        private List<ActivityInfo> activities;
        private String sharedUserId;
        private Integer minSdk;

        public static List getActivities(Builder builder) {
            return builder.activities;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static List getPermissions(Builder builder) {
            return builder.permissions;
        }

        public static String getVersionName(Builder builder) {
            return builder.versionName;
        }

        public static List getServices(Builder builder) {
            return builder.services;
        }

        public static long getFirstInstallTime(Builder builder) {
            return builder.firstInstallTime;
        }

        public static Bundle getMetaData(Builder builder) {
            return builder.metaData;
        }

        public static String getProcessName(Builder builder) {
            return builder.processName;
        }

        public static String getSharedUserId(Builder builder) {
            return builder.sharedUserId;
        }

        public static Integer getMinSdk(Builder builder) {
            return builder.minSdk;
        }

        public static List getReceivers(Builder builder) {
            return builder.receivers;
        }

        public static long getLastUpdateTime(Builder builder) {
            return builder.lastUpdateTime;
        }

        public static List getSignatures(Builder builder) {
            return builder.signatures;
        }

        public static int getTargetSdk(Builder builder) {
            return builder.targetSdk;
        }

        public static long getVersionCode(Builder builder) {
            return builder.versionCode;
        }

        public static boolean getDebuggable(Builder builder) {
            return builder.debuggable;
        }

        public static boolean getSystemApp(Builder builder) {
            return builder.systemApp;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public Builder setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
            return this;
        }

        public Builder setReceivers(List<ActivityInfo> receivers) {
            this.receivers = receivers;
            return this;
        }

        public Builder setSignatures(List<Signature> signatures) {
            this.signatures = signatures;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setFirstInstallTime(long firstInstallTime) {
            this.firstInstallTime = firstInstallTime;
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setTargetSdk(int targetSdk) {
            this.targetSdk = targetSdk;
            return this;
        }

        public Builder setMinSdk(Integer minSdk) {
            this.minSdk = minSdk;
            return this;
        }

        public Builder setSharedUserId(String sharedUserId) {
            this.sharedUserId = sharedUserId;
            return this;
        }

        public Builder setActivities(List<ActivityInfo> activities) {
            this.activities = activities;
            return this;
        }

        public Builder setMetaData(Bundle metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setServices(List<ServiceInfo> services) {
            this.services = services;
            return this;
        }

        public PackageInfoSnapshot build() {
            return new PackageInfoSnapshot(this);
        }
    }
}
