package com.alvotia.core;

import android.location.Address;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Sends location requests and geocoding lookups. Request bodies are built lazily when the executor
 * runs the request.
 */
public class ApiClient implements LocationService2 {
    private static final Config encoder =
        new Config();
    private static final String TAG =
        LogTags.formatTag(LocationService2.class);

    private final ValueProvider settings;
    private final ErrorHandler sender;
    private final ErrorReporter logger;
    private final ThrowingTask2 signer;
    private final TaskDispatcher dispatcher;
    private final TimingState.ErrorCallback errorHandler;

    private ApiClient(final Builder sv) {
        settings = sv.settings;
        sender = sv.sender;
        logger = sv.logger;
        signer = sv.signer;
        dispatcher = sv.dispatcher;
        // Send errors are only reported to the logger and are not re-thrown.
        errorHandler = new TimingState.ErrorCallback() {
            @Override
            public void onError(final Throwable throwable) {
                logger.reportError(TAG, throwable, CoreModules.remoteConfigModule, false);
            }
        };
    }

    @Override
    public TimerWrapper requestLocation(final Long timestamp,
        final boolean useBinary, final Callback<byte[]> callback) {
        final ResponseParser request =
            new ByteParser<byte[]>(encoder) {
                @Override
                public SdkConfig execute() throws Throwable {
                    // The body combines the secondary settings, the installation id and the
                    // caller's timestamp. putOpt leaves out keys whose value is null, so a null
                    // timestamp is simply omitted.
                    final JSONObject obj = RequestData.toJson(settings.getSecondary());
                    obj.putOpt(DeviceKeys.installationId,
                        DeviceInfo3.getInstallationId(ContextHolder.getContext()));
                    obj.putOpt(Constants4.NAME, timestamp);
                    final SdkConfig sdkRequest =
                        new SdkConfig(ContextHolder.getContext(), FallbackPolicies.defaultPolicy());
                    // In binary mode the JSON is encoded to bytes and encrypted, and the content
                    // type changes to match. Both branches encode the same JSON.
                    if (useBinary) {
                        final byte[] bytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                            StringDecoder.encrypt(obj.toString().getBytes(StandardCharsets.UTF_8)) :
                            StringDecoder.encrypt(obj.toString().getBytes());
                        sdkRequest.addHeader("Content-Type",
                            "application/vnd.alvotia.api.v1+octet-stream");
                        sdkRequest.setPayloadBytes(bytes);
                    } else {
                        sdkRequest.addHeader("Content-Type",
                            "application/json");
                        sdkRequest.setPayloadJson(obj);
                    }
                    // The payload is handed to the sender before being returned to the executor.
                    // This is skipped when there is no sender or it is not ready.
                    sendPayload(sdkRequest);
                    return sdkRequest;
                }

                @Override
                public void onError(EventRecord7 error) {
                    dispatchCallback(error);
                }

                @Override
                public byte[] parse(byte[] response) {
                    return response;
                }
            };
        request.setListener(signer);

        return TimerWrapper.wrap(RequestExecutor.enqueue(
            request, callback));
    }

    @Override
    public Address geocodeAddress(final Locale locale,
        final String description) {
        return Geocoder.geocode(ContextHolder.getContext(), locale, description);
    }

    private void sendPayload(final SdkConfig payload) {
        if (sender != null && sender.isReady()) {
            sender.send(payload, errorHandler);
        }
    }

    /**
     * Errors are dispatched as events rather than passed to the caller's callback.
     */
    private void dispatchCallback(final EventRecord7 parsed) {
        dispatcher.dispatch(new ResultHolder(parsed));
    }

    public static class Builder {
        private TaskDispatcher dispatcher;
        private ErrorHandler sender;
        private ThrowingTask2 signer;
        private ErrorReporter logger;
        private ValueProvider settings;

        public Builder setSettings(final ValueProvider settings) {
            this.settings = settings;
            return this;
        }

        public Builder setSender(final ErrorHandler sender) {
            this.sender = sender;
            return this;
        }

        public Builder setLogger(final ErrorReporter logger) {
            this.logger = logger;
            return this;
        }

        public Builder setSigner(final ThrowingTask2 signer) {
            this.signer = signer;
            return this;
        }

        public Builder setDispatcher(final TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
