/*
 * Holds two string constants produced by AesUtil.decode at class load.
 */
package com.alvotia.core;

final public class PrefKeys2 {
    public static final String firstKey = AesUtil.decode(new byte[]{});
    public static final String secondKey = AesUtil.decode(new byte[]{});

}
