package com.alvotia.core;

public final class AuxConstants {
    public static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{});
    public static final String KEY_ITEMS = StringDecoder.decode(new byte[]{});
}
