/*
 * Holds one string constant, set once at class load from AesUtil.decode.
 */
package com.alvotia.core;

public final class Constants8 {
    public static final String value = AesUtil.decode(new byte[] {
    });
}
