package com.alvotia.core;

public final class ExtraKeys {

    public static final String EXTRA_KEY_1 = AesUtil.decode(new byte[]{});
    public static final String EXTRA_KEY_2 = AesUtil.decode(new byte[]{});
    public static final String AGENT = AesUtil.decode(new byte[]{});
    public static final String LOCALE = AesUtil.decode(new byte[]{});

}
