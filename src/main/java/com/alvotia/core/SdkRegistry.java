/*
 * Lazily created singleton that, when constructed, tries to load one SdkDescriptor for each
 * SdkType by reflection from a fixed class name and keeps each load that succeeds. A descriptor
 * class that cannot be found or instantiated is skipped silently. For that type getDescriptor
 * returns null and getDescriptorClassNames leaves it out, while getSdkTypes still lists all three
 * types.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class SdkRegistry {

    public enum SdkType {COMMON, LOCATION, INLOCO}

    private static final String locationDescriptor = "com.alvotia.core.LocationSdkDescriptor";

    private static final String commonDescriptor = "com.alvotia.core.CommonSdkDescriptor";

    private static final String inlocoDescriptor = "com.alvotia.inl.InlocoSdkDescriptor";

    private static final AtomicReference<SdkRegistry> instance = new AtomicReference<>();

    private static final List<SdkType> sdkTypes
            = Arrays.asList(SdkType.COMMON, SdkType.LOCATION, SdkType.INLOCO);

    private final Map<SdkType, SdkDescriptor> descriptors = new HashMap<>();

    private SdkRegistry() {
        registerDescriptor(SdkType.COMMON, commonDescriptor);
        registerDescriptor(SdkType.LOCATION, locationDescriptor);
        registerDescriptor(SdkType.INLOCO, inlocoDescriptor);
    }

    /**
     * Two threads may each build a registry, but compareAndSet stores only the first one and both
     * threads read back the stored value, so every caller gets the same instance.
     */
    public static SdkRegistry getInstance() {
        SdkRegistry registry = instance.get();
        if (registry == null) {
            instance.compareAndSet(null, new SdkRegistry());
            registry = instance.get();
        }
        return registry;
    }

    public Set<String> getDescriptorClassNames() {
        final Set<String> descriptorNames = new HashSet<>();
        // Collects names into a HashSet, so a name shared by two types appears once and the order
        // is not kept.
        for (final SdkType sdkType : descriptors.keySet()) {
            final SdkDescriptor descriptor = descriptors.get(sdkType);
            if (descriptor != null) {
                descriptorNames.add(descriptor.getName());
            }
        }
        return descriptorNames;
    }

    public List<SdkType> getSdkTypes() {
        return sdkTypes;
    }

    public SdkDescriptor getDescriptor(SdkType sdkType) {
        return descriptors.get(sdkType);
    }

    private void registerDescriptor(SdkType sdkType, String descriptorName) {
        try {
            final Class<? extends SdkDescriptor> descriptorClass = Class.forName(descriptorName)
                    .asSubclass(SdkDescriptor.class);
            // newInstance needs an accessible no-argument constructor; if it fails, the type
            // simply stays unregistered.
            descriptors.put(sdkType, descriptorClass.newInstance());
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
        }
    }
}
