/*
 * Builds Serializable maps that describe measurements. The three-argument merge starts from
 * EventData2's map, adds the timeout and, when asked, nests a device map holding the id and token.
 * The KeySetPair merge turns the base set, and the added set when it has members, into lists of
 * such maps through toList, each with the device map included.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MapMerger {

    private MapMerger() {
    }

    public static Map<String, Serializable> merge(DeviceInfo2 deviceInfo, Measurement measurement, boolean withDevice) {
        // Copies EventData2's map into a new HashMap so the puts below never write into the map
        // that toMap returned.
        final Map<String, Serializable> map = new HashMap<>(new EventData2(measurement).toMap());
        // Replaces any TIMEOUT entry already present in EventData2's map.
        map.put(KeyConstants6.TIMEOUT, measurement.getTimeout());
        // deviceInfo is read only inside this branch, so a null deviceInfo is harmless when
        // withDevice is false.
        if (withDevice) {
            final HashMap<String, Serializable> device = new HashMap<>();
            MapUtils.putIfNotNull(device, KeyConstants6.DEVICE_ID, (Serializable) deviceInfo.getDeviceId());
            MapUtils.putIfNotNull(device, KeyConstants6.TOKEN, (Serializable) deviceInfo.getToken());
            // The device map is stored under DEVICE_INFO whenever withDevice is true, whatever
            // putIfNotNull placed in it.
            map.put(KeyConstants6.DEVICE_INFO, device);
        }
        return map;
    }

    public static Map<String, Serializable> merge(DeviceInfo2 deviceInfo, KeySetPair keySetPair) {
        final Map<String, Serializable> map = new HashMap<>();
        // The base set is always written and toList iterates it, so a null base throws
        // NullPointerException.
        map.put(KeyConstants4.keyOne, toList(deviceInfo, keySetPair.getBase()));
        final Set<Measurement> added = keySetPair.getAdded();
        // A null or empty added set leaves keyTwo out entirely rather than writing an empty list.
        if (added != null && !added.isEmpty()) {
            map.put(KeyConstants4.keyTwo, toList(deviceInfo, added));
        }
        return map;
    }

    private static ArrayList<HashMap<String, Serializable>> toList(DeviceInfo2 deviceInfo, Set<Measurement> measurements) {
        final ArrayList<HashMap<String, Serializable>> list = new ArrayList<>();
        for (Measurement measurement : measurements) {
            // Always passes true for withDevice. Each result is wrapped in a new HashMap because
            // the list holds HashMap while merge returns Map. List order follows the set's
            // iteration order.
            list.add(new HashMap<>(merge(deviceInfo, measurement, true)));
        }
        return list;
    }
}
