package com.alvotia.core;

public final class StringConstants {
    public static final String VALUE_01 = AesUtil.decode(new byte[]{});
    public static final String VALUE_02 = AesUtil.decode(new byte[]{});
    public static final String VALUE_03 = AesUtil.decode(new byte[]{});
    public static final String VALUE_04 = AesUtil.decode(new byte[]{});
    public static final String VALUE_05 = AesUtil.decode(new byte[]{});
    public static final String VALUE_06 = AesUtil.decode(new byte[]{});
    public static final String VALUE_07 = AesUtil.decode(new byte[]{});
    public static final String VALUE_08 = AesUtil.decode(new byte[]{});
    public static final String VALUE_09 = AesUtil.decode(new byte[]{});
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
    public static final String VALUE_20 = AesUtil.decode(new byte[]{});
    public static final String VALUE_21 = AesUtil.decode(new byte[]{});
    public static final String VALUE_22 = AesUtil.decode(new byte[]{});
    public static final String constantA = StringDecoder.decode(new byte[]{});
    public static final String constantB = StringDecoder.decode(new byte[]{});
    public static final String constantC = StringDecoder.decode(new byte[]{});
    public static final String constantD = StringDecoder.decode(new byte[]{});
    public static final String constantE = StringDecoder.decode(new byte[]{});
    public static final String constantF = StringDecoder.decode(new byte[]{});
    public static final String constantG = StringDecoder.decode(new byte[]{});
    public static final String constantH = StringDecoder.decode(new byte[]{});
    public static final String constantI = StringDecoder.decode(new byte[]{});
}
