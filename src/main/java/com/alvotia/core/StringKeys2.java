/*
 * Seven string constants, each computed once when the class is initialized by passing a byte array
 * to StringDecoder.decode.
 */
package com.alvotia.core;

public final class StringKeys2 {

    public static final String keyOne = StringDecoder.decode(new byte[]{});

    public static final String keyTwo = StringDecoder.decode(new byte[]{});

    public static final String keyThree = StringDecoder.decode(new byte[]{});

    public static final String keyFour = StringDecoder.decode(new byte[]{});

    public static final String keyFive = StringDecoder.decode(new byte[]{});

    public static final String keySix = StringDecoder.decode(new byte[]{});

    public static final String keySeven = StringDecoder.decode(new byte[]{});
}
