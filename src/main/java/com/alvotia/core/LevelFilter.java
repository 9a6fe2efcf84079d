/*
 * Grades a StatusCode2 as 2 or 0 against a minimum subcode fixed at construction.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LevelFilter {

    /**
     * The only code values that can yield level 2.
     */
    private static final Set<Integer> VALID_LEVELS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(0, 1)));

    private final int minLevel;

    public LevelFilter(int minLevel) {
        this.minLevel = minLevel;
    }

    // Returns 2 when the status subcode is >= minLevel and its code is 0 or 1,
    // otherwise 0.
    public int evaluate(StatusCode2 statusCode) {
        int level = 0;
        // A null status always grades 0.
        if (statusCode == null) {
            return level;
        }
        int status = statusCode.getSubcode();
        int code = statusCode.getCode();
        // With minLevel 3, subcode 5 and code 1 give 2; subcode 5 and code 2 give 0; subcode 2
        // gives 0.
        if (status >= minLevel) {
            if (VALID_LEVELS.contains(code)) {
                level = 2;
            }
        }
        return level;
    }
}
