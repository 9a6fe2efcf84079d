/*
 * Public field-key strings for device id, token, device info, timeout, event info and elapsed
 * time, each resolved once through AesUtil.decode when the class loads.
 */
package com.alvotia.core;

public final class KeyConstants6 {
    public static final String DEVICE_ID = AesUtil.decode(new byte[]{});
    public static final String TOKEN = AesUtil.decode(new byte[]{});
    public static final String DEVICE_INFO = AesUtil.decode(new byte[]{});
    public static final String TIMEOUT = AesUtil.decode(new byte[]{});
    public static final String EVENT_INFO = AesUtil.decode(new byte[]{});
    public static final String ELAPSED = AesUtil.decode(new byte[]{});
}
