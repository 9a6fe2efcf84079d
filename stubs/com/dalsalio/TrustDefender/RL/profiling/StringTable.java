// Stand-in for the vendor profiling SDK's hidden-string table (outside code that can't be had),
// not the real thing: decodes nothing and returns what it is handed.
package com.dalsalio.TrustDefender.RL.profiling;

final class StringTable {

	private StringTable() {
	}

	static String decode(String encoded, char key, char mode) {
		return encoded;
	}

	static String decodeMixed(String encoded, char key, char shift, char mode) {
		return encoded;
	}
}
