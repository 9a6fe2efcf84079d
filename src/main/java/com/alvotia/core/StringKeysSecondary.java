package com.alvotia.core;

public final class StringKeysSecondary {
    public final static String stringKey8 = AesUtil.decode(new byte[] { });
    public final static String stringKey5 = AesUtil.decode(new byte[] { });
    public final static String stringKey3 = AesUtil.decode(new byte[] { });
    public final static String stringKey1 = AesUtil.decode(new byte[] { });
    public final static String stringKey2 = AesUtil.decode(new byte[] { });
    public final static String stringKey6 = AesUtil.decode(new byte[] { });
    public final static String stringKey4 = AesUtil.decode(new byte[] { });
    public final static String stringKey7 = AesUtil.decode(new byte[] { });
}
