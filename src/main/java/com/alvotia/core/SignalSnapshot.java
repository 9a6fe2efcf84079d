package com.alvotia.core;

public class SignalSnapshot implements Marker4 {

    private final String identifier;
    private final ConsentState4 metadata;
    private final Boolean enabled;
    private final Boolean rooted;
    private final Boolean emulated;

    public SignalSnapshot(Builder builder) {
        identifier = builder.identifier;
        metadata = builder.metadata;
        enabled = builder.enabled;
        rooted = builder.rooted;
        emulated = builder.emulated;
    }

    public ConsentState4 getMetadata() {
        return metadata;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignalSnapshot state = (SignalSnapshot) o;

        if (identifier != null ? !identifier.equals(state.identifier) : state.identifier != null)
            return false;
        if (metadata != null ? !metadata.equals(state.metadata) : state.metadata != null)
            return false;
        if (enabled != null ? !enabled.equals(state.enabled) : state.enabled != null) return false;
        if (rooted != null ? !rooted.equals(state.rooted) : state.rooted != null) return false;
        return emulated != null ? emulated.equals(state.emulated) : state.emulated == null;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (rooted != null ? rooted.hashCode() : 0);
        result = 31 * result + (emulated != null ? emulated.hashCode() : 0);
        return result;
    }

    public Boolean getRooted() {
        return rooted;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Boolean getEmulated() {
        return emulated;
    }

    public static class Builder {

        private String identifier;
        private ConsentState4 metadata;
        private Boolean enabled;
        private Boolean rooted;
        private Boolean emulated;

        public Builder setMetadata(ConsentState4 metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setRooted(Boolean rooted) {
            this.rooted = rooted;
            return this;
        }

        public Builder setEmulated(Boolean emulated) {
            this.emulated = emulated;
            return this;
        }

        public SignalSnapshot build() {
            return new SignalSnapshot(this);
        }
    }
}
