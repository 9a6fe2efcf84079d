package com.alvotia.core;

public final class SharedKeys {
    public static final String firstKey = AesUtil.decode(new byte[]{});
    public static final String secondKey = AesUtil.decode(new byte[]{});
}
