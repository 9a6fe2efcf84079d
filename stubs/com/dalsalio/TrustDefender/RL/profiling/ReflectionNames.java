// Stand-in for the vendor profiling SDK's hidden class and method names (outside code that can't be had),
// not the real thing: decodes nothing; the names stay as handed in.
package com.dalsalio.TrustDefender.RL.profiling;

final class ReflectionNames {

	private ReflectionNames() {
	}

	static String decode(String encoded, char key, char mode) {
		return StringTable.decode(encoded, key, mode);
	}

	static String decodeMixed(String encoded, char key, char shift, char mode) {
		return StringTable.decodeMixed(encoded, key, shift, mode);
	}
}
