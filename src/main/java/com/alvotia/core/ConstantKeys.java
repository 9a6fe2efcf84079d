package com.alvotia.core;

public final class ConstantKeys {

    public static final String KEY_01 = AesUtil.decode(new byte[]{});
    public static final String KEY_02 = AesUtil.decode(new byte[]{});
    public static final String KEY_03 = AesUtil.decode(new byte[]{});
    public static final String KEY_04 = AesUtil.decode(new byte[]{});
    public static final String KEY_05 = AesUtil.decode(new byte[]{});
    public static final String KEY_06 = AesUtil.decode(new byte[]{});
    public static final String KEY_07 = AesUtil.decode(new byte[]{});
    public static final String KEY_08 = AesUtil.decode(new byte[]{});
    public static final String KEY_09 = AesUtil.decode(new byte[]{});
    public static final String KEY_10 = AesUtil.decode(new byte[]{});
    public static final String KEY_11 = AesUtil.decode(new byte[]{});
    public static final String KEY_12 = AesUtil.decode(new byte[]{});
    public static final String KEY_13 = AesUtil.decode(new byte[]{});
    public static final String KEY_14 = AesUtil.decode(new byte[]{});
    public static final String KEY_15 = AesUtil.decode(new byte[]{});
    public static final String KEY_16 = AesUtil.decode(new byte[]{});
    public static final String KEY_17 = AesUtil.decode(new byte[]{});
    public static final String KEY_18 = AesUtil.decode(new byte[]{});
    public static final String KEY_19 = AesUtil.decode(new byte[]{});
    public static final String KEY_20 = AesUtil.decode(new byte[]{});
}
