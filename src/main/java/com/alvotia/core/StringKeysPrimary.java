package com.alvotia.core;

public final class StringKeysPrimary {
    public final static String stringKey6 = AesUtil.decode(new byte[] { });
    public final static String stringKey10 = AesUtil.decode(new byte[] { });
    public final static String stringKey5 = AesUtil.decode(new byte[] { });
    public final static String stringKey1 = AesUtil.decode(new byte[] { });
    public final static String stringKey13 = AesUtil.decode(new byte[] { });
    public final static String stringKey3 = AesUtil.decode(new byte[] { });
    public final static String stringKey9 = AesUtil.decode(new byte[] { });
    public final static String stringKey4 = AesUtil.decode(new byte[] { });
    public final static String stringKey2 = AesUtil.decode(new byte[] { });
    public final static String stringKey12 = AesUtil.decode(new byte[] { });
    public final static String stringKey11 = AesUtil.decode(new byte[] { });
    public final static String stringKey7 = AesUtil.decode(new byte[] { });
    public final static String stringKey8 = AesUtil.decode(new byte[] { });
}
