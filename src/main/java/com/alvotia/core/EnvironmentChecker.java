/*
 * Scores the device environment as a bit mask. It asks a StateHolder2 for a DeviceSignals
 * snapshot, then computeFlags sets one bit for each detected condition, such as emulator-like
 * fields, test-keys in the title, a mock location, or non-empty signal collections and maps. track
 * and setTracking wrap the mask together with the snapshot in a TimedValue, while getLastSeen and
 * getLastSeenAt return only the mask. Emulator matching combines fixed prefixes and exact values
 * with five configurable lists, which are read from a SettingsReader at construction and can be
 * extended with built-in defaults. Instances come only from Builder.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnvironmentChecker implements LocationTracker2 {

	private static final String TAG = LogTags.formatTag(LocationTracker2.class) ;
	private static final boolean DEBUG_ENABLED = false ;
	public static final Long RETRY_LIMIT = 4L;
	/**
	 * Filled by buildDefaultCheckPaths, the ten-entry list, and used as the fallback for
	 * emulatorHardware. The four fields below come, in order, from the build-prop, device-prop,
	 * package-name and system-prop builders, and they back emulatorNames, emulatorModels,
	 * emulatorProducts and emulatorBrands.
	 */
	public static final List<String> DEFAULT_PACKAGE_NAMES = buildDefaultCheckPaths();
	public static final List<String> DEFAULT_BUILD_PROPS = buildDefaultBuildProps();
	public static final List<String> DEFAULT_SYSTEM_PROPS = buildDefaultDeviceProps();
	public static final List<String> DEFAULT_CHECK_PATHS = buildDefaultPackageNames();
	public static final List<String> DEFAULT_DEVICE_PROPS = buildDefaultSystemProps();
	/**
	 * Supplies a fresh DeviceSignals snapshot on every track and getLastSeenAt call.
	 */
	private final StateHolder2 deviceInfoProvider;
	/**
	 * Substring lists that isEmulatorSignal matches against lowercased signal fields. Each list
	 * comes from the settings store or its default, and when the force flag is set it also carries
	 * the default entries.
	 */
	public final List<String> emulatorHardware;
	public final List<String> emulatorNames;
	public final List<String> emulatorBrands;
	public final List<String> emulatorModels;
	public final List<String> emulatorProducts;

	/**
	 * Four entries. The decodeLiteral052 entry also appears in the device-prop and package-name
	 * lists.
	 */
	private static List<String> buildDefaultBuildProps() {
		List<String> defaults = new ArrayList<String>();
		defaults.add(StringDecoder.textFromBytes17());
		defaults.add(StringDecoder.decodeLiteral163());
		defaults.add(StringDecoder.decodeLiteral052());
		defaults.add(StringDecoder.decodeLiteral21());
		return defaults;
	}

	/**
	 * decodeLiteral083 is also the source of prefixC, and two other entries recur in the
	 * check-path list.
	 */
	private static List<String> buildDefaultSystemProps() {
		List<String> defaults = new ArrayList<String>();
		defaults.add(StringDecoder.decodeLiteral082());
		defaults.add(StringDecoder.decodeLiteral083());
		defaults.add(StringDecoder.decodeLiteral073());
		defaults.add(StringDecoder.decodeLiteral172());
		return defaults;
	}

	private static List<String> buildDefaultDeviceProps() {
		List<String> defaults = new ArrayList<String>();
		defaults.add(StringDecoder.decodeLiteral133());
		defaults.add(StringDecoder.decodeLiteral052());
		defaults.add(StringDecoder.decodeString12());
		defaults.add(StringDecoder.decodeString3());
		return defaults;
	}

	/**
	 * Ten entries, the largest default list. It reaches emulatorHardware through
	 * DEFAULT_PACKAGE_NAMES.
	 */
	private static List<String> buildDefaultCheckPaths() {
		List<String> defaults = new ArrayList<String>();
		defaults.add(StringDecoder.decodeLiteral133());
		defaults.add(StringDecoder.labelSeven() );
		defaults.add(StringDecoder.decodeString12() );
		defaults.add(StringDecoder.decodeLiteral132() );
		defaults.add(StringDecoder.decodeString9());
		defaults.add(StringDecoder.decodeString102());
		defaults.add(StringDecoder.decodeLiteral19() );
		defaults.add(StringDecoder.labelThree() );
		defaults.add(StringDecoder.decodeLiteral073() );
		defaults.add(StringDecoder.decodeLiteral172() );
		return defaults;
	}

	private static List<String> buildDefaultPackageNames() {
		List<String> defaults = new ArrayList<String>();
		defaults.add(StringDecoder.decodeLiteral052());
		defaults.add(StringDecoder.decodeString3());
		return defaults;
	}

	/**
	 * Picks the check by SDK level. From 31 it uses Location.isMock and from 18
	 * isFromMockProvider, and both return false for a null location. Below 18 it ignores the
	 * location and reads the allow-mock-location secure setting, reporting true for any value
	 * other than "0". Any throwable yields false; on the old path this includes a null setting
	 * value, which makes equals throw.
	 */
	public boolean isMockLocation(Location location) {
		try {
			if (ValidationUtils.isSdkAtLeast31()) {
				return location != null && location.isMock();
			} else if (ValidationUtils.isSdkAtLeast18()) {
				return location != null && location.isFromMockProvider();
			} else {
				return !Settings.Secure.getString(ContextHolder.getContext()
						.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION)
						.equals("0");
			}
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Fixed values that isEmulatorSignal uses beside the configurable lists: two are compared for
	 * equality and three are used as prefixes. Each field is lowercased before it is compared with
	 * them.
	 */
	private static final String exactMatchA = StringDecoder.decodeLiteral152();
	private static final String exactMatchB = StringDecoder.decodeLiteralDelta();
	private static final String prefixA = StringDecoder.decodeLiteral143();
	private static final String prefixB = StringDecoder.decodeLiteralIota();
	private static final String prefixC = StringDecoder.decodeLiteral083();

	@Override
	public TimedValue setTracking(boolean allowed) {
		return track(null, allowed);
	}

	/**
	 * Reads five lists from the store, each defaulting to its built-in list. When KEY_032 is true,
	 * any list that differs from its default gets the default entries appended after the stored
	 * ones, with duplicates kept. For example, a stored ["a"] for KEY_019 becomes ["a", d1, d2].
	 */
	private EnvironmentChecker(Builder builder) {
		// Sets the context that isMockLocation's pre-18 path reads through
		// ContextHolder.getContext.
		ContextHolder.init(Builder.getContext(builder));

		boolean forceDefaults = Builder.getKeyValueStore(builder).getBoolean(SettingKeys.KEY_032, false);
		this.emulatorHardware = Builder.getKeyValueStore(builder).getStringList(SettingKeys.KEY_015, DEFAULT_PACKAGE_NAMES);
		this.emulatorNames = Builder.getKeyValueStore(builder).getStringList(SettingKeys.KEY_016, DEFAULT_BUILD_PROPS);
		this.emulatorModels = Builder.getKeyValueStore(builder).getStringList(SettingKeys.KEY_017, DEFAULT_SYSTEM_PROPS);
		this.emulatorProducts = Builder.getKeyValueStore(builder).getStringList(SettingKeys.KEY_019, DEFAULT_CHECK_PATHS);
		this.emulatorBrands = Builder.getKeyValueStore(builder).getStringList(SettingKeys.KEY_018, DEFAULT_DEVICE_PROPS);
		if (forceDefaults) {
			if (!emulatorHardware.equals(DEFAULT_PACKAGE_NAMES)) {
				emulatorHardware.addAll(DEFAULT_PACKAGE_NAMES);
			}
			if (!emulatorNames.equals(DEFAULT_BUILD_PROPS)) {
				emulatorNames.addAll(DEFAULT_BUILD_PROPS);
			}
			if (!emulatorModels.equals(DEFAULT_SYSTEM_PROPS)) {
				emulatorModels.addAll(DEFAULT_SYSTEM_PROPS);
			}
			if (!emulatorProducts.equals(DEFAULT_CHECK_PATHS)) {
				emulatorProducts.addAll(DEFAULT_CHECK_PATHS);
			}
			if (!emulatorBrands.equals(DEFAULT_DEVICE_PROPS)) {
				emulatorBrands.addAll(DEFAULT_DEVICE_PROPS);
			}
		}
		this.deviceInfoProvider = Builder.getDeviceInfoProvider(builder);
	}

	@Override
	public TimedValue track(Location location, boolean allowed) {
		// The allowed flag is passed straight to the provider. The same snapshot is used to
		// compute the mask and is then returned with it.
		DeviceSignals deviceSignals = deviceInfoProvider.setState(allowed);
		long rawFlags = computeFlags(location, deviceSignals);
		return new TimedValue(rawFlags, deviceSignals);
	}

	@Override
	public Long getLastSeen() {
		// Delegates with a null location, so the value is the flag mask, boxed.
		return getLastSeenAt((Location) null);
	}

	/**
	 * Collects the three dependencies. Its static getters let the private constructor read them,
	 * and build passes each one to ValidationUtils.requireNonNull before construction.
	 */
	public static class Builder {
		private StateHolder2 deviceInfoProvider;
		private Context context;
		private SettingsReader keyValueStore;

		public static SettingsReader getKeyValueStore(Builder builder) {
			return builder.keyValueStore;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static StateHolder2 getDeviceInfoProvider(Builder builder) {
			return builder.deviceInfoProvider;
		}

		public Builder setDeviceInfoProvider(StateHolder2 deviceInfoProvider) {
			this.deviceInfoProvider = deviceInfoProvider;
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder setKeyValueStore(SettingsReader keyValueStore) {
			this.keyValueStore = keyValueStore;
			return this;
		}

		public EnvironmentChecker build() {
			ValidationUtils.requireNonNull(keyValueStore);
			ValidationUtils.requireNonNull(deviceInfoProvider);
			ValidationUtils.requireNonNull(context);
			return new EnvironmentChecker(this);
		}
	}

	/**
	 * Compares against one decoded value. A null field counts as not default, because equals on
	 * the decoded string returns false for null.
	 */
	public boolean isNotDefaultValue(String field) {
		return !StringDecoder.decodeLiteralEpsilon().equals(field);
	}

	@Override
	public Long getLastSeenAt(Location location) {
		// Always requests the snapshot with false, unlike track, and returns the mask without the
		// snapshot.
		DeviceSignals deviceSignals = deviceInfoProvider.setState(false);
		return computeFlags(location, deviceSignals);
	}

	/**
	 * True when test-keys appears in the title or any of six collections is non-empty. These are
	 * the same conditions that set bits 4 through 10 in computeFlags.
	 */
	private boolean hasSuspiciousInfo(DeviceSignals deviceSignals) {
		return isTestKeys(deviceSignals.getTitle())
				|| !ValidationUtils.isEmptyCollection(deviceSignals.getKeys())
				|| !ValidationUtils.isEmptyCollection(deviceSignals.getCodes())
				|| !ValidationUtils.isEmptyCollection(deviceSignals.getLabels())
				|| !ValidationUtils.isEmptyCollection(deviceSignals.getIds())
				|| !ValidationUtils.isEmptyCollection(deviceSignals.getUrls())
				|| !ValidationUtils.isEmptyCollection(deviceSignals.getTags());
	}

	// Each detected signal sets its own bit in the result.
	private long computeFlags(Location location, DeviceSignals deviceSignals) {
		// Bit 11 is never set here, so masks jump from bit 10 to bit 12. For example, an emulator
		// match plus test-keys gives 1 | 16 = 17, and adding non-empty notes gives 17 + 4096 =
		// 4113.
		long flags = 0L;
		if (isEmulatorSignal(deviceSignals)) {
			flags |= 1L << 0;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getHosts())) {
			flags |= 1L << 1;
		}
		if (isMockLocation(location)) {
			flags |= 1L << 2;
		}
		// Checks the snapshot's own geo location, separately from the caller's location behind bit
		// 2. A null geo leaves this bit clear.
		if (deviceSignals.getGeo() != null && isMockLocation(deviceSignals.getGeo().getLocation())) {
			flags |= 1L << 3;
		}
		if (isTestKeys(deviceSignals.getTitle())) {
			flags |= 1L << 4;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getKeys())) {
			flags |= 1L << 5;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getCodes())) {
			flags |= 1L << 6;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getLabels())) {
			flags |= 1L << 7;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getIds())) {
			flags |= 1L << 8;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getUrls())) {
			flags |= 1L << 9;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getTags())) {
			flags |= 1L << 10;
		}
		// Notes use isEmpty rather than the collection check, and headers and options below are
		// checked as maps.
		if (!ValidationUtils.isEmpty(deviceSignals.getNotes())) {
			flags |= 1L << 12;
		}
		if (!ValidationUtils.isEmptyMap(deviceSignals.getHeaders())) {
			flags |= 1L << 13;
		}
		if (!ValidationUtils.isEmptyMap(deviceSignals.getOptions())) {
			flags |= 1L << 14;
		}
		// getFlagged is a boxed Boolean, so it is null-checked before unboxing and a null counts
		// as false.
		if (deviceSignals.getFlagged() != null && deviceSignals.getFlagged()) {
			flags |= 1L << 15;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getAlerts())) {
			flags |= 1L << 16;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getWarnings())) {
			flags |= 1L << 17;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getScopes())) {
			flags |= 1L << 18;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getAliases())) {
			flags |= 1L << 19;
		}
		if (!ValidationUtils.isEmptyCollection(deviceSignals.getRules())) {
			flags |= 1L << 20;
		}
		return flags;
	}

	/**
	 * Lowercases each present field with the default locale, then ORs together that field's
	 * checks: exact values, fixed prefixes, and substring lists through GeneralUtils.containsAny.
	 * Null fields are skipped. Any single match makes the result true, except the last check,
	 * which needs both zone and endpoint to start with prefixB.
	 */
	public boolean isEmulatorSignal(DeviceSignals deviceSignals) {
		boolean result = false;
		Locale locale = Locale.getDefault();

		// Path matches on any of three prefixes or on an entry of emulatorProducts.
		if (deviceSignals.getPath() != null && (deviceSignals.getPath().toLowerCase(locale).startsWith(prefixB)
				|| deviceSignals.getPath().toLowerCase(locale).startsWith(prefixC)
				|| deviceSignals.getPath().toLowerCase(locale).startsWith(prefixA)
				|| GeneralUtils.containsAny(deviceSignals.getPath().toLowerCase(locale), emulatorProducts))) {
			result = true;
		}
		// Host uses prefixA and emulatorHardware. City, below, adds both exact values and
		// emulatorBrands.
		if (deviceSignals.getHost() != null) {
			result |= (deviceSignals.getHost().toLowerCase(locale).startsWith(prefixA)
					|| GeneralUtils.containsAny(deviceSignals.getHost().toLowerCase(locale), emulatorHardware));
		}
		if (deviceSignals.getCity() != null) {
			result |= deviceSignals.getCity().toLowerCase(locale).equals(exactMatchB)
					|| deviceSignals.getCity().toLowerCase(locale).equals(exactMatchA)
					|| deviceSignals.getCity().toLowerCase(locale).startsWith(prefixA)
					|| GeneralUtils.containsAny(deviceSignals.getCity().toLowerCase(locale), emulatorBrands);
		}

		// Region, token, email and phone each accept exactMatchA. Region and token also check
		// emulatorNames and emulatorModels.
		if (deviceSignals.getRegion() != null) {
			result |= deviceSignals.getRegion().toLowerCase(locale).equals(exactMatchA)
					|| GeneralUtils.containsAny(deviceSignals.getRegion().toLowerCase(locale), emulatorNames);
		}
		if (deviceSignals.getToken() != null) {
			result |= deviceSignals.getToken().toLowerCase(locale).equals(exactMatchA)
					|| deviceSignals.getToken().toLowerCase(locale).startsWith(prefixA)
					|| GeneralUtils.containsAny(deviceSignals.getToken().toLowerCase(locale), emulatorModels);
		}
		if (deviceSignals.getEmail() != null) {
			result |= deviceSignals.getEmail().toLowerCase(locale).equals(exactMatchA);
		}
		if (deviceSignals.getPhone() != null) {
			result |= deviceSignals.getPhone().toLowerCase(locale).equals(exactMatchA);
		}
		if (deviceSignals.getZone() != null) {
			result |= deviceSignals.getZone().toLowerCase(locale).startsWith(prefixA);
		}
		// A zone that starts with prefixB counts only when the endpoint does too.
		if (deviceSignals.getZone() != null && deviceSignals.getEndpoint() != null) {
			result |= deviceSignals.getZone().toLowerCase(locale).startsWith(prefixB)
					&& deviceSignals.getEndpoint().toLowerCase(locale).startsWith(prefixB);
		}

		return result;
	}

	/**
	 * Case-sensitive substring test; a null tag string gives false.
	 */
	public boolean isTestKeys(String tags) {
		return tags != null && tags.contains("test-keys");
	}
}
