package com.alvotia.core;

import java.util.Set;

public class PayloadSource implements Marker4 {
    private final Set<String> sensors;

    public PayloadSource(Set<String> sensors) {
        this.sensors = sensors;
    }

    public Set<String> getSensors() {
        return sensors;
    }
}
