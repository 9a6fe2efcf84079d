package com.alvotia.core;

public interface MotionFilter {
    TimeWindow update(TimeWindow state, DeviceIdentity location);

    boolean isSameLocation(DeviceIdentity first, DeviceIdentity second);
}
