// Stand-in for the vendor profiling SDK's logging helper (outside code that can't be had),
// not the real thing: tags from the class name, lines to android.util.Log.
package com.dalsalio.TrustDefender.RL.profiling;

final class LogFacade {
	private static final int maxTagLength = 23;

	private LogFacade() {
	}

	static String tagFor(Class<?> cls) {
		String tag = cls.getSimpleName();
		return (tag.length() > maxTagLength) ? tag.substring(0, maxTagLength) : tag;
	}

	static final class Log {

		private Log() {
		}

		static void e(String tag, String message) {
			android.util.Log.e(tag, message);
		}

		static void d(String tag, String message) {
			android.util.Log.d(tag, message);
		}
	}
}
