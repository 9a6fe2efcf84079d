/*
 * Holds two string constants, each set by AesUtil.fromBytes during class initialization.
 */
package com.alvotia.core;

public final class StringConstants2 {
    public static final String FIRST_VALUE = AesUtil.fromBytes(new byte[]{});
    public static final String SECOND_VALUE = AesUtil.fromBytes(new byte[]{});
}
