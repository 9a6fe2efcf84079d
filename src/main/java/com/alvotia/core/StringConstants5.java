package com.alvotia.core;

final public class StringConstants5 {

    public static final String FIRST_TOKEN = AesUtil.decode(new byte[]{});
    public static final String SECOND_TOKEN = AesUtil.decode(new byte[]{});
    public static final String THIRD_TOKEN = AesUtil.decode(new byte[]{});
}
