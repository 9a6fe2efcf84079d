package com.alvotia.core;

public final class StringConstantsOne {
    public static final String JOB_NAMES_KEY = StringDecoder.decode(new byte[]{});
    public static final String JOB_IDS_KEY = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_0 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_1 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_2 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_3 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_4 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_5 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_6 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_7 = StringDecoder.decode(new byte[]{});
    public static final String JOB_NAME_FOR_ID_8 = StringDecoder.decode(new byte[]{});
}
