package com.alvotia.core;

public final class StorageKeys2 {
	public static final String keyA = AesUtil.decrypt(new byte[]{});
	public static final String keyB = AesUtil.decrypt(new byte[]{});
}
