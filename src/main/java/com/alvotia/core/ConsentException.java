package com.alvotia.core;

public class ConsentException extends LocatedException {
    public ConsentException(String message) {
        super(message);
    }

    private static final long serialVersionUID = 5832245813862527327L;
}
