/*
 * Holds a byte array that can be zeroed in place. getBytes returns the same array, so wipe also
 * clears the bytes any caller reads through it.
 */
package com.alvotia.core;

import java.util.Arrays;

public class WipeableBytes {

    private byte[] bytes;

    public WipeableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void wipe() {
        Arrays.fill(bytes, (byte)0);
    }
}
