/*
 * Receives a result as an id, a data string and a ResultType.
 */
package com.alvotia.core;

public interface ResultCallback3 {
    void onResult(String id, String data, ResultType type);
}
