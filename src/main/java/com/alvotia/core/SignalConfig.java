/*
 * Immutable holder of four string lists, a token and two nullable Integers named count and limit,
 * filled in through SignalConfigBuilder. Fields the builder never set stay null in the built
 * config.
 */
package com.alvotia.core;

import java.util.List;

public class SignalConfig {
    private final List<String> ids;
    private final List<String> tags;
    private final List<String> labels;
    private final List<String> groups;
    private final String token;
    /**
     * count and limit are Integer rather than int, so null can mean "not set". The getters pass
     * that null through, and unboxing it would throw NullPointerException.
     */
    private final Integer count;
    private final Integer limit;

    private SignalConfig(SignalConfigBuilder builder) {
        // The lists are stored as the same references the builder held, not copies. A caller who
        // later changes one of those lists, or a list returned by a getter, changes this config
        // too.
        this.ids = builder.ids;
        this.tags = builder.tags;
        this.labels = builder.labels;
        this.groups = builder.groups;
        this.token = builder.token;
        this.count = builder.count;
        this.limit = builder.limit;
    }

    public List<String> getIds() {
        return ids;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getGroups() {
        return groups;
    }

    public String getToken() {
        return token;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Each setter returns the builder so calls can be chained. Calling a setter twice keeps only
     * the last value.
     */
    public static class SignalConfigBuilder {
        private List<String> ids;
        private List<String> tags;
        private List<String> labels;
        private List<String> groups;
        private String token;
        private Integer count;
        private Integer limit;

        public SignalConfigBuilder setIds(List<String> ids) {
            this.ids = ids;
            return this;
        }

        public SignalConfigBuilder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public SignalConfigBuilder setLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }

        public SignalConfigBuilder setGroups(List<String> groups) {
            this.groups = groups;
            return this;
        }

        public SignalConfigBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public SignalConfigBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public SignalConfigBuilder setLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * build reads the builder's current fields into a new config. Later setter calls don't
         * affect configs already built, although list objects passed in stay shared.
         */
        public SignalConfig build() {
            return new SignalConfig(this);
        }
    }
}
