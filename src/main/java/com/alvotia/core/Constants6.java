package com.alvotia.core;

/**
 * Holds one string constant that AesUtil.decrypt computes once, when the class loads.
 */
public final class Constants6 {
    public static final String KEY = AesUtil.decrypt(new byte[]{});
}
