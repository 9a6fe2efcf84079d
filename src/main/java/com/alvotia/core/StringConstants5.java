/*
 * Three string constants, each computed once at class load by AesUtil.decode.
 */
package com.alvotia.core;

final public class StringConstants5 {

    public static final String CONNECTED = AesUtil.decode(new byte[]{});
    public static final String DISCONNECTED = AesUtil.decode(new byte[]{});
    public static final String UNKNOWN = AesUtil.decode(new byte[]{});
}
