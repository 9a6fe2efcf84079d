/*
 * Collects an Android context, request and manager settings, headers, a result listener and an
 * exception handler, then build() wires them into a DatabaseManager, hands that to an EventStore
 * and wraps the store in an AsyncFacade. Setters only store references and return this, so they
 * can be chained in any order; nothing is checked until build().
 */
package com.alvotia.core;

import android.content.Context;

import java.util.List;

public class ClientBuilder {
    private Boolean debug;
    private EventStore.ResultListener interceptorBuilder;
    private List<List<String>> headers;
    private RequestConfig config;
    private Thread.UncaughtExceptionHandler exceptionHandler;
    private ManagerConfig settings;
    private Context context;

    public ClientBuilder() {
    }

    public ClientBuilder setContext(final Context context) {
        this.context = context;
        return this;
    }

    public ClientBuilder setConfig(final RequestConfig config) {
        this.config = config;
        return this;
    }

    public ClientBuilder setSettings(final ManagerConfig settings) {
        this.settings = settings;
        return this;
    }

    public ClientBuilder setExceptionHandler(final Thread.UncaughtExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public ClientBuilder setHeaders(final List<List<String>> headers) {
        this.headers = headers;
        return this;
    }

    public ClientBuilder setInterceptorBuilder(EventStore.ResultListener interceptorBuilder) {
        this.interceptorBuilder = interceptorBuilder;
        return this;
    }

    public ClientBuilder setDebug(Boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * config and settings must be set first, because build() reads them directly and would throw
     * NullPointerException. Context, headers, listener and handler may stay null and are passed on
     * as they are. A null debug counts as false. Each call creates a new database, store and
     * facade.
     */
    public AsyncFacade build() {
        DatabaseManager database = new DatabaseManager(context, config.getToken(), null, config.getRetryCount(), exceptionHandler, debug != null && debug);
        // headers become the store's priority groups only when settings.isUploadEnabled() is true;
        // otherwise null is passed. The same exceptionHandler reaches both the database and the
        // facade.
        EventStore eventStore = new EventStore.EventStoreBuilder()
                .setDatabaseHelper(database)
                .setMaxRowCount(settings.getBatchSize())
                .setMaxByteSize(settings.getChunkSize())
                .setPriorityGroups(settings.isUploadEnabled() ? headers : null)
                .setListener(interceptorBuilder)
                .build();

        return new AsyncFacade.Builder()
                .setService(eventStore)
                .setExceptionHandler(exceptionHandler)
                .build();
    }
}
