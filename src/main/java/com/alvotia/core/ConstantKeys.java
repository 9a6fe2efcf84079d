/*
 * Holds shared key-name constants. Each value is computed once, when the class is first
 * initialised, by passing a byte array to AesUtil.decode, so the key text does not appear as a
 * literal here. Renaming a constant leaves its value unchanged, and changing the array changes the
 * key that every reader and writer of that constant uses.
 */
package com.alvotia.core;

public final class ConstantKeys {

    public static final String TIMESTAMP = AesUtil.decode(new byte[]{});
    public static final String CREATED_AT = AesUtil.decode(new byte[]{});
    public static final String KEY_03 = AesUtil.decode(new byte[]{});
    public static final String KEY_04 = AesUtil.decode(new byte[]{});
    public static final String KEY_05 = AesUtil.decode(new byte[]{});
    public static final String KEY_06 = AesUtil.decode(new byte[]{});
    public static final String KEY_07 = AesUtil.decode(new byte[]{});
    public static final String KEY_08 = AesUtil.decode(new byte[]{});
    public static final String KEY_09 = AesUtil.decode(new byte[]{});
    public static final String KEY_10 = AesUtil.decode(new byte[]{});
    public static final String DEVICE_ID = AesUtil.decode(new byte[]{});
    public static final String INSTALL_ID = AesUtil.decode(new byte[]{});
    public static final String PACKAGE_NAME = AesUtil.decode(new byte[]{});
    public static final String OS_VERSION = AesUtil.decode(new byte[]{});
    public static final String APP_VERSION = AesUtil.decode(new byte[]{});
    public static final String SESSION_COUNT = AesUtil.decode(new byte[]{});
    public static final String SDK_VERSION = AesUtil.decode(new byte[]{});
    public static final String CARRIER_NAME = AesUtil.decode(new byte[]{});
    public static final String LOCATION_INFO = AesUtil.decode(new byte[]{});
    public static final String KEY_20 = AesUtil.decode(new byte[]{});
}
