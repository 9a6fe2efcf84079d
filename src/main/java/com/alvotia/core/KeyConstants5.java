/*
 * Holds one string constant, decoded by AesUtil when the class loads.
 */
package com.alvotia.core;

public final class KeyConstants5
{
    public static final String constantValue = AesUtil.decode(new byte[]{});
}
