package com.alvotia.core;

public final class StringTable {
    public static final String STRING_1 = AesUtil.decodeBytes(new byte[] {});
    public static final String STRING_2 = AesUtil.decodeBytes(new byte[] {});
    public static final String STRING_3 = AesUtil.decodeBytes(new byte[] {});
    public static final String STRING_4 = AesUtil.decodeBytes(new byte[] {});
    public static final String STRING_5 = AesUtil.decodeBytes(new byte[] {});
}
