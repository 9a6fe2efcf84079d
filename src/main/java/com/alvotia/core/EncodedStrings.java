/*
 * Holds string constants shared across the package. Each one is computed once, when the class is
 * first initialized, by passing a byte array to AesUtil: the CONST_ fields go through decrypt and
 * the others through decode. CollectedDataMap and WifiScanEvent read their event types from here.
 * Since these are static initializers, an exception thrown by either call surfaces as an
 * initialization error the first time any member is touched.
 */
package com.alvotia.core;

public final class EncodedStrings {
    public static final String CONST_A = AesUtil.decrypt(new byte[]{});
    public static final String CONST_B = AesUtil.decrypt(new byte[]{});
    public static final String CONST_C = AesUtil.decrypt(new byte[]{});
    public static final String CONST_D = AesUtil.decrypt(new byte[]{});
    public static final String CONST_E = AesUtil.decrypt(new byte[]{});
    public static final String CONST_F = AesUtil.decrypt(new byte[]{});
    public static final String decodedString1 = AesUtil.decode(new byte[]{});
    public static final String decodedString2 = AesUtil.decode(new byte[]{});
    public static final String decodedString3 = AesUtil.decode(new byte[]{});
    public static final String decodedString4 = AesUtil.decode(new byte[]{});
    public static final String decodedString5 = AesUtil.decode(new byte[]{});
    public static final String decodedString6 = AesUtil.decode(new byte[]{});
    public static final String decodedString7 = AesUtil.decode(new byte[]{});
    public static final String decodedString8 = AesUtil.decode(new byte[]{});
    public static final String decodedString9 = AesUtil.decode(new byte[]{});
    public static final String decodedString10 = AesUtil.decode(new byte[]{});
    public static final String FIELD_11 = AesUtil.decode(new byte[]{});
    public static final String FIELD_12 = AesUtil.decode(new byte[]{});
}
