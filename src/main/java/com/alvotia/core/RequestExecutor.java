package com.alvotia.core;

import android.net.NetworkInfo;
import android.os.SystemClock;

import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeoutException;

public final class RequestExecutor {

    private RequestExecutor() {
    }

    private static <T> T run(CancelableTask<T> task) throws LocatedException {
        Object result;
        long startTime;
        try {
            startTime = SystemClock.elapsedRealtime();
            task.markRunning();
            AbstractDataHandler<?> retryPolicy = task.getTask().getRetryPolicy();
            // Without an auth token the session is refreshed first and the request is run again.
            if (task.getTask().isActive()) {
                AuthSession session = task.getTask().getRetryPolicy().buildResult();
                if (session != null && ValidationUtils.isEmpty(session.getAuthToken())) {
                    refreshResponse(retryPolicy, task);
                    return run(task);
                }
            }
            SdkConfig sdkConfig = task.getTask().execute();
            if (retryPolicy != null) {
                retryPolicy.handleEvent(sdkConfig);
            }
            task.setExecutor(ProcessorFactory.create(sdkConfig, task.getTask().getConfig(), task.getTask().getListener()));
            ApiResponse response = task.getCancelable().getResult();
            if (response.isAuthFailure() && retryPolicy != null && retryPolicy.isRetryable()) {
                refreshResponse(retryPolicy, task);
                return run(task);
            }
            if (response.isSuccess()) {
                try {
                    result = task.getTask().parse(response.getBody());
                } catch (Throwable exception) {
                    task.getCancelable().stop();
                    response.setError(new CoreException4(exception));
                    result = null;
                }
            } else {
                result = null;
            }
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            NetworkInfo networkInfo = ConnectivityChecker.getActiveNetworkInfo(ContextHolder.getContext());
            EventRecord7 event = new EventRecord7.EventRecordBuilder()
                    .withSdkConfig(sdkConfig)
                    .withResponse(response)
                    .withDuration(elapsedTime)
                    .withTimestamp(System.currentTimeMillis())
                    .withNetworkState(new NetworkState2(networkInfo))
                    .build();
            task.getTask().onError(event);
            if (!response.isSuccess()) {
                throw response.getError();
            }
            return (T) result;
        } catch (LocatedException exception) {
            throw exception;
        } catch (Throwable exception) {
            throw new CoreException4(exception);
        }
    }

    public static LocatedException toException(Throwable exception) {
        return wrapError(exception);
    }

    public static Object execute(CancelableTask task) throws LocatedException {
        return run(task);
    }

    public static <T> CancelableTask<T> enqueue(ResponseParser<T> responseParser, Callback<T> callback) {
        CancelableTask<T> task = new CancelableTask<>(responseParser);
        TaskChain<T> asyncTask = TaskChain.builder()
                .withExecutor(AlvotiaExecutors.getBackgroundExecutor())
                .withCallable(new CallableTask<T>() {
                    @Override
                    public T compute() throws LocatedException {
                        return (T) RequestExecutor.execute(task);
                    }
                }).withVoid(new VoidTask<T>() {
                    @Override
                    public void run(T data) {
                        if (task.tryFinish() && callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                }).withErrorHandler(new ThrowingCallback() {
                    @Override
                    public void handle(Throwable throwable) {
                        LocatedException exception = RequestExecutor.toException(throwable);
                        if (task.tryFinish() && callback != null) {
                            callback.onError(exception);
                        }
                    }
                })
                .withTimeout(0L)
                .build();
        task.setExecutor(asyncTask);
        return task;
    }

    private static <T> void refreshResponse(AbstractDataHandler<T> handler, CancelableTask<?> task) throws LocatedException {
        handler.handleValue(task.getTask().getConfig());
        CancelableTask<T> newTask = new CancelableTask<>(handler);
        T response = run(newTask);
        task.getTask().disable();
        handler.handleValue(response);
    }

    private static LocatedException wrapError(Throwable throwable) {
        if (throwable instanceof RejectedExecutionException) {
            return new LocatedException("Communication ThreadPool rejected request", throwable);
        }
        if (throwable instanceof TimeoutException | throwable instanceof InterruptedException | throwable instanceof SocketTimeoutException) {
            return new RequestTimeoutException("Request reached timeout");
        }
        if (throwable instanceof LocatedException) {
            return (LocatedException) throwable;
        }
        if (throwable instanceof ExecutionException) {
            if (throwable.getCause() != null) {
                throwable = throwable.getCause();
            }
            return throwable instanceof LocatedException
                    ? (LocatedException) throwable
                    : new CoreException4(throwable);
        }
        return new CoreException4(throwable);
    }

}
