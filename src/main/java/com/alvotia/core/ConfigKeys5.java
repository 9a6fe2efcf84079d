/*
 * Declares two parallel sets of configuration key names and, in a static initializer, maps each
 * key to a type label of either "string" or "bool". Both maps are filled once, when the class
 * loads, and the private constructor keeps the class from being instantiated. The Alvotia set has
 * one key the Inloco set lacks, the installed-apps collection flag, so its map holds seven entries
 * against six.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;

public class ConfigKeys5 {
	public interface InlocoKeys {
		String INLOCO_APP_ID_KEY = "inloco_app_id";
		String INLOCO_LOG_KEY = "inloco_log_enabled";
		String INLOCO_VISITS_DEFAULT_KEY = "inloco_visits_enabled_by_default";
		String INLOCO_SCREEN_TRACKING_KEY = "inloco_screen_tracking_enabled";
		String INLOCO_PRIVACY_CONSENT_KEY = "inloco_privacy_consent_required";
		String INLOCO_BACKGROUND_WAKEUP_KEY = "inloco_background_wakeup_enabled";
	}

	public interface AlvotiaKeys {
		String ALVOTIA_APP_ID_KEY = "alvotia_app_id";
		String ALVOTIA_LOG_KEY = "alvotia_log_enabled";
		String ALVOTIA_VISITS_DEFAULT_KEY = "alvotia_visits_enabled_by_default";
		String ALVOTIA_SCREEN_TRACKING_KEY = "alvotia_screen_tracking_enabled";
		String ALVOTIA_PRIVACY_CONSENT_KEY = "alvotia_privacy_consent_required";
		String ALVOTIA_BACKGROUND_WAKEUP_KEY = "alvotia_background_wakeup_enabled";
		String ALVOTIA_INSTALLED_APPS_KEY = "alvotia_installed_apps_collection_enabled";
	}

	private ConfigKeys5() {
	}

	/**
	 * Public, mutable and not synchronized: any caller can add or remove entries after class
	 * loading, and looking up an unknown key returns null.
	 */
	public static Map<String, String> ALVOTIA_TYPES = new HashMap<String, String>();
	public static Map<String, String> INLOCO_TYPES = new HashMap<String, String>();

	static {
		// Only the app id key is typed "string"; every other key in both maps is typed "bool".
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_APP_ID_KEY, "string");
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_VISITS_DEFAULT_KEY, "bool");
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_SCREEN_TRACKING_KEY, "bool");
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_PRIVACY_CONSENT_KEY, "bool");
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_LOG_KEY, "bool");
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_BACKGROUND_WAKEUP_KEY, "bool");
		ALVOTIA_TYPES.put(AlvotiaKeys.ALVOTIA_INSTALLED_APPS_KEY, "bool");

		INLOCO_TYPES.put(InlocoKeys.INLOCO_APP_ID_KEY, "string");
		INLOCO_TYPES.put(InlocoKeys.INLOCO_VISITS_DEFAULT_KEY, "bool");
		INLOCO_TYPES.put(InlocoKeys.INLOCO_SCREEN_TRACKING_KEY, "bool");
		INLOCO_TYPES.put(InlocoKeys.INLOCO_PRIVACY_CONSENT_KEY, "bool");
		INLOCO_TYPES.put(InlocoKeys.INLOCO_LOG_KEY, "bool");
		INLOCO_TYPES.put(InlocoKeys.INLOCO_BACKGROUND_WAKEUP_KEY, "bool");
	}
}
