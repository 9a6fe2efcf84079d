/*
 * Five public string constants, each computed by AesUtil.fromBytes once when the class loads, for
 * other classes to reference.
 */
package com.alvotia.core;

public final class Keys4 {

    public static final String KEY_1 = AesUtil.fromBytes(new byte[]
            {});
    public static final String KEY_2 = AesUtil.fromBytes(new byte[]
            {});
    public static final String KEY_3 = AesUtil.fromBytes(new byte[]
            {});
    public static final String KEY_4 = AesUtil.fromBytes(new byte[]
            {});
    public static final String KEY_5 = AesUtil.fromBytes(new byte[]
            {});
}
