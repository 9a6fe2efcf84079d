/*
 * Holds one string constant, computed by AesUtil.decode when the class loads.
 */
package com.alvotia.core;

public final class KeyConstants8 {

    public final static String VALUE = AesUtil.decode(new byte[]{});

}
