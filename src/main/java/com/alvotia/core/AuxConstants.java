package com.alvotia.core;

public final class AuxConstants {
    public static final String firstConstant = StringDecoder.decode(new byte[]{});
    public static final String secondConstant = StringDecoder.decode(new byte[]{});
}
