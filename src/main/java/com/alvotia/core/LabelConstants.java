package com.alvotia.core;

public final class LabelConstants {

    public static final String label = AesUtil.decrypt(new byte[]{
    });
}
