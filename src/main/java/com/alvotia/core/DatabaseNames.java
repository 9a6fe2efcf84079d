/*
 * Groups name lookups by area into nested holders. Each method is a static call that either
 * forwards to a ConfigRegistry lookup or returns a fixed value, so names are fetched on every call
 * rather than cached here.
 */
package com.alvotia.core;

import java.util.Collections;
import java.util.List;

/**
 * Names of the preference sets and databases that the migrations read or delete. Where
 * ConfigRegistry holds the name it is taken from there; names that nothing in the code gives stay
 * empty.
 */
public final class DatabaseNames {

    /**
     * Seven of these eleven methods forward to ConfigRegistry.ConfigClassNames, and the other four
     * return a fixed value.
     */
    public static final class Legacy {
        public static String migrationsDb() {
            return ConfigRegistry.ConfigClassNames.commonMigrationManagerClassName();
        }

        public static String configDb() {
            return ConfigRegistry.ConfigClassNames.remoteConfigFetcherRegistryClassName();
        }

        /**
         * Returns a constant instead of a registry lookup, like configMetadataDb, schedulingDb and
         * schedulingStateDb below.
         */
        public static String configExtrasDb() {
            return "";
        }

        public static String configMetadataDb() {
            return "";
        }

        /**
         * Returns an immutable empty list, so a caller that iterates it does nothing, and one that
         * tries to add to it gets UnsupportedOperationException.
         */
        public static List<String> obsoleteDatabases() {
            return Collections.emptyList();
        }

        public static String deviceDb() {
            return ConfigRegistry.ConfigClassNames.deviceRegistryClassName();
        }

        public static String userDb() {
            return ConfigRegistry.ConfigClassNames.userRegistryClassName();
        }

        public static String schedulingDb() {
            return "";
        }

        public static String schedulingStateDb() {
            return "";
        }

        public static String wakeUpDb() {
            return ConfigRegistry.ConfigClassNames.wakeUpDbClassName();
        }

        public static String userProfileDb() {
            return ConfigRegistry.ConfigClassNames.userProfileClassName();
        }

        public static String registrationDb() {
            return ConfigRegistry.ConfigClassNames.registrationManagerRegistryClassName();
        }
    }

    public static final class Consent {
        public static String userConsentDb() {
            return "";
        }
    }

    /**
     * Each of the single-name holders that follow forwards to its own ConfigRegistry group
     * (TimeProviderNames, AlarmNames, JobSchedulerNames), except AppOpen, which returns a fixed
     * value.
     */
    public static final class TimeProvider {
        public static String dbName() {
            return ConfigRegistry.TimeProviderNames.timeProviderClassName();
        }
    }

    public static final class Alarms {
        public static String dbName() {
            return ConfigRegistry.AlarmNames.alarmHelperClassName();
        }
    }

    public static final class Jobs {
        public static String dbName() {
            return ConfigRegistry.JobSchedulerNames.jobSchedulerHelperClassName();
        }
    }

    public static final class AppOpen {
        public static String dbName() {
            return "";
        }
    }
}
