package com.alvotia.core;

public final class KeyNames3 {
    public static final String KEY_ONE = AesUtil.decrypt(new byte[]{});
    public static final String KEY_TWO = AesUtil.decrypt(new byte[]{});
    public static final String KEY_THREE = AesUtil.decrypt(new byte[]{});
}
