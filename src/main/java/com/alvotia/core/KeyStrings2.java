package com.alvotia.core;

public final class KeyStrings2 {
    public static final String keyOne = AesUtil.decrypt(new byte[] {});

    public static final String keyTwo = AesUtil.decrypt(new byte[] {});

    public static final String keyThree = AesUtil.decrypt(new byte[] {});

    public static final String keyFour = AesUtil.decrypt(new byte[] {});
}
