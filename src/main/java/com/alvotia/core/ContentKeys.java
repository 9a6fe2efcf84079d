package com.alvotia.core;

public final class ContentKeys {
    public static final String KEY_ONE = StringDecoder.decode(new byte[]{});
    public static final String KEY_TWO = StringDecoder.decode(new byte[]{});
    public static final String KEY_THREE = StringDecoder.decode(new byte[]{});
}
