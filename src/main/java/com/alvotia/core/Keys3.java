/*
 * Holds twelve public string constants, KEY_1 through KEY_12, each computed once during class
 * initialization by passing a byte array to AesUtil.fromBytes.
 */
package com.alvotia.core;

public final class Keys3 {

    /**
     * These are static finals set by a method call rather than literals, so they are not
     * compile-time constants and are read at run time. Any exception thrown by fromBytes surfaces
     * as a failure to initialize the class.
     */
    public static final String KEY_1 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_2 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_3 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_4 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_5 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_6 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_7 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_8 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_9 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_10 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_11 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_12 = AesUtil.fromBytes(
        new byte[]{}
    );
}
