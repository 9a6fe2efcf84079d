package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EventRecord2 implements JsonModel2 {

    public String eventName;
    public String eventType;
    public String source;
    public String category;
    public Map<String, String> attributes;
    public AddressData context;
    public Set<AddressRecord> tags;

    public EventRecord2() {

    }

    public TransactionDetails toMessage() {
        TransactionDetails.Builder messageBuilder = new TransactionDetails.Builder();

        messageBuilder = messageBuilder
                .setAccountId(eventName)
                .setSignupId(eventType)
                .setSignupIdAlt(source)
                .setTransactionId(category)
                .setProperties(attributes);

        if (context != null) {
            messageBuilder = messageBuilder.setUserAddress(context.toDataObject());
        }

        if (tags != null) {
            messageBuilder = messageBuilder.setTransactionAddresses(AddressRecord.toAddresses(tags));
        }

        return messageBuilder.build();
    }

    // SERIALIZATION

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> dataMap = new HashMap<>();

        MapUtils.putIfNotNull(dataMap, EventRecordKeys.EVENT_NAME, eventName);
        MapUtils.putIfNotNull(dataMap, EventRecordKeys.EVENT_TYPE, eventType);
        MapUtils.putIfNotNull(dataMap, EventRecordKeys.SOURCE, source);
        MapUtils.putIfNotNull(dataMap, EventRecordKeys.CATEGORY, category);
        MapUtils.putIfNotNull(dataMap, EventRecordKeys.ATTRIBUTES, (Serializable) attributes);

        if (context != null) {
            MapUtils.putIfNotNull(dataMap, EventRecordKeys.CONTEXT, context.toEncryptedMap());
        }

        if (tags != null) {
            HashSet<Map<String, Serializable>> addressSet = new HashSet<>();

            for (AddressRecord rec : tags) {
                addressSet.add(rec.toMap());
            }

            dataMap.put(EventRecordKeys.TAGS, addressSet);
        }

        return dataMap;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return EventJson.toJson(this);
    }

    // DESERIALIZATION

    public EventRecord2(final JSONObject json) throws AlvotiaException2 {
        this();

        fromJson(json);
    }

    public EventRecord2(final TransactionDetails msg) {
        this.eventName = msg.getAccountId();
        this.eventType = msg.getSignupIdValue();
        this.source = msg.getSignupId();
        this.category = msg.getTransactionId();
        this.attributes = msg.getProperties();

        if (msg.getUserAddress() != null) {
            this.context = new AddressData(msg.getUserAddress());
        }

        if (msg.getTransactionAddresses() != null) {
            this.tags = AddressRecord.fromAddresses(msg.getTransactionAddresses());
        }
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        EventJson.fromJson(this, json);
    }

}
