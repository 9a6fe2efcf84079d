/*
 * Holds eleven public string constants, each computed by AesUtil.decrypt when the class is first
 * loaded. Because they come from a method call, they are not compile-time constants, so callers
 * read them at runtime instead of having them inlined.
 */
package com.alvotia.core;

public final class ConfigKeys2 {
    public static final String KEY_01 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_02 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_03 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_04 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_05 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_06 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_07 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_08 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_09 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_10 =
            AesUtil.decrypt(new byte[] {});
    public static final String KEY_11 =
            AesUtil.decrypt(new byte[] {});
}
