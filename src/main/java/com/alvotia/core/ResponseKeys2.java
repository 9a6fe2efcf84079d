package com.alvotia.core;

public final class ResponseKeys2 {
    public final static String KEY_01 = AesUtil.decodeString(new byte[]{});
}
