package com.alvotia.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListJsonCodec {
    private static final String ITEMS_KEY;

    static {
        ITEMS_KEY = AesUtil.decode(new byte[]{});
    }

    /**
     * Converts a ItemCollection instance into a JSONObject.
     *
     * @param collection A ItemCollection instance.
     * @return A JSONObject instance.
     * @throws AlvotiaException2 If the JSONObject cannot be created.
     */
    public static JSONObject toJson(ItemCollection collection) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            if (collection.items != null) {
                JSONArray itemsArray = new JSONArray();
                for (LocationSnapshot item : collection.items) {
                    if (item != null) {
                        itemsArray.put(item.toJson());
                    }
                }
                json.put(ITEMS_KEY, itemsArray);
            }
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Converts a JSONObject into the provided ItemCollection instance.
     *
     * @param collection The instance to fill with JSONObject values.
     * @param json A JSONObject instance.
     * @throws AlvotiaException2 If the JSONObject cannot be parsed.
     */
    public static void fromJson(ItemCollection collection, JSONObject json)
            throws AlvotiaException2 {
        try {
            if (!json.isNull(ITEMS_KEY)) {
                collection.items = new Vector<>();
                JSONArray itemsArray = json.optJSONArray(ITEMS_KEY);
                if (itemsArray != null) {
                    for (int i = 0; i < itemsArray.length(); i++) {
                        LocationSnapshot item = new LocationSnapshot();
                        item.fromJson(itemsArray.getJSONObject(i));
                        collection.items.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
