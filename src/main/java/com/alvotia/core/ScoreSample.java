/*
 * An immutable sample holding ten values, built through a public nested Builder. The optional
 * values are boxed types whose null means "not set", and the matching hasX methods report this.
 * enabled and version are primitives, so they always hold a value. ofVersion builds a minimal
 * sample with only a version and a fresh Numbers profile. equals and hashCode cover all ten
 * fields, while toString is Object's default.
 */
package com.alvotia.core;

/**
 * An immutable value object built through {@link Builder}.
 */
public class ScoreSample {
    private final Numbers profile;
    private final boolean enabled;
    /**
     * For these boxed fields, null means the value is absent, and hasTrusted, hasAccuracy,
     * hasSpeed, hasBearing, hasCount, hasSessionId and hasRetries test exactly that. profile has
     * no such check.
     */
    private final Boolean trusted;
    private final Double accuracy;
    private final Float speed;
    private final Float bearing;
    private final Integer count;
    private final String sessionId;
    private final Integer retries;
    private final int version;

    /**
     * For example, ofVersion(3) gives version 3, enabled false, a new Numbers profile and every
     * optional field null, so every hasX method returns false. Whether two such samples are equal
     * depends on Numbers.equals.
     */
    public static ScoreSample ofVersion(int version) {
        return new ScoreSample.Builder().setVersion(version).setProfile(new Numbers()).build();
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean hasAccuracy() {
        return this.accuracy != null;
    }

    public boolean hasTrusted() {
        return this.trusted != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Float getBearing() {
        return bearing;
    }

    public Boolean getTrusted() {
        return trusted;
    }

    public boolean hasBearing() {
        return this.bearing != null;
    }

    public boolean hasSpeed() {
        return this.speed != null;
    }

    public boolean hasCount() {
        return this.count != null;
    }

    /**
     * Primitive fields are compared first. Boxed values are compared with equals, so under Double
     * and Float semantics NaN equals NaN, while 0.0 and -0.0 are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ScoreSample that = (ScoreSample) obj;

        if (enabled != that.enabled) return false;

        if (version != that.version) return false;

        if (profile != null ? !profile.equals(that.profile) : that.profile != null) return false;

        if (trusted != null ? !trusted.equals(that.trusted) : that.trusted != null) return false;

        if (accuracy != null ? !accuracy.equals(that.accuracy) : that.accuracy != null)
            return false;


        if (speed != null ? !speed.equals(that.speed) : that.speed != null) return false;


        if (bearing != null ? !bearing.equals(that.bearing) : that.bearing != null) return false;


        if (count != null ? !count.equals(that.count) : that.count != null) return false;

        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;

        return retries != null ? retries.equals(that.retries) : that.retries == null;
    }

    /**
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Uses the same ten fields as equals. enabled contributes 1 or 0, and null boxed fields
     * contribute 0.
     */
    @Override
    public int hashCode() {
        int result = profile != null ? profile.hashCode() : 0;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (trusted != null ? trusted.hashCode() : 0);
        result = 31 * result + (accuracy != null ? accuracy.hashCode() : 0);
        result = 31 * result + (speed != null ? speed.hashCode() : 0);
        result = 31 * result + (bearing != null ? bearing.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (retries != null ? retries.hashCode() : 0);
        result = 31 * result + version;
        return result;
    }

    public Float getSpeed() {
        return speed;
    }

    public Numbers getProfile() {
        return profile;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    /**
     * Returns Object's class@hash form, so field values do not appear in logs.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public Integer getCount() {
        return count;
    }

    public boolean hasRetries() {
        return retries != null;
    }

    public boolean hasSessionId() {
        return sessionId != null;
    }

    /**
     * The profile reference is shared with the builder, not copied, so samples built from the same
     * builder hold the same Numbers instance.
     */
    private ScoreSample(ScoreSample.Builder builder) {
        this.profile = builder.profile;
        this.enabled = builder.enabled;
        this.trusted = builder.trusted;
        this.accuracy = builder.accuracy;
        this.speed = builder.speed;
        this.bearing = builder.bearing;
        this.count = builder.count;
        this.sessionId = builder.sessionId;
        this.retries = builder.retries;
        this.version = builder.version;
    }

    public Integer getRetries() {
        return retries;
    }

    /**
     * Unlike DeviceEvent's builder, this one has a public constructor. Unset fields default to
     * null, false or 0, and build() may be called repeatedly, each call producing a new sample.
     */
    public static class Builder {
        private Numbers profile;
        private boolean enabled;
        private Boolean trusted;
        private Double accuracy;
        private Float speed;
        private Float bearing;
        private Integer count;
        private String sessionId;
        private Integer retries;
        private int version;

        public Builder() {

        }


        public ScoreSample.Builder setSpeed(Float speed) {
            this.speed = speed;
            return this;
        }

        public ScoreSample.Builder setProfile(Numbers profile) {
            this.profile = profile;
            return this;
        }

        public ScoreSample.Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public ScoreSample.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ScoreSample.Builder setTrusted(Boolean trusted) {
            this.trusted = trusted;
            return this;
        }

        public ScoreSample.Builder setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public ScoreSample.Builder setBearing(Float bearing) {
            this.bearing = bearing;
            return this;
        }

        public ScoreSample.Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public ScoreSample.Builder setRetries(Integer retries) {
            this.retries = retries;
            return this;
        }

        public ScoreSample.Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public ScoreSample build() {
            return new ScoreSample(this);
        }
    }

}
