package com.alvotia.core;

public final class ConfigKeys3 {
   public static final String firstKey = AesUtil.decode(new byte[]{});
   public static final String secondKey = AesUtil.decode(new byte[]{});
   public static final String thirdKey = AesUtil.decode(new byte[]{});
}
