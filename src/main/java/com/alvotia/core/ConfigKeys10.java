package com.alvotia.core;

public final class ConfigKeys10 {
    public final static String KEY_01 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_02 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_03 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_04 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_05 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_06 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_07 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_08 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_09 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_10 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_11 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_12 = AesUtil.decodeString(new byte[]{});
}
