/*
 * Holds one string, decrypted by AesUtil once when the class initializes.
 */
package com.alvotia.core;

public final class CoreStrings {
    public static final String value = AesUtil.decrypt(new byte[] {});
}
