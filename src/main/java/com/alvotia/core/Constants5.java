/*
 * Holds three shared string constants, each set once at class load through StringCodec.decode.
 */
package com.alvotia.core;

public final class Constants5 {
    public static final String PRIMARY = StringCodec.decode(new byte[]{});
    public static final String SECONDARY = StringCodec.decode(new byte[]{});
    public static final String TERTIARY = StringCodec.decode(new byte[]{});
}
