package com.alvotia.core;

public final class Constants2 {
    public static final String stringKey = AesUtil.decode(new byte[]{});
}
