// Stand-in for the vendor profiling SDK's profile settings (outside code that can't be had),
// not the real thing: reads the settings ProfilingController uses from the map handed to profile().
package com.dalsalio.TrustDefender.RL.profiling;

import com.dalsalio.TrustDefender.RL.HttpProfilingConnections;
import com.dalsalio.TrustDefender.RL.TMXProfilingConnectionsInterface;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

final class ProfileConfig {
	static final String KEY_URL = "url";
	static final String KEY_INTERVAL = "interval";
	static final String KEY_COLLECTION_TIME = "collection_time";
	static final String KEY_SAMPLING_TIME = "sampling_time";
	static final String KEY_SAMPLING_INTERVAL = "sampling_interval";
	static final String KEY_CACHE_TIME = "cache_time";
	static final String KEY_ROWS = "rows";
	static final String KEY_FLAGS = "flags";
	static final String KEY_TAP_DATA = "tap_data";
	static final String KEY_SCROLL_DATA = "scroll_data";
	static final String KEY_CACHED_TAPS = "cached_taps";
	static final String KEY_CACHED_SCROLL = "cached_scroll";
	static final String KEY_PARAMS = "params";
	static final String KEY_HEADERS = "headers";
	static final String KEY_CONNECTIONS = "connections";

	String url;
	int intervalMs;
	int collectionTime;
	int samplingTime;
	int samplingInterval;
	int cacheTime;
	int rows;
	long flags;
	int tapDataSetting;
	int scrollDataSetting;
	int cachedTapSetting;
	int cachedScrollSetting;
	Map<String, String> params = new HashMap<String, String>();
	Map<String, String> headers = new HashMap<String, String>();
	TMXProfilingConnectionsInterface connections;

	@SuppressWarnings("unchecked")
	void parse(@Nullable Map<String, Object> config) {
		if (config == null) return;

		url = (String) config.get(KEY_URL);
		intervalMs = intValue(config.get(KEY_INTERVAL));
		collectionTime = intValue(config.get(KEY_COLLECTION_TIME));
		samplingTime = intValue(config.get(KEY_SAMPLING_TIME));
		samplingInterval = intValue(config.get(KEY_SAMPLING_INTERVAL));
		cacheTime = intValue(config.get(KEY_CACHE_TIME));
		rows = intValue(config.get(KEY_ROWS));
		flags = (config.get(KEY_FLAGS) != null) ? ((Number) config.get(KEY_FLAGS)).longValue() : 0L;
		tapDataSetting = intValue(config.get(KEY_TAP_DATA));
		scrollDataSetting = intValue(config.get(KEY_SCROLL_DATA));
		cachedTapSetting = intValue(config.get(KEY_CACHED_TAPS));
		cachedScrollSetting = intValue(config.get(KEY_CACHED_SCROLL));
		if (config.get(KEY_PARAMS) != null) {
			params.putAll((Map<String, String>) config.get(KEY_PARAMS));
		}
		if (config.get(KEY_HEADERS) != null) {
			headers.putAll((Map<String, String>) config.get(KEY_HEADERS));
		}
		connections = (config.get(KEY_CONNECTIONS) != null) ?
				(TMXProfilingConnectionsInterface) config.get(KEY_CONNECTIONS) :
				new HttpProfilingConnections();
	}

	boolean isValid() {
		return (url != null) && (connections != null);
	}

	private static int intValue(Object value) {
		return (value != null) ? ((Number) value).intValue() : 0;
	}
}
