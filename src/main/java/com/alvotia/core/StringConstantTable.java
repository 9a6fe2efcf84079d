/*
 * Holds nineteen shared strings, each produced by StringDecoder.decode during class initialization
 * and fixed afterwards.
 */
package com.alvotia.core;

public final class StringConstantTable {
    /**
     * These are not compile-time constants, so other classes read them at runtime rather than
     * inlining them. Touching any one of them runs all nineteen initializers. If decode throws,
     * class initialization fails with ExceptionInInitializerError and the whole class becomes
     * unusable.
     */
    public static final String constant01 = StringDecoder.decode(new byte[]{});
    public static final String constant02 = StringDecoder.decode(new byte[]{});
    public static final String constant03 = StringDecoder.decode(new byte[]{});
    public static final String constant04 = StringDecoder.decode(new byte[]{});
    public static final String constant05 = StringDecoder.decode(new byte[]{});
    public static final String constant06 = StringDecoder.decode(new byte[]{});
    public static final String constant07 = StringDecoder.decode(new byte[]{});
    public static final String constant08 = StringDecoder.decode(new byte[]{});
    public static final String constant09 = StringDecoder.decode(new byte[]{});
    public static final String constant10 = StringDecoder.decode(new byte[]{});
    public static final String constant11 = StringDecoder.decode(new byte[]{});
    public static final String constant12 = StringDecoder.decode(new byte[]{});
    public static final String constant13 = StringDecoder.decode(new byte[]{});
    public static final String constant14 = StringDecoder.decode(new byte[]{});
    public static final String constant15 = StringDecoder.decode(new byte[]{});
    public static final String constant16 = StringDecoder.decode(new byte[]{});
    public static final String constant17 = StringDecoder.decode(new byte[]{});
    public static final String constant18 = StringDecoder.decode(new byte[]{});
    public static final String constant19 = StringDecoder.decode(new byte[]{});
}
