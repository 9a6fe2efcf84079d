/*
 * Exposes a single string constant that AesUtil decodes at class initialization.
 */
package com.alvotia.core;

public final class StringConstants7
{
    public static final String constantValue = AesUtil.decode(new byte[]{});
}
