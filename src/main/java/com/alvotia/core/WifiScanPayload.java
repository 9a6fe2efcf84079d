/*
 * Converts a record holding an identifier, four flags and a set of consent records between a
 * SignalSnapshot, a flat serializable map and JSON. The SignalSnapshot constructor unpacks the
 * snapshot's metadata into flagD, tags, timestamp, source and networks. toEvent builds a snapshot
 * from bssid, flagA, flagB, flagC and networks. WifiScanJsonMapper handles JSON.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class WifiScanPayload implements JsonModel2 {

    public String bssid;
    public Boolean flagA;
    public Boolean flagB;
    public Boolean flagD;
    public Boolean flagC;
    public Long timestamp;
    public String source;
    public Set<String> tags;
    public Set<SimpleRecord> networks;

    public WifiScanPayload() {}

    public SignalSnapshot toEvent() {
        // A null networks field stays null, so the snapshot gets no metadata; an empty set still
        // yields a ConsentState4 over an empty set.
        Set<ConsentRecord> consentGivenInfos = null;
        if(networks != null) {
            consentGivenInfos = new HashSet<>();
            for (SimpleRecord consentGivenInfoPayload : networks) {
                // Converted records go into a HashSet, so records that compare equal collapse into
                // one.
                consentGivenInfos.add(consentGivenInfoPayload.toModel());
            }
        }
        ConsentState4 metadata = consentGivenInfos != null
                ? new ConsentState4(consentGivenInfos) : null;
        return new SignalSnapshot.Builder()
                .setIdentifier(bssid)
                .setEmulated(flagA)
                .setMetadata(metadata)
                .setEnabled(flagB)
                .setRooted(flagC)
                .build();
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> requestMap = new HashMap<>();
        // Each scalar is written only when non-null, so absent fields are left out of the map
        // rather than mapped to null.
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyOne, bssid);
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyTwo, flagA);
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyFour, flagB);
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyThree, flagD);
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyFive, flagC);
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyEight, timestamp);
        MapUtils.putIfNotNull(requestMap, RequestKeys.keyNine, source);
        if(tags != null) {
            // tags is copied into a new HashSet, so the map holds a Serializable copy unaffected
            // by later changes to the field.
            requestMap.put(RequestKeys.keySeven, new HashSet<>(tags));
        }
        if(networks != null) {
            // Each network is flattened to its own map, and maps compare by content, so identical
            // networks merge into one entry.
            HashSet<Map<String, Serializable>> consent_given_infos = new HashSet<>();
            for (SimpleRecord network : networks) {
                consent_given_infos.add(network.toMap());
            }
            requestMap.put(RequestKeys.keySix, consent_given_infos);
        }
        return requestMap;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return WifiScanJsonMapper.toJson(this);
    }

    public WifiScanPayload(JSONObject wifiScanPayloadJson) throws AlvotiaException2 {
        this();
        fromJson(wifiScanPayloadJson);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        WifiScanJsonMapper.fromJson(this, json);
    }

    public WifiScanPayload(SignalSnapshot event) {
        bssid = event.getIdentifier();
        flagA = event.getEmulated();
        flagB = event.getEnabled();
        flagC = event.getRooted();
        ConsentState4 metaData = event.getMetadata();
        // Without metadata, flagD, tags, timestamp, source and networks all stay null.
        if(metaData != null) {
            flagD = metaData.isOptedIn();
            tags = metaData.givenKeys();
            timestamp = metaData.latestTimestamp();
            source = metaData.latestZoneId();
            networks = new HashSet<>();
            Set<ConsentRecord> records = metaData.getRecords();
            for (ConsentRecord record : records) {
                networks.add(new SimpleRecord(record));
            }
        }
    }
}
