/*
 * Two string constants, each computed once by AesUtil.fromBytes during class initialization.
 */
package com.alvotia.core;

public final class Tags2 {

    public static final String KEY_1 = AesUtil.fromBytes(
        new byte[]{}
    );

    public static final String KEY_2 = AesUtil.fromBytes(
        new byte[]{}
    );
}
