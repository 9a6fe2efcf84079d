// Stand-in for the vendor profiling SDK's timestamp marks (outside code that can't be had),
// not the real thing: the first request for an id marks the time, later ones return that mark.
package com.dalsalio.TrustDefender.RL.profiling;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class TimestampUtil {
	private static final ConcurrentMap<Integer, Long> marks = new ConcurrentHashMap<Integer, Long>();

	private TimestampUtil() {
	}

	static Long getTimestamp(int id) {
		marks.putIfAbsent(id, System.currentTimeMillis());
		return marks.get(id);
	}
}
