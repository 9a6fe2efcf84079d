/*
 * Flattens a DeviceProfile into a String-to-Serializable map. Most collection and text fields are
 * first passed through AesUtil, each in its own try block, so one failed encryption only drops
 * that key. The remaining fields are copied in plain form or converted by ProfileSnapshot2 and
 * FieldConverter. toFilteredMap reuses toMap and strips a fixed set of keys from its result.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventMapper {
    /**
     * Never returns null: a null profile yields an empty mutable map. Keys fall into groups with
     * different absence rules, so callers must not assume every key is present or non-null.
     */
    public static Map<String, Serializable> toMap(DeviceProfile deviceProfile) {
        // HashMap accepts the null values stored by the map.put blocks below, and its iteration
        // order is not defined, so callers cannot rely on key order.
        Map<String, Serializable> map = new HashMap<>();
        if (deviceProfile != null) {
            // Pattern for the collection blocks: map.put stores the key even when the getter
            // returns null, so the key is present with a null value. A GeneralSecurityException
            // skips the put and leaves the key out. Example: getCodes() returning null stores
            // CODES with null, while encryptAll throwing leaves CODES absent. Copying into an
            // ArrayList gives a value that is itself Serializable, which the map's value type
            // needs.
            try {
                map.put(MapKeys.CODES, deviceProfile.getCodes() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getCodes()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.LABELS, deviceProfile.getLabels() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getLabels()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.OPTIONS, deviceProfile.getOptions() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getOptions()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.NOTES, deviceProfile.getNotes() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getNotes()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            // Headers are a map, so they are copied into a HashMap rather than an ArrayList. The
            // null and failure handling match the list fields.
            try {
                map.put(MapKeys.HEADERS, deviceProfile.getHeaders() != null
                        ? new HashMap<>(AesUtil.encryptAll(deviceProfile.getHeaders()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.ALERTS, deviceProfile.getAlerts() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getAlerts()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.WARNINGS, deviceProfile.getWarnings() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getWarnings()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.HOSTS, deviceProfile.getHosts() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getHosts()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            // A single value is encrypted with AesUtil.encrypt rather than encryptAll and stored
            // without a copy. It still goes through map.put, so a null source is kept as a
            // null-valued key.
            try {
                map.put(MapKeys.SOURCE, deviceProfile.getSource() != null
                        ? AesUtil.encrypt(deviceProfile.getSource())
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.GROUPS, deviceProfile.getGroups() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getGroups()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.ROLES, deviceProfile.getRoles() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getRoles()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.SCOPES, deviceProfile.getScopes() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getScopes()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.ALIASES, deviceProfile.getAliases() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getAliases()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.RULES, deviceProfile.getRules() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getRules()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.PATTERNS, deviceProfile.getPatterns() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getPatterns()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.FILTERS, deviceProfile.getFilters() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getFilters()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.EXCLUSIONS, deviceProfile.getExclusions() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getExclusions()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                map.put(MapKeys.INCLUDES, deviceProfile.getIncludes() != null
                        ? new ArrayList<>(AesUtil.encryptAll(deviceProfile.getIncludes()))
                        : null);
            } catch (GeneralSecurityException ignored) {
            }
            // From here the text fields go through MapUtils.putIfNotNull instead, which is handed
            // null when the getter is null. The casts to Object give both ternary branches one
            // type for that call. AGENT comes from ExtraKeys, not MapKeys.
            try {
                MapUtils.putIfNotNull(map, ExtraKeys.AGENT, deviceProfile.getAgent() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getAgent())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.REASON, deviceProfile.getReason() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getReason())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            // Example: getMode() returning null passes null to putIfNotNull and encrypt is never
            // called. A non-null mode is encrypted first, and if that throws, the call is skipped.
            try {
                MapUtils.putIfNotNull(map, MapKeys.MODE, deviceProfile.getMode() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getMode())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.COMMENT, deviceProfile.getComment() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getComment())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.SUMMARY, deviceProfile.getSummary() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getSummary())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.OWNER, deviceProfile.getOwner() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getOwner())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.KIND, deviceProfile.getKind() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getKind())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.CATEGORY, deviceProfile.getCategory() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getCategory())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.EXTRAS, deviceProfile.getExtras() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getExtras())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.TIER, deviceProfile.getTier() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getTier())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(map, MapKeys.UID, deviceProfile.getUid() != null
                        ? (Object) AesUtil.encrypt(deviceProfile.getUid())
                        : (Object) null);
            } catch (GeneralSecurityException ignored) {
            }
            // These five collections are copied without encryption and only when non-null, so a
            // null getter leaves the key out entirely, unlike the encrypted lists above. The
            // ArrayList copies keep later changes to the profile's own collections out of the map.
            if (deviceProfile.getKeys() != null) {
                map.put(MapKeys.KEYS, new ArrayList<>(deviceProfile.getKeys()));
            }
            if (deviceProfile.getTags() != null) {
                map.put(MapKeys.TAGS, new ArrayList<>(deviceProfile.getTags()));
            }
            if (deviceProfile.getIds() != null) {
                map.put(MapKeys.IDS, new ArrayList<>(deviceProfile.getIds()));
            }
            if (deviceProfile.getUrls() != null) {
                map.put(MapKeys.URLS, new ArrayList<>(deviceProfile.getUrls()));
            }
            if (deviceProfile.getValues() != null) {
                map.put(MapKeys.VALUES, new ArrayList<>(deviceProfile.getValues()));
            }
            // The remaining fields go in as returned, without encryption, through putIfNotNull.
            MapUtils.putIfNotNull(map, MapKeys.TITLE, (Object) deviceProfile.getTitle());
            MapUtils.putIfNotNull(map, MapKeys.PATH, (Object) deviceProfile.getPath());
            MapUtils.putIfNotNull(map, MapKeys.HOST, (Object) deviceProfile.getHost());
            MapUtils.putIfNotNull(map, MapKeys.REGION, (Object) deviceProfile.getRegion());
            // TOKEN, EMAIL and PHONE are stored here as given; AesUtil is not applied to any field
            // in this group.
            MapUtils.putIfNotNull(map, MapKeys.TOKEN, (Object) deviceProfile.getToken());
            MapUtils.putIfNotNull(map, MapKeys.EMAIL, (Object) deviceProfile.getEmail());
            MapUtils.putIfNotNull(map, MapKeys.PHONE, (Object) deviceProfile.getPhone());
            MapUtils.putIfNotNull(map, MapKeys.ZONE, (Object) deviceProfile.getZone());
            MapUtils.putIfNotNull(map, MapKeys.CITY, (Object) deviceProfile.getCity());
            MapUtils.putIfNotNull(map, MapKeys.ENDPOINT, (Object) deviceProfile.getEndpoint());
            // Entries and events are converted first, by ProfileSnapshot2.toCompactMaps and
            // FieldConverter.toBasicMaps, and putIfNotNull receives the converted result.
            MapUtils.putIfNotNull(map, MapKeys.ENTRIES, (Object) ProfileSnapshot2.toCompactMaps(deviceProfile.getEntries()));
            MapUtils.putIfNotNull(map, MapKeys.FLAGGED, (Object) deviceProfile.getFlagged());
            MapUtils.putIfNotNull(map, MapKeys.ENABLED, (Object) deviceProfile.getEnabled());
            MapUtils.putIfNotNull(map, MapKeys.VERIFIED, (Object) deviceProfile.getVerified());
            MapUtils.putIfNotNull(map, MapKeys.ACTIVE, (Object) deviceProfile.getActive());
            MapUtils.putIfNotNull(map, MapKeys.PENDING, (Object) deviceProfile.getPending());
            MapUtils.putIfNotNull(map, MapKeys.STRICT, (Object) deviceProfile.getStrict());
            MapUtils.putIfNotNull(map, MapKeys.CACHED, (Object) deviceProfile.getCached());
            MapUtils.putIfNotNull(map, MapKeys.CONTEXT, (Object) deviceProfile.getContext());
            MapUtils.putIfNotNull(map, MapKeys.FORMAT, (Object) deviceProfile.getFormat());
            MapUtils.putIfNotNull(map, MapKeys.EVENTS, (Object) FieldConverter.toBasicMaps(deviceProfile.getEvents()));
            // Locale, like AGENT, uses a key from ExtraKeys.
            MapUtils.putIfNotNull(map, ExtraKeys.LOCALE, (Object) deviceProfile.getLocale());
        }
        // The map is built fresh on each call, so toFilteredMap can remove entries from it without
        // touching any other caller's result.
        return map;
    }

    /**
     * Returns the same map as toMap with nine keys removed: path, host, region, token, phone,
     * zone, city, endpoint and values. Removing a key that toMap left out does nothing, and other
     * plain fields such as EMAIL and TITLE stay. Example: a profile whose only non-null fields are
     * title and token keeps TITLE, loses TOKEN, and still carries the null-valued keys of the
     * encrypted collections.
     */
    public static Map<String, Serializable> toFilteredMap(DeviceProfile deviceProfile) {
        // The full map is built first, so a key added to toMap is kept here unless it is also
        // removed below.
        Map<String, Serializable> map = EventMapper.toMap(deviceProfile);
        map.remove(MapKeys.PATH);
        map.remove(MapKeys.HOST);
        map.remove(MapKeys.REGION);
        map.remove(MapKeys.TOKEN);
        map.remove(MapKeys.PHONE);
        map.remove(MapKeys.ZONE);
        map.remove(MapKeys.CITY);
        map.remove(MapKeys.ENDPOINT);
        map.remove(MapKeys.VALUES);
        return map;
    }
}
