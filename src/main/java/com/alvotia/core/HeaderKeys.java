package com.alvotia.core;

// Encoded string constants, decoded once when the class is loaded.
public final class HeaderKeys {

    public static final String firstKey = AesUtil.decrypt(new byte[] {  });
    public static final String secondKey = AesUtil.decrypt(new byte[] {  });
    public static final String thirdKey = AesUtil.decrypt(new byte[] {  });
    public static final String fourthKey = AesUtil.decrypt(new byte[] {  });
    public static final String fifthKey = AesUtil.decrypt(new byte[] {  });
    public static final String sixthKey = AesUtil.decrypt(new byte[] {  });
    public static final String seventhKey = AesUtil.decrypt(new byte[] {  });
    public static final String eighthKey = AesUtil.decrypt(new byte[] {  });
    public static final String createdAtKey = AesUtil.decrypt(new byte[] {  });

}
