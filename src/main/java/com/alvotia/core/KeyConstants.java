/*
 * Holds two shared string constants, computed once at class initialisation.
 */
package com.alvotia.core;

public final class KeyConstants {
    public static final String PRIMARY_KEY = AesUtil.decode(new byte[]{});
    public static final String SECONDARY_KEY = AesUtil.decode(new byte[]{});
}
