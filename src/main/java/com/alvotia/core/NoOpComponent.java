package com.alvotia.core;

public class NoOpComponent implements Event {
    public NoOpComponent() {
        // empty
    }
}
