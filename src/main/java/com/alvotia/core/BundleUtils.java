/*
 * Converts a PayloadBlob into an Android PersistableBundle or a plain Bundle, and returns null
 * when the blob itself is null. The persistable path checks each entry's type, then calls the
 * matching typed put method for its runtime type. The plain path stores every entry as a
 * Serializable without filtering.
 */
package com.alvotia.core;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class BundleUtils {

	@Nullable
	public static PersistableBundle toPersistableBundle(@Nullable PayloadBlob payload) {
		if (payload == null) {
			return null;
		}

		PersistableBundle bundle = new PersistableBundle();

		// Values of types a PersistableBundle cannot hold are skipped
		for (String key : payload.keys()) {
			Object value = payload.get(key);
			// isBundleValue returns false for null, so null entries are dropped here too, and
			// putValue's exceptions are never reached from this loop.
			if (isBundleValue(value)) {
				putValue(bundle, key, value);
			}
		}

		return bundle;
	}

	@Nullable
	public static Bundle toBundle(@Nullable PayloadBlob payload) {
		if (payload == null) {
			return null;
		}

		Bundle bundle = new Bundle();

		for (String key : payload.keys()) {
			// Every value must be null or Serializable; otherwise this cast throws
			// ClassCastException and no bundle is returned.
			bundle.putSerializable(key, (Serializable) payload.get(key));
		}

		return bundle;
	}

	/**
	 * Lists exactly the types that putValue handles, so a key holding, say, a float or a List is
	 * left out of the result.
	 */
	private static boolean isBundleValue(@Nullable Object value) {
		return value instanceof PersistableBundle ||
			value instanceof Integer ||
			value instanceof int[] ||
			value instanceof Long ||
			value instanceof long[] ||
			value instanceof Double ||
			value instanceof double[] ||
			value instanceof String ||
			value instanceof String[] ||
			value instanceof Boolean ||
			value instanceof boolean[];
	}

	/**
	 * Takes a BaseBundle so one dispatch serves both bundle kinds; the order of the instanceof
	 * checks does not matter because the listed types never overlap.
	 */
	private static void putValue(@NonNull BaseBundle bundle, @NonNull String key, Object value) throws IllegalArgumentException {
		if (value == null) {
			throw new IllegalArgumentException("Unable to determine type of null values");
		} else if (value instanceof Integer) {
			bundle.putInt(key, (Integer) value);
		} else if (value instanceof int[]) {
			bundle.putIntArray(key, (int[]) value);
		} else if (value instanceof Long) {
			bundle.putLong(key, (Long) value);
		} else if (value instanceof long[]) {
			bundle.putLongArray(key, (long[]) value);
		} else if (value instanceof Double) {
			bundle.putDouble(key, (Double) value);
		} else if (value instanceof double[]) {
			bundle.putDoubleArray(key, (double[]) value);
		} else if (value instanceof String) {
			bundle.putString(key, (String) value);
		} else if (value instanceof String[]) {
			bundle.putStringArray(key, (String[]) value);
		} else if (value instanceof Boolean) {
			bundle.putBoolean(key, (Boolean) value);
		} else if (value instanceof boolean[]) {
			bundle.putBooleanArray(key, (boolean[]) value);
		} else if (value instanceof PersistableBundle) {
			bundle.putAll((PersistableBundle) value);
		} else {
			throw new IllegalArgumentException("Objects of type " + value.getClass().getSimpleName() + " can not be put into a BaseBundle");
		}
	}
}
