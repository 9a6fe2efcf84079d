/*
 * Pairs a Throwable with a list of messages, and can list the class names along the throwable's
 * cause chain.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;

public class ErrorReport implements Marker4 {
    private final Throwable error;
    private final List<String> messages;

    public ErrorReport(Throwable error, List<String> messages) {
        this.error = error;
        this.messages = messages;
    }

    /**
     * Returns the list that was passed in, not a copy.
     */
    public List<String> getMessages() {
        return messages;
    }

    /**
     * Walks getCause() from the error and collects class names in order. It stops at a null cause
     * or at a class name already listed, which also ends cycles. Example: a RuntimeException
     * caused by an IOException that is caused by another RuntimeException gives [RuntimeException,
     * IOException]. A null error gives an empty list.
     */
    public ArrayList<String> buildCauseChain() {
        final ArrayList<String> chain = new ArrayList<>();
        Throwable cause = error;
        while (cause != null && !chain.contains(cause.getClass().getName())) {
            chain.add(cause.getClass().getName());
            cause = cause.getCause();
        }
        return chain;
    }
}
