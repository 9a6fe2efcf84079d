/*
 * Records where the app was installed from: the installing package name and, when known, the
 * initiating package and a package-source code. fromInfo builds one from the platform
 * InstallSourceInfo and reads the package source only when the SDK check passes, leaving it null
 * otherwise. The one-argument constructor sets only the installing package.
 */
package com.alvotia.core;

import android.annotation.TargetApi;
import android.content.pm.InstallSourceInfo;

public class InstallSource {
    public final String installingPackage;
    public final String initiatingPackage;
    public final Integer packageSource;

    public InstallSource(String installingPackage, String initiatingPackage, Integer packageSource) {
        this.installingPackage = installingPackage;
        this.initiatingPackage = initiatingPackage;
        this.packageSource = packageSource;
    }

    public InstallSource(String installingPackage) {
        this(installingPackage, null, null);
    }

    /**
     * Calls InstallSourceInfo methods that need API 30, so callers must check the platform level
     * before calling this.
     */
    @TargetApi(30)
    public static InstallSource fromInfo(InstallSourceInfo info) {
        Integer packageSource = null;
        if (ValidationUtils.isSdkAtLeast33()) {
            packageSource = info.getPackageSource();
        }
        return new InstallSource(info.getInstallingPackageName(), info.getInitiatingPackageName(), packageSource);
    }

    public String getInstallingPackage() {
        return installingPackage;
    }

    public String getInitiatingPackage() {
        return initiatingPackage;
    }

    public Integer getPackageSource() {
        return packageSource;
    }
}
