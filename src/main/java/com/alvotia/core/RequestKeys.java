package com.alvotia.core;

public final class RequestKeys {

    public static final String keyOne = AesUtil.decode(new byte[]{});
    public static final String keyTwo = AesUtil.decode(new byte[]{});
    public static final String keyThree = AesUtil.decode(new byte[]{});
    public static final String keyFour = AesUtil.decode(new byte[]{});
    public static final String keyFive = AesUtil.decode(new byte[]{});
    public static final String keySix = AesUtil.decode(new byte[]{});
    public static final String keySeven = AesUtil.decode(new byte[]{});
    public static final String keyEight = AesUtil.decode(new byte[]{});
    public static final String keyNine = AesUtil.decode(new byte[]{});
    public static final String keyTen = AesUtil.decode(new byte[]{});
    public static final String keyEleven = AesUtil.decode(new byte[]{});
    public static final String keyTwelve = AesUtil.decode(new byte[]{});
    public static final String keyThirteen = AesUtil.decode(new byte[]{});
}
