/*
 * Event record whose payload is a LabeledRequest. extraFields builds the base fields through a
 * StatusReport carrying the payload, identity and timestamp, then adds the request's label under
 * Constants6.KEY. toPayload takes the parent payload and appends its custom_properties text to
 * fixed success and failure messages. Instances are made only through the Builder, because the
 * constructor is private.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Map;

public class TrackLocalizedEvent extends LocationSignalBase {
    private final String successMessage = "Successfully called trackLocalizedEvent(), sending localized custom event with properties: ";
    private final String failureMessage = "Call to trackLocalizedEvent() failed to send a localized custom event with properties: ";
    private final LabeledRequest data;

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> fields = new StatusReport.StatusReportBuilder()
                .setPayload(data)
                .identity(identity)
                .timestamp(timestamp)
                .build()
                .extraFields();
        // This dereferences data, so setData must have been called with a non-null request before
        // build.
        MapUtils.putIfNotNull(fields, Constants6.KEY, data.getLabel());
        return fields;
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_09;
    }

    private TrackLocalizedEvent(Builder builder) {
        super(builder);
        data = Builder.getData(builder);
    }

    @Override
    public Record toPayload(boolean toEnqueue){
        Record trackEventPayload = super.toPayload(toEnqueue);

        final String successMessage;
        final String failureMessage;
        final String customProperties;

        // For example, if the attributes lack custom_properties, both messages end with the
        // literal text "null".
        if (trackEventPayload.getAttributes() != null && trackEventPayload.getAttributes().get("custom_properties") != null) {
            customProperties = trackEventPayload.getAttributes().get("custom_properties").toString();
        } else {
            customProperties = "null";
        }
        successMessage = this.successMessage + customProperties;
        failureMessage = this.failureMessage + customProperties;

        return trackEventPayload.toBuilder()
                .setSuccessMessage(successMessage)
                .setFailureMessage(failureMessage)
                .build();
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {
        private LabeledRequest data;

        /**
         * This static accessor lets the private constructor read the builder's data field.
         */
        public static LabeledRequest getData(Builder builder) {
            return builder.data;
        }

        public TrackLocalizedEvent build() {
            return new TrackLocalizedEvent(this);
        }

        public Builder setData(LabeledRequest data) {
            this.data = data;
            return this;
        }

        /**
         * The override returns the builder unchanged and sets nothing.
         */
        @Override
        public Builder eventType() {
            return this;
        }
    }

}
