/*
 * Holds sixteen string constants, each produced by its own call to AesUtil.decode when the class
 * is first initialised.
 */
package com.alvotia.core;

public final class KeyTable {

    /**
     * All sixteen decode calls run together during class initialisation, so an exception in any
     * one of them makes the whole class fail to load, not just that key.
     */
    public final static String KEY_01 = AesUtil.decode(new byte[]{});
    public final static String KEY_02 = AesUtil.decode(new byte[]{});
    public final static String KEY_03 = AesUtil.decode(new byte[]{});
    public final static String KEY_04 = AesUtil.decode(new byte[]{});
    public final static String KEY_05 = AesUtil.decode(new byte[]{});
    public final static String KEY_06 = AesUtil.decode(new byte[]{});
    public final static String KEY_07 = AesUtil.decode(new byte[]{});
    public final static String KEY_08 = AesUtil.decode(new byte[]{});
    public final static String KEY_09 = AesUtil.decode(new byte[]{});
    public final static String KEY_10 = AesUtil.decode(new byte[]{});
    public final static String KEY_11 = AesUtil.decode(new byte[]{});
    public final static String KEY_12 = AesUtil.decode(new byte[]{});
    public final static String KEY_13 = AesUtil.decode(new byte[]{});
    public final static String KEY_14 = AesUtil.decode(new byte[]{});
    public final static String KEY_15 = AesUtil.decode(new byte[]{});
    public final static String KEY_16 = AesUtil.decode(new byte[]{});

}
