/*
 * Holds three string constants, each decoded once by StringDecoder when the class first
 * initializes.
 */
package com.alvotia.core;

public final class DataKeys {
    public static final String valueOne = StringDecoder.decode(new byte[]{});
    public static final String valueTwo = StringDecoder.decode(new byte[]{});
    public static final String valueThree = StringDecoder.decode(new byte[]{});
}
