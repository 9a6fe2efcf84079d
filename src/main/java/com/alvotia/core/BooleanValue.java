/*
 * Immutable boolean wrapper whose equality and hash follow the wrapped value.
 */
package com.alvotia.core;

public class BooleanValue implements Marker4 {

	private final boolean value;

	/**
	 * Unboxes the argument, so null throws NullPointerException.
	 */
	public BooleanValue(Boolean enabled) {
		this.value = enabled;
	}

	public boolean getValue() {
		return value;
	}


	@Override
	public boolean equals(Object o) {
		if ( this == o ) return true;
		if ( o == null || getClass() != o.getClass() ) return false;

		BooleanValue that = (BooleanValue) o;

		return value == that.value;
	}

	@Override
	public int hashCode() {
		return (value ? 1 : 0);
	}

	/**
	 * Returns Object's default class-and-hash text, so the value does not appear.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
