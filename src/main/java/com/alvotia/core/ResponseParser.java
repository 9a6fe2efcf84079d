package com.alvotia.core;

/**
 * One request as RequestExecutor runs it: builds the request, parses the reply body and hears
 * how the exchange went.
 */
public abstract class ResponseParser<T> {

    private final Config config;
    private ThrowingTask2 listener;
    private AbstractDataHandler<?> retryPolicy;
    private boolean active = true;

    public ResponseParser() {
        this(null);
    }

    public ResponseParser(Config config) {
        this.config = config;
    }

    public abstract SdkConfig execute() throws Throwable;

    public abstract T parse(byte[] bytes) throws Throwable;

    /**
     * Hears the record of each finished exchange, failed or not.
     */
    public void onError(EventRecord7 event) {
    }

    @SuppressWarnings("unchecked")
    public <C> C getConfig() {
        return (C) config;
    }

    public ThrowingTask2 getListener() {
        return listener;
    }

    public void setListener(ThrowingTask2 listener) {
        this.listener = listener;
    }

    public AbstractDataHandler<?> getRetryPolicy() {
        return retryPolicy;
    }

    public boolean isActive() {
        return active && retryPolicy != null;
    }

    public void disable() {
        active = false;
    }
}
