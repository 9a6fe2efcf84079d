/*
 * Holds nineteen string constants, each produced by AesUtil.decode on a byte array during static
 * initialization of the class. The decoding therefore runs once, when Constants9 is first loaded,
 * and any exception it throws surfaces as a class initialization error at that point.
 */
package com.alvotia.core;

public final class Constants9 {
    /**
     * Because these values are computed, they are not compile-time constants. Callers read them at
     * run time instead of having them inlined.
     */
    public static final String VALUE_1 = AesUtil.decode(new byte[]{});
    public static final String VALUE_2 = AesUtil.decode(new byte[]{});
    public static final String VALUE_3 = AesUtil.decode(new byte[]{});
    public static final String VALUE_4 = AesUtil.decode(new byte[]{});
    public static final String VALUE_5 = AesUtil.decode(new byte[]{});
    public static final String VALUE_6 = AesUtil.decode(new byte[]{});
    public static final String VALUE_7 = AesUtil.decode(new byte[]{});
    public static final String VALUE_8 = AesUtil.decode(new byte[]{});
    public static final String VALUE_9 = AesUtil.decode(new byte[]{});
    public static final String VALUE_10 = AesUtil.decode(new byte[]{});
    public static final String VALUE_11 = AesUtil.decode(new byte[]{});
    public static final String VALUE_12 = AesUtil.decode(new byte[]{});
    public static final String VALUE_13 = AesUtil.decode(new byte[]{});
    public static final String VALUE_14 = AesUtil.decode(new byte[]{});
    public static final String VALUE_15 = AesUtil.decode(new byte[]{});
    public static final String VALUE_16 = AesUtil.decode(new byte[]{});
    public static final String VALUE_17 = AesUtil.decode(new byte[]{});
    public static final String VALUE_18 = AesUtil.decode(new byte[]{});
    public static final String VALUE_19 = AesUtil.decode(new byte[]{});
}
