package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonMapper {

	private static final String keyOne = AesUtil.decrypt(new byte[]{});
	private static final String keyTwo = AesUtil.decrypt(new byte[]{});
	private static final String keyThree = AesUtil.decrypt(new byte[]{});
	private static final String keyFour = AesUtil.decrypt(new byte[]{});
	private static final String keyFive = AesUtil.decrypt(new byte[]{});
	private static final String keySix = AesUtil.decrypt(new byte[]{});
	private static final String keySeven = AesUtil.decrypt(new byte[]{});
	private static final String keyEight = AesUtil.decrypt(new byte[]{});
	private static final String keyNine = AesUtil.decrypt(new byte[]{});
	private static final String keyTen = AesUtil.decrypt(new byte[]{});
	private static final String keyEleven = AesUtil.decrypt(new byte[]{});
	private static final String keyTwelve = AesUtil.decrypt(new byte[]{});

	public static JSONObject toJson(EventData2 eventData) throws AlvotiaException2 {
		try {
			JSONObject json = new JSONObject();
			json.put(keyOne, eventData.installId);
			json.put(keyTwo, eventData.timestamp);
			json.put(keyThree, eventData.createdAt);
			json.put(keyFour, eventData.packageName);
			json.put(keyFive, eventData.deviceId);

			if (eventData.deviceInfo != null) {
				json.put(keySix, eventData.deviceInfo.toJson());
			}

			if (eventData.locationInfo != null) {
				json.put(keySeven, eventData.locationInfo.toJson());
			}

			json.put(keyEight, eventData.appVersion);
			json.put(keyNine, eventData.osVersion);
			json.put(keyTen, eventData.sessionCount);
			json.put(keyEleven, eventData.sdkVersion);
			json.put(keyTwelve, eventData.carrierName);

			return json;
		} catch (JSONException e) {
			throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(EventData2 eventData, JSONObject json) throws AlvotiaException2 {
		try {
			if (!json.isNull(keyOne)) {
				eventData.installId = json.getString(keyOne);
			}

			if (!json.isNull(keyTwo)) {
				eventData.timestamp = json.getLong(keyTwo);
			}

			if (!json.isNull(keyThree)) {
				eventData.createdAt = json.getLong(keyThree);
			}

			if (!json.isNull(keyFour)) {
				eventData.packageName = json.getString(keyFour);
			}

			if (!json.isNull(keyFive)) {
				eventData.deviceId = json.getString(keyFive);
			}

			if (!json.isNull(keySix)) {
				eventData.deviceInfo = new DeviceInfo();
				eventData.deviceInfo.fromJson(json.getJSONObject(keySix));
			}

			if (!json.isNull(keySeven)) {
				eventData.locationInfo = new SignalsData();
				eventData.locationInfo.fromJson(json.getJSONObject(keySeven));
			}

			if (!json.isNull(keyEight)) {
				eventData.appVersion = json.getString(keyEight);
			}

			if (!json.isNull(keyNine)) {
				eventData.osVersion = json.getString(keyNine);
			}

			if (!json.isNull(keyTen)) {
				eventData.sessionCount = json.getLong(keyTen);
			}

			if (!json.isNull(keyEleven)) {
				eventData.sdkVersion = json.getString(keyEleven);
			}

			if (!json.isNull(keyTwelve)) {
				eventData.carrierName = json.getString(keyTwelve);
			}

		} catch (JSONException e) {
			throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static JSONObject toJson(ActivityRecord activityRecord) throws AlvotiaException2 {
		try {
			JSONObject json = new JSONObject();
			json.put(ConfigKeys2.KEY_01, activityRecord.activityName);
			json.put(ConfigKeys2.KEY_02, activityRecord.confidence);
			json.put(ConfigKeys2.KEY_03, activityRecord.timestamp);
			return json;
		} catch (JSONException e) {
			throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(ActivityRecord activityRecord, JSONObject json) throws AlvotiaException2 {
		try {
			if (!json.isNull(ConfigKeys2.KEY_01)) {
				activityRecord.activityName = json.getString(ConfigKeys2.KEY_01);
			}

			if (!json.isNull(ConfigKeys2.KEY_02)) {
				activityRecord.confidence = json.getInt(ConfigKeys2.KEY_02);
			}

			if (!json.isNull(ConfigKeys2.KEY_03)) {
				activityRecord.timestamp = json.getLong(ConfigKeys2.KEY_03);
			}
		} catch (JSONException e) {
			throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
		}
	}
}
