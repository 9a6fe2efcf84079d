/*
 * Holds the SDK options as nullable values and moves them between sources and targets: a resource
 * value map, an AlvotiaOptions or a JSONObject come in, and JSON or AlvotiaOptions go out. A null
 * field means the source gave no value. That null survives a JSON round trip and makes toOptions
 * leave the builder's default in place. For example, logEnabled true with screenTrackingEnabled
 * null writes only the log key. Reading that JSON back gives the same two values, and toOptions
 * then calls only logEnabled(true).
 */
package com.alvotia.core;

import com.alvotia.AlvotiaOptions;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK options in the form they are stored (JSON) or read from the app's values resources.
 */
public class SettingsFlags {

    /**
     * Every field is boxed so it can be null for "not given"; toOptions depends on that to tell an
     * unset flag from false.
     */
    private String appId;
    private Boolean logEnabled;
    private Boolean visitsEnabledByDefault;
    private Boolean screenTrackingEnabled;
    private Boolean privacyConsentRequired;
    private Boolean backgroundWakeupEnabled;
    private Boolean installedAppsCollectionEnabled;

    // Values read from the resources, keyed by the alvotia_* names or, for inloco, the inloco_* ones.
    public SettingsFlags(Map<String, Object> values, boolean inloco) {
        // The inloco branch reads no installed-apps key, so installedAppsCollectionEnabled stays
        // null here and toOptions keeps the builder default for it.
        if (inloco) {
            // A missing key gives null. A value of another type under a key makes the cast throw
            // ClassCastException, which this constructor does not catch.
            appId = (String) values.get(ConfigKeys5.InlocoKeys.INLOCO_APP_ID_KEY);
            logEnabled = (Boolean) values.get(ConfigKeys5.InlocoKeys.INLOCO_LOG_KEY);
            visitsEnabledByDefault = (Boolean) values.get(ConfigKeys5.InlocoKeys.INLOCO_VISITS_DEFAULT_KEY);
            screenTrackingEnabled = (Boolean) values.get(ConfigKeys5.InlocoKeys.INLOCO_SCREEN_TRACKING_KEY);
            privacyConsentRequired = (Boolean) values.get(ConfigKeys5.InlocoKeys.INLOCO_PRIVACY_CONSENT_KEY);
            backgroundWakeupEnabled = (Boolean) values.get(ConfigKeys5.InlocoKeys.INLOCO_BACKGROUND_WAKEUP_KEY);
        } else {
            appId = (String) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_APP_ID_KEY);
            logEnabled = (Boolean) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_LOG_KEY);
            visitsEnabledByDefault = (Boolean) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_VISITS_DEFAULT_KEY);
            screenTrackingEnabled = (Boolean) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_SCREEN_TRACKING_KEY);
            privacyConsentRequired = (Boolean) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_PRIVACY_CONSENT_KEY);
            backgroundWakeupEnabled = (Boolean) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_BACKGROUND_WAKEUP_KEY);
            installedAppsCollectionEnabled = (Boolean) values.get(ConfigKeys5.AlvotiaKeys.ALVOTIA_INSTALLED_APPS_KEY);
        }
    }

    public SettingsFlags(AlvotiaOptions options) {
        appId = options.getAppId();
        logEnabled = options.isLogEnabled();
        visitsEnabledByDefault = options.isVisitsEnabledByDefault();
        screenTrackingEnabled = options.isScreenTrackingEnabled();
        privacyConsentRequired = options.isPrivacyConsentRequired();
        backgroundWakeupEnabled = options.isBackgroundWakeupEnabled();
        installedAppsCollectionEnabled = options.isInstalledAppsCollectionEnabled();
    }

    public SettingsFlags(JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves appId null instead of failing.
            appId = json.isNull(ConfigKeys5.AlvotiaKeys.ALVOTIA_APP_ID_KEY)
                    ? null : json.getString(ConfigKeys5.AlvotiaKeys.ALVOTIA_APP_ID_KEY);
            // Each flag goes through readBoolean, so a missing or null entry becomes a null flag
            // rather than a JSONException.
            logEnabled = readBoolean(json, ConfigKeys5.AlvotiaKeys.ALVOTIA_LOG_KEY);
            visitsEnabledByDefault = readBoolean(json, ConfigKeys5.AlvotiaKeys.ALVOTIA_VISITS_DEFAULT_KEY);
            screenTrackingEnabled = readBoolean(json, ConfigKeys5.AlvotiaKeys.ALVOTIA_SCREEN_TRACKING_KEY);
            privacyConsentRequired = readBoolean(json, ConfigKeys5.AlvotiaKeys.ALVOTIA_PRIVACY_CONSENT_KEY);
            backgroundWakeupEnabled = readBoolean(json, ConfigKeys5.AlvotiaKeys.ALVOTIA_BACKGROUND_WAKEUP_KEY);
            installedAppsCollectionEnabled = readBoolean(json, ConfigKeys5.AlvotiaKeys.ALVOTIA_INSTALLED_APPS_KEY);
        } catch (JSONException e) {
            // The JSONException is wrapped so callers handle a single exception type, with the
            // original kept as the cause.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public JSONObject toJson() throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // org.json's put with a null value removes the key, so unset fields are left out of
            // the object instead of being written as JSON null. The reading constructor's isNull
            // checks then treat that absence as null again.
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_APP_ID_KEY, appId);
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_LOG_KEY, logEnabled);
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_VISITS_DEFAULT_KEY, visitsEnabledByDefault);
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_SCREEN_TRACKING_KEY, screenTrackingEnabled);
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_PRIVACY_CONSENT_KEY, privacyConsentRequired);
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_BACKGROUND_WAKEUP_KEY, backgroundWakeupEnabled);
            json.put(ConfigKeys5.AlvotiaKeys.ALVOTIA_INSTALLED_APPS_KEY, installedAppsCollectionEnabled);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    // Values left unset keep the defaults of AlvotiaOptions.Builder.
    public AlvotiaOptions toOptions() {
        // appId is passed to the builder even when it is null, unlike the flags below, which are
        // applied only when set.
        AlvotiaOptions.Builder builder = new AlvotiaOptions.Builder().appId(appId);
        if (logEnabled != null) {
            builder.logEnabled(logEnabled);
        }
        if (visitsEnabledByDefault != null) {
            builder.visitsEnabledByDefault(visitsEnabledByDefault);
        }
        if (screenTrackingEnabled != null) {
            builder.screenTrackingEnabled(screenTrackingEnabled);
        }
        if (privacyConsentRequired != null) {
            builder.privacyConsentRequired(privacyConsentRequired);
        }
        if (backgroundWakeupEnabled != null) {
            builder.backgroundWakeupEnabled(backgroundWakeupEnabled);
        }
        if (installedAppsCollectionEnabled != null) {
            builder.installedAppsCollectionEnabled(installedAppsCollectionEnabled);
        }
        return builder.build();
    }

    /**
     * Returns null for an absent key or a JSON null. Otherwise getBoolean reads the value and
     * throws JSONException for anything other than a boolean or the text true or false; the JSON
     * constructor wraps that exception.
     */
    private static Boolean readBoolean(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getBoolean(key);
    }
}
