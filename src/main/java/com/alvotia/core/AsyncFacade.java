/*
 * Wraps calls on a ScanCallback2 service so that each one runs as a TaskChain task on
 * AlvotiaExecutors' background executor. Every chain gets the facade's UncaughtExceptionHandler.
 * The methods that return data also attach an error callback that reports false or a null list, so
 * a listener gets one answer whether the service call returns or throws. Callbacks and listeners
 * may be null, in which case results are dropped.
 */
package com.alvotia.core;

import java.util.List;

public class AsyncFacade {

    public static class Builder {
        private ScanCallback2 service;
        private Thread.UncaughtExceptionHandler exceptionHandler;

        public Builder setService(
                ScanCallback2 service) {
            this.service = service;
            return this;
        }

        public Builder setExceptionHandler(
                Thread.UncaughtExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /**
         * Service and handler are checked with ValidationUtils.requireNonNull here; calling the
         * public constructor directly skips these checks.
         */
        public AsyncFacade build() {
            ValidationUtils.requireNonNull(service);
            ValidationUtils.requireNonNull(exceptionHandler);

            return new AsyncFacade(this);
        }
    }

    /**
     * Public and not final: tasks read this field when they run, not when they are queued, so
     * replacing it affects tasks already submitted.
     */
    public ScanCallback2 service;
    private final Thread.UncaughtExceptionHandler exceptionHandler;

    public AsyncFacade(Builder builder) {
        this.service = builder.service;
        this.exceptionHandler = builder.exceptionHandler;
    }

    /**
     * No error callback is attached, only the exception handler, so the caller gets no result
     * either way; runMaintenance and clearKeys follow the same shape.
     */
    public void processList(final List<String> keys) {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        service.removeWifi(keys);
                    }
                })
                .withHandler(exceptionHandler)
                .execute();
    }

    public void evaluate(
            final SignalRecord signal,
            final BooleanCallback callback) {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        // Reports true only when addCell returns exactly 1; a count of 0 or 2
                        // reports false, the same answer the error callback gives when addCell
                        // throws.
                        final int count = service.addCell(signal);
                        if (callback != null) {
                            callback.onResult(count == 1);
                        }

                    }
                })
                .onError(new ThrowingCallback() {
                    @Override
                    public void handle(Throwable error) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                })
                .withHandler(exceptionHandler)
                .execute();
    }

    /**
     * Answers through onLoaded only, while fetchByKeys answers through onFetched only, so each
     * facade method calls just one of the listener's two methods.
     */
    public void fetchAll(final ListCallback listener) {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        final List<Item> wifis = service.listWifi();
                        if (listener != null) {
                            listener.onLoaded(wifis);
                        }
                    }
                })
                .onError(new ThrowingCallback() {
                    @Override
                    public void handle(Throwable error) {
                        if (listener != null) {
                            // A listener cannot tell this failure result apart from a null list
                            // returned by listWifi itself.
                            listener.onLoaded(null);
                        }
                    }
                })
                .withHandler(exceptionHandler)
                .execute();
    }

    public void fetchByKeys(
            final List<String> keys,
            final ListCallback listener) {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        final List<SignalRecord> wifis = service.filterCells(keys);
                        if (listener != null) {
                            listener.onFetched(wifis);
                        }
                    }
                })
                .onError(new ThrowingCallback() {
                    @Override
                    public void handle(Throwable error) {
                        if (listener != null) {
                            listener.onFetched(null);
                        }
                    }
                })
                .withHandler(exceptionHandler)
                .execute();
    }

    public void runMaintenance() {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        service.clearAll();
                    }
                })
                .withHandler(exceptionHandler)
                .execute();
    }

    public void clearKeys(final List<String> keys) {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        service.removeCells(keys);
                    }
                })
                .withHandler(exceptionHandler)
                .execute();
    }

    public interface BooleanCallback {
        void onResult(boolean successful);
    }

    public interface ListCallback {
        void onLoaded(List<Item> wifis);

        void onFetched(List<SignalRecord> wifis);
    }
}
