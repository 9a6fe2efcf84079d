package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TelemetryEvent extends CategorizedRequest {

    private IvWrapper state;

    private TelemetryEvent(TelemetryEventBuilder builder) {
        super(builder);
        state = TelemetryEventBuilder.getState(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        return new HashMap<>(PayloadMapper.toMap(state.getValue()));
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_04;
    }
    
    public static class TelemetryEventBuilder extends TimedRecord2.Builder<TelemetryEventBuilder> {

        private IvWrapper state;

        @Override
        public TelemetryEventBuilder eventType() {
            return this;
        }

        public TelemetryEventBuilder setState(IvWrapper state) {
            this.state = state; return this;
        }

        public static IvWrapper getState(TelemetryEventBuilder builder) {
            return builder.state;
        }

        public TelemetryEvent build() {
            return new TelemetryEvent(this);
        }
    }
}
