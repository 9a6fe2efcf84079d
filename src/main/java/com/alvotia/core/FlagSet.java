/*
 * Defines three single-bit int flags, 1, 2 and 4, which can be OR-ed together; FLAG_A | FLAG_C is
 * 5.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FlagSet implements Marker4 {

    /**
     * Has no elements and SOURCE retention, so it is gone after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagSetMarker {
    }

    public static final int FLAG_A = (1 << 0);
    public static final int FLAG_B = (1 << 1);
    public static final int FLAG_C = (1 << 2);

}
