package com.alvotia.core;

public final class StringConstantsTwo {
    public static final String CONSTANT_01 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_02 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_03 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_04 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_05 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_06 = StringDecoder.decode(new byte[]{});
}
