package com.alvotia.core;

public final class StringConstants {
    public static final String constantA = StringDecoder.decode(new byte[]{});
    public static final String constantB = StringDecoder.decode(new byte[]{});
    public static final String constantC = StringDecoder.decode(new byte[]{});
    public static final String constantD = StringDecoder.decode(new byte[]{});
    public static final String constantE = StringDecoder.decode(new byte[]{});
    public static final String constantF = StringDecoder.decode(new byte[]{});
    public static final String constantG = StringDecoder.decode(new byte[]{});
    public static final String constantH = StringDecoder.decode(new byte[]{});
    public static final String constantI = StringDecoder.decode(new byte[]{});
}
