/*
 * Answers FeatureFlags queries by checking whether the app holds particular Android permissions,
 * through ValidationUtils.hasPermission on the context kept in ContextHolder, often combined with
 * an SDK-level check. The string locationMode decides what isZero and isActive demand. It starts
 * as null and changes when the subscription built in the constructor delivers an event, which
 * needs reset() to register it first; refresh() forces it to BACKGROUND. The
 * REQUIRE_BACKGROUND_LOCATION setting, read on each call, can drop the background-permission
 * requirement on SDK 29 and later.
 */
package com.alvotia.core;

import android.Manifest;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class PermissionChecker2 implements FeatureFlags {
    private static final boolean ENABLED = true;

    private final SettingsReader settings;
    private static final String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    private static final String ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
    public String locationMode;
    private final TaskDispatcher permissionSource;
    public EventSubscription<ValueKey> locationState;

    public PermissionChecker2(Context context, TaskDispatcher permissionSource2, SettingsReader settings) {
        // Initialized here so that isOverridden can later look permissions up through
        // ContextHolder.getContext().
        ContextHolder.init(context);
        permissionSource = permissionSource2;
        this.settings = settings;
        // The listener only records the event's value, and it receives nothing until reset()
        // registers it with permissionSource.
        locationState = new EventSubscription<>(CoreModules.eventsModule, "o0q", new EventListener<ValueKey>() {
            @Override
            public void onEvent(ValueKey event) {
                locationMode = event.getValue();
            }
        });
    }

    /**
     * True only when the setting is false (it defaults to true) and the SDK is 29 or later;
     * BACKGROUND mode then asks for no more than FOREGROUND does.
     */
    private boolean isBackgroundRestricted() {
        return !settings.getBoolean(SettingKeys.REQUIRE_BACKGROUND_LOCATION, true) && ValidationUtils.isSdkAtLeast29();
    }

    @Override
    public boolean isCharging() {
        return isOverridden(Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }

    @Override
    public void reset() {
        permissionSource.register(ValueKey.class, locationState);
    }

    @Override
    public boolean isEnabled() {
        return isOverridden(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public List<String> getNames() {
        String[] names = Clock2.getInstallInfo().getSupportedAbis();
        // A null array becomes a null list, which isSecure treats as not containing the
        // permission.
        return names != null ? Arrays.asList(names) : null;
    }

    @Override
    public boolean isMocked() {
        return isOverridden(Manifest.permission.CHANGE_WIFI_STATE);
    }

    @Override
    public boolean isSecure() {
        List<String> permissions = getNames();
        return permissions != null && permissions.contains(BACKGROUND_LOCATION_PERMISSION);
    }

    @Override
    public boolean isRooted() {
        return ValidationUtils.isSdkAtLeast31() &&
                isOverridden(Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Override
    public boolean isVisible() {
        return isOverridden(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public boolean isZero() {
        // In BACKGROUND mode, fine or coarse location is needed, plus isCached unless relaxed.
        // FOREGROUND needs fine or coarse location only, and a null or any other mode gives false.
        if ("BACKGROUND".equals(locationMode)) {
            return isBackgroundRestricted() ? isStored() :  isStored() && isCached();
        }

        return "FOREGROUND".equals(locationMode) ? isStored() : false;
    }

    @Override
    public boolean isActive() {
        if ("BACKGROUND".equals(locationMode)) {
            // Same decision as isZero, but fine location alone takes the place of fine or coarse.
            return isBackgroundRestricted() ? isEnabled() :  isEnabled() && isCached();
        }

        return "FOREGROUND".equals(locationMode) && isEnabled();
    }

    @Override
    public boolean isCached() {
        // From SDK 29 the background location permission is checked directly; earlier versions
        // rely on isSecure together with fine or coarse location.
        return ValidationUtils.isSdkAtLeast29() ? isOverridden(BACKGROUND_LOCATION_PERMISSION) : isSecure() && isStored();
    }

    @Override
    public void refresh() {
        this.locationMode = "BACKGROUND";
    }

    @Override
    public boolean isReady() {
        // SDK 31 and later need both BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions need
        // BLUETOOTH and BLUETOOTH_ADMIN instead.
        return ValidationUtils.isSdkAtLeast31() ?
                isOverridden(Manifest.permission.BLUETOOTH_SCAN) &&
                        isOverridden(Manifest.permission.BLUETOOTH_CONNECT) :
                isOverridden(Manifest.permission.BLUETOOTH) &&
                        isOverridden(Manifest.permission.BLUETOOTH_ADMIN);
    }

    @Override
    public boolean isPaused() {
        return ValidationUtils.isSdkAtLeast31() &&
                isOverridden(Manifest.permission.BLUETOOTH_SCAN);
    }

    @Override
    public boolean isStored() {
        return isEnabled() || isVisible();
    }

    @Override
    public boolean isValid() {
        // From SDK 29 both activity-recognition names must be granted; earlier versions check only
        // the constant.
        return ValidationUtils.isSdkAtLeast29() ? isOverridden(ACTIVITY_RECOGNITION_PERMISSION) && isOverridden(Manifest.permission.ACTIVITY_RECOGNITION) : isOverridden(ACTIVITY_RECOGNITION_PERMISSION);
    }

    @Override
    public boolean isUsed() {
        return isOverridden(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean isWaiting() {
        return isOverridden(Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Override
    public boolean isOverridden(String permission) {
        return ValidationUtils.hasPermission(ContextHolder.getContext(), permission);
    }

    @Override
    public boolean isSet(String permission) {
        // Below SDK 23 this returns true without checking; from 23 on it matches isOverridden.
        return !ValidationUtils.isSdkAtLeast23() || isOverridden(permission);
    }
}
