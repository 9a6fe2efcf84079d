package com.alvotia.core;

public final class KeyConstants {
    public static final String VALUE_A = AesUtil.decode(new byte[]{});
    public static final String VALUE_B = AesUtil.decode(new byte[]{});
}
