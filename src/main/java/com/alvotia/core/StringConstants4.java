/*
 * Holds six string constants, each decoded by StringDecoder once when the class first initializes,
 * so every use shares the same values.
 */
package com.alvotia.core;

public final class StringConstants4 {
    public static final String constantOne = StringDecoder.decode(new byte[]{});
    public static final String constantTwo = StringDecoder.decode(new byte[]{});
    public static final String constantThree = StringDecoder.decode(new byte[]{});
    public static final String constantFour = StringDecoder.decode(new byte[]{});
    public static final String constantFive = StringDecoder.decode(new byte[]{});
    public static final String constantSix = StringDecoder.decode(new byte[]{});
}
