/*
 * Holds public string constants, each produced by passing a byte array to AesUtil.decode while the
 * class is being initialized rather than written as a literal, so each value is computed once when
 * the class is first used and then shared by every reader.
 */
package com.alvotia.core;

public final class ConstantStrings {
    /**
     * The fields are set in declaration order during static initialization; if any decode call
     * throws an unchecked exception, class initialization fails and no constant in this class can
     * be read afterwards.
     */
    public static final String textConstant01
            = AesUtil.decode(new byte[]{});
    public static final String textConstant02
            = AesUtil.decode(new byte[]{});
    public static final String textConstant03
            = AesUtil.decode(new byte[]{});
    public static final String textConstant04
            = AesUtil.decode(new byte[]{});
    public static final String textConstant05
            = AesUtil.decode(new byte[]{});
    public static final String textConstant06
            = AesUtil.decode(new byte[]{});
    public static final String textConstant07
            = AesUtil.decode(new byte[]{});
    public static final String textConstant08
            = AesUtil.decode(new byte[]{});
    public static final String textConstant09
            = AesUtil.decode(new byte[]{});
    public static final String textConstant10
            = AesUtil.decode(new byte[]{});
    public static final String textConstant11
            = AesUtil.decode(new byte[]{});
    public static final String textConstant12
            = AesUtil.decode(new byte[]{});
    public static final String textConstant13
            = AesUtil.decode(new byte[]{});
    public static final String textConstant14
            = AesUtil.decode(new byte[]{});
    public static final String textConstant15
            = AesUtil.decode(new byte[]{});
    public static final String textConstant16
            = AesUtil.decode(new byte[]{});
    public static final String textConstant17
            = AesUtil.decode(new byte[]{});
    public static final String textConstant18
            = AesUtil.decode(new byte[]{});
    public static final String textConstant19
            = AesUtil.decode(new byte[]{});
    public static final String textConstant20
            = AesUtil.decode(new byte[]{});
    /**
     * Produced the same way as the numbered constants; whatever the decode call returns is the
     * value.
     */
    public static final String NETWORK_STATE_EVENT
            = AesUtil.decode(new byte[]{});

}
