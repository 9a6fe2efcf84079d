/*
 * Reads the package's activities, services, receivers and providers once, including disabled ones,
 * and keeps their class names as a read-only set. Callers use containsAllKeys to check whether
 * every component they need is declared.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches the class names of the components (activities, services, receivers, providers) that the
 * app's manifest declares.
 */
public class SettingsCache {

    private static final String TAG = LogTags.formatTag(SettingsCache.class);

    private static final AtomicReference<SettingsCache> INSTANCE = new AtomicReference<>();

    /**
     * Filled once in the constructor and never changed afterwards.
     */
    private final Set<String> declaredComponents;

    private SettingsCache(Context context) {
        declaredComponents = readDeclaredComponents(context.getApplicationContext());
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * cached set and ignore their context.
     */
    public static SettingsCache getInstance(Context context) {
        SettingsCache cache = INSTANCE.get();
        if (cache == null) {
            // If threads race, the losing instance is thrown away after its constructor has
            // already read the package info.
            INSTANCE.compareAndSet(null, new SettingsCache(context));
            cache = INSTANCE.get();
        }
        return cache;
    }

    /**
     * An empty collection of keys always returns true.
     */
    public boolean containsAllKeys(Collection<String> keys) {
        return declaredComponents.containsAll(keys);
    }

    private static Set<String> readDeclaredComponents(Context context) {
        Set<String> names = new HashSet<>();
        try {
            // GET_DISABLED_COMPONENTS makes components turned off in the manifest count as
            // declared too.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS
                            | PackageManager.GET_DISABLED_COMPONENTS);
            addNames(names, info.activities);
            addNames(names, info.services);
            addNames(names, info.receivers);
            addNames(names, info.providers);
        } catch (Throwable t) {
            LogTags.logErrorWithCause(TAG, "Could not read the declared components", t);
        }
        return Collections.unmodifiableSet(names);
    }

    /**
     * A component type the package does not declare comes back as a null array, which is skipped.
     */
    private static void addNames(Set<String> names, ComponentInfo[] components) {
        if (components != null) {
            for (ComponentInfo component : components) {
                names.add(component.name);
            }
        }
    }
}
