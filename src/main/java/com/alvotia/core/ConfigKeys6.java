/*
 * Four string constants, each computed once at class initialization by StringDecoder.decode from a
 * byte array.
 */
package com.alvotia.core;

public final class ConfigKeys6 {

    public static final String configKeyOne = StringDecoder.decode(new byte[]{});

    public static final String configKeyTwo = StringDecoder.decode(new byte[]{});

    public static final String configKeyThree = StringDecoder.decode(new byte[]{});

    public static final String configKeyFour = StringDecoder.decode(new byte[]{});
}
