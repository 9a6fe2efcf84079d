package com.alvotia.core;

// Event types of the status report and of the signals batch. The values are hidden and no data for them is at hand, so each is the empty string.
public final class EventTypes {

    public static final String EVENT_TYPE_SDK_INTEGRATION_STATUS_REPORT = "";
    public static final String SIGNALS = "";

    private EventTypes() {
    }
}
