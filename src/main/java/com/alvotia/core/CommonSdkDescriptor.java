/*
 * Describes the common SDK through fixed values that are created once and returned unchanged by
 * every getter. These are the name, the description, a single shared SdkStarter used as the
 * initializer, three database class names read from ConfigRegistry, and the fully qualified names
 * of two required components.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.List;

/**
 * Descriptor for the common SDK.
 */
public class CommonSdkDescriptor implements SdkDescriptor {

    public static final String NAME = "common";

    private static final String DESCRIPTION = "Acme Common SDK";

    /**
     * Created when the class loads, so every getInitializer call returns this same instance.
     */
    private static final SdkStarter INITIALIZER = new SdkStarter();

    /**
     * Arrays.asList gives a fixed-size list, and each call returns this same list. Callers can
     * replace its elements but cannot add or remove any.
     */
    private static final List<String> DATABASE_NAMES = Arrays.asList(ConfigRegistry.IrregularityDbNames.irregularityBitmapDbClassName(),
                                                                     ConfigRegistry.UserSessionNames.userSessionDbClassName(),
                                                                     ConfigRegistry.HealthStorageNames.povDbClassName());

    private static final List<String> REQUIRED_COMPONENTS = Arrays.asList("com.alvotia.core.JobTriggeredService",
                                                                          "com.alvotia.core.AlvotiaCommonReceiver");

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
