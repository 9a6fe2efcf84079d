/*
 * Holds ten string constants, each produced once at class initialization by passing its own byte
 * array to AesUtil.decode. As a result, all ten decodes run the first time any of the constants is
 * read.
 */
package com.alvotia.core;

public final class Keys2 {

	public static final String PRIMARY_VALUE = AesUtil.decode(new byte[]{});
	public static final String SECONDARY_VALUE = AesUtil.decode(new byte[]{});
	public static final String INT_VALUE = AesUtil.decode(new byte[]{});
	public static final String SECOND_INT_VALUE = AesUtil.decode(new byte[]{});
	public static final String LONG_VALUE = AesUtil.decode(new byte[]{});
	public static final String FLAG_ONE = AesUtil.decode(new byte[]{});
	public static final String FLAG_TWO = AesUtil.decode(new byte[]{});
	public static final String TEXT_VALUE = AesUtil.decode(new byte[]{});
	public static final String USER_VALUE = AesUtil.decode(new byte[]{});
	public static final String FLAG_THREE = AesUtil.decode(new byte[]{});
}
