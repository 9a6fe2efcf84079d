package com.alvotia.core;

public final class StringConstantsTwo {
    public static final String SUBTYPE_KEY = StringDecoder.decode(new byte[]{});
    public static final String SSID_KEY = StringDecoder.decode(new byte[]{});
    public static final String BSSID_KEY = StringDecoder.decode(new byte[]{});
    public static final String CAPABILITIES_KEY = StringDecoder.decode(new byte[]{});
    public static final String NETWORK_TYPE_KEY = StringDecoder.decode(new byte[]{});
    public static final String CONNECTION_STATE_KEY = StringDecoder.decode(new byte[]{});
}
