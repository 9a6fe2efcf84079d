/*
 * Holds one measurement, built through the nested Builder. The private constructor reads each
 * builder value through the Builder's static accessors. It fills a zero timestamp, a null session
 * id and a null timeout from the device clock, the device state and the connectivity defaults. It
 * also merges module, device id, source and name into the context record. Only location and
 * elapsed can change after construction. toBuilder and the copy constructor carry every field
 * across, and equals, hashCode and compareTo read them.
 */
package com.alvotia.core;

/**
 * compareTo orders by timestamp only, while equals compares all thirteen fields, so two
 * measurements can compare as 0 and still be unequal.
 */
public class Measurement implements Comparable<Measurement>, Marker4 {

    private final String name;
    private final String type;
    private final String source;
    private final String module;
    private final String deviceId;
    private final String sessionId;
    private final Long timeout;
    private final Long eventTime;
    private final String message;

    private final ProfileRecord2 context;

    /**
     * location and elapsed are the only non-final fields. equals and hashCode read both, so
     * changing them on an object already used as a hash set element or map key can make it
     * unfindable.
     */
    private DeviceIdentity location;
    private final long timestamp;
    private Long elapsed;

    private Measurement(Builder builder) {
        location = Builder.locationOf(builder);
        // Zero marks the timestamp as unset, so an explicit setTimestamp(0) also falls back to the
        // device-state elapsed value read from Clock2 at construction time.
        timestamp = Builder.timestampOf(builder) != 0 ? Builder.timestampOf(builder) : Clock2.getDeviceState().getElapsed();
        // A null session id is replaced by the device state's current session id at construction.
        sessionId = Builder.sessionIdOf(builder) != null ? Builder.sessionIdOf(builder) : Clock2.getDeviceState().currentSessionId();
        eventTime = Builder.eventTimeOf(builder);
        deviceId = Builder.deviceIdOf(builder);
        context = buildContext(builder);
        module = Builder.moduleOf(builder);
        // A null timeout takes the connectivity default. getTimeout later unboxes it to long.
        timeout = Builder.timeoutOf(builder) != null ? Builder.timeoutOf(builder) : SdkServices.getConnectivity().defaultTimeout();
        source = Builder.sourceOf(builder);
        name = Builder.nameOf(builder);
        elapsed = Builder.elapsedOf(builder);
        type = Builder.typeOf(builder);
        message = Builder.messageOf(builder);
    }

    /**
     * Copies field by field through the getters, which return the stored references, so the
     * location and context objects are shared with the source. sessionId, timestamp and timeout
     * are copied as stored, so no defaults are looked up again.
     */
    public Measurement(Measurement measurement) {
        location = measurement.getLocation();
        sessionId = measurement.getSessionId();
        timestamp = measurement.getTimestamp();
        deviceId = measurement.getDeviceId();
        context = measurement.getContext();
        module = measurement.getModule();
        timeout = measurement.getTimeout();
        eventTime = measurement.getEventTime();
        source = measurement.getSource();
        name = measurement.getName();
        elapsed = measurement.getElapsed();
        type = measurement.getType();
        message = measurement.getMessage();
    }

    public boolean hasLocation() {
        return location != null;
    }

    public void setElapsed(long value) {
        elapsed = value;
    }

    public void setTimestamp(long value) {
        setElapsed(value);
    }

    /**
     * Replaces elapsed with value minus the current elapsed. For example, elapsed 100 and value
     * 250 give 150. When elapsed is null nothing changes.
     */
    public void adjustElapsed(long value) {
        if (elapsed != null) elapsed = value - elapsed;
    }

