package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Payload {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayloadFlag {
    }

    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    private final int flags;
    private final byte[] data;

    public Payload(byte[] data, @PayloadFlag int flags) {
        this.data = data;
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getData() {
        return data;
    }
}
