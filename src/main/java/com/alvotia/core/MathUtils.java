/*
 * Static numeric helpers for clamping, linear scaling and three-way comparison.
 */
package com.alvotia.core;

public final class MathUtils {
    private MathUtils() {

    }

    /**
     * min is applied last, so if min exceeds max the result is min. For example, clamp(15, 0, 10)
     * gives 10.
     */
    public static int clamp(int n, int min, int max) {
        return Math.max(min, Math.min(max, n));
    }

    public static double clamp(double n, double min, double max) {
        return Math.max(min, Math.min(max, n));
    }

    /**
     * Scales before offsetting: scaleAndOffset(2, 1, 3) gives 2*3+1 = 7.
     */
    public static double scaleAndOffset(double n, double offset, double scale) {
        return n * scale + offset;
    }

    /**
     * Returns exactly -1, 0 or 1, never the difference, so it cannot overflow.
     */
    public static int compare(long lhs, long rhs) {
        if (lhs < rhs) {
            return -1;
        }

        return lhs == rhs ? 0 : 1;
    }

    public static int compare(int lhs, int rhs) {
        if (lhs < rhs) {
            return -1;
        }

        return lhs == rhs ? 0 : 1;
    }
}
