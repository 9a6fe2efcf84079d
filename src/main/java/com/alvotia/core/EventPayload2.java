/*
 * Event request whose type is KeyTable.KEY_02 and whose extra fields are a flags map built from a
 * wrapped value. Builder inherits the common timed-record setters and adds the wrapper.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventPayload2 extends CategorizedRequest {
	private ValueWrapper3 wrapper;

	@Override
	public String eventType() {
		return KeyTable.KEY_02;
	}

	/**
	 * The wrapper must be set on the Builder; a null one throws when the extra fields are read.
	 */
	@Override
	public Map<String, Serializable> extraFields() {
		return new HashMap<>(FlagsRecord.toFlagsMap(wrapper.getValue()));
	}

	private EventPayload2(Builder builder) {
		super(builder);
		this.wrapper = Builder.wrapperOf(builder);
	}

	public static class Builder extends TimedRecord2.Builder<Builder> {

		private ValueWrapper3 wrapper;

		public static ValueWrapper3 wrapperOf(Builder builder) {
			return builder.wrapper;
		}

		public EventPayload2 build() {
			return new EventPayload2(this);
		}

		public Builder wrapper(ValueWrapper3 wrapper) {
			this.wrapper = wrapper;
			return this;
		}

		@Override
		public Builder eventType() {
			return this;
		}
	}

}
