/*
 * Process-wide registry that maps names to Marker services, held in a lazily created singleton.
 * reset() discards the singleton, so the next call starts with an empty registry. Registration
 * keeps the first service for a name, and lookups cast to the type the caller asks for.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class DependencyProvider {

    private static final String TAG = LogTags.formatTag(DependencyProvider.class);
    private static final AtomicReference<DependencyProvider> instance = new AtomicReference<>();

    private final HashMap<String, Marker> services = new HashMap<>();

    private DependencyProvider() {}

    public static void register(@NonNull String serviceName, @NonNull Marker service) {
        getInstance().put(serviceName, service);
    }

    @NonNull
    private static DependencyProvider getInstance() {
        DependencyProvider root = instance.get();

        if (root == null) {
            // If two threads race here, only one instance is stored and both read it back, so
            // neither registers into a discarded registry.
            instance.compareAndSet(null, new DependencyProvider());
            root = instance.get();
        }

        return root;
    }

    @Nullable
    private synchronized <T extends Marker> T findService(String serviceName) {
        try {
            return (T) services.get(serviceName);
        } catch (NullPointerException | ClassCastException e) {
            LogTags.logErrorWithCause(TAG, e.getMessage(), e);
            return null;
        }
    }

    @Nullable
    public synchronized static <T extends Marker> T getService(String serviceName) {
        return getInstance().findService(serviceName);
    }

    public static void unregister(@NonNull String serviceName) {
        getInstance().remove(serviceName);
    }

    public static void reset() {
        instance.set(null);
    }

    private synchronized void put(@NonNull String serviceName, @NonNull Marker service) {
        // A duplicate name leaves the existing service in place and only logs; unregister the name
        // first to replace it.
        if (!services.containsKey(serviceName)) {
            services.put(serviceName, service);
        } else {
            LogTags.logInfo(TAG, "DependencyProvider already contains a service for key " + serviceName);
        }
    }

    private synchronized void remove(@NonNull String serviceName) {
        services.remove(serviceName);
    }
}
