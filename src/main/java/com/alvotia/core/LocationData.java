/*
 * Immutable snapshot of a LocationHolder's fields, taken at construction. It can be exported as a
 * Serializable map with the full record, or as a JSON object that carries only the coordinates.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationData {

	@NonNull
	private final double latitude;

	@NonNull
	private final double longitude;

	@NonNull
	private final float accuracy;

	@NonNull
	private final long timestamp;

	/**
	 * Optional fields: null means the source gave no value, and toMap then leaves the key out.
	 */
	@Nullable
	private final Double altitude;

	@Nullable
	private final Float speed;

	@Nullable
	private final Float bearing;

	@Nullable
	private final Float verticalAccuracy;

	@Nullable
	private final Float speedAccuracy;

	@Nullable
	private final Float bearingAccuracy;

	@Nullable
	private final String provider;

	/**
	 * Values are read once here, so later changes to the holder do not affect this object.
	 */
	public LocationData(@NonNull LocationHolder location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		accuracy = location.getAccuracy();
		timestamp = location.getTimestamp();
		altitude = location.getAltitude();
		speed = location.getSpeed();
		bearing = location.getBearing();
		verticalAccuracy = location.getVerticalAccuracy();
		speedAccuracy = location.getSpeedAccuracy();
		bearingAccuracy = location.getBearingAccuracy();
		provider = location.getProvider();
	}

	@NonNull
	public Map<String, Serializable> toMap() {
		final Map<String, Serializable> locationMap = new HashMap<>();
		// Accuracy, latitude, longitude and timestamp are always present. The provider and the
		// boxed optional values go through putIfNotNull, so absent ones add no key.
		locationMap.put(StringKeys.ACCURACY, accuracy);
		locationMap.put(StringKeys.LATITUDE, latitude);
		locationMap.put(StringKeys.LONGITUDE, longitude);
		MapUtils.putIfNotNull(locationMap, StringKeys.PROVIDER, provider);
		locationMap.put(StringKeys.TIMESTAMP, timestamp);
		MapUtils.putIfNotNull(locationMap, StringKeys.ALTITUDE, altitude);
		MapUtils.putIfNotNull(locationMap, StringKeys.SPEED, speed);
		MapUtils.putIfNotNull(locationMap, StringKeys.BEARING, bearing);
		MapUtils.putIfNotNull(locationMap, StringKeys.VERTICAL_ACCURACY, verticalAccuracy);
		MapUtils.putIfNotNull(locationMap, StringKeys.SPEED_ACCURACY, speedAccuracy);
		MapUtils.putIfNotNull(locationMap, StringKeys.BEARING_ACCURACY, bearingAccuracy);

		return locationMap;
	}

	@NonNull
	public JSONObject toJson() throws AlvotiaException2 {
		try {
			final JSONObject payload = new JSONObject();
			// Only latitude and longitude are written. A NaN or infinite coordinate makes
			// JSONObject throw JSONException, which is rethrown as AlvotiaException2 with a fixed
			// message.
			payload.putOpt(StringKeys.LATITUDE_JSON, latitude);
			payload.putOpt(StringKeys.LONGITUDE_JSON, longitude);
			
			return payload;
		} catch (JSONException e) {
			throw new AlvotiaException2("Error parsing Location to JSON");
		}
	}
}
