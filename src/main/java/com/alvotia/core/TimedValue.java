/*
 * Immutable pairing of a long time with a DeviceProfile, compared and hashed on both fields.
 */
package com.alvotia.core;

public class TimedValue implements Marker4 {

	private final long time;
	private final DeviceProfile value;

	public TimedValue(long time, DeviceProfile value) {
		this.time = time;
		this.value = value;
	}

	public DeviceProfile getValue() {
		return value;
	}

	public long getTime() {
		return time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TimedValue that = (TimedValue) o;

		if (time != that.time) return false;
		// A null value equals only another null value with the same time.
		return value != null ? value.equals(that.value) : that.value == null;
	}

	@Override
	public int hashCode() {
		// Folds the long's high 32 bits into its low bits, as Long.hashCode does, then mixes in
		// the value's hash with 31.
		int result = (int) (time ^ (time >>> 32));
		result = 31 * result + (value != null ? value.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
