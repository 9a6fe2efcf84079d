/*
 * Holds four public strings, each computed once at class initialisation by passing a byte array to
 * AesUtil.decrypt.
 */
package com.alvotia.core;

public final class StringConstants11 {
	
	private static final byte[] FIRST_BYTES = {
	};

	private static final byte[] SECOND_BYTES = {
	};

	private static final byte[] THIRD_BYTES = {
	};

	private static final byte[] FOURTH_BYTES = {
	};

	/**
	 * Static fields initialise in declaration order, so every array is set before the first
	 * decrypt call.
	 */
	public static final String FIRST_VALUE = AesUtil.decrypt(FIRST_BYTES);
	
	public static final String SECOND_VALUE = AesUtil.decrypt(SECOND_BYTES);
	
	public static final String THIRD_VALUE = AesUtil.decrypt(THIRD_BYTES);
	
	public static final String FOURTH_VALUE = AesUtil.decrypt(FOURTH_BYTES);
	
}
