/*
 * An immutable key and Integer pair compared by value; either part may be null.
 */
package com.alvotia.core;

public class StringIntPair {
	private final String key;
	private final Integer value;

	public StringIntPair(String key, Integer value) {
		this.key = key;
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object another) {
		if (this == another) return true;
		// Because of the exact class check, an instance of a subclass never equals one of this
		// class.
		if (another == null || getClass() != another.getClass()) return false;

		StringIntPair pair = (StringIntPair) another;

		// Comparison allows nulls: two null keys match, while null and non-null do not.
		if (key != null ? !key.equals(pair.key) : pair.key != null) return false;
		return value != null ? value.equals(pair.value) : pair.value == null;
	}

	@Override
	public int hashCode() {
		// Combines the two hashes with multiplier 31, nulls counting as 0, consistent with equals.
		int result = key != null ? key.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
