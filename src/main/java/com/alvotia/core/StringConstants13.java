/*
 * Holds string values produced by AesUtil.decrypt from byte arrays.
 */
package com.alvotia.core;

public final class StringConstants13 {

    /**
     * Each value is computed during class initialization, on first access to any member. A method
     * result is not a compile-time constant, so callers read the field at run time instead of
     * inlining it, and any exception from decrypt surfaces as a class initialization error.
     */
    public static final String constant01 = AesUtil.decrypt(new byte[] { });
    public static final String constant02 = AesUtil.decrypt(new byte[] { });
    public static final String constant03 = AesUtil.decrypt(new byte[] { });
    public static final String constant04 = AesUtil.decrypt(new byte[] { });
    public static final String constant05 = AesUtil.decrypt(new byte[] { });
    public static final String constant06 = AesUtil.decrypt(new byte[] { });
    public static final String constant07 = AesUtil.decrypt(new byte[] { });
    public static final String constant08 = AesUtil.decrypt(new byte[] { });
    public static final String constant09 = AesUtil.decrypt(new byte[] { });
    public static final String constant10 = AesUtil.decrypt(new byte[] { });
    public static final String constant11 = AesUtil.decrypt(new byte[] { });
    public static final String constant12 = AesUtil.decrypt(new byte[] { });
    public static final String constant13 = AesUtil.decrypt(new byte[] { });
    public static final String constant14 = AesUtil.decrypt(new byte[] { });
    public static final String constant15 = AesUtil.decrypt(new byte[] { });
    public static final String constant16 = AesUtil.decrypt(new byte[] { });
}
