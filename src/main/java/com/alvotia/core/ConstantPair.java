package com.alvotia.core;

// Field names of a string/int pair: its key and value. The values are hidden and no data for them is at hand, so each is the empty string.
public final class ConstantPair {

    public static final String first = "";
    public static final String second = "";

    private ConstantPair() {
    }
}
