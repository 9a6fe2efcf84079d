package com.alvotia.core;

// Encoded string constants, decoded once when the class is loaded.
public final class DeviceKeys {

    public static final String installationId = AesUtil.decrypt(new byte[] {  });
    public static final String LEVEL_KEY = AesUtil.decrypt(new byte[] {  });
    public static final String thirdKey = AesUtil.decrypt(new byte[] {  });
    public static final String fourthKey = AesUtil.decrypt(new byte[] {  });

    public static final String fifthKey = AesUtil.decrypt(new byte[] {  });
    public static final String sixthKey = AesUtil.decrypt(new byte[] {  });
    public static final String seventhKey = AesUtil.decrypt(new byte[] {  });
    public static final String eighthKey = AesUtil.decrypt(new byte[] {  });

    public static final String ninthKey = AesUtil.decrypt(new byte[] {  });
    public static final String tenthKey = AesUtil.decrypt(new byte[] {  });

    public static final String eleventhKey = AesUtil.decrypt(new byte[] {  });
    public static final String twelfthKey = AesUtil.decrypt(new byte[] {  });
    public static final String thirteenthKey = AesUtil.decrypt(new byte[] {  });

    public static final String fourteenthKey = AesUtil.decrypt(new byte[] {  });
    public static final String fifteenthKey = AesUtil.decrypt(new byte[] {  });
    public static final String sixteenthKey = AesUtil.decrypt(new byte[] {  });
    public static final String seventeenthKey = AesUtil.decrypt(new byte[] {  });

    public static final String eighteenthKey = AesUtil.decrypt(new byte[] {  });
    public static final String nineteenthKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentiethKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentyFirstKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentySecondKey = AesUtil.decrypt(new byte[] {  });

    public static final String twentyThirdKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentyFourthKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentyFifthKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentySixthKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentySeventhKey = AesUtil.decrypt(new byte[] {  });

    public static final String twentyEighthKey = AesUtil.decrypt(new byte[] {  });
    public static final String twentyNinthKey = AesUtil.decrypt(new byte[] {  });

}
