package com.alvotia.core;

public final class EncodedStrings {
    public static final String CONST_A = AesUtil.decrypt(new byte[]{});
    public static final String CONST_B = AesUtil.decrypt(new byte[]{});
    public static final String CONST_C = AesUtil.decrypt(new byte[]{});
    public static final String CONST_D = AesUtil.decrypt(new byte[]{});
    public static final String CONST_E = AesUtil.decrypt(new byte[]{});
    public static final String CONST_F = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_01 = AesUtil.decode(new byte[]{});
    public static final String FIELD_02 = AesUtil.decode(new byte[]{});
    public static final String FIELD_03 = AesUtil.decode(new byte[]{});
    public static final String FIELD_04 = AesUtil.decode(new byte[]{});
    public static final String FIELD_05 = AesUtil.decode(new byte[]{});
    public static final String FIELD_06 = AesUtil.decode(new byte[]{});
    public static final String FIELD_07 = AesUtil.decode(new byte[]{});
    public static final String FIELD_08 = AesUtil.decode(new byte[]{});
    public static final String FIELD_09 = AesUtil.decode(new byte[]{});
    public static final String FIELD_10 = AesUtil.decode(new byte[]{});
    public static final String FIELD_11 = AesUtil.decode(new byte[]{});
    public static final String FIELD_12 = AesUtil.decode(new byte[]{});
}
