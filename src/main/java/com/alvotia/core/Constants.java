/*
 * Holds four string constants, each computed once at class initialization by passing a byte array
 * to AesUtil.decrypt.
 */
package com.alvotia.core;

public final class Constants {

	public final static String KEY_A = AesUtil.decrypt(new byte[]{
	});

	public final static String KEY_B = AesUtil.decrypt(new byte[]{
	});

	public final static String KEY_C = AesUtil.decrypt(new byte[]{
	});

	public final static String KEY_D = AesUtil.decrypt(new byte[]{
	});
}
