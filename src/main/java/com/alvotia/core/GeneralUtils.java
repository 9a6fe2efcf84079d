/*
 * Static helpers for Jaccard similarity of two sets, null-safe equality, random lowercase
 * alphanumeric strings and substring search over a list.
 */
package com.alvotia.core;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GeneralUtils {
    private GeneralUtils() {
    }

    public static <T> float jaccardSimilarity(Set<T> listA, Set<T> listB) {
        Set<T> intersectionSet = intersect(listA, listB);
        // Union size by inclusion-exclusion: {a,b} and {b,c} give 2+2-1=3, so the similarity is
        // 1/3.
        int union = listA.size() + listB.size() - intersectionSet.size();
        // Two empty sets give a zero union and return 0 instead of dividing by zero.
        return union != 0 ? (float) intersectionSet.size() / union : 0F;
    }

    /**
     * Null-safe equality check, similar to {@link java.util.Objects#equals}.
     */
    public static boolean safeEquals(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

    private static <T> Set<T> intersect(Set<T> listA, Set<T> listB) {
        // Works on a copy, so retainAll leaves both argument sets unmodified.
        Set<T> set = new HashSet<>(listA);
        set.retainAll(listB);
        return set;
    }

    public static String randomString(int size) {
        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        String alphaNumeric = "abcdefghijklmnopqrstuvwxyz1234567890";
        while (builder.length() < size) {
            // nextFloat lies in [0,1), so the index stays within 0..35.
            int index = (int) (random.nextFloat() * alphaNumeric.length());
            builder.append(alphaNumeric.charAt(index));
        }

        return builder.toString();
    }

    public static boolean containsAny(String s, List<String> values) {
        for (String value : values) {
            // Returns true at the first list entry found inside s; an empty list gives false.
            if (s.contains(value)) {
                return true;
            }
        }

        return false;
    }

}
