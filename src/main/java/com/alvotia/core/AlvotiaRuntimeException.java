/*
 * Unchecked exception carrying only a message, passed straight to RuntimeException.
 */
package com.alvotia.core;

public class AlvotiaRuntimeException extends RuntimeException {

    private static final long VERSION_ID = 8425068375794108161L;

    public AlvotiaRuntimeException(String message) {
        super(message);
    }
}
