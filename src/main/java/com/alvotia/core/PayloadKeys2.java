/*
 * Nine public string constants, each set once during class initialization by passing a byte array
 * to StringDecoder.decode, so any failure in that decoder surfaces when the class is first loaded.
 */
package com.alvotia.core;

public final class PayloadKeys2 {
    public static final String intKeyFirst = StringDecoder.decode(new byte[]{});
    public static final String longKeyFirst = StringDecoder.decode(new byte[]{});
    public static final String longKeySecond = StringDecoder.decode(new byte[]{});
    public static final String longKeyThird = StringDecoder.decode(new byte[]{});
    public static final String stringKeyFirst = StringDecoder.decode(new byte[]{});
    public static final String stringKeySecond = StringDecoder.decode(new byte[]{});
    public static final String stringKeyThird = StringDecoder.decode(new byte[]{});
    public static final String mapKey = StringDecoder.decode(new byte[]{});
    public static final String intKeySecond = StringDecoder.decode(new byte[]{});
}
