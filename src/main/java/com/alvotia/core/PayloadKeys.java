/*
 * Four string constants, each produced by AesUtil.fromBytes from a byte array when the class
 * loads.
 */
package com.alvotia.core;

public final class PayloadKeys {
    public static final String KEY_A = AesUtil.fromBytes(new byte[] {});
    public static final String KEY_B = AesUtil.fromBytes(new byte[] {});
    public static final String KEY_C = AesUtil.fromBytes(new byte[] {});
    public static final String KEY_D = AesUtil.fromBytes(new byte[] {});
}
