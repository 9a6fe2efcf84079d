/*
 * Eleven string constants, each produced by StringDecoder.decode from its byte array when the
 * class is first loaded. Because they are computed at run time rather than being compile-time
 * constants, they cannot be used as switch case labels, and reading any of them triggers the
 * decoding of all eleven.
 */
package com.alvotia.core;

public final class ProtocolKeys {
    public static final String lookupKey1 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey2 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey3 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey4 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey5 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey6 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey7 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey8 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey9 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey10 = StringDecoder.decode(new byte[]{});

    public static final String lookupKey11 = StringDecoder.decode(new byte[]{});
}
