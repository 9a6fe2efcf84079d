/*
 * Holds two string constants that AesUtil.decrypt computes once, when the class loads.
 */
package com.alvotia.core;

public final class ConfigKeys8 {
    public static final String primaryKey = AesUtil.decrypt(new byte[]{});
    public static final String secondaryKey = AesUtil.decrypt(new byte[]{});
}
