package com.alvotia.core;

public final class ConfigKeys7 {
    public static final String PACKAGE_SOURCE_KEY = StringDecoder.decode(new byte[]{});
    public static final String INSTALLING_PACKAGE_KEY = StringDecoder.decode(new byte[]{});
    public static final String INITIATING_PACKAGE_KEY = StringDecoder.decode(new byte[]{});
    public static final String KEY_FOUR = StringDecoder.decode(new byte[]{});
    public static final String KEY_FIVE = StringDecoder.decode(new byte[]{});
}
