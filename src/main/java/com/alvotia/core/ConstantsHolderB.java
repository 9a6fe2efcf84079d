package com.alvotia.core;

// Network type names of a cell record (GSM, LTE, WCDMA). The values are hidden and no data for them is at hand, so each is the empty string.
public final class ConstantsHolderB {

    public static final String first = "";
    public static final String second = "";
    public static final String third = "";

    private ConstantsHolderB() {
    }
}
