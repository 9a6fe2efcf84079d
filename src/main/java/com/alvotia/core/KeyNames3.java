package com.alvotia.core;

public final class KeyNames3 {
    public static final String KEY_1 = AesUtil.decrypt(new byte[]{});
    public static final String KEY_2 = AesUtil.decrypt(new byte[]{});
    public static final String KEY_3 = AesUtil.decrypt(new byte[]{});
}
