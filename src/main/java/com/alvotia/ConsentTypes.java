package com.alvotia;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Identifiers of the consent types that the app can allow, deny or check.
 */
public final class ConsentTypes {

    /**
     * Use of the device location, visits included.
     */
    public static final String LOCATION = "location";

    /**
     * Events tracked by the app.
     */
    public static final String EVENTS = "events";

    /**
     * Collection of the apps installed on the device.
     */
    public static final String INSTALLED_APPS = "installed_apps";

    /**
     * Use of the address the app sets.
     */
    public static final String ADDRESS = "address";

    /**
     * Every consent type above.
     */
    public static final Set<String> ALL = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(LOCATION, EVENTS, INSTALLED_APPS, ADDRESS)));

    private ConsentTypes() {
    }
}
