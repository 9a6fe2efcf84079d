package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class responsible for maintaining the logic behind the serialization and
 * deserialization of {@link SignalRecord2} instances to/from json objects.
 */
public final class SignalRecordJson {
    private static final String stringOneKey = StringDecoder.decode(new byte[]{});
    private static final String stringTwoKey = StringDecoder.decode(new byte[]{});
    private static final String intOneKey = StringDecoder.decode(new byte[]{});
    private static final String intTwoKey = StringDecoder.decode(new byte[]{});
    private static final String flagOneKey = StringDecoder.decode(new byte[]{});
    private static final String flagTwoKey = StringDecoder.decode(new byte[]{});
    private static final String longValueKey = StringDecoder.decode(new byte[]{});
    private static final String stringThreeKey = StringDecoder.decode(new byte[]{});
    private static final String stringFourKey = StringDecoder.decode(new byte[]{});
    private static final String boolValueKey = StringDecoder.decode(new byte[]{});

    /**
     * Method that will convert to json the {@link SignalRecord2} that is
     * passed.
     *
     * @param signalRecord
     *         The {@link SignalRecord2} that will be serialized to
     *         json.
     * @return {@link JSONObject} with the data from the record.
     */
    public static JSONObject toJson(final SignalRecord2 signalRecord) throws AlvotiaException2 {
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put(stringOneKey, signalRecord.stringOne);
            obj.put(stringTwoKey, signalRecord.stringTwo);
            obj.put(intOneKey, signalRecord.intOne);
            obj.put(intTwoKey, signalRecord.intTwo);
            obj.put(flagOneKey, signalRecord.flagOne);
            obj.put(flagTwoKey, signalRecord.flagTwo);
            obj.put(longValueKey, signalRecord.longValue);
            obj.put(stringThreeKey, signalRecord.stringThree);
            obj.put(stringFourKey, signalRecord.stringFour);
            obj.put(boolValueKey, signalRecord.boolValue);

        } catch (final JSONException jsonException) {
            throw new AlvotiaException2("Failed to parse json: "
                    + jsonException.getMessage(), jsonException);
        }
        return obj;
    }

    /**
     * Method that will attempt to fill the fields of a {@link SignalRecord2}
     * by doing the parsing of a {@link JSONObject}.
     *
     * @param signalRecord
     *         the {@link SignalRecord2} to fill.
     * @param jsonObject
     *         the {@link JSONObject} to do the parsing.
     * @throws AlvotiaException2
     *           when errors occur parsing the json object.
     */
    public static void fromJson(final SignalRecord2 signalRecord,
                                final JSONObject jsonObject) throws AlvotiaException2 {
        try {
            if (!jsonObject.isNull(stringOneKey)) {
                signalRecord.stringOne = jsonObject.getString(stringOneKey);
            }

            if (!jsonObject.isNull(stringTwoKey)) {
                signalRecord.stringTwo = jsonObject.getString(stringTwoKey);
            }

            if (!jsonObject.isNull(intOneKey)) {
                signalRecord.intOne = jsonObject.getInt(intOneKey);
            }

            if (!jsonObject.isNull(intTwoKey)) {
                signalRecord.intTwo = jsonObject.getInt(intTwoKey);
            }

            if (!jsonObject.isNull(flagOneKey)) {
                signalRecord.flagOne = jsonObject.getBoolean(flagOneKey);
            }

            if (!jsonObject.isNull(flagTwoKey)) {
                signalRecord.flagTwo = jsonObject.getBoolean(flagTwoKey);
            }

            if (!jsonObject.isNull(longValueKey)) {
                signalRecord.longValue = jsonObject.getLong(longValueKey);
            }

            if (!jsonObject.isNull(stringThreeKey)) {
                signalRecord.stringThree = jsonObject.getString(stringThreeKey);
            }

            if (!jsonObject.isNull(stringFourKey)) {
                signalRecord.stringFour = jsonObject.getString(stringFourKey);
            }

            if (!jsonObject.isNull(boolValueKey)) {
                signalRecord.boolValue = jsonObject.getBoolean(boolValueKey);
            }

        } catch (final JSONException jsonException) {
            throw new AlvotiaException2("Failed to parse json: "
                    + jsonException.getMessage(), jsonException);
        }
    }
}
