/*
 * Persists one map of serializable extras as a JSON string under the single preference key and
 * reads it back. Both directions go through prefs(), which resolves the preference entry from the
 * context held in ContextHolder, so that holder must be initialised first. A null map removes the
 * key instead of storing anything.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class PropertiesStore implements MapStorage {

    private static final String PROPERTIES_KEY = "properties";

    @Override
    public void setExtras(HashMap<String, Serializable> properties) {
        if (properties != null) {
            JSONObject json = JsonUtils.toJsonObject(properties);
            prefs().putString(PROPERTIES_KEY, json.toString()).commit();
        } else {
            prefs().remove(PROPERTIES_KEY).commit();
        }
    }

    @Override
    public HashMap<String, Serializable> getExtras() {
        try {
            String properties = prefs().getString(PROPERTIES_KEY);
            if (properties != null) {
                JSONObject propertiesObj = new JSONObject(properties);
                return JsonUtils.toSerializableMap(propertiesObj);
            }
        } catch (Exception e) {
            // A stored string that cannot be parsed or converted is deleted, so later reads return
            // null rather than failing on the same data again.
            prefs().remove(PROPERTIES_KEY).commit();
        }
        // Null covers both an absent entry and a discarded corrupt one, so callers cannot tell the
        // two apart.
        return null;
    }

    private PreferenceStore.PrefsEntry prefs() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.PropertiesRegistryNames.propertiesRegistryClassName());
        } catch (IllegalArgumentException e) {
            // Retries the same lookup once.
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.PropertiesRegistryNames.propertiesRegistryClassName());
        }
    }
}
