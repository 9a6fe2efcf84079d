/*
 * Five string constants, each computed once at class load by passing a byte array to
 * AesUtil.decode.
 */
package com.alvotia.core;

public final class KeyStrings {

    public static final String keyOne = AesUtil.decode(new byte[]{});

    public static final String keyTwo = AesUtil.decode(new byte[]{});

    public static final String keyThree = AesUtil.decode(new byte[]{});

    public static final String keyFour = AesUtil.decode(new byte[]{});

    public static final String keyFive = AesUtil.decode(new byte[]{});
}
