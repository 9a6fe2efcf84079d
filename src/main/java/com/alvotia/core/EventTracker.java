/*
 * Records sign-up, login and payment events and sends each one to the backend in two hops. A track
 * method posts a task on the dispatcher that builds TransactionDetails, wraps them in a
 * ConfigEntry and hands an EventSendCallback to the eventQueue along with eventTtl. When the queue
 * invokes that callback, it posts another task that reaches sendRequest through dispatchRequest.
 * sendRequest builds a ProfileEvent, sends it with requestSender and logs the outcome. Both hops
 * go through the same TaskDispatcher, and every collaborator comes from EventTrackerBuilder.
 */
package com.alvotia.core;

import android.location.Address;

import com.alvotia.EventProperties;
import com.alvotia.TransactionAddress;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class EventTracker implements LocationEventListener {

    /**
     * Used as the first argument of every dispatcher.post here. The callback classes get it
     * through getEmptyString, so their posts match the tracker's own.
     */
    private static final String emptyString = "";

    private final TaskDispatcher dispatcher;

    private final RequestSender requestSender;

    private final ValueProvider deviceInfo;

    private final TimestampTracker sessionProvider;

    private final SimProvider userSource;

    private final AttestationCallback eventQueue;

    /**
     * Time in milliseconds that is passed to eventQueue.onResult with each event; it is read once,
     * in the constructor.
     */
    private final long eventTtl;

    /**
     * Default for eventTtl when the setting is absent: one minute, which is 60000 ms.
     */
    public static final long timeoutMillis = TimeUnit.MINUTES.toMillis(1);

    /**
     * Gathers collaborators through chained setters without checking them. Any that are unset stay
     * null until a tracker method uses them, except config, which the constructor reads
     * immediately.
     */
    public static class EventTrackerBuilder {
        private TaskDispatcher dispatcher;
        private ValueProvider deviceInfo;
        private TimestampTracker sessionProvider;
        private RequestSender requestSender;
        private SimProvider userSource;
        private AttestationCallback eventQueue;
        private SettingsReader config;

        public EventTrackerBuilder() {
        }

        public EventTrackerBuilder setDispatcher(TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public EventTrackerBuilder setDeviceInfo(ValueProvider deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public EventTrackerBuilder setSessionProvider(TimestampTracker sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        public EventTrackerBuilder setRequestSender(RequestSender requestSender) {
            this.requestSender = requestSender;
            return this;
        }

        public EventTrackerBuilder setUserSource(SimProvider userSource) {
            this.userSource = userSource;
            return this;
        }

        public EventTrackerBuilder setEventQueue(AttestationCallback eventQueue) {
            this.eventQueue = eventQueue;
            return this;
        }

        public EventTrackerBuilder setConfig(SettingsReader config) {
            this.config = config;
            return this;
        }

        public EventTracker build() {
            return new EventTracker(this);
        }
    }

    private EventTracker(EventTrackerBuilder builder) {
        this.dispatcher = builder.dispatcher;
        this.requestSender = builder.requestSender;
        this.deviceInfo = builder.deviceInfo;
        this.sessionProvider = builder.sessionProvider;
        this.userSource = builder.userSource;
        this.eventQueue = builder.eventQueue;
        // config must be set before build(). A null reader throws NullPointerException here, while
        // other missing fields fail only when they are first used.
        this.eventTtl = builder.config.getLong(SettingKeys.eventTimeout, timeoutMillis);
    }

    /**
     * These static accessors let EventSendCallback and its tasks reach this tracker's private
     * dispatcher, its shared post argument and sendRequest.
     */
    public static TaskDispatcher getDispatcher(EventTracker tracker) {
        return tracker.dispatcher;
    }

    public static String getEmptyString() {
        return emptyString;
    }

    public static void dispatchRequest(EventTracker tracker, String eventName, ConfigEntry entry) {
        tracker.sendRequest(eventName, entry);
    }

    /**
     * The address is converted through AddressData only when it is present. Null properties are
     * passed to the builder as null.
     */
    @Override
    public void trackSignupSent(final String signupId,
                                final Address userAddress,
                                final EventProperties eventProperties) {
        // Building and queuing run inside a task posted to the dispatcher, not directly in the
        // caller.
        dispatcher.post(emptyString, SdkFacade.core, new Runnable() {
            @Override
            public void run() {
                TransactionDetails.Builder builder =
                        new TransactionDetails.Builder()
                                .setSignupId(signupId)
                                .setProperties(eventProperties != null ? eventProperties.toMap() : null);
                if (userAddress != null) {
                    builder = builder.setUserAddress(new AddressData(userAddress).toDataObject());
                }
                TransactionDetails transactionDetails = builder.build();

                ConfigEntry transactionRecord = createRecord(transactionDetails);

                queueRequestEvent(EventNames.signUpEvent, transactionRecord);
            }
        });
    }

    /**
     * The loginId goes into the alternate sign-up id slot, and no address is attached to this
     * record.
     */
    @Override
    public void trackLoginSucceeded(final String accountId,
                                    final String loginId,
                                    final EventProperties eventProperties) {
        dispatcher.post(emptyString, SdkFacade.core, new Runnable() {
            @Override
            public void run() {
                TransactionDetails transactionDetails =
                        new TransactionDetails.Builder()
                        .setAccountId(accountId)
                        .setSignupIdAlt(loginId)
                        .setProperties(eventProperties != null ? eventProperties.toMap() : null)
                        .build();

                ConfigEntry transactionRecord = createRecord(transactionDetails);

                queueRequestEvent(EventNames.loginEvent, transactionRecord);
            }
        });
    }

    /**
     * The account id is not passed in. It is read from userSource when the task runs and is null
     * if there is no keyed value.
     */
    @Override
    public void trackPaymentSent(final String transactionId,
                                 final Set<TransactionAddress> transactionAddresses,
                                 final EventProperties eventProperties) {
        dispatcher.post(emptyString, SdkFacade.core, new Runnable() {
            @Override
            public void run() {
                KeyedValue claims = userSource.getKeyedValue();
                TransactionDetails transactionDetails =
                        new TransactionDetails.Builder()
                        .setAccountId(claims != null ? claims.getKey() : null)
                        .setTransactionId(transactionId)
                        .setTransactionAddresses(transactionAddresses)
                        .setProperties(eventProperties != null ? eventProperties.toMap() : null)
                        .build();

                ConfigEntry transactionRecord = createRecord(transactionDetails);

                queueRequestEvent(EventNames.paymentEvent, transactionRecord);
            }
        });
    }

    /**
     * Picks a log line by matching the literal event name. Any other name returns null, and
     * sendRequest then logs nothing. A null payload is printed as the text null.
     */
    private String buildSuccessMessage(String eventName, ConfigEntry record) {
        switch (eventName) {
            case "pov_sign_up_event":
                return "Successfully called trackSignupSent(), sending sign up event with properties: " +
                       (record.getPayload() != null ? record.getPayload().toMap() : "null");
            case "pov_login_event":
                return "Successfully called trackLoginSucceeded(), sending login event with properties: " +
                       (record.getPayload() != null ? record.getPayload().toMap() : "null");
            case "pov_transaction_event":
                return "Successfully called trackPaymentSent(), sending payment event with properties: " +
                       (record.getPayload() != null ? record.getPayload().toMap() : "null");
            default:
                return null;
        }
    }

    /**
     * Works like buildSuccessMessage but for errors, with the same three names and the same null
     * result for any other name.
     */
    private String buildFailureMessage(String eventName, ConfigEntry entry) {
        switch (eventName) {
            case "pov_sign_up_event":
                return "Call to trackSignupSent() failed to record a sign up with properties: " +
                       (entry.getPayload() != null ? entry.getPayload().toMap() : "null");
            case "pov_login_event":
                return "Call to trackLoginSucceeded() failed to record a login with properties: " +
                       (entry.getPayload() != null ? entry.getPayload().toMap() : "null");
            case "pov_transaction_event":
                return "Call to trackPaymentSent() failed to record a payment with properties: " +
                       (entry.getPayload() != null ? entry.getPayload().toMap() : "null");
            default:
                return null;
        }
    }

    /**
     * Every event is queued under the fixed key pov_event. Tracking goes no further until the
     * queue invokes the callback, which carries the name and record needed for the second hop.
     */
    private void queueRequestEvent(final String eventName, ConfigEntry configEntry) {
        Callback callback = new EventSendCallback(this, configEntry, eventName);

        eventQueue.onResult("pov_event", callback, eventTtl);
    }

    /**
     * This is the second hop, and it runs each time a callback task runs. It takes the identity
     * from deviceInfo and the timestamp from sessionProvider at send time, not at tracking time.
     */
    private void sendRequest(final String eventName, final ConfigEntry entry) {
        DeviceInfo2 deviceInfo2 = deviceInfo.getSecondary();

        TimedRecord2 event = new ProfileEvent.ProfileEventBuilder()
                .setDataSource(entry)
                .setEventName(eventName)
                .timestamp(sessionProvider.getElapsed())
                .identity(deviceInfo2)
                .build();

        // Turns the request outcome into an info or warn log through the two message builders.
        final ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess() {
                String successMessage = buildSuccessMessage(eventName, entry);

                if (successMessage != null) Logger.info(successMessage);
            }

            @Override
            public void onError(LocatedException exception) {
                String failureMessage = buildFailureMessage(eventName, entry);

                if (failureMessage != null) Logger.warn(failureMessage);
            }
        };

        // Both flags are set to true. The Callback4 adapter forwards onStart to the success log
        // and onEvent to the failure log, so the same messages can come through the options as
        // well as through the callback given to send.
        RequestOptions options = new RequestOptions.Builder()
                .setFirstFlag(true)
                .setSecondFlag(true)
                .setCallback(new Callback4() {
                    @Override
                    public void onStart() {
                        if (responseCallback != null) {
                            responseCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onEvent(LocatedException exception) {
                        if (responseCallback != null) {
                            responseCallback.onError(exception);
                        }
                    }
                })
                .build();

        // The event is serialised with toPayloadDefault and sent along with the options and the
        // same responseCallback.
        requestSender.send(
                event.toPayloadDefault(),
                options,
                responseCallback
        );

        // A PowerEvent is dispatched after every send call, whatever the result of the request.
        dispatcher.dispatchEvent(new PowerEvent());
    }

    /**
     * Each record gets a fresh random UUID as its title and a count of 0, and the details become
     * its payload.
     */
    private ConfigEntry createRecord(TransactionDetails details) {
        return new ConfigEntry.ConfigEntryBuilder()
                .setTitle(UUID.randomUUID().toString())
                .setCount(0)
                .setPayload(details)
                .build();
    }
}
