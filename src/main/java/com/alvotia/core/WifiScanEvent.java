/*
 * Event that carries a wifi payload batch and uses a fixed event type from EncodedStrings.
 * extraFields first puts the batch's creation time under HeaderKeys.createdAtKey, then adds the
 * items as mapped by ItemMapper. Because putAll runs second, an item key equal to the created-at
 * key overwrites it.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WifiScanEvent extends LocationSignalBase {

    private PayloadBatch wifiData;

    private WifiScanEvent(final Builder builder) {
        super(builder);

        this.wifiData = Builder.getWifiData(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        final HashMap<String, Serializable> map =
                new HashMap<>();

        // setWifiData must be called before build, because the builder does no check and an unset
        // batch throws a NullPointerException here.
        map.put(HeaderKeys.createdAtKey, wifiData.getCreatedAt());
        map.putAll(ItemMapper.toMap(wifiData.getItems()));

        return map;
    }

    @Override
    public String eventType() {
        return EncodedStrings.CONST_B;
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {

        private PayloadBatch wifiData;

        public Builder setWifiData(final PayloadBatch wifiData) {
            this.wifiData = wifiData;
            return this;
        }

        public static PayloadBatch getWifiData(final Builder builder) {
            return builder.wifiData;
        }

        public WifiScanEvent build() {
            return new WifiScanEvent(this);
        }

        @Override
        public Builder eventType() {
            return this;
        }
    }
}
