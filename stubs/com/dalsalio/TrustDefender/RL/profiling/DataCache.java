// Stand-in for the vendor profiling SDK's cross-session touch cache (outside code that can't be had),
// not the real thing: keeps the taps and scrolls seen while collecting, up to cacheSize of each, in
// SharedPreferences so that the next session can send them along.
package com.dalsalio.TrustDefender.RL.profiling;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DataCache {
	private static final String prefsName = "com.dalsalio.TrustDefender.RL.profiling.cache";
	private static final String tapsKey = "taps";
	private static final String scrollsKey = "scrolls";
	private static final long FLAGS_TAPS = 0x00ff000000000L;
	private static final long FLAGS_SCROLLS = 0x1000000000000L;

	private final SharedPreferences prefs;
	private final int cacheSize;
	private final List<String> earlierTaps;
	private final List<String> earlierScrolls;
	private final List<String> taps = new ArrayList<String>();
	private final List<String> scrolls = new ArrayList<String>();
	private long collectFlags;
	private long collectUntil;

	DataCache(Context ctx, int cacheSize) {
		this.cacheSize = cacheSize;
		prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		earlierTaps = split(prefs.getString(tapsKey, ""));
		earlierScrolls = split(prefs.getString(scrollsKey, ""));
	}

	synchronized void collect(long flags, ProfileConfig profile) {
		collectFlags = flags;
		collectUntil = System.currentTimeMillis() + profile.collectionTime * 1000L;
		ProfileCollector.setCache(this);
	}

	synchronized void stop() {
		ProfileCollector.setCache(null);
		collectUntil = 0;
		prefs.edit()
				.putString(tapsKey, ProfileCollector.join(last(earlierTaps, taps)))
				.putString(scrollsKey, ProfileCollector.join(last(earlierScrolls, scrolls)))
				.apply();
	}

	synchronized void addTap(String tap) {
		if (((collectFlags & FLAGS_TAPS) != 0) && (System.currentTimeMillis() < collectUntil)) {
			add(taps, tap);
		}
	}

	synchronized void addScroll(String scroll) {
		if (((collectFlags & FLAGS_SCROLLS) != 0) && (System.currentTimeMillis() < collectUntil)) {
			add(scrolls, scroll);
		}
	}

	synchronized Map<String, String> getLastTaps() {
		Map<String, String> lastTaps = new HashMap<String, String>();
		for (String tap : last(earlierTaps, taps)) {
			lastTaps.put("cached_tap" + lastTaps.size(), tap);
		}
		return lastTaps;
	}

	synchronized String getScrollEvents(boolean currentSession) {
		return ProfileCollector.join(currentSession ? scrolls : earlierScrolls);
	}

	synchronized boolean hasMoreScrollEvents() {
		return !earlierScrolls.isEmpty();
	}

	private void add(List<String> records, String record) {
		records.add(record);
		if (records.size() > cacheSize) {
			records.remove(0);
		}
	}

	private List<String> last(List<String> earlier, List<String> current) {
		List<String> all = new ArrayList<String>(earlier);
		all.addAll(current);
		return (all.size() > cacheSize) ? all.subList(all.size() - cacheSize, all.size()) : all;
	}

	private static List<String> split(String joined) {
		return (joined.length() == 0) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(joined.split(";")));
	}
}
