/*
 * Holds string constants computed by AesUtil.decodeBytes when the class initializes. It also has
 * one method that calls decodeBytes again on every invocation instead of caching the result.
 */
package com.alvotia.core;

public final class StringTable {
    public static final String TOTAL_SPACE = AesUtil.decodeBytes(new byte[] {});
    public static final String FREE_SPACE = AesUtil.decodeBytes(new byte[] {});
    public static final String USED_SPACE = AesUtil.decodeBytes(new byte[] {});
    public static final String AVAILABLE_SPACE = AesUtil.decodeBytes(new byte[] {});
    public static final String CACHE_SIZE = AesUtil.decodeBytes(new byte[] {});

    public static String textFromBytes18() {
        return AesUtil.decodeBytes(new byte[] {});
    }
}
