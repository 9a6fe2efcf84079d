/*
 * Holds three string constants, each produced by AesUtil.fromBytes when the class is initialized.
 */
package com.alvotia.core;

public final class ConfigKeys4 {
    public static final String FIRST_VALUE = AesUtil.fromBytes(new byte[]{});
    public static final String SECOND_VALUE = AesUtil.fromBytes(new byte[]{});
    public static final String THIRD_VALUE = AesUtil.fromBytes(new byte[]{});
}
