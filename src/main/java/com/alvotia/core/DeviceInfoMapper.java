/*
 * Flattens a DeviceSnapshot into a String-to-Serializable map keyed by StringConstants10
 * constants, one key for each getter. Each value is passed through MapUtils.putIfNotNull, and the
 * install ID alone is encrypted with AesUtil before storage.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoMapper {
    public static Map<String, Serializable> toMap(DeviceSnapshot info) {
        // A HashMap gives no iteration order, so the order of the put calls below does not affect
        // how consumers see the entries.
        Map<String, Serializable> map = new HashMap<>();
        // With a null snapshot the method returns an empty map instead of throwing, so callers
        // always receive a map.
        if (info != null) {
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_01, info.getSessionId());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_02, info.getDeviceId());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_04, info.getAppVersion());
            // isRooted is boxed to satisfy the Serializable value type of the map.
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_05, info.isRooted());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_06, info.getLocale());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_07, info.getTimezone());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_08, info.getManufacturer());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_09, info.getModel());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_10, info.getOsVersion());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_11, info.getNetworkType());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_12, info.getCarrier());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_13, info.getSdkVersion());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_14, info.getBuildId());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_15, info.getDeviceToken());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_16, info.getRegion());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_17, info.getBrand());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_18, info.getSerial());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_19, info.getAndroidId());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_20, info.getScreenSize());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_21, info.getHardware());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_22, info.getProduct());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_23, info.getBoard());
            // CONSTANT_25 is written before CONSTANT_24 here; with distinct keys, and given the
            // unordered HashMap, this order has no effect on the result.
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_25, info.getElapsedTime());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_24, info.getTimestamp());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_26, info.getBatteryLevel());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_27, info.getBatteryScale());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_28, info.getLanguage());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_29, info.getBootId());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_30, info.getUptime());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_31, info.getKernel());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_32, info.getFingerprint());
            MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_33, info.getCountry());

            // The encryption is kept in its own try block so that a GeneralSecurityException
            // leaves out only the CONSTANT_03 entry, while all the entries already added stay in
            // the map.
            try {
                // The null check stops AesUtil.encrypt from being called with a null install ID;
                // in that case null is passed to putIfNotNull instead.
                MapUtils.putIfNotNull(map, StringConstants10.CONSTANT_03, info.getInstallId() != null ? AesUtil.encrypt(info.getInstallId()) : null);
            } catch (GeneralSecurityException e) {
                // Ignore if encryption fails
            }
        }
        return map;
    }
}
