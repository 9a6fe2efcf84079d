/*
 * Static helpers for device details and per-install identifiers. The telephony getters split
 * comma-separated values from TelephonyManager through parseList and return null on any exception.
 * getOrCreateInstallId and hasInstallId share one stored random UUID, and getStoredCodes, addCode
 * and addKnownCodes keep a sorted set of integers serialized as a JSON array in the same
 * preference entry. getInstallationId returns the advertising id encrypted by AesUtil, or null on
 * any error.
 */
package com.alvotia.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;

public final class DeviceInfo3 {

    private DeviceInfo3() {
        // Utility class
    }

    public static final String DEFAULT_KEY = DataKeys.valueOne;

    public static final String MODEL = android.os.Build.MODEL;
    public static final String MANUFACTURER = android.os.Build.MANUFACTURER;
    public static final String DEVICE = android.os.Build.DEVICE;
    public static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;

    private static final String EMPTY = "";

    private static final String TAG = LogTags.formatTag(DeviceInfo3.class);

    /**
     * Returns null both on an exception and when the value is empty, so callers cannot tell the
     * two apart.
     */
    public static List<String> getNetworkCountries(TelephonyManager manager) {
        try {
            String networkCountries = manager.getNetworkCountryIso();
            return parseList(networkCountries);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getNetworkOperatorNames(TelephonyManager manager) {
        try {
            String networkOperatorNames = manager.getNetworkOperatorName();
            return parseList(networkOperatorNames);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getSimOperatorNames(TelephonyManager manager) {
        try {
            String simOperatorNames = manager.getSimOperatorName();
            return parseList(simOperatorNames);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getSimCountries(TelephonyManager manager) {
        try {
            String simCountries = manager.getSimCountryIso();
            return parseList(simCountries);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNotRestricted(Context context) {
        return !PlayServicesHelper.isLimitAdTrackingEnabled(context);
    }

    /**
     * Any Throwable, from reading the id or from encrypting it, yields null.
     */
    public static String getInstallationId(Context context) {
        try {
            return AesUtil.encryptString(PlayServicesHelper.getAdvertisingId(context));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Splits on commas and drops empty pieces and the literal text "null": "us,,null,ca" gives
     * [us, ca]; an empty input gives null rather than an empty list.
     */
    public static List<String> parseList(String list) {
        if (ValidationUtils.isEmpty(list)) {
            return null;
        }
        List<String> parsedList = new ArrayList<>();
        for (String entry : list.split(",")) {
            if (!entry.isEmpty() && !entry.equals("null")) {
                parsedList.add(entry);
            }
        }
        return parsedList;
    }

    /**
     * Generates and commits a UUID on first call; later calls return the stored value until the
     * entry is removed.
     */
    public static String getOrCreateInstallId(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String id = prefs.getEntry(EMPTY).getString(DataKeys.valueTwo);
        if (id == null) {
            id = generateUuid();
            prefs.getEntry(EMPTY)
                    .putString(DataKeys.valueTwo, id)
                    .commit();
        }
        return id;
    }

    private static boolean hasInstallId(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String id = prefs.getEntry(EMPTY).getString(DataKeys.valueTwo);
        return id != null;
    }

    /**
     * Adds 0 only when no codes are stored yet and an install id already exists, then adds 61900
     * on every call; the set ignores repeats.
     */
    public static void addKnownCodes() {
        if (getStoredCodes(ContextHolder.getContext()).isEmpty() && hasInstallId(ContextHolder.getContext()))
            addCode(ContextHolder.getContext(), 0);
        addCode(ContextHolder.getContext(), 61900);
    }

    /**
     * A stored value that cannot be parsed as a JSON array of integers is removed, and an empty
     * set is returned.
     */
    public static SortedSet<Integer> getStoredCodes(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String jsonString = prefs.getEntry(EMPTY).getString(DataKeys.valueThree);
        try {
            // The TreeSet collapses duplicates and keeps codes in ascending order.
            JSONArray json = new JSONArray(jsonString);
            SortedSet<Integer> codes = new TreeSet<>();
            for (int i = 0; i < json.length(); i++) {
                codes.add(json.getInt(i));
            }
            return codes;
        } catch (Throwable e) {
            prefs.getEntry(EMPTY)
                    .remove3(DataKeys.valueThree)
                    .commit();
            return new TreeSet<>();
        }
    }

    public static String generateUuid() {
        String id = new StringBuilder().append(UUID.randomUUID()).toString();
        return new StringBuilder().append(EMPTY).append(id).toString();
    }

    /**
     * Read-modify-write: reloads the stored set, adds the code and writes the whole array back, so
     * [3, 7] plus 5 is stored as [3,5,7].
     */
    private static void addCode(Context context, int code) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        SortedSet<Integer> codes = getStoredCodes(context);
        codes.add(code);

        JSONArray json = new JSONArray(codes);
        prefs.getEntry(EMPTY)
                .putString(DataKeys.valueThree, json.toString())
                .commit();
    }
}
