package com.alvotia.core;

public class ProfileRecord2 {

    private final String label;
    private final String tag;
    private final String code;
    private final String name;
    private final SpeedEstimate primary;
    private final EventRecord4 secondary;

    private ProfileRecord2(Builder builder) {
        this.label = builder.label;
        this.tag = builder.tag;
        this.code = builder.code;
        this.name = builder.name;
        this.primary = builder.primary;
        this.secondary = builder.secondary;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public SpeedEstimate getPrimary() {
        return primary;
    }

    public EventRecord4 getSecondary() {
        return secondary;
    }

    public Builder toBuilder() {
        return new Builder().setLabel(label).setTag(tag).setCode(code).setName(name).setPrimary(primary).setSecondary(secondary);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfileRecord2 that = (ProfileRecord2) o;

        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (primary != null ? !primary.equals(that.primary) : that.primary != null) return false;
        return secondary != null ? secondary.equals(that.secondary) : that.secondary == null;
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (primary != null ? primary.hashCode() : 0);
        result = 31 * result + (secondary != null ? secondary.hashCode() : 0);
        return result;
    }

    public static class Builder {

        private String label;
        private String tag;
        private String code;
        private String name;
        private SpeedEstimate primary;
        private EventRecord4 secondary;

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPrimary(SpeedEstimate primary) {
            this.primary = primary;
            return this;
        }

        public Builder setSecondary(EventRecord4 secondary) {
            this.secondary = secondary;
            return this;
        }

        // A trip's motion extras are the record's speed estimate.
        public Builder setSecondary(SpeedEstimate primary) {
            return setPrimary(primary);
        }

        public ProfileRecord2 build() {
            return new ProfileRecord2(this);
        }
    }
}
