package com.alvotia.core;

import com.alvotia.AlvotiaOptions;

/**
 * Coordinates the background wakeup configuration.
 */
public class WakeupScheduler {
    private static final boolean ENABLED = true;

    /**
     * Enables or disables the {@link LocationReceiver} according to the wakeup configuration.
     *
     * @param context  Component that toggles the receiver.
     * @param options  Alvotia options.
     * @param settings Settings storage.
     */
    public static void schedule(AppInfoProvider context, AlvotiaOptions options, SettingsReader settings) {
        boolean enabled = isWakeupEnabled(options, settings);
        context.configure(enabled, LocationReceiver.class);
    }

    public static boolean isWakeupEnabled(AlvotiaOptions options, SettingsReader settings) {
        return options.isBackgroundWakeupEnabled()
                && settings.getBoolean(SettingKeys.KEY_025, ENABLED);
    }
}
