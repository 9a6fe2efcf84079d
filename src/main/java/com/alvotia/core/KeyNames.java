/*
 * Holds three string constants, each decoded through AesUtil.decryptBytes with the default key
 * when the class loads.
 */
package com.alvotia.core;

public final class KeyNames {
    public static final String KEY_ONE = AesUtil.decryptBytes(new byte[0]);
    public static final String KEY_TWO = AesUtil.decryptBytes(new byte[0]);
    public static final String KEY_THREE = AesUtil.decryptBytes(new byte[0]);
}
