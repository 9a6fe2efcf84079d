/*
 * Collects three device settings into an ErrorInfo: the accessibility-enabled flag, the display
 * inversion setting and the default locale language. Each reader returns null instead of failing,
 * and the two secure-setting readers also return null below SDK 21.
 */
package com.alvotia.core;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public class DeviceSettingsProvider implements ValueProvider2 {
    private static final String TAG = LogTags.formatTag(DeviceSettingsProvider.class);

    /**
     * Stores the context in ContextHolder, where the readers fetch it on each call.
     */
    public DeviceSettingsProvider(Context context) {
        ContextHolder.init(context);
    }

    private String readDisplayInversion() {
        try {
            if (ValidationUtils.isSdkAtLeast21()) {
                return Settings.Secure.getString(ContextHolder.getContext().getContentResolver(),
                        "accessibility_display_inversion_enabled");
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    private Integer readAccessibilityEnabled() {
        try {
            if (ValidationUtils.isSdkAtLeast21()) {
                // getInt throws when the setting is absent, and the catch turns that into null.
                return Settings.Secure.getInt(ContextHolder.getContext().getContentResolver(),
                        Settings.Secure.ACCESSIBILITY_ENABLED);
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    private String readLanguage() {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * Reads all three settings anew on every call; nothing is cached.
     */
    @Override
    public ErrorInfo provide() {
        return new ErrorInfo.ErrorBuilder()
                .setCode(readAccessibilityEnabled())
                .setMessage(readDisplayInversion())
                .setSource(readLanguage())
                .build();
    }
}
