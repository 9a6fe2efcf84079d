package com.alvotia.core;

// Map keys and kind names of a session record sent as an event. The values are hidden and no data for them is at hand, so each is the empty string.
public final class SessionRecordKeys {

    public static final String LABEL_KEY = "";
    public static final String PRIORITY_KEY = "";
    public static final String STARTED_AT_KEY = "";
    public static final String ENDED_AT_KEY = "";
    public static final String WINDOW_START_KEY = "";
    public static final String WINDOW_END_KEY = "";
    public static final String KIND_KEY = "";
    public static final String KIND_ONE = "";
    public static final String KIND_TWO = "";
    public static final String KIND_THREE = "";
    public static final String KIND_FOUR = "";
    public static final String KIND_FIVE = "";

    private SessionRecordKeys() {
    }
}
