package com.alvotia.core;

final public class PrefKeys {
    public static final String keyOne = StringDecoder.decrypt(new byte[]{});
}
