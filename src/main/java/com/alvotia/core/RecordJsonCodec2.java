/*
 * Converts a RecordSnapshot to and from a JSONObject holding start and end times plus two sets of
 * ActivityTransition2 items, each serialized by the item's own toJson and fromJson. The four keys
 * are produced once by AesUtil.decode when the class loads and are shared by both directions, so
 * what toJson writes, fromJson reads back. Any JSONException is rethrown as AlvotiaException2,
 * with the original as its cause.
 */
package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsonCodec2
{
    private static final String startKey = AesUtil.decode(new byte[]{});
    private static final String endKey = AesUtil.decode(new byte[]{});
    private static final String itemsKey = AesUtil.decode(new byte[]{});
    private static final String extrasKey = AesUtil.decode(new byte[]{});

    /**
     * Both times are always written. Each item set is written only when it is non-null, with null
     * elements skipped, so a null set yields no key and an empty set yields [].
     */
    public static JSONObject toJson(RecordSnapshot snapshot) throws AlvotiaException2
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(startKey, snapshot.startTime);
            jsonObject.put(endKey, snapshot.endTime);

            if (snapshot.primaryItems != null)
            {
                JSONArray jsonArray = new JSONArray();
                for (ActivityTransition2 activityTransition : snapshot.primaryItems)
                {
                    if (activityTransition != null)
                    {
                        jsonArray.put(activityTransition.toJson());
                    }
                }
                jsonObject.put(itemsKey, jsonArray);
            }

            if (snapshot.secondaryItems != null)
            {
                JSONArray jsonArray = new JSONArray();
                for (ActivityTransition2 activityTransition : snapshot.secondaryItems)
                {
                    if (activityTransition != null)
                    {
                        jsonArray.put(activityTransition.toJson());
                    }
                }
                jsonObject.put(extrasKey, jsonArray);
            }

            return jsonObject;
        }
        catch (JSONException exception)
        {
            throw new AlvotiaException2("Failed to parse json: " + exception.getMessage(), exception);
        }
    }

    /**
     * Updates the given snapshot in place, and a missing or null key leaves that field unchanged.
     * A present item key replaces the set with a new HashSet; if its value is not an array,
     * optJSONArray returns null and the set stays empty.
     */
    public static void fromJson(RecordSnapshot snapshot, JSONObject jsonObject) throws AlvotiaException2
    {
        try
        {
            if (!jsonObject.isNull(startKey))
            {
                snapshot.startTime = jsonObject.getLong(startKey);
            }
            if (!jsonObject.isNull(endKey))
            {
                snapshot.endTime = jsonObject.getLong(endKey);
            }
            if (!jsonObject.isNull(itemsKey))
            {
                snapshot.primaryItems = new HashSet<>();
                JSONArray jsonArray = jsonObject.optJSONArray(itemsKey);
                if (jsonArray != null)
                {
                    for (int i = 0; i < jsonArray.length(); ++i)
                    {
                        ActivityTransition2 activityTransition = new ActivityTransition2();
                        // A non-object element makes getJSONObject throw, which is rethrown as
                        // AlvotiaException2; fields already assigned above keep their new values.
                        activityTransition.fromJson(jsonArray.getJSONObject(i));
                        // HashSet drops items equal to ones already added, so the set can end up
                        // smaller than the array.
                        snapshot.primaryItems.add(activityTransition);
                    }
                }
            }
            if (!jsonObject.isNull(extrasKey))
            {
                snapshot.secondaryItems = new HashSet<>();
                JSONArray jsonArray = jsonObject.optJSONArray(extrasKey);
                if (jsonArray != null)
                {
                    for (int i = 0; i < jsonArray.length(); ++i)
                    {
                        ActivityTransition2 activityTransition = new ActivityTransition2();
                        activityTransition.fromJson(jsonArray.getJSONObject(i));
                        snapshot.secondaryItems.add(activityTransition);
                    }
                }
            }
        }
        catch (JSONException exception)
        {
            throw new AlvotiaException2("Failed to parse json: " + exception.getMessage(), exception);
        }
    }
}
