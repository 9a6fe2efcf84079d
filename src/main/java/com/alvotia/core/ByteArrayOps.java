/*
 * Both helpers return new arrays and leave their inputs unchanged.
 */
package com.alvotia.core;

/**
 * Byte array helpers for HMAC.
 */
public final class ByteArrayOps {

    private ByteArrayOps() {
    }

    public static byte[] xor(byte[] first, byte[] second) {
        // The result has the first array's length; the second array must be at least as long, or
        // indexing throws.
        byte[] result = new byte[first.length];
        for (int i = 0; i < first.length; i++) {
            result[i] = (byte) (first[i] ^ second[i]);
        }
        return result;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // The length is the sum of both lengths, so inputs of 3 and 2 bytes give 5.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
