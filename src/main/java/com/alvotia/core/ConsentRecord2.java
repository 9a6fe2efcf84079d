/*
 * A CategorizedRequest whose extra fields come from a ContactsCollector. The collector's
 * global-use flag and its two config timestamps are put under ValueStrings keys, and any that is
 * null is skipped. Instances are made through a Builder that extends TimedRecord2.Builder.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Event sent with the region resolution: which region's config is in use and the timestamps of
 * the stored configs.
 */
public class ConsentRecord2 extends CategorizedRequest {

    private final ContactsCollector dataSource;

    private ConsentRecord2(Builder builder) {
        super(builder);
        this.dataSource = builder.dataSource;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> fields = new HashMap<>();
        MapUtils.putIfNotNull(fields, ValueStrings.valueFour, dataSource.getUseGlobal());
        MapUtils.putIfNotNull(fields, ValueStrings.valueFive, dataSource.getBrTimestamp());
        MapUtils.putIfNotNull(fields, ValueStrings.valueSix, dataSource.getGlobalTimestamp());
        return fields;
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_07;
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {
        private ContactsCollector dataSource;

        public Builder setDataSource(ContactsCollector dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        @Override
        public Builder eventType() {
            return this;
        }

        public ConsentRecord2 build() {
            return new ConsentRecord2(this);
        }
    }
}
