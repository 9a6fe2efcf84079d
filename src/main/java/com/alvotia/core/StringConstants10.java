/*
 * Holds 33 string constants, each produced by passing a byte array to AesUtil.decode. Because a
 * method call supplies each value, none is a compile-time constant. All are computed together the
 * first time any of them is accessed, and callers then read the resulting strings.
 */
package com.alvotia.core;

/**
 * Declared final, so the class cannot be subclassed.
 */
public final class StringConstants10 {

    /**
     * Static initializers run once, in declaration order, on first use of the class. If
     * AesUtil.decode throws here, class initialization fails with ExceptionInInitializerError, and
     * later uses of the class get NoClassDefFoundError.
     */
    public static final String CONSTANT_01 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_02 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_03 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_04 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_05 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_06 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_07 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_08 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_09 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_10 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_11 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_12 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_13 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_14 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_15 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_16 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_17 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_18 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_19 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_20 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_21 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_22 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_23 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_24 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_25 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_26 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_27 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_28 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_29 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_30 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_31 = AesUtil.decode(new byte[] {});

    public static final String CONSTANT_32 = AesUtil.decode(new byte[] {});

    /**
     * A new constant added below joins the same single initialization pass and adds one more
     * decode call to it.
     */
    public static final String CONSTANT_33 = AesUtil.decode(new byte[] {});
}
