/*
 * Pairs a key with a string-to-string map and compares by value. The map is stored by reference,
 * so later edits to it change equals and hashCode.
 */
package com.alvotia.core;

import java.util.Map;

public class StringMapEntry implements Marker4 {
	private String key;
	private Map<String, String> values;

	public StringMapEntry(String key, Map<String, String> values) {
		this.key = key;
		this.values = values;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object another) {
		if (this == another) return true;
		if (another == null || getClass() != another.getClass()) return false;

		StringMapEntry pair = (StringMapEntry) another;

		if (key != null ? !key.equals(pair.key) : pair.key != null) return false;
		// Maps compare by contents, following Map.equals.
		return values != null ? values.equals(pair.values) : pair.values == null;
	}

	@Override
	public int hashCode() {
		// Null parts count as 0, and the map part uses Map.hashCode over its entries.
		int result = key != null ? key.hashCode() : 0;
		result = 31 * result + (values != null ? values.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
