/*
 * Four string constants, each decrypted by AesUtil once when the class first initializes.
 */
package com.alvotia.core;

public final class KeyStrings2 {
    public static final String NONE = AesUtil.decrypt(new byte[] {});

    public static final String WIFI = AesUtil.decrypt(new byte[] {});

    public static final String MOBILE = AesUtil.decrypt(new byte[] {});

    public static final String BLUETOOTH = AesUtil.decrypt(new byte[] {});
}
