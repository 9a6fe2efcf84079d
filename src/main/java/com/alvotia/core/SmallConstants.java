/*
 * Exposes a single string computed once when the class is first initialized.
 */
package com.alvotia.core;

public final class SmallConstants {
    public static final String value = StringDecoder.decode(new byte[]{});
}
