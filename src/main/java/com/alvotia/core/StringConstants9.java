package com.alvotia.core;

/**
 * Encoded string constants.
 */
public final class StringConstants9 {
    public static final String constantFirst = AesUtil.decode(new byte[]{});
    public static final String constantSecond = AesUtil.decode(new byte[]{});
    public static final String constantThird = AesUtil.decode(new byte[]{});
    public static final String constantFourth = AesUtil.decode(new byte[]{});
    public static final String constantFifth = AesUtil.decode(new byte[]{});
    public static final String constantSixth = AesUtil.decode(new byte[]{});
    public static final String constantSeventh = AesUtil.decode(new byte[]{});
    public static final String constantEighth = AesUtil.decode(new byte[]{});
    public static final String constantNinth = AesUtil.decode(new byte[]{});
    public static final String constantTenth = AesUtil.decode(new byte[]{});
    public static final String constantEleventh = AesUtil.decode(new byte[]{});
    public static final String constantTwelfth = AesUtil.decode(new byte[]{});
    public static final String constantThirteenth = AesUtil.decode(new byte[]{});
    public static final String constantFourteenth = AesUtil.decode(new byte[]{});
    public static final String constantFifteenth = AesUtil.decode(new byte[]{});
}
