package com.alvotia.core;

public final class ValueStrings {

    public static final String valueOne = AesUtil.decode(new byte[]{});

    public static final String valueTwo = AesUtil.decode(new byte[]{});

    public static final String valueThree = AesUtil.decode(new byte[]{});

    public static final String valueFour = AesUtil.decode(new byte[]{});

    public static final String valueFive = AesUtil.decode(new byte[]{});

    public static final String valueSix = AesUtil.decode(new byte[]{});

    // Name of the SDK start-up measurement; hidden like the values above, with no data at hand.
    public static final String SDK_STARTUP = "";
}
