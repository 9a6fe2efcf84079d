/*
 * Two key strings produced by AesUtil.decrypt when the class loads.
 */
package com.alvotia.core;

public final class SecureKeys {

    public static final String MESSAGES_KEY = AesUtil.decrypt(new byte[]{});

    public static final String CAUSE_CHAIN_KEY = AesUtil.decrypt(new byte[]{});
}
