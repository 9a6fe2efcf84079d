/*
 * Describes the location SDK through the SdkDescriptor interface: its name, description, a shared
 * initializer, the storage names it owns and the components it needs. Every getter returns a
 * constant built once at class load.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.List;

/**
 * Descriptor for the location SDK.
 */
public class LocationSdkDescriptor implements SdkDescriptor {

    public static final String NAME = "location";

    private static final String DESCRIPTION = "Acme Location SDK";

    private static final SdkInitializer INITIALIZER = new SdkInitializer();

    /**
     * Both names come from ConfigRegistry, so they follow whatever names are set there;
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
     */
    private static final List<String> DATABASE_NAMES = Arrays.asList(ConfigRegistry.GeofenceNames.geofencesPrefName(),
                                                                     ConfigRegistry.VisitsStorageNames.visitsStorageDbName());

    /**
     * These strings must match the fully qualified names of the four component classes, so
     * renaming or moving any of those classes means updating this list.
     */
    private static final List<String> REQUIRED_COMPONENTS = Arrays.asList("com.alvotia.core.LocationService",
                                                                          "com.alvotia.core.LocationJobService",
                                                                          "com.alvotia.core.LocationReceiverJobService",
                                                                          "com.alvotia.core.LocationReceiver");

    @Override
    public List<String> getDatabaseNames() {
        return DATABASE_NAMES;
    }

    @Override
    public SdkInitializer2 getInitializer() {
        return INITIALIZER;
    }

    @Override
    public List<String> getRequiredComponents() {
        return REQUIRED_COMPONENTS;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
