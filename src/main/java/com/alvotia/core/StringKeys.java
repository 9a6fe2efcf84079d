/*
 * Exposes thirteen public String constants whose values come from AesUtil.decode, run once when
 * the class is initialized.
 */
package com.alvotia.core;

public final class StringKeys {
    /**
     * These are computed at run time rather than being compile-time literals, so they are not
     * inlined into other classes. Every read goes through this class and triggers its
     * initialization on first use.
     */
    public static final String ACCURACY = AesUtil.decode(new byte[] {});

    public static final String LATITUDE = AesUtil.decode(new byte[] {});

    public static final String LONGITUDE = AesUtil.decode(new byte[] {});

    public static final String PROVIDER = AesUtil.decode(new byte[] {});

    public static final String TIMESTAMP = AesUtil.decode(new byte[] {});

    public static final String ALTITUDE = AesUtil.decode(new byte[] {});

    public static final String SPEED = AesUtil.decode(new byte[] {});

    public static final String BEARING = AesUtil.decode(new byte[] {});

    public static final String VERTICAL_ACCURACY = AesUtil.decode(new byte[] {});

    public static final String SPEED_ACCURACY = AesUtil.decode(new byte[] {});

    public static final String BEARING_ACCURACY = AesUtil.decode(new byte[] {});

    public static final String LATITUDE_JSON = AesUtil.decode(new byte[] {});

    public static final String LONGITUDE_JSON = AesUtil.decode(new byte[] {});
}
