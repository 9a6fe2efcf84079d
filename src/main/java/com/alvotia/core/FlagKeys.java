/*
 * Two key strings, each resolved through AesUtil.decrypt when the class loads.
 */
package com.alvotia.core;

public final class FlagKeys {

    public static final String KEY_NOTIFIED = AesUtil.decrypt(new byte[]{});

    public static final String KEY_VISIBLE = AesUtil.decrypt(new byte[]{});
}
