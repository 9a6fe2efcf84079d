package com.alvotia.core;

public final class ReportKeys {
    public static final String KEY_ONE = AesUtil.decode(new byte[]{});
    public static final String KEY_TWO = AesUtil.decode(new byte[]{});
    public static final String KEY_THREE = AesUtil.decode(new byte[]{});
}
