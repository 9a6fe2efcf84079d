package com.alvotia.core;

/**
 * Raised when a scheduled request got no answer before its timeout.
 */
public class SignalsCollector extends LocatedException {
    private static final long serialVersionUID = 4817533226384915002L;

    public SignalsCollector() {
        super("Request reached timeout");
    }
}
