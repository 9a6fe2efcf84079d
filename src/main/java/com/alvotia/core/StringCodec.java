/*
 * Static Base64 helpers built on android.util.Base64; the String overloads convert with the
 * platform default charset through getBytes and new String, so encoding then decoding returns the
 * original text when that charset can represent it.
 */
package com.alvotia.core;

import java.util.Collection;

public final class StringCodec {

    private StringCodec() {
    }

    public static String encode(final String plain) {
        return encode(plain.getBytes());
    }

    public static String decode(final String encoded) {
        return decode(encoded.getBytes());
    }

    public static String encode(final byte[] plain) {
        return android.util.Base64.encodeToString(plain, 2);
    }

    public static String decode(final byte[] encoded) {
        return new String(android.util.Base64.decode(encoded, 2));
    }

    /**
     * dest is cleared before src is read, so src and dest must be different collections; the same
     * holds for decodeAll.
     */
    public static <T extends Collection<String>> void encodeAll(final T src, final T dest) {
        dest.clear();
        for (String str : src) {
            dest.add(encode(str));
        }
    }

    public static <T extends Collection<String>> void decodeAll(final T src, final T dest) {
        dest.clear();
        for (String str : src) {
            dest.add(decode(str));
        }
    }
}
