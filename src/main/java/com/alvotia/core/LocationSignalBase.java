package com.alvotia.core;

public abstract class LocationSignalBase extends TimedRecord2 {
    public LocationSignalBase(TimedRecord2.Builder builder) {
        super(builder);
    }

    @Override
    public String sessionId() {
        return "location";
    }
}
