/*
 * Holds eight public string constants, each computed once by AesUtil.decode when the class is
 * first loaded. The class is final, has no methods, and other code reads the values as plain
 * static fields.
 */
package com.alvotia.core;

public final class KeyConstants7 {

    public static final String KEY_1 = AesUtil.decode(new byte[] {});

    public static final String KEY_2 = AesUtil.decode(new byte[] {});

    public static final String KEY_3 = AesUtil.decode(new byte[] {});

    public static final String KEY_4 = AesUtil.decode(new byte[] {});

    public static final String KEY_5 = AesUtil.decode(new byte[] {});

    public static final String KEY_6 = AesUtil.decode(new byte[] {});

    public static final String KEY_7 = AesUtil.decode(new byte[] {});

    public static final String KEY_8 = AesUtil.decode(new byte[] {});
}
