/*
 * Holds three event string constants, each computed once by AesUtil.decrypt when the class loads.
 */
package com.alvotia.core;

public final class EventKeys {
    public static final String keyOne = AesUtil.decrypt(new byte[] {});

    public static final String keyTwo = AesUtil.decrypt(new byte[] {});

    public static final String keyThree = AesUtil.decrypt(new byte[] {});
}
