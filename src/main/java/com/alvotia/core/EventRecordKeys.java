/*
 * Public JSON key names for event records. Each one is resolved once through AesUtil.decode when
 * the class is first used.
 */
package com.alvotia.core;

public final class EventRecordKeys {
    public static final String EVENT_NAME = AesUtil.decode(new byte[]{});
    public static final String EVENT_TYPE = AesUtil.decode(new byte[]{});
    public static final String SOURCE = AesUtil.decode(new byte[]{});
    public static final String CATEGORY = AesUtil.decode(new byte[]{});
    public static final String ATTRIBUTES = AesUtil.decode(new byte[]{});
    public static final String CONTEXT = AesUtil.decode(new byte[]{});
    public static final String TAGS = AesUtil.decode(new byte[]{});
}
