package com.alvotia.core;

public final class StringConstantsOne {
    public static final String CONSTANT_01 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_02 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_03 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_04 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_05 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_06 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_07 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_08 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_09 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_10 = StringDecoder.decode(new byte[]{});
    public static final String CONSTANT_11 = StringDecoder.decode(new byte[]{});
}
