package com.alvotia.core;

public final class ConfigKeys {

    public static final String FRESHNESS_WINDOW = AesUtil.decrypt(new byte[]{});
    public static final String ALT_FRESHNESS_WINDOW = AesUtil.decrypt(new byte[]{});
    public static final String SENSOR_TIMEOUT = AesUtil.decrypt(new byte[]{});

}