    public void setLocation(DeviceIdentity location) {
        this.location = location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSource() {
        return source;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getModule() {
        return module;
    }

    public ProfileRecord2 getContext() {
        return context;
    }

    /**
     * Compares all thirteen fields, starting with timestamp as the cheapest check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Measurement that = (Measurement) o;

        if (timestamp != that.timestamp) return false;
        if (location != null ? !location.equals(that.location) : that.location != null)
            return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
            return false;
        if (!context.equals(that.context)) return false;
        if (!module.equals(that.module)) return false;
        if (timeout != null ? !timeout.equals(that.timeout) : that.timeout != null) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (elapsed != null ? !elapsed.equals(that.elapsed) : that.elapsed != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return eventTime != null ? eventTime.equals(that.eventTime) : that.eventTime == null;
    }

    public Long getEventTime() {
        return eventTime;
    }

    /**
     * Mixes the same thirteen fields with the usual 31-multiplier chain. The long timestamp is
     * folded into an int by XORing its high and low 32 bits.
     */
    @Override
    public int hashCode() {
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + context.hashCode();
        result = 31 * result + module.hashCode();
        result = 31 * result + (timeout != null ? timeout.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (elapsed != null ? elapsed.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (eventTime != null ? eventTime.hashCode() : 0);
        return result;
    }

    /**
     * Sets elapsed back to null. After that, adjustElapsed does nothing until setElapsed is
     * called.
     */
    public void clearElapsed() {
        elapsed = null;
    }

    public Long getElapsed() {
        return elapsed;
    }

    public String getType() {
        return type;
    }

    /**
     * Copies every field into a new Builder, including the already merged context and the resolved
     * timestamp, session id and timeout. build() therefore reuses those values rather than reading
     * the clock or the defaults again. buildContext then reapplies the same module, device id,
     * source and name onto the stored context.
     */
    public Builder toBuilder() {
        return new Builder()
            .setLocation(location)
            .setTimestamp(timestamp)
            .setSessionId(sessionId)
            .setEventTime(eventTime)
            .setDeviceId(deviceId)
            .setContext(context)
            .setModule(module)
            .setTimeout(timeout)
            .setSource(source)
            .setName(name)
            .setElapsed(elapsed)
            .setType(type)
            .setMessage(message);
    }

    /**
     * Orders by timestamp alone using Long.compare; for example, 5 against 9 gives a negative
     * result. A null argument is treated as equal and returns 0.
     */
    @Override
    public int compareTo(Measurement right) {
        return (right != null) ? Long.compare(timestamp, right.timestamp) : 0;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Delegates to Object, so the text is the class name and hash code rather than field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getName() {
        return name;
    }

    public DeviceIdentity getLocation() {
        return location;
    }

    /**
     * Starts from a builder of the supplied context, or an empty one when none was given. It then
     * sets label, tag, code and name from the module, device id, source and name, passing nulls
     * through as well. For example, with the default module, setLabel receives localization
     * whatever label the supplied context had.
     */
    private ProfileRecord2 buildContext(Builder builder) {
        return (Builder.contextOf(builder) != null ? Builder.contextOf(builder).toBuilder() : new ProfileRecord2.Builder())
                    .setLabel(Builder.moduleOf(builder))
                    .setTag(Builder.deviceIdOf(builder))
                    .setCode(Builder.sourceOf(builder))
                    .setName(Builder.nameOf(builder))
                    .build();
    }

    /**
     * Mutable builder whose setters return itself for chaining. build() may be called more than
     * once, and each call creates a new Measurement and resolves the defaults afresh.
     */
    public static class Builder {
        private DeviceIdentity location;

        private String sessionId;

        private String deviceId;
        
        private Long eventTime;

        private long timestamp;

        private ProfileRecord2 context;

        private Long timeout;

        private String name;

        private Long elapsed;

        /**
         * Only module has a default; every other field starts as null or 0.
         */
        private String module = "localization";

        private String source;

        private String type;
        
        private String message;

        /**
         * These static accessors let the outer class read builder state. They return the raw field
         * values without any default applied.
         */
        public static long timestampOf(Builder builder) {
            return builder.timestamp;
        }

        public static DeviceIdentity locationOf(Builder builder) {
            return builder.location;
        }

        public static String nameOf(Builder builder) {
            return builder.name;
        }

        public static String typeOf(Builder builder) {
            return builder.type;
        }

        public static String sourceOf(Builder builder) {
            return builder.source;
        }

        public static Long elapsedOf(Builder builder) {
            return builder.elapsed;
        }

        public static String deviceIdOf(Builder builder) {
            return builder.deviceId;
        }

        public static String messageOf(Builder builder) {
            return builder.message;
        }

        public static String sessionIdOf(Builder builder) {
            return builder.sessionId;
        }

        public static Long eventTimeOf(Builder builder) {
            return builder.eventTime;
        }

        public static ProfileRecord2 contextOf(Builder builder) {
            return builder.context;
        }

        public static String moduleOf(Builder builder) {
            return builder.module;
        }

        public static Long timeoutOf(Builder builder) {
            return builder.timeout;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setLocation(DeviceIdentity location) {
            this.location = location;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        
        public Builder setEventTime(Long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setTimeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setContext(ProfileRecord2 context) {
            this.context = context;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setElapsed(Long elapsed) {
            this.elapsed = elapsed;
            return this;
        }

        public Measurement build() {
            return new Measurement(this);
        }

    }
}
