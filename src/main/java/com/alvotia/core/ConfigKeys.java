package com.alvotia.core;

public final class ConfigKeys {

    public static final String PRIMARY_KEY = AesUtil.decrypt(new byte[]{});
    public static final String SECONDARY_KEY = AesUtil.decrypt(new byte[]{});
    public static final String TERTIARY_KEY = AesUtil.decrypt(new byte[]{});

}
