/*
 * Reads a request id from any object by reflection, without needing a compile-time type.
 */
package com.alvotia.core;

import java.lang.reflect.Method;

public class RequestIdReader {
    private static final String TAG = LogTags.formatTag(RequestIdReader.class);
    private final Object target;

    public RequestIdReader(Object target) {
        this.target = target;
    }

    // Looks up getRequestId() reflectively on the wrapped object; null if that fails.
    public String getRequestId() {
        try {
            // getMethod finds only public methods, inherited ones included. A null target, a
            // missing method or a non-String result all throw and end in the catch below.
            Method method = target.getClass().getMethod("getRequestId");
            return (String) method.invoke(target);
        } catch (Throwable throwable) {
            // Failures go to standard output, not through TAG.
            System.out.println("error: " + throwable.getMessage());
        }
        return null;
    }
}
