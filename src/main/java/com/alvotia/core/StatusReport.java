/*
 * A request whose extra fields come from a StringMapEntry set through StatusReportBuilder. The
 * entry's key goes under the event type field, and its values, when there are any, go under the
 * tags field.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatusReport extends CategorizedRequest {
    private StringMapEntry payload;

    public static class StatusReportBuilder  extends TimedRecord2.Builder<StatusReportBuilder> {
        private StringMapEntry payload;

        /**
         * Lets the private constructor read the payload from the builder.
         */
        public static StringMapEntry getPayload(StatusReportBuilder builder) {
            return builder.payload;
        }

        public StatusReport build () {
            return new StatusReport(this);
        }

        public StatusReportBuilder setPayload(StringMapEntry payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Returns the builder unchanged; the built report's event type comes from
         * StatusReport.eventType().
         */
        @Override
        public StatusReportBuilder eventType() {
            return this;
        }
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> resultingMap = new HashMap<>();
        // The payload must have been set on the builder, because its key is read here without a
        // null check.
        resultingMap.put(RequestFields.EVENT_TYPE_FIELD, payload.getKey());

        Map<String, String> values = payload.getValues();

        if(values != null && values.size() != 0) {
            // Copied into a HashMap so the value is statically Serializable and detached from
            // later changes to the entry; null or empty values add no tags field at all.
            resultingMap.put(RequestFields.TAGS_FIELD, new HashMap<>(values));
        }

        return resultingMap;
    }

    @Override
    public String eventType() {
        return EventTypes.EVENT_TYPE_SDK_INTEGRATION_STATUS_REPORT;
    }

    private StatusReport(StatusReportBuilder builder) {
        super(builder);
        this.payload = StatusReportBuilder.getPayload(builder);
    }
}
