/*
 * Sends records, with or without per-request options, and reports each outcome through a
 * ResponseCallback.
 */
package com.alvotia.core;

public interface RequestSender {
    void setUp();

    void start();

    void send(Record record, RequestOptions options, ResponseCallback callback);

    void sendRequest(Record record, ResponseCallback callback);
}
