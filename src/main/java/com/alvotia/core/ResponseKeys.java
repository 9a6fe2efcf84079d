package com.alvotia.core;

public final class ResponseKeys {

    public static final String keyOne = AesUtil.decode(new byte[]{});
    public static final String keyTwo = AesUtil.decode(new byte[]{});

}
