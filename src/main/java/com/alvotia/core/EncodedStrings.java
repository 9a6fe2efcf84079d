package com.alvotia.core;

public final class EncodedStrings {
    public static final String CONST_A = AesUtil.decrypt(new byte[]{});
    public static final String CONST_B = AesUtil.decrypt(new byte[]{});
    public static final String CONST_C = AesUtil.decrypt(new byte[]{});
    public static final String CONST_D = AesUtil.decrypt(new byte[]{});
    public static final String CONST_E = AesUtil.decrypt(new byte[]{});
    public static final String CONST_F = AesUtil.decrypt(new byte[]{});
}
