package com.alvotia.core;

public final class ParamKeys {

    public static final String PARAM_KEY_1 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_2 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_3 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_4 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_5 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_6 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_7 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_8 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_9 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_10 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_11 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_12 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_13 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_14 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_15 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_16 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_17 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_18 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_19 = AesUtil.decode(new byte[]{});
    public static final String PARAM_KEY_20 = AesUtil.decode(new byte[]{});

}
