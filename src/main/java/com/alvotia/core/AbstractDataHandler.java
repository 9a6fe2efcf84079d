/*
 * Abstract ByteParser-based handler: subclasses supply events, values and a session, and both
 * buildResult and isRetryable derive from that session.
 */
package com.alvotia.core;

public abstract class AbstractDataHandler<T> extends ByteParser<T> {
    public abstract void handleEvent(SdkConfig sdkConfig);

    public abstract void handleValue(T t);

    public abstract AuthSession getSession();

    public AuthSession buildResult() {
        return getSession();
    }

    public boolean isRetryable() {
        return getSession() != null;
    }
}
