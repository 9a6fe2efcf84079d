/*
 * Immutable event value with eight fields, built only through the nested Builder, whose static
 * accessors let the private constructor copy each field once. Values not set on the Builder stay
 * at Java defaults: 0 for the int fields and null for the rest. equals and hashCode cover the same
 * eight fields, so equal events hash alike, while toString is left as Object's. The two nested
 * annotations have SOURCE retention, so they cannot be read by reflection at run time; only their
 * constants are of use.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class EventData {

    private final int type;
    private final String name;
    private final JSONObject properties;
    private final int sequence;
    private final JSONObject context;
    private final int priority;
    private final JSONObject attributes;
    private final String identifier;

	/**
	 * The JSONObject references are stored as given, so changes the caller later makes to those
	 * objects show through the getters.
	 */
	private EventData(EventData.Builder builder) {

		type = EventData.Builder.getType(builder);
		name = EventData.Builder.getName(builder);
		properties = EventData.Builder.getProperties(builder);
		sequence = EventData.Builder.getSequence(builder);
		context = EventData.Builder.getContext(builder);
		priority = EventData.Builder.getPriority(builder);
		attributes = EventData.Builder.getAttributes(builder);
		identifier = EventData.Builder.getIdentifier(builder);
	}

    /**
     * Setters return this for chaining and may be called in any order or more than once, with the
     * last value winning. build() may also be called repeatedly, and each call makes a separate
     * EventData from the current values.
     */
    public static class Builder {
        private int type;
        private String name;
        private JSONObject properties;
        private int sequence;
        private JSONObject context;
        private int priority;
        private JSONObject attributes;
        private String identifier;

		public Builder setContext(JSONObject context) {
			this.context = context;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public Builder setPriority(int priority) {
			this.priority = priority;
			return this;
		}

		public Builder setProperties(JSONObject p0) {
			properties = p0;
			return this;
		}

		public Builder setAttributes(JSONObject p0) {
			attributes = p0;
			return this;
		}

		public Builder setIdentifier(String p0) {
			identifier = p0;
			return this;
		}

		public Builder setSequence(int p0) {
			sequence = p0;
			return this;
		}
        
		public static String getName(Builder y) {
			return y.name;
		}

		public EventData build() {
			return new EventData(this);
		}
		

		public static int getType(Builder y) {
			return y.type;
		}

		public static JSONObject getProperties(Builder y) {
			return y.properties;
		}

		public static String getIdentifier(Builder y) {
			return y.identifier;
		}

		public static int getSequence(Builder y) {
			return y.sequence;
		}

		public static int getPriority(Builder y) {
			return y.priority;
		}

		public static JSONObject getAttributes(Builder y) {
			return y.attributes;
		}

		public static JSONObject getContext(Builder y) {
			return y.context;
		}
    }

    public int getType() {
        return type;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public int getSequence() {
        return sequence;
    }

    public JSONObject getContext() {
        return context;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * The JSONObject fields are compared with JSONObject.equals, which org.json does not override.
     * Those fields therefore match only when both events hold the very same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        final EventData eventData = (EventData)o;

        if (type != eventData.type) { return false; }
        if (sequence != eventData.sequence) { return false; }
        if (priority != eventData.priority) { return false; }
        if (name != null ? !name.equals(eventData.name) : eventData.name != null) { return false; }
        if (properties != null ? !properties.equals(eventData.properties) : eventData.properties != null) {
            return false;
        }
        if (context != null ? !context.equals(eventData.context) : eventData.context != null) { return false; }
        if (attributes != null ? !attributes.equals(eventData.attributes) : eventData.attributes != null) {
            return false;
        }
        return identifier != null ? identifier.equals(eventData.identifier) : eventData.identifier == null;
    }

    /**
     * Uses the usual 31-multiplier hash over the fields in declaration order, with null counting
     * as 0 and int overflow wrapping around. For example, type 1 with every other field 0 or null
     * gives 31^7 = 27512614111, which wraps to 1742810335.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + sequence;
        result = 31 * result + (context != null ? context.hashCode() : 0);
        result = 31 * result + priority;
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        return result;
    }

    /**
     * Holds the period names as String constants; no code in this class reads them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Period {
        public static final String CURRENT = "current";
        public static final String PREVIOUS = "previous";
    }
    
    /**
     * Annotation members are implicitly public static final, so these are int constants numbered 1
     * to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;
        int VALUE_FOUR = 4;
    }
}
