/*
 * Pairs a KeyGenParameterSpec with a mode flag and compares holders by both values.
 */
package com.alvotia.core;

import android.security.keystore.KeyGenParameterSpec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KeySpecHolder {
	private final KeyGenParameterSpec spec;

	@ModeFlags
	private final int flags;

	public KeySpecHolder(final KeyGenParameterSpec spec,
						 @ModeFlags final int flags) {
		this.spec = spec;
		this.flags = flags;
	}

	@ModeFlags
	public int getFlags() {
		return flags;
	}

	public KeyGenParameterSpec getSpec() {
		return spec;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		KeySpecHolder that = (KeySpecHolder) o;

		if (flags != that.flags) return false;
		return spec.equals(that.spec);
	}

	/**
	 * Uses the standard 31-multiplier combination. spec must be non-null here and in equals.
	 */
	@Override
	public int hashCode() {
		int result = spec.hashCode();
		result = 31 * result + flags;
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Source-retained marker for int parameters, meaning only the two listed constants should be
	 * passed. Nothing checks it at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ModeFlags {
		int MODE_PRIMARY = 0x00;
		int MODE_SECONDARY = 0x01;
	}
}
