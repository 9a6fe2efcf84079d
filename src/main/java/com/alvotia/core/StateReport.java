/*
 * Report carrying one TimedValue2 state, built through a Builder that extends
 * TimedRecord2.Builder, while the report itself extends LocationSignalBase. Its extra fields are
 * the StateMapper's map for that state, copied into a new HashMap. Its event type is
 * ConstantStrings.textConstant08.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StateReport extends LocationSignalBase {

    private TimedValue2 state;

    @Override
    public Map<String, Serializable> extraFields() {
        final Map<String, Serializable> params = new HashMap<>();
        final StateMapper mapper = new StateMapper(state);
        params.putAll(mapper.toMap());
        return params;
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant08;
    }

    private StateReport(StateReport.Builder builder) {
        super(builder);
        state = builder.state;
    }

    public static class Builder extends TimedRecord2.Builder<StateReport.Builder> {

        private TimedValue2 state;

        public Builder() {
        }

        /**
         * No null check here; an unset state reaches StateMapper as null when extraFields runs.
         */
        public StateReport.Builder setState(TimedValue2 state) {
            this.state = state;
            return this;
        }

        @Override
        public StateReport.Builder eventType() {
            return this;
        }

        public StateReport build() {
            return new StateReport(this);
        }

        public static TimedValue2 stateOf(StateReport.Builder instance) {
            return instance.state;
        }
    }
}
