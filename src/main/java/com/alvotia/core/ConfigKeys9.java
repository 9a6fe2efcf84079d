/*
 * Four string constants, each produced by StringDecoder.decode from a byte array when the class is
 * first loaded.
 */
package com.alvotia.core;

public final class ConfigKeys9 {
    public static final String configKey1 = StringDecoder.decode(new byte[]{});

    public static final String configKey2 = StringDecoder.decode(new byte[]{});

    public static final String configKey3 = StringDecoder.decode(new byte[]{});

    public static final String configKey4 = StringDecoder.decode(new byte[]{});
}
