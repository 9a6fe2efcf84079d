/*
 * Immutable value assembled field by field through the nested Builder. Every field is a boxed
 * type, so any value the builder was never given stays null, and defaults() relies on that to
 * produce an instance whose fields are all null. Because it implements Marker4, it can be passed
 * wherever that type is accepted.
 */
package com.alvotia.core;

/**
 * The stored remote configs of the two regions (br and global), their timestamps and which one is
 * in use. It is also sent as an event when the region is resolved.
 */
public class ContactsCollector implements Marker4 {

    private final String brConfig;
    private final String globalConfig;
    private final Long brTimestamp;
    private final Long globalTimestamp;
    private final Boolean useGlobal;

    /**
     * Copies the builder's current values, so later changes to the same builder do not affect an
     * instance that has already been built.
     */
    private ContactsCollector(Builder builder) {
        this.brConfig = builder.brConfig;
        this.globalConfig = builder.globalConfig;
        this.brTimestamp = builder.brTimestamp;
        this.globalTimestamp = builder.globalTimestamp;
        this.useGlobal = builder.useGlobal;
    }

    // Nothing resolved yet.
    public static ContactsCollector defaults() {
        return builder().build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public Long getBrTimestamp() {
        return brTimestamp;
    }

    public Long getGlobalTimestamp() {
        return globalTimestamp;
    }

    /**
     * Returns a Boolean that may be null when the builder never set it, so unboxing it straight to
     * boolean would throw NullPointerException.
     */
    public Boolean getUseGlobal() {
        return useGlobal;
    }

    /**
     * Each setter overwrites the previous value and returns the builder for chaining, and each
     * build() call makes a new instance from the values held at that moment.
     */
    public static class Builder {
        private String brConfig;
        private String globalConfig;
        private Long brTimestamp;
        private Long globalTimestamp;
        private Boolean useGlobal;

        public Builder brConfig(String brConfig) {
            this.brConfig = brConfig;
            return this;
        }

        public Builder globalConfig(String globalConfig) {
            this.globalConfig = globalConfig;
            return this;
        }

        public Builder brTimestamp(Long brTimestamp) {
            this.brTimestamp = brTimestamp;
            return this;
        }

        public Builder globalTimestamp(Long globalTimestamp) {
            this.globalTimestamp = globalTimestamp;
            return this;
        }

        public Builder useGlobal(Boolean useGlobal) {
            this.useGlobal = useGlobal;
            return this;
        }

        public ContactsCollector build() {
            return new ContactsCollector(this);
        }
    }
}
