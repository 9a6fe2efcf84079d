package com.alvotia.core;

public final class SettingsKeys {

    public final static String KEY_01 = AesUtil.decodeString(new byte[]{});
    public final static String KEY_02 = AesUtil.decodeString(new byte[]{});
}
