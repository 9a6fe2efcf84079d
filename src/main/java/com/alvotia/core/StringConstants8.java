/*
 * Holds three string constants, each produced at class load by passing a byte array to
 * AesUtil.decode.
 */
package com.alvotia.core;

public final class StringConstants8 {
    public static final String DEFAULT_STRING_A = AesUtil.decode(new byte[]{});
    public static final String DEFAULT_STRING_B = AesUtil.decode(new byte[]{});
    public static final String DEFAULT_STRING_C = AesUtil.decode(new byte[]{});
}
