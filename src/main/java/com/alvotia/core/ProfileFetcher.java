/*
 * Fetches a remote payload through LocationService2 and forwards the parsed result to an optional
 * listener. The builder supplies the client, error reporter, context, settings and a starting sync
 * time; building also initializes ContextHolder with the given context. Each fetch sends the
 * current lastSyncTime and, when the KEY_081 setting is true, expects a sealed response that
 * AesUtil unseals before it is parsed as JSON. A successful parse moves lastSyncTime to the
 * payload's elapsed value, so the next fetch sends the newer time. Any throwable in either
 * callback goes to the error reporter rather than to the caller.
 */
package com.alvotia.core;

import android.content.Context;

public class ProfileFetcher {
    public static final String TAG = LogTags.formatTag(ProfileFetcher.class);

    public EventCallback2 listener;
    private final ErrorReporter logger;
    private final LocationService2 locationService;
    private final SettingsReader config;
    private long lastSyncTime;

    private ProfileFetcher(Builder b) {
        // Side effect on shared state: every build re-initializes ContextHolder with this
        // builder's context.
        ContextHolder.init(Builder.getContext(b));
        locationService = Builder.getClient(b);
        logger = Builder.getLogger(b);
        lastSyncTime = Builder.getTimeout(b);
        config = Builder.getConfig(b);
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(EventCallback2 listener) {
        this.listener = listener;
    }

    public void fetch() {
        // Read once per fetch, so the same flag drives both the request and the decoding of its
        // reply.
        final boolean encrypt = config.getBoolean(SettingKeys.KEY_081, false);
        locationService.requestLocation(lastSyncTime, encrypt,
                new Callback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] result) {
                        try {
                            // With no listener or a null result the reply is discarded and
                            // lastSyncTime stays the same.
                            if (listener != null && result != null) {
                                byte[] bytes = encrypt ? AesUtil.unsealBytes(result) : result;
                                // The bytes are decoded with the platform default charset before
                                // JSON parsing.
                                TimedReport fc = TimedPayloadJson.fromJsonString(new String(bytes));
                                lastSyncTime = fc.getElapsed();
                                listener.onError(fc);
                            }
                        } catch (Throwable t) {
                            logger.reportError(TAG, t, CoreModules.remoteConfigModule, false);
                        }
                    }

                    @Override
                    public void onError(LocatedException errorCode) {
                        try {
                            // Copying the listener once means a clearListener call from another
                            // thread cannot null it between the check and the call.
                            EventCallback2 callback = listener;
                            if (callback != null) {
                                callback.onResult(errorCode);
                            }
                        } catch (Throwable t) {
                            logger.reportError(TAG, t, CoreModules.remoteConfigModule, false);
                        }
                    }
                }
        );
    }


    public static class Builder {
        private LocationService2 client;
        private long timeout;
        private ErrorReporter logger;
        private Context context;
        private SettingsReader config;

        public static LocationService2 getClient(Builder builder) {
            return builder.client;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ErrorReporter getLogger(Builder builder) {
            return builder.logger;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static SettingsReader getConfig(Builder builder) {
            return builder.config;
        }

        public Builder setContext(Context context) {
            this.context = context; return this;
        }

        public Builder setClient(LocationService2 client) {
            this.client = client; return this;
        }

        public Builder setLogger(ErrorReporter logger) {
            this.logger = logger; return this;
        }

        /**
         * Becomes the initial lastSyncTime sent by the first fetch.
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout; return this;
        }

        public Builder setConfig(SettingsReader config) {
            this.config = config; return this;
        }

        public ProfileFetcher build() {
            return new ProfileFetcher(this);
        }
    }
}
