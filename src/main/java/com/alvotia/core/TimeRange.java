/*
 * An immutable pair of long bounds with value equality and an inclusive containment test.
 */
package com.alvotia.core;

public class TimeRange {
	private final long start;
	private final long end;

	public TimeRange(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getEnd() {
		return end;
	}

	public long getStart() {
		return start;
	}

	@Override
	public boolean equals(Object another) {
		if (this == another) return true;
		if (another == null || getClass() != another.getClass()) return false;

		TimeRange interval = (TimeRange) another;

		if (start != interval.start) return false;
		return end == interval.end;
	}

	@Override
	public int hashCode() {
		// Folds the high and low 32 bits of each long, the same way Long.hashCode does.
		int result = (int) (start ^ (start >>> 32));
		result = 31 * result + (int) (end ^ (end >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public boolean contains(long timestamp) {
		// Both ends are inclusive: for 10..20, both 10 and 20 are contained but 21 is not. If
		// start is greater than end, nothing is contained.
		return timestamp >= start && timestamp <= end;
	}
}
