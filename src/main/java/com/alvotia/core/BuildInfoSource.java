/*
 * Declares a single accessor through which callers obtain the InstallSource value.
 */
package com.alvotia.core;

public interface BuildInfoSource {
    InstallSource getInstallSource();
}
