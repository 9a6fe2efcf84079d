/*
 * Three public key strings, decoded once at class load and shared as constants.
 */
package com.alvotia.core;

public final class WireKeys {
    public static final String keyOne = AesUtil.decode(new byte[]{});
    public static final String keyTwo = AesUtil.decode(new byte[]{});
    public static final String keyThree = AesUtil.decode(new byte[]{});
}
