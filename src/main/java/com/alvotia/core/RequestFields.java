package com.alvotia.core;

// Field names of the SDK integration status report. The values are hidden and no data for them is at hand, so each is the empty string.
public final class RequestFields {

    public static final String EVENT_TYPE_FIELD = "";
    public static final String TAGS_FIELD = "";

    private RequestFields() {
    }
}
