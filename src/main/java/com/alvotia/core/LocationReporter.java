/*
 * Resolves coordinates to addresses and uploads measurements and event batches. geocode checks a
 * static LocationCache shared by all instances before asking Geocoder. Each upload is wrapped as
 * an anonymous ByteParser and queued through RequestExecutor. When a request runs, its execute()
 * builds an SdkConfig with a JSON body serialized with the signer and passes it to the sender if
 * one is enabled. The constructor initializes ContextHolder, which geocode and both request bodies
 * later read.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Address;

/**
 * <p>
 * Implementation of {@link LocationGateway}.
 * </p>
 */
public class LocationReporter implements LocationGateway {
    private static final String TAG = LogTags.formatTag(LocationReporter.class);

    private final ErrorHandler sender;
    private final ValueProvider signer;
    private final ThrowingTask2 config;
    private final TimingState.ErrorCallback httpClient;
    /**
     * The cache is static, so constructing another reporter or calling clearCache on any instance
     * discards the cached address for every instance.
     */
    private static LocationCache cache;

    /**
     * Any value left unset stays null. A null sender makes dispatch skip sending, and requests
     * still complete.
     */
    public static class Builder {
        private Context context;
        private ErrorHandler sender;
        private ErrorReporter httpClient;
        private ValueProvider signer;
        private ThrowingTask2 config;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public static ErrorHandler getSender(Builder builder) {
            return builder.sender;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ValueProvider getSigner(Builder builder) {
            return builder.signer;
        }

        public static ThrowingTask2 getConfig(Builder builder) {
            return builder.config;
        }

        public static ErrorReporter getHttpClient(Builder builder) {
            return builder.httpClient;
        }

        public Builder setSender(ErrorHandler sender) {
            this.sender = sender;
            return this;
        }

        public Builder setHttpClient(ErrorReporter httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setSigner(ValueProvider signer) {
            this.signer = signer;
            return this;
        }

        public Builder setConfig(ThrowingTask2 config) {
            this.config = config;
            return this;
        }
        
        public LocationReporter build() {
            return new LocationReporter(this);
        }
    }

    /**
     * ContextHolder.init runs first because the geocode and execute bodies read the context from
     * ContextHolder, not from a field. The raw HTTP client is wrapped in an ErrorCallback carrying
     * the SDK name and this class's tag.
     */
    private LocationReporter(Builder builder) {
        ContextHolder.init(Builder.getContext(builder));
        cache = new LocationCache();
        this.sender = Builder.getSender(builder);
        this.signer = Builder.getSigner(builder);
        this.config = Builder.getConfig(builder);
        this.httpClient = new ErrorCallback(Builder.getHttpClient(builder), SdkFacade.SDK_NAME, TAG);
    }

    /**
     * <p>
     * Replaces the shared address cache with an empty one.
     * </p>
     */
    @Override
    public void clearCache() {
        cache = new LocationCache();
    }

    /**
     * <p>
     * Perform reverse geocoding from a pair of latitude and longitude coordinates.
     * </p>
     *
     * @param latitude  latitude value.
     * @param longitude longitude value.
     * @return {@link ProfileRecord} containing the address for the specified coordinates.
     */
    @Override
    public ProfileRecord geocode(final double latitude, final double longitude) {
        // A hit means the point lies within 10 meters of the last stored point. On a miss, a null
        // Geocoder result is not cached, so the next call for the same point asks Geocoder again,
        // and this call returns null.
        ProfileRecord address = cache.getIfNear(latitude, longitude);
        if (null == address) {
            Address rawAddress = Geocoder.reverseGeocode(ContextHolder.getContext(), latitude, longitude);
            if (null != rawAddress) {
                address = new ProfileRecord(rawAddress);
                // The cache stores the queried coordinates rather than the address's own position,
                // so the 10 meter radius is centered on this request point.
                cache.put(address, latitude, longitude);
            }
        }

        return address;
    }

    /**
     * <p>
     * Send a measurement for SDK's server side consumption.
     * </p>
     *
     * @param visit Measurement to be sent.
     */
    @Override
    public void sendSignals(Measurement visit, Callback<Void> callback) {
        // The final copy lets the anonymous request class capture the measurement.
        final Measurement finalVisit = visit;
        ResponseParser request = new ByteParser<Void>() {
            @Override
            public SdkConfig execute() throws Throwable {
                ValidationUtils.requireNonNull(finalVisit);
                ValidationUtils.requireNonNull(ServiceLocator.getInstance(ContextHolder.getContext()));

                SdkConfig config = new SdkConfig(ContextHolder.getContext(), PolicyProvider.defaultPolicy());
                config.addHeader("Content-Type", "application/json");
                config.setPayloadJson(VisitEventSerializer.visitToJson(signer, finalVisit));
                dispatch(config);

                return config;
            }

            @Override
            public Void parse(byte[] data) {
                // The response body is ignored; the result is always null, which matches the Void
                // type.
                return null;
            }

            @Override
            public void onError(EventRecord7 error) {
                reportError(error);
            }
        };
        // The ThrowingTask2 given to the builder is attached as the listener before the request
        // and its callback are queued.
        request.setListener(config);
        RequestExecutor.enqueue(request, callback);
    }

    /**
     * <p>
     * Sends an event batch for SDK's server side consumption.
     * </p>
     *
     * @param eventBatch Event batch to be sent.
     */
    @Override
    public void sendReport(KeySetPair eventBatch, Callback<Void> callback) {
        final KeySetPair finalBatch = eventBatch;
        ResponseParser request = new ByteParser<Void>() {
            @Override
            public SdkConfig execute() throws Throwable {
                ValidationUtils.requireNonNull(finalBatch);
                ValidationUtils.requireNonNull(ServiceLocator.getInstance(ContextHolder.getContext()));

                // Same flow as sendSignals except for the batch policy and the batch serializer.
                SdkConfig config = new SdkConfig(ContextHolder.getContext(), PolicyProvider.batchPolicy());
                config.addHeader("Content-Type", "application/json");
                config.setPayloadJson(VisitEventSerializer.batchToJson(signer, finalBatch));
                dispatch(config);

                return config;
            }

            @Override
            public Void parse(byte[] data) {
                return null;
            }

            @Override
            public void onError(EventRecord7 error) {
                reportError(error);
            }
        };
        request.setListener(config);
        RequestExecutor.enqueue(request, callback);
    }

    private void reportError(final EventRecord7 error) {
        // Wraps the error in a ResultHolder and hands it to the dispatcher returned by
        // Clock2.getBluetoothInfo().
        Clock2.getBluetoothInfo().dispatch(new ResultHolder(error));
    }

    private void dispatch(final SdkConfig config) {
        // Sending is skipped when there is no sender or the sender is disabled. execute() still
        // returns the config in either case.
        if (null != sender && sender.isEnabled()) {
            sender.report(config, httpClient);
        }
    }
}
