package com.alvotia.core;

public final class Keys2 {

	public static final String KEY_ONE = AesUtil.decode(new byte[]{});
	public static final String KEY_TWO = AesUtil.decode(new byte[]{});
	public static final String KEY_THREE = AesUtil.decode(new byte[]{});
	public static final String KEY_FOUR = AesUtil.decode(new byte[]{});
	public static final String KEY_FIVE = AesUtil.decode(new byte[]{});
	public static final String KEY_SIX = AesUtil.decode(new byte[]{});
	public static final String KEY_SEVEN = AesUtil.decode(new byte[]{});
	public static final String KEY_EIGHT = AesUtil.decode(new byte[]{});
	public static final String KEY_NINE = AesUtil.decode(new byte[]{});
	public static final String KEY_TEN = AesUtil.decode(new byte[]{});
}
