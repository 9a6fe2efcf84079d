package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;

import java.util.List;

public interface AccessibilityServiceProvider {
    List<AccessibilityServiceInfo> getInstalledServices();

    List<AccessibilityServiceInfo> getEnabledServices();
}
