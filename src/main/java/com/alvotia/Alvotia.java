package com.alvotia;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.alvotia.core.AddressData;
import com.alvotia.core.Clock2;
import com.alvotia.core.ContextHolder;
import com.alvotia.core.Callback;
import com.alvotia.core.ElapsedClock;
import com.alvotia.core.FeatureGate;
import com.alvotia.core.InstallationIdStore;
import com.alvotia.core.Logger;
import com.alvotia.core.Measurement;
import com.alvotia.core.SdkConfigManager;
import com.alvotia.core.SdkEntry;
import com.alvotia.core.SdkServices;
import com.alvotia.core.TaskCallback3;
import com.alvotia.core.TaskChain;
import com.alvotia.core.AlvotiaExecutors;
import com.alvotia.core.ThrowingTask;
import com.alvotia.core.ValidationUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Entry class of the SDK, used to track events, configure tracking options and fetch the
 * installation id
 */
public class Alvotia {

    /**
     * Default timeout value used in {@link #getInstallationId()}
     */
    private static final long DEFAULT_INSTALLATION_ID_TIMEOUT = TimeUnit.SECONDS.toMillis(3);

    /**
     * Static entry point only; never instantiated.
     */
    private Alvotia() {
    }

    /**
     * Marks the given consent types as allowed once the SDK is initialized.
     *
     * @param consentTypes set with consent types to be allowed
     */
    public static void allowConsentTypes(Set<String> consentTypes) {
        final Context context = ContextHolder.getContext();
        // Every public operation first checks that a context was stored by init(); when it fails
        // the call ends here and only the check's own handling applies.
        if (!ValidationUtils.checkInitialized(context, "allowConsentTypes()")) {
            return;
        }

        // The work runs in onStart once the SDK start-up path succeeds; onFinish marks a failed
        // start-up, so the consent change is dropped with only a warning.
        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                Clock2.getUsageStats().grantConsent(consentTypes);
            }
        });
    }

    /**
     * Marks the clock start at the very top of init(), before any other set-up, so the measured
     * delay covers the whole init call.
     */
    private static void calculateSdkInitCallDelay() {
        ElapsedClock.getInstance().markStart();
    }

    /**
     * Checks whether the user has consented to the given consent types and delivers the result
     * to the listener on the main thread.
     *
     * @param listener     event listener used to receive a result
     * @param consentTypes identifiers of consent types to be consulted
     */
    public static void checkConsent(final ConsentListener listener, final Set<String> consentTypes) {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "checkConsent()")) {
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                // The consent lookup runs on the callback's thread; only the listener call is
                // posted to the main thread.
                final Map<String, ConsentState> result = Clock2.getUsageStats()
                        .getConsentStates(consentTypes);

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsentResult(new ConsentResult(result));
                    }
                });
            }
        });
    }

    /**
     * Clears the account id.
     */
    public static void clearAccountId() {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "clearAccountId()")) {
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                Clock2.getSecurityInfo().clearAccountId();
            }
        });
    }

    /**
     * Clears the address associated with the user.
     */
    @Deprecated
    public static void clearAddress() {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "clearAddress()")) {
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                Clock2.getSecurityInfo().clearAddress();
            }
        });
    }

    /**
     * Marks the given consent types as denied once the SDK is initialized.
     *
     * @param consentTypes set with consent types to be denied
     */
    public static void denyConsentTypes(Set<String> consentTypes) {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "denyConsentTypes()")) {
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                Clock2.getUsageStats().revokeConsent(consentTypes);
            }
        });
    }

    /**
     * Disables the SDK.
     *
     * @param application the base android application
     */
    public static void disable(Application application) {
        // Disabling is done through a restart of the SDK entry with the given application.
        SdkEntry.restart(application);
    }

    /**
     * Gets the {@code installationId} in a asynchronous way. The listener is notified on the
     * main thread.
     *
     * @param listener listener to be notified with the {@code installationId}.
     */
    public static void fetchInstallationId(final AlvotiaListener<String> listener) {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "fetchInstallationId()")) {
            // The listener is always notified, even when the SDK is not initialized; the result is
            // then posted with success false and a null id.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(new Result<String>(false, null));
                }
            });
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(final String installationId) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is true only when a non-null id arrives, so the listener can
                        // receive a failed result from this path as well.
                        final boolean success = null != installationId;
                        listener.onResult(new Result<String>(success, installationId));
                    }
                });
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
                // When start-up fails the listener still gets a result, so callers waiting on it
                // are not left hanging.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(new Result<String>(false, null));
                    }
                });
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Gets the {@code installationId} in a synchronous way. Off the main thread it waits up to a
     * default timeout; on the main thread it does not wait and may return {@code null}.
     *
     * @return the {@code installationId}
     * @see #getInstallationId(long)
     * @see #fetchInstallationId(AlvotiaListener)
     */
    public static String getInstallationId() {
        // On the main thread the timeout is 0, so this never blocks the UI; elsewhere it waits up
        // to 3000 ms.
        long timeoutMillis = ValidationUtils.isMainThread() ? 0 : DEFAULT_INSTALLATION_ID_TIMEOUT;
        return getInstallationId(timeoutMillis);
    }

    /**
     * Initializes the SDK with default parameters.
     *
     * @param application the base android application used to retrieve the context
     */
    public static void init(Application application) {
        // Order matters: the clock is marked, then the application context is stored so later
        // calls pass checkInitialized, then the feature gate is opened before start-up.
        Alvotia.calculateSdkInitCallDelay();
        Context context = application.getApplicationContext();
        ContextHolder.init(context);
        FeatureGate.setEnabled(true);
        SdkEntry.initNoOptions(context);
    }

    /**
     * Notifies the SDK that the app is in the foreground.
     */
    public static void notifyAppInForeground() {
        // Any exception is caught and logged, so this public call never throws into the host app.
        try {
            Context applicationContext = ContextHolder.getContext();
            if (!ValidationUtils.checkInitialized(applicationContext, "notifyAppInForeground()")) {
                return;
            }

            SdkEntry.initSdkWithCallback(applicationContext, new TaskCallback3() {
                @Override
                public void onInstallationId(String installationId) {
                    // noop
                }

                @Override
                public void onFinish() {
                    Logger.warn("SDK initialization unsuccessful. Check the logs for "
                            + "more details.");
                }

                @Override
                public void onStart() {
                    // The notify step is moved to the background executor so that onStart returns
                    // without doing the work itself.
                    TaskChain.create()
                            .on(AlvotiaExecutors.getBackgroundExecutor())
                            .then(new ThrowingTask() {
                                @Override
                                public void runTask() {
                                    Clock2.getAppInfo().onUnknownActivity();
                                    Logger.info("Alvotia SDK notified that the app is "
                                            + "in the foreground");
                                }
                            })
                            .execute();
                }
            });
        } catch (Throwable t) {
            Logger.warnWithCause("Could notify foreground state", t);
        }
    }

    /**
     * Requests a location refresh on a background thread.
     */
    public static void refreshLocation() {
        try {
            Context applicationContext = ContextHolder.getContext();
            if (!ValidationUtils.checkInitialized(applicationContext,
                    "refreshLocation()")) {
                return;
            }

            SdkEntry.initSdkWithCallback(applicationContext, new TaskCallback3() {
                @Override
                public void onInstallationId(String installationId) {
                    // noop
                }

                @Override
                public void onFinish() {
                    Logger.warn("SDK initialization unsuccessful. Check the logs for "
                            + "more details.");
                }

                @Override
                public void onStart() {
                    TaskChain.create()
                            .on(AlvotiaExecutors.getBackgroundExecutor())
                            .then(new ThrowingTask() {
                                @Override
                                public void runTask() {
                                    // The callback only logs; the caller of refreshLocation gets
                                    // no outcome back. Callback hands the fresh measurement to
                                    // onFailure(Measurement) and reports a refresh with none
                                    // through onSuccess().
                                    Callback callback = new Callback() {
                                        @Override
                                        public void onFailure(Measurement measurement) {
                                            Logger.info("Location refreshed successfully");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Logger.info("Error while refreshing location");
                                        }
                                    };

                                    SdkServices.getPackageInfo().refreshLocation(callback);
                                }
                            })
                            .execute();
                }
            });
        } catch (Throwable t) {
            Logger.warnWithCause("Could not refresh localization", t);
        }
    }

    /**
     * Used by every path of getInstallationId that returns null. It needs the SDK to start before
     * the missing id can be reported.
     */
    private static void reportNullInstallationIdReturned(Context context) {
        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                SdkServices.getClock().reset();
            }
        });
    }

    /**
     * <p>Requests privacy consent according to the given consent dialog options.</p>
     *
     * @param options see {@link ConsentDialogOptions}
     */
    public static ConsentRequest requestPrivacyConsent(ConsentDialogOptions options) {
        return requestPrivacyConsent(options, null);
    }

    private static void runOnMainThread(Runnable action) {
        // Builds a Handler on the main looper for each call; the action runs later, never inline,
        // even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(action);
    }

    /**
     * Sets the account id. A null or empty id is ignored with a warning.
     */
    public static void setAccountId(final String accountId) {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "setAccountId()")) {
            return;
        }

        // A null or empty id is ignored instead of clearing the stored one; only clearAccountId()
        // removes it.
        if (accountId == null || accountId.isEmpty()) {
            Logger.warn("Invalid accountId received: account won't be set. To clear the "
                    + "accountId, please call clearAccountId().");
            return;
        }

        // This runs before start-up is requested, so any failure it raises is thrown to the caller
        // rather than dropped in a callback.
        ValidationUtils.checkPiiIdentifier(accountId, "accountId");

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                Clock2.getSecurityInfo().setAccountId(accountId);
            }
        });
    }

    /**
     * Sets up an address associated with your user.
     *
     * @param address an android address to be set as user's address.
     */
    @Deprecated
    public static void setAddress(final Address address) {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "setAddress()")) {
            return;
        }

        // A null address is rejected here; clearing uses clearAddress().
        if (address == null) {
            Logger.warn("Null Address received: user address won't be set. If you wanted to "
                    + "clear user address, please call clearUserAddress().");
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                // The address is converted inside onStart, so the conversion only happens once
                // start-up succeeds.
                Clock2.getSecurityInfo().setAddress(
                        new AddressData(address).toDataObject());
            }
        });
    }

    /**
     * Applies the runtime flag on the background executor, separate from the persisted config
     * setting.
     */
    private static void setLocallyEnabledAtRuntime(final boolean enabled) {
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        SdkServices.getIdentity().setEnabledAtRuntime(enabled);
                    }
                })
                .execute();
    }

    /**
     * Enables or disables location tracking.
     *
     * @param enabled enables/disables the location tracking
     */
    public static void setLocationEnabled(final boolean enabled) {
        final Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "setLocationEnabled()")) {
            return;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
            }

            @Override
            public void onStart() {
                // The persisted setting is written first, then the running state is updated on a
                // background thread.
                SdkConfigManager.getInstance(context).setLocationTrackingEnabled(enabled);
                setLocallyEnabledAtRuntime(enabled);
            }
        });
    }

    /**
     * Tracks a custom event with the given name.
     *
     * @param eventName the name of the event to be track.
     */
    public static void trackEvent(String eventName) {
        trackEvent(eventName, null);
    }

    /**
     * Tracks a custom event with the given name together with location data.
     *
     * @param eventName the name of the event to be track.
     * @see #trackEvent(String)
     */
    public static void trackLocalizedEvent(String eventName) {
        trackLocalizedEvent(eventName, null);
    }

    /**
     * Waits for the {@code installationId} to be available and returns it. The calling thread is
     * blocked until the {@code installationId} is available or the timeout is reached, whatever
     * comes first. On the main thread, or with a timeout of 0, it does not wait.
     *
     * @param timeoutMillis the maximum time in milliseconds to wait for the {@code
     *                      installationId}. A value of 0 means not to wait
     * @return the {@code installationId}, or {@code null} if it doesn't become available on time
     * @see #fetchInstallationId(AlvotiaListener)
     */
    public static String getInstallationId(long timeoutMillis) {
        Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "getInstallationId()")) {
            return null;
        }

        boolean isMainThread = ValidationUtils.isMainThread();
        if (isMainThread) {
            Logger.warn("Calling getInstallationId from the main thread is not recommended."
                    + " This call may return null if the installationId is"
                    + "not available yet. Consider moving this call to another thread or "
                    + "using fetchInstallationId");
        }

        // Fast path: an id that is already stored is returned at once, with no start-up and no
        // waiting, on any thread.
        String installationId = InstallationIdStore.getInstance().getInstallationId();
        if (installationId != null) {
            return installationId;
        }

        // At this point, installationId is not immediately available.
        // We don't want to block the main thread to get the installationId,
        // so if not available and we are on the main thread, we return null and logs a warning.
        if (isMainThread) {
            Logger.warn("Installation id not available yet. This method will not wait "
                    + "because it is being called from the main thread.");
            Alvotia.reportNullInstallationIdReturned(context);
            return null;
        }

        // This method was called from a background thread and no installationId
        // is available yet. Now we need to init the sdk (if not initialized) and wait for
        // the installationId to be created.
        if (timeoutMillis == 0) {
            Logger.warn("Installation id not available yet. This method will not wait "
                    + "because the timeout is 0.");

            Alvotia.reportNullInstallationIdReturned(context);
            return null;
        }
        // Counted down by whichever callback fires first: the id, a start, or a failure. The wait
        // therefore ends on the first signal and not only when the id exists, so the store is read
        // again afterwards.
        final CountDownLatch latch = new CountDownLatch(1);
        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                latch.countDown();
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");
                latch.countDown();
            }

            @Override
            public void onStart() {
                latch.countDown();
            }
        });

        try {
            // The result of await is ignored. A timeout and an early release are handled the same
            // way: both re-read the store.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            installationId = InstallationIdStore.getInstance().getInstallationId();
            if (installationId != null) {
                return installationId;
            }

            Logger.warn("Timeout waiting for installation id.");
        } catch (InterruptedException e) {
            // The thread's interrupted status is not restored here; the method then falls through
            // and returns null.
            Logger.warn("Error waiting for installation id.");
        }

        Alvotia.reportNullInstallationIdReturned(context);
        return null;
    }

    /**
     * Requests privacy consent according to the given consent dialog options.
     *
     * @param options see {@link ConsentDialogOptions}
     * @param listener event listener, notified with an empty result if initialization fails; may
     *                 be {@code null}
     */
    public static ConsentRequest requestPrivacyConsent(ConsentDialogOptions options,
                                                       final ConsentListener listener) {
        // The request is created before the initialization check, so callers always get a non-null
        // object, even when nothing will be shown.
        final ConsentRequest request = new ConsentRequest();
        final Context context = ContextHolder.getContext();
        if (!ValidationUtils.checkInitialized(context, "requestPrivacyConsent()")) {
            return request;
        }

        SdkEntry.initSdkWithCallback(context, new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                Logger.warn("SDK initialization unsuccessful. Check the logs for "
                        + "more details.");

                // The listener is optional; on failure it receives an empty ConsentResult on the
                // main thread.
                if (listener != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConsentResult(new ConsentResult());
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                // The options are used only here, after start-up; options built elsewhere are not
                // checked again.
                request.show(options, listener);
            }
        });
        return request;
    }

    /**
     * Tracks a custom event with optional properties.
     *
     * @param eventName       the name of the event to be track.
     * @param eventProperties optional attributes that describes the tracked event. Can be
     *                        {@code null} if you don't want to send any attribute.
     */
    public static void trackEvent(String eventName, EventProperties eventProperties) {
        try {
            Context applicationContext = ContextHolder.getContext();
            if (!ValidationUtils.checkInitialized(applicationContext, "trackEvent()")) {
                return;
            }

            // A null name throws, but the outer catch turns that into a logged warning, so no
            // exception reaches the caller.
            ValidationUtils.requireNonNullWithName(eventName, "eventName");
            SdkEntry.initSdkWithCallback(applicationContext, new TrackEventCallback(eventName, eventProperties));
        } catch (Throwable t) {
            // Any failure, including a null name, is logged and swallowed; the event is dropped.
            Logger.warnWithCause("Could not track event " + eventName, t);
        }
    }

    /**
     * Tracks a custom event with optional properties together with location data.
     *
     * @param eventName       the name of the event to be tracked
     * @param eventProperties optional attributes that describes the tracked event. Can be
     *                        {@code null} if you don't want to send any attribute.
     * @see #trackLocalizedEvent(String)
     * @see #trackEvent(String, EventProperties)
     */
    public static void trackLocalizedEvent(String eventName, EventProperties eventProperties) {
        try {
            Context applicationContext = ContextHolder.getContext();
            if (!ValidationUtils.checkInitialized(applicationContext, "trackLocalizedEvent()")) {
                return;
            }

            // As in trackEvent, a null name is turned into a logged warning by the catch below.
            ValidationUtils.requireNonNullWithName(eventName, "eventName");
            SdkEntry.initSdkWithCallback(applicationContext, new TrackLocalizedEventCallback(eventName,
                    eventProperties));
        } catch (Throwable t) {
            Logger.warnWithCause("Could not track event " + eventName, t);
        }
    }

    /**
     * Initializes the SDK with the given parameters.
     *
     * @param alvotiaOptions custom parameters for initialization
     * @param application     the base android application used to retrieve the context
     */
    public static void init(Application application, AlvotiaOptions alvotiaOptions) {
        Alvotia.calculateSdkInitCallDelay();
        Context context = application.getApplicationContext();
        ContextHolder.init(context);
        FeatureGate.setEnabled(true);
        // Same steps as init(Application), but start-up gets the given options instead of the
        // defaults.
        SdkEntry.initWithOptions(context, alvotiaOptions);
    }
}
