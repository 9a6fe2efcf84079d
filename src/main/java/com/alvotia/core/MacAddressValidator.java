package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Rejects MAC address strings whose hex digits, or the steps between consecutive digits,
 * take fewer distinct values than the threshold.
 */
public class MacAddressValidator {

    private static final Pattern PATTERN = Pattern.compile("");

    private final int threshold;

    public MacAddressValidator(int threshold) {
        this.threshold = threshold;
    }

    public boolean isWellFormed(String mac) {
        return mac != null && PATTERN.matcher(mac).matches();
    }

    public boolean isValid(String mac) {
        if (!isWellFormed(mac)) {
            return false;
        }

        int[] numbers = new int[12];
        int idx = 0;

        for (int i = 0; i < mac.length(); i++) {
            char c = mac.charAt(i);
            if (c == ':' || c == '-') {
                continue;
            }

            String s = String.valueOf(c);
            numbers[idx++] = Integer.parseInt(s, 16);
        }

        int zeroCount = countDistinct(numbers);
        if (zeroCount < threshold) {
            return false;
        }

        int[] diff = new int[11];
        int prev = numbers[0];

        for (int i = 1; i < 12; i++) {
            diff[i - 1] = numbers[i] - prev;
            prev = numbers[i];
        }

        int diffCount = countDistinct(diff);
        if (diffCount < threshold) {
            return false;
        }

        return true;
    }

    private int countDistinct(int[] arr) {

        Set<Integer> s = new HashSet<>();
        for (int n : arr) {
            s.add(n);
        }

        return s.size();

    }

}
