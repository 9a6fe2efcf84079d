/*
 * Exception subclass of UrlException whose two constructors only forward a message, or a message,
 * detail and cause, to the parent.
 */
package com.alvotia.core;

public class AlvotiaException extends UrlException {

    private static final long VERSION_ID = 923300603468629418L;

    public AlvotiaException(String message, String detail, Throwable cause) {
        super(message, detail, cause);
    }

    public AlvotiaException(String message) {
        super(message);
    }
}
