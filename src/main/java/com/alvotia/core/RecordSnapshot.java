package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class RecordSnapshot implements JsonModel2 {

    public Long startTime;
    public Long endTime;
    public Set<ActivityTransition2> primaryItems;
    public Set<ActivityTransition2> secondaryItems;


    public RecordSnapshot() {
        primaryItems = null;
        secondaryItems = null;
    }

    public ScanConfig toRecord() {
        Set<IntPair> subscriptions = null;
        Set<IntPair> fallbackSubscriptions = null;

        if (primaryItems != null) {
            subscriptions = new HashSet<>();
            for (ActivityTransition2 item : primaryItems) {
                subscriptions.add(item.toTransition());
            }
        }

        if (secondaryItems != null) {
            fallbackSubscriptions = new HashSet<>();
            for (ActivityTransition2 item : secondaryItems) {
                fallbackSubscriptions.add(item.toTransition());
            }
        }

        return new ScanConfig.Builder().setShortIntervalMs(startTime).setLongIntervalMs(endTime).setBasicTypes(subscriptions)
                .setExtendedTypes(fallbackSubscriptions).build();
    }

    public void reset() {
        startTime = null;
        endTime = null;
        primaryItems = null;
        secondaryItems = null;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return RecordJsonCodec2.toJson(this);
    }

    public RecordSnapshot(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public RecordSnapshot(ScanConfig request) {
        startTime = request.getShortIntervalMs();
        endTime = request.getLongIntervalMs();

        primaryItems = new HashSet<>();
        for (IntPair item : request.getBasicTypes()) {
            primaryItems.add(new ActivityTransition2(item));
        }

        secondaryItems = new HashSet<>();
        for (IntPair item : request.getExtendedTypes()) {
            secondaryItems.add(new ActivityTransition2(item));
        }
    }

    public static ScanConfig readRecord(SettingsReader reader) {
        return new ScanConfig.Builder().setShortIntervalMs(reader.getLong(SettingKeys.constant139, ScanConfig.DEFAULT_SHORT_INTERVAL_MS))
                .setLongIntervalMs(reader.getLong(SettingKeys.constant140, ScanConfig.DEFAULT_LONG_INTERVAL_MS))
                .setBasicTypes(reader.getSubscriptionSet(SettingKeys.constant151, ScanConfig.DEFAULT_BASIC_TYPES))
                .setExtendedTypes(reader.getSubscriptionSet(SettingKeys.constant152, ScanConfig.DEFAULT_EXTENDED_TYPES)).build();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        RecordJsonCodec2.fromJson(this, json);
    }
}
