package com.alvotia.core;

// Field names of a session: its name, start and end. The values are hidden and no data for them is at hand, so each is the empty string.
public final class ConstantsHolderA {

    public static final String first = "";
    public static final String second = "";
    public static final String third = "";

    private ConstantsHolderA() {
    }
}
