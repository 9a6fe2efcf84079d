/*
 * Converts a DeviceInfoEvent2 to and from a flat set of public fields that JsonSerializer2 reads
 * and writes, and builds a key-value map of the same event. The constructor that takes an event
 * copies each getter into a field, and the three region fields come from the event's InstallSource
 * when one is present. toModel rebuilds an event from those fields. The JSON constructor starts
 * from the empty constructor and lets fromJson fill the fields. The static toMap encrypts the app
 * version with AesUtil before adding it, and adds the InstallSource entries through
 * EncryptedRecord.toMap.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventAdapter implements JsonModel2 {
    public Long lastActive;
    public Long accountKey;
    public String appVersion;
    public Long endedAt;
    public Integer flags;
    public String locale;
    public Long duration;
    public Long startedAt;
    public String platform;
    public String sessionToken;
    public String regionCode;
    public String regionName;
    public Integer regionRank;

    public EventAdapter(DeviceInfoEvent2 deviceInfoEvent) {
        this.accountKey = deviceInfoEvent.getLongTimestampA();
        this.startedAt = deviceInfoEvent.getLongTimestampB();
        this.sessionToken = deviceInfoEvent.getStringA();
        this.endedAt = deviceInfoEvent.getLongA();
        this.lastActive = deviceInfoEvent.getLongB();
        this.duration = deviceInfoEvent.getLongC();
        this.platform = deviceInfoEvent.getStringB();
        this.appVersion = deviceInfoEvent.getStringC();
        this.locale = deviceInfoEvent.getStringD();
        this.flags = deviceInfoEvent.getIntA();

        InstallSource installSource =  deviceInfoEvent.getLocationInfo();
        // With no InstallSource, the three region fields stay null.
        if (installSource != null) {
            this.regionCode = installSource.getInstallingPackage();
            this.regionName = installSource.getInitiatingPackage();
            this.regionRank = installSource.getPackageSource();
        }
    }

    /**
     * An InstallSource is always built here, even when all three region fields are null, so an
     * event read without location info comes back holding one with null parts.
     */
    public DeviceInfoEvent2 toModel() {
        return new DeviceInfoEvent2.Builder()
                .setLongTimestampA(accountKey)
                .setLongTimestampB(startedAt)
                .setStringA(sessionToken)
                .setLongA(endedAt)
                .setLongB(lastActive)
                .setLongC(duration)
                .setStringB(platform)
                .setStringC(appVersion)
                .setStringD(locale)
                .setLocationInfo(new InstallSource(
                        regionCode,
                        regionName,
                        regionRank)
                )
                .setIntA(flags).build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonSerializer2.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        JsonSerializer2.fromJson(this, json);
    }

    public EventAdapter(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }


    public static Map<String, Serializable> toMap(DeviceInfoEvent2 deviceInfoEvent) {
        Map<String, Serializable> map = new HashMap<>();
        // A null event yields an empty map rather than an exception.
        if (deviceInfoEvent != null) {
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey1, deviceInfoEvent.getLongTimestampA());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey2, deviceInfoEvent.getLongTimestampB());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey3, deviceInfoEvent.getStringA());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey4, deviceInfoEvent.getLongA());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey5, deviceInfoEvent.getLongB());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey6, deviceInfoEvent.getLongC());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey7, deviceInfoEvent.getStringB());
            MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey10, deviceInfoEvent.getStringD());
            // If encryption throws, only the app version key is left out, and the InstallSource
            // entries below are still added.
            try {
                String encryptedAppVersion = null;
                if (deviceInfoEvent.getStringC() != null) {
                    encryptedAppVersion = AesUtil.encrypt(deviceInfoEvent.getStringC());
                }
                MapUtils.putIfNotNull(map, ProtocolKeys.lookupKey9, encryptedAppVersion);
            } catch (GeneralSecurityException ie) {
                /* Ignore */
            }
            // These entries are added last, so any key they share with the ones above overwrites
            // the earlier value.
            map.putAll(EncryptedRecord.toMap(deviceInfoEvent.getLocationInfo()));
        }
        return map;
    }

    public EventAdapter() {
    }
}
