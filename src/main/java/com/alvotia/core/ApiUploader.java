/*
 * Sends payload bytes as a network request and hands the raw response bytes back through a caller
 * callback. handle subclasses ByteParser around the configured client: its execute builds an
 * SdkConfig from the payload and headers and can pass it through the error handler with the retry
 * policy, its onError forwards failures to the cache, and its parse returns the bytes unchanged.
 * The parser is then queued on RequestExecutor with a callback that relays the outcome. Builder
 * gathers the collaborators and the constructor copies them; send and fetch are not supported, so
 * handle is the only working entry point.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApiUploader implements Transport<byte[]> {
    private static final String TAG = LogTags.formatTag(ApiUploader.class);
    private final ResultCallback4 cache;
    private final Config client;
    private final ErrorHandler errorHandler;
    private final ThrowingTask2 scheduler;
    private final TimingState.ErrorCallback retryPolicy;

    public ApiUploader(Builder builder) {
        // Must come first: execute and onError look the context up through ContextHolder rather
        // than keeping it in a field of this class.
        ContextHolder.init(Builder.getContext(builder));
        this.client = Builder.getClient(builder);
        this.cache = Builder.getCache(builder);
        this.errorHandler = Builder.getErrorHandler(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.scheduler = Builder.getScheduler(builder);
    }

    /**
     * Caller headers are copied first and the Content-Type chosen from the payload flags is
     * written after, so for flags 2 or 1 it replaces any caller Content-Type; with any other flag
     * value the caller's header, if any, is kept. Example: headers {Content-Type: text/plain} with
     * flags 1 become {Content-Type: application/json}.
     */
    @Override // com.alvotia.core.StepHandler2
    public void handle(final Payload payload, final HttpRequest request, final Callback<byte[]> callback, final Map<String, String> headers) {
        ResponseParser parserWrapper = new ByteParser<byte[]>(this.client) {
            @Override // com.alvotia.core.ResponseParser
            public SdkConfig execute() {
                SdkConfig sdkConfig = new SdkConfig(ContextHolder.getContext(), request);
                sdkConfig.setPayloadBytes(payload.getData());
                // A new map is filled, so the caller's headers map is not modified and a null map
                // is allowed.
                HashMap<String, String> requestHeaders = new HashMap<>();
                Map<String, String> map = headers;
                if (map != null) {
                    requestHeaders.putAll(map);
                }
                if (payload.getFlags() == 2) {
                    requestHeaders.put("Content-Type", "application/vnd.alvotia.api.v1+octet-stream");
                } else if (payload.getFlags() == 1) {
                    requestHeaders.put("Content-Type", "application/json");
                }
                sdkConfig.setHeaders(requestHeaders);
                // Both the null check and isEnabled gate the handler, so the builder may leave it
                // unset; when it runs it receives the fully built config together with
                // retryPolicy.
                if (ApiUploader.this.errorHandler != null && ApiUploader.this.errorHandler.isEnabled()) {
                    ApiUploader.this.errorHandler.apply(sdkConfig, ApiUploader.this.retryPolicy);
                }
                return sdkConfig;
            }

            @Override // com.alvotia.core.ResponseParser
            public void onError(EventRecord7 error) {
                // The cache is optional; without one, failures seen here are not recorded anywhere
                // by this class.
                if (ApiUploader.this.cache != null) {
                    ApiUploader.this.cache.deliver(ContextHolder.getContext(), error);
                }
            }

            @Override // com.alvotia.core.ByteParser, com.alvotia.core.ResponseParser
            public byte[] parse(byte[] src) {
                // The response body is returned exactly as received, with no decoding.
                return src;
            }
        };
        parserWrapper.setListener(this.scheduler);
        // The wrapper tolerates a null callback, so a caller may send without listening; results
        // and errors pass through unchanged.
        RequestExecutor.enqueue(parserWrapper, new Callback<byte[]>() {
            @Override // com.alvotia.core.Callback
            public void onSuccess(byte[] result) {
                Callback responseCallback2 = callback;
                if (responseCallback2 != null) {
                    responseCallback2.onSuccess(result);
                }
            }

            @Override // com.alvotia.core.Callback
            public void onError(LocatedException error) {
                Callback responseCallback2 = callback;
                if (responseCallback2 != null) {
                    responseCallback2.onError(error);
                }
            }
        });
    }

    @Override
    public void send(Map<String, java.io.Serializable> data) {
        // This transport carries data only through handle; the map-based send path is not
        // supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public Payload fetch(java.util.List<SignalRecord> samples, boolean netOnly) {
        throw new UnsupportedOperationException();
    }

    /**
     * Collects the collaborators for ApiUploader; every field starts null and build performs no
     * checks, so anything left unset reaches the uploader as null. The static getters are how the
     * constructor reads these private fields.
     */
    public static class Builder {
        private Config client;
        private Context context;
        private ErrorHandler errorHandler;
        private ThrowingTask2 scheduler;
        private TimingState.ErrorCallback retryPolicy;
        private ResultCallback4 cache = null;

        public static Config getClient(Builder builder) {
            return builder.client;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ResultCallback4 getCache(Builder builder) {
            return builder.cache;
        }

        public static ErrorHandler getErrorHandler(Builder builder) {
            return builder.errorHandler;
        }

        public static ThrowingTask2 getScheduler(Builder builder) {
            return builder.scheduler;
        }

        public static TimingState.ErrorCallback getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setClient(Config client) {
            this.client = client;
            return this;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder setCache(ResultCallback4 cache) {
            this.cache = cache;
            return this;
        }

        public Builder setRetryPolicy(TimingState.ErrorCallback retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setScheduler(ThrowingTask2 scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public ApiUploader build() {
            return new ApiUploader(this);
        }
    }
}
