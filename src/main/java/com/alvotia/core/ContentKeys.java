package com.alvotia.core;

public final class ContentKeys {
    public static final String LATITUDE = StringDecoder.decode(new byte[]{});
    public static final String LONGITUDE = StringDecoder.decode(new byte[]{});
    public static final String VALID = StringDecoder.decode(new byte[]{});
}
