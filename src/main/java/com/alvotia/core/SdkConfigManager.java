/*
 * Keeps the SDK's options, opt-out flag, runtime location-tracking flag and detailed consent in a
 * process-wide singleton. Each value sits in an atomic reference mirrored to the SDK's preference
 * store. On first construction the values are read back, or, until the recovery flag is set,
 * migrated once from up to three older option stores and an older opt-out store, which are then
 * cleared. Setters swap the in-memory value and write preferences only on change. Options come
 * either from stored JSON or, when reading from file is on, from app resources.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.ConsentTypes;
import com.alvotia.AlvotiaOptions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigManager {

	private static final String TAG = LogTags.formatTag(SdkConfigManager.class);

	/**
	 * These are keys in the SDK's own store. Values already written on devices are read back under
	 * these exact names.
	 */
	public static final String IN_LOCO_OPTIONS_KEY = "in_loco_options";
	public static final String SDK_OPT_OUT_KEY = "sdk_opt_out";
	public static final String READ_OPTIONS_FROM_FILE_KEY = "read_options_from_file";
	public static final String LOCATION_TRACKING_KEY = "location_tracking_enabled_at_runtime";
	public static final String RECOVERY_COMPLETE_KEY = "recovery_complete";
	public static final String OPTIONS_MIGRATED_KEY = "options_migrated_from_version_4";
	public static final String DETAILED_USER_CONSENT_KEY = "detailed_user_consent";

	/**
	 * Null when no options are known; getOptions then returns defaults.
	 */
	private AtomicReference<AlvotiaOptions> options;
	/**
	 * Null until set at runtime, which lets isVisitsEnabledByDefault2 fall back to the options.
	 */
	private AtomicReference<Boolean> locationTrackingEnabled;
	/**
	 * Null until known; isOptedOut reads null as false.
	 */
	private AtomicReference<Boolean> optOut;
	/**
	 * Set first in the constructor because initFromStorage reads it to choose between resources
	 * and stored JSON.
	 */
	private final AtomicBoolean readOptionsFromFile;
	/**
	 * Can hold null when recovery finds no older options, so readers must allow for it.
	 */
	private AtomicReference<ConsentState4> detailedConsent;

	private static final AtomicReference<SdkConfigManager> INSTANCE =
			new AtomicReference<>();

	/**
	 * ContextHolder.init must run first, since every preference lookup goes through
	 * ContextHolder.getContext().
	 */
	private SdkConfigManager(Context context) {
		ContextHolder.init(context);
		readOptionsFromFile = new AtomicBoolean(
				getPrefs().getBoolean(READ_OPTIONS_FROM_FILE_KEY,
						/*defaultValue*/false));

		// Without the recovery flag, the older stores are migrated once; recover() writes the flag
		// at its end.
		if (getPrefs().getBoolean(RECOVERY_COMPLETE_KEY, false))
			initFromStorage();
		else recover();
	}

	/**
	 * Unparseable stored JSON is removed so later starts skip it. A missing or failed value
	 * becomes defaultConsent(), which reads the options, so options must be loaded before this
	 * runs.
	 */
	private ConsentState4 readDetailedConsent() {
		ConsentState4 consentType = null;
		PreferenceStore.PrefsEntry p = getPrefs();
		String jsonString = p.getString(DETAILED_USER_CONSENT_KEY, null);
		if (jsonString != null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				consentType = new ConsentSetJson(json).toConsentType();
			} catch (AlvotiaException2 | JSONException ignored) {
				getPrefs().remove(DETAILED_USER_CONSENT_KEY).commit();
			}
		}
		if (consentType == null)
			consentType = defaultConsent();
		return consentType;
	}

	/**
	 * The inloco key map is used only when there is no alvotia_app_id resource but there is an
	 * inloco_app_id one. Any error is logged and gives null.
	 */
	private AlvotiaOptions readOptionsFromResources() {
		AlvotiaOptions result = null;
		try {
			final boolean inloco = !hasAppIdInFile() && hasInlocoAppId();
			final Map<String, String> keyTypeMap =
					(inloco) ? ConfigKeys5.INLOCO_TYPES : ConfigKeys5.ALVOTIA_TYPES;
			final Map<String, Object> optionsMap =
					ResourceLookup.readResources2(ContextHolder.getContext(), keyTypeMap);
			result = new SettingsFlags(optionsMap, inloco).toOptions();
		} catch (Throwable ex) {
			Logger.error("Error reading options from resources: " + ex.getMessage());
		}
		return result;
	}

	private boolean hasInlocoAppId() {
		try {
			return ResourceLookup.hasResource(ContextHolder.getContext(),
					"inloco_app_id",
					ConfigKeys5.INLOCO_TYPES.get("inloco_app_id"));
		} catch (Throwable ex) {
			return false;
		}
	}

	/**
	 * Any lookup error counts as absent, the same as for the inloco id.
	 */
	private boolean hasAppIdInFile() {
		try {
			return ResourceLookup.hasResource(ContextHolder.getContext(),
					"alvotia_app_id",
					ConfigKeys5.ALVOTIA_TYPES.get("alvotia_app_id"));
		} catch (Throwable ex) {
			return false;
		}
	}

	/**
	 * Copies the opt-out flag from the older privacy store into the SDK store. If the older store
	 * lacks it, the value is null and the SDK key is removed.
	 */
	private void loadSdkOptOut() {
		String oldSdkOptOutProviderClassName = ConfigRegistry.OptionsNames.sdkPrivacyProviderClassName();
		Boolean optedOut = readBoolIfPresent(
				getPrefsFor(oldSdkOptOutProviderClassName), SDK_OPT_OUT_KEY);
		this.optOut = new AtomicReference<>(optedOut);
		persistOptOut();
	}

	private void persistOptOut() {
		writeBool(SDK_OPT_OUT_KEY, optOut.get());
	}

	private void persistLocationTracking() {
		writeBool(LOCATION_TRACKING_KEY, locationTrackingEnabled.get());
	}

	/**
	 * Writes options in the SettingsFlags JSON format that readInLocoOptions parses. Null options
	 * or a failed conversion remove the key, so no stale JSON is read back.
	 */
	private void persistInLocoOptions() {
		AlvotiaOptions op = options.get();

		if (op != null) {
			try {
				SettingsFlags oldFormat = new SettingsFlags(op);
				JSONObject json = oldFormat.toJson();
				getPrefs().putString(IN_LOCO_OPTIONS_KEY, json.toString()).commit();
			} catch (AlvotiaException2 ignored) {
				clearInLocoOptions();
			}
		} else {
			clearInLocoOptions();
		}
	}

	/**
	 * Consent follows the same pattern: stored as ConsentSetJson, and removed on null or on a
	 * failed conversion.
	 */
	private void persistDetailedConsent() {
		ConsentState4 consentType = detailedConsent.get();
		if (consentType != null) {
			try {
				ConsentSetJson json = new ConsentSetJson(consentType);
				JSONObject jsonObject = json.toJson();
				getPrefs().putString(DETAILED_USER_CONSENT_KEY, jsonObject.toString()).commit();
			} catch (AlvotiaException2 ignored) {
				getPrefs().remove(DETAILED_USER_CONSENT_KEY).commit();
			}
		} else {
			getPrefs().remove(DETAILED_USER_CONSENT_KEY).commit();
		}
	}

	private void clearInLocoOptions() {
		getPrefs().remove(IN_LOCO_OPTIONS_KEY).commit();
	}

	/**
	 * options is assigned first because readDetailedConsent may call defaultConsent, which
	 * dereferences it.
	 */
	private void initFromStorage() {
		options = new AtomicReference<>((readOptionsFromFile.get())
				? readOptionsFromResources() : readInLocoOptions());
		optOut = new AtomicReference<>(readBool(SDK_OPT_OUT_KEY));
		detailedConsent = new AtomicReference<>(readDetailedConsent());
		locationTrackingEnabled = new AtomicReference<>(readBool(LOCATION_TRACKING_KEY));
	}

	/**
	 * Tries the location, ads and engagement stores in that order; the nested conditions stop at
	 * the first store that holds its app id key. If none does, options and consent become null
	 * references. The runtime tracking flag is always reset, all four older stores are cleared and
	 * the recovery flag is written, so this runs only once until reset() clears it.
	 */
	private void recover() {
		loadSdkOptOut();
		if (!loadOptionsFromPrefs(
				ConfigRegistry.OptionsNames.locationOptionsClassName(),
				ConfigRegistry.OptionsNames.locationKey(),
				ConfigRegistry.OptionsNames.locationLogsEnabledKey(),
				ConfigRegistry.OptionsNames.locationTrackingEnabledKey(),
				ConfigRegistry.OptionsNames.screenTrackingEnabledKey(),
				ConfigRegistry.OptionsNames.locationUserPrivacyConsentGivenKey(),
				ConfigRegistry.OptionsNames.locationRequiresUserPrivacyConsentKey(),
				ConfigRegistry.OptionsNames.backgroundWakeupEnabledKey())
		) {
			// The ads store passes null for the keys it lacks, and loadOptionsFromPrefs skips
			// those.
			if (!loadOptionsFromPrefs(
					ConfigRegistry.OptionsNames.adsOptionsClassName(),
					ConfigRegistry.OptionsNames.adsKey(),
					ConfigRegistry.OptionsNames.adsLogsEnabledKey(),
					null,
					null,
					ConfigRegistry.OptionsNames.adsUserPrivacyConsentGivenKey(),
					ConfigRegistry.OptionsNames.adsRequiresUserPrivacyConsentKey(),
					null)
			) {
				if (!loadOptionsFromPrefs(
						ConfigRegistry.OptionsNames.engagementOptionsClassName(),
						ConfigRegistry.OptionsNames.engagementLocationKey(),
						ConfigRegistry.OptionsNames.engagementLogsEnabledKey(),
						ConfigRegistry.OptionsNames.engagementBackgroundWakeupEnabledKey(),
						ConfigRegistry.OptionsNames.engagementLocationTrackingEnabledKey(),
						ConfigRegistry.OptionsNames.engagementUserPrivacyConsentGivenKey(),
						ConfigRegistry.OptionsNames.engagementRequiresUserPrivacyConsentKey(),
						ConfigRegistry.OptionsNames.engagementScreenTrackingEnabledKey())
				) {
					options = new AtomicReference<>(null);
					detailedConsent = new AtomicReference<>(null);
				}
			}
		}
		locationTrackingEnabled = new AtomicReference<>(null);

		getPrefsFor(ConfigRegistry.OptionsNames.sdkPrivacyProviderClassName()).clear();
		getPrefsFor(ConfigRegistry.OptionsNames.locationOptionsClassName()).clear();
		getPrefsFor(ConfigRegistry.OptionsNames.adsOptionsClassName()).clear();
		getPrefsFor(ConfigRegistry.OptionsNames.engagementOptionsClassName()).clear();
		writeBool(RECOVERY_COMPLETE_KEY, true);
	}

	/**
	 * Returns false and changes nothing when the store lacks the app id key. Otherwise each option
	 * is copied only if its key is non-null and present. Consent comes from two flags: "given"
	 * true allows ConsentTypes.ALL, false allows nothing, and absent leaves the selection null.
	 * "Required" is true only when present and true. For example, given false and required true
	 * yield fromSelection(empty set, true).
	 */
	private boolean loadOptionsFromPrefs(String oldProviderClassName,
	                                     String appIdKey,
	                                     String logsEnabledKey,
	                                     String visitsEnabledKey,
	                                     String screenTrackingEnabledKey,
	                                     String userPrivacyConsentGivenKey,
	                                     String requiresUserPrivacyConsentKey,
	                                     String backgroundWakeupEnabledKey) {
		PreferenceStore.PrefsEntry oldOptionsPrefs = getPrefsFor(oldProviderClassName);

		if (!oldOptionsPrefs.contains(appIdKey)) {
			return false;
		}

		String appId = oldOptionsPrefs.getString(appIdKey);
		AlvotiaOptions.Builder builder = new AlvotiaOptions.Builder().appId(appId);

		if (visitsEnabledKey != null && oldOptionsPrefs.contains(visitsEnabledKey)) {
			builder.visitsEnabledByDefault(oldOptionsPrefs.getBoolean(visitsEnabledKey));
		}

		if (screenTrackingEnabledKey != null && oldOptionsPrefs.contains(screenTrackingEnabledKey)) {
			builder.screenTrackingEnabled(oldOptionsPrefs.getBoolean(screenTrackingEnabledKey));
		}

		if (requiresUserPrivacyConsentKey != null && oldOptionsPrefs.contains(requiresUserPrivacyConsentKey)) {
			builder.privacyConsentRequired(oldOptionsPrefs.getBoolean(requiresUserPrivacyConsentKey));
		}

		if (logsEnabledKey != null && oldOptionsPrefs.contains(logsEnabledKey)) {
			builder.logEnabled(oldOptionsPrefs.getBoolean(logsEnabledKey));
		}

		if (backgroundWakeupEnabledKey != null && oldOptionsPrefs.contains(backgroundWakeupEnabledKey)) {
			builder.backgroundWakeupEnabled(oldOptionsPrefs.getBoolean(backgroundWakeupEnabledKey));
		}

		Boolean requiresUserPrivacyConsent = requiresUserPrivacyConsentKey != null
				? readBoolIfPresent(oldOptionsPrefs, requiresUserPrivacyConsentKey) : null;
		Boolean userPrivacyConsentGiven = userPrivacyConsentGivenKey != null
				? readBoolIfPresent(oldOptionsPrefs, userPrivacyConsentGivenKey) : null;

		Set allowed = null;

		if (userPrivacyConsentGiven != null) {
			allowed = userPrivacyConsentGiven ? ConsentTypes.ALL : Collections.emptySet();
		}

		boolean required = requiresUserPrivacyConsent != null && requiresUserPrivacyConsent;

		ConsentState4 consentType = ConsentState4.fromSelection(allowed, required);

		// The results replace both references, are then persisted, and the migration flag is set.
		this.options = new AtomicReference<>(builder.build());
		this.detailedConsent = new AtomicReference<>(consentType);

		persistInLocoOptions();
		persistDetailedConsent();
		markMigrated();

		return true;
	}

	private void markMigrated() {
		getPrefs().putBoolean(OPTIONS_MIGRATED_KEY, true).commit();
	}

	/**
	 * No selection is made; whether consent is required follows the current options.
	 */
	private ConsentState4 defaultConsent() {
		return ConsentState4.fromSelection(null, isPrivacyConsentRequired2());
	}

	private PreferenceStore.PrefsEntry getPrefs() {
		return getPrefsFor(ConfigRegistry.OptionsNames.sdkPreferencesProviderClassName());
	}

	private PreferenceStore.PrefsEntry getPrefsFor(String className) {
		try {
			return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(className);
		} catch (IllegalArgumentException mcnf) {
			// retry once with the same name
			return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(className);
		}
	}

	/**
	 * Returns null for an absent key, which keeps "unset" apart from false.
	 */
	private Boolean readBool(String key) {
		return readBoolIfPresent(getPrefs(), key);
	}

	private Boolean readBoolIfPresent(PreferenceStore.PrefsEntry p, String key) {
		if (!p.contains(key)) return null;
		return p.getBoolean(key);
	}

	/**
	 * Null removes the key, so a later readBool returns null again.
	 */
	private void writeBool(String key, Boolean value) {
		if (value != null) getPrefs().putBoolean(key, value).commit();
		else getPrefs().remove(key).commit();
	}

	/**
	 * Null when nothing is stored; malformed JSON is cleared and also gives null.
	 */
	private AlvotiaOptions readInLocoOptions() {
		AlvotiaOptions result = null;
		PreferenceStore.PrefsEntry e = getPrefs();
		String optsJsonStr =
				e.getString(IN_LOCO_OPTIONS_KEY, null);
		if (optsJsonStr != null) {
			try {
				JSONObject json = new JSONObject(optsJsonStr);
				SettingsFlags oldFormat = new SettingsFlags(json);
				result = oldFormat.toOptions();
			} catch (AlvotiaException2 | JSONException ignored) {
				clearInLocoOptions();
			}
		}
		return result;
	}

	/**
	 * True only when the options require consent and every entry of the detailed consent is
	 * undefined. If consent is required while detailedConsent holds null, the call throws
	 * NullPointerException.
	 */
	public boolean isConsentGranted() {
		boolean requireConsent = getOptions().isPrivacyConsentRequired();
		ConsentState4 consentType = getDetailedConsent();
		return requireConsent && consentType.allUndefined();
	}

	/**
	 * getInstance may first build the instance, running recovery, only for it to be cleared.
	 * Clearing the SDK store removes the recovery flag, so the next getInstance builds a fresh
	 * instance and runs recover again.
	 */
	public static void reset(Context ctx) {
		SdkConfigManager instance = getInstance(ctx);
		instance.getPrefs().clear();
		instance.getPrefsFor(ConfigRegistry.OptionsNames.sdkPrivacyProviderClassName()).clear();
		instance.getPrefsFor(ConfigRegistry.OptionsNames.locationOptionsClassName()).clear();
		instance.getPrefsFor(ConfigRegistry.OptionsNames.adsOptionsClassName()).clear();
		instance.getPrefsFor(ConfigRegistry.OptionsNames.engagementOptionsClassName()).clear();
		INSTANCE.set(null);
	}


	/**
	 * Two concurrent first callers can both run the constructor, including its preference writes.
	 * compareAndSet keeps only the first instance stored, and both callers return that one.
	 */
	public static SdkConfigManager getInstance(Context context) {
		boolean init = INSTANCE.get() == null;
		if (init)
			INSTANCE.compareAndSet(null, new SdkConfigManager(context));
		return INSTANCE.get();
	}

	/*
		Stores options supplied in code and stops reading options from the file.
	 */
	public void setOptions(AlvotiaOptions options) {
		// Leaving file mode always stores and persists the given options. Otherwise they are
		// persisted only when they differ from the previous ones; options must be non-null here
		// because equals is called on it.
		if (readOptionsFromFile.compareAndSet(/*expectedValue*/true, /*newValue*/false)) {
			writeBool(READ_OPTIONS_FROM_FILE_KEY, readOptionsFromFile.get());
			this.options.set(options);
			persistInLocoOptions();
		} else {
			if (!options.equals(this.options.getAndSet(options)))
				persistInLocoOptions();
		}
	}

	public void enableFromFile() {
		// Acts only on the false-to-true switch, so repeat calls do not re-read resources. The
		// stored JSON is cleared because resources are now the source.
		if (readOptionsFromFile.compareAndSet(/*expectedValue*/false, /*newValue*/true)) {
			writeBool(READ_OPTIONS_FROM_FILE_KEY, readOptionsFromFile.get());
			clearInLocoOptions();
			options.set(readOptionsFromResources());
		}
	}

	/**
	 * A new default options object is built on each call while none is set.
	 */
	public AlvotiaOptions getOptions() {
		final AlvotiaOptions result = options.get();
		return (result != null)
				? result : new AlvotiaOptions.Builder().build();
	}

	public boolean isPrivacyConsentRequired2() {
		return getOptions().isPrivacyConsentRequired();
	}

	/**
	 * A runtime setting wins; without one, the options default applies.
	 */
	public boolean isVisitsEnabledByDefault2() {
		Boolean stored = getLocationTrackingEnabled();
		return (stored != null) ? stored : getOptions().isVisitsEnabledByDefault();
	}

	public ConsentState4 getDetailedConsent() {
		return detailedConsent.get();
	}

	/**
	 * prev may be null, but consent must not be, since equals and matches are called on it. A
	 * write happens unless both checks agree with prev.
	 */
	public void setDetailedConsent(ConsentState4 consent) {
		ConsentState4 prev = detailedConsent.getAndSet(consent);
		if (!consent.equals(prev) || !consent.matches(prev)) {
			persistDetailedConsent();
		}
	}

	/* Stores the runtime location tracking setting, persisting it only when it changes */
	public void setLocationTrackingEnabled(boolean enable) {
		// The first set after start-up always persists because prev is null; after that, only
		// changes are written.
		Boolean prev = locationTrackingEnabled.getAndSet(enable);
		if (prev == null || prev != enable)
			persistLocationTracking();
	}

	public Boolean getLocationTrackingEnabled() {
		return locationTrackingEnabled.get();
	}

	public boolean isOptedOut() {
		Boolean optedOut = optOut.get();
		return (optedOut != null) ? optedOut : false;
	}

	/**
	 * Follows the same rule as location tracking: persisted on the first set or on a change.
	 */
	public void setOptOut(boolean b) {
		Boolean prev = optOut.getAndSet(b);
		if (prev == null || prev != b)
			persistOptOut();
	}

	/**
	 * True once loadOptionsFromPrefs has migrated an older store; reset() clears it.
	 */
	public boolean isMigrated() {
		return getPrefs().getBoolean(OPTIONS_MIGRATED_KEY, false);
	}

	/**
	 * Chooses one source in this order: an alvotia_app_id resource (with a warning if options were
	 * also given), then the given options, then an inloco_app_id resource. If none applies and the
	 * options are null, the current options stay unchanged and are returned.
	 */
	public AlvotiaOptions updateOptions(AlvotiaOptions newOptions) {
		if (hasAppIdInFile()){
			if (newOptions != null) Logger.warn("Both AlvotiaOptions and alvotia.xml provided. Options present on alvotia.xml will be used. Please provide a single options source.");
			enableFromFile();
		} else if (newOptions != null){
			setOptions(newOptions);
		} else if (hasInlocoAppId()){
			enableFromFile();
		}

		return getOptions();
	}
}
