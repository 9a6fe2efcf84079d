package com.alvotia.core;

public final class FieldNames {
    public static final String FIELD_01 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_02 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_03 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_04 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_05 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_06 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_07 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_08 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_09 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_10 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_11 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_12 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_13 = AesUtil.decrypt(new byte[]{});
    public static final String FIELD_14 = AesUtil.decrypt(new byte[]{});
}
