/*
 * Hands out lists of accessibility services from the system AccessibilityManager. It returns null
 * instead of a list when the manager is unavailable or the StoreConfig check reports disabled. The
 * manager is looked up once in the constructor, while the check is read again on every call, so
 * the answer can change from one call to the next.
 */
package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class AccessibilityServiceProvider2 implements AccessibilityServiceProvider {
    @Nullable
    private final AccessibilityManager accessibilityManager;
    private final StoreConfig permissionChecker;

    /**
     * getSystemService can yield null here, and both getters test for that before using the
     * manager.
     */
    public AccessibilityServiceProvider2(Context context, @NonNull StoreConfig permissionChecker) {
        this.accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.permissionChecker = permissionChecker;
    }

    @Nullable
    @Override
    public List<AccessibilityServiceInfo> getInstalledServices() {
        if (accessibilityManager != null && permissionChecker.isEnabled()) {
            return accessibilityManager.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public List<AccessibilityServiceInfo> getEnabledServices() {
        if (accessibilityManager != null && permissionChecker.isEnabled()) {
            return accessibilityManager.getInstalledAccessibilityServiceList();
        } else {
            return null;
        }
    }
}
