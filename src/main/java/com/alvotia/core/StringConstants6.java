package com.alvotia.core;

public final class StringConstants6 {

    public static final String textPrimary = AesUtil.decrypt(new byte[]{
    });

    public static final String textSecondary = AesUtil.decrypt(new byte[]{
    });

    public static final String textTertiary = AesUtil.decrypt(new byte[]{
    });

    public static final String textQuaternary = AesUtil.decrypt(new byte[]{
    });

    public static final String textQuinary = AesUtil.decrypt(new byte[]{
    });

    public static final String textSenary = AesUtil.decrypt(new byte[]{
    });

    public static final String textSeptenary = AesUtil.decrypt(new byte[]{
    });

    public static final String textOctonary = AesUtil.decrypt(new byte[]{
    });
}
