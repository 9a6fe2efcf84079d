/*
 * Mutable carrier that converts one device signal among three forms: a DeviceSignal, a
 * Serializable map, and JSON through JsonCodec. Its public fields are filled from a DeviceSignal
 * or from JSON and read back out by toMap, toContext and toJson. Location is the only nested value
 * and is converted separately in each direction.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContextPayload implements JsonModel2 {
	public Long timestamp;
	public String label;
	public Boolean enabled;
	public GeoPoint location;
	public String name;
	public String value;

	public ContextPayload() {
	}

	/**
	 * Null fields are left out of the map rather than stored as null. The location map is copied
	 * into a HashMap so that the stored value is Serializable.
	 */
	public Map<String, Serializable> toMap() {
		Map<String, Serializable> data = new HashMap<>();
		MapUtils.putIfNotNull(data, StringConstants4.constantOne, timestamp);
		MapUtils.putIfNotNull(data, StringConstants4.constantTwo, label);
		MapUtils.putIfNotNull(data, StringConstants4.constantThree, enabled);
		MapUtils.putIfNotNull(data, StringConstants4.constantFive, name);
		MapUtils.putIfNotNull(data, StringConstants4.constantSix, value);
		if (location != null)
			MapUtils.putIfNotNull(data, StringConstants4.constantFour, new HashMap<>(location.toMap()));
		return data;
	}

	public DeviceSignal toContext() {
		DeviceSignal.Builder builder = new DeviceSignal.Builder()
				.timestamp(timestamp)
				.label(label)
				.enabled(enabled)
				.name(name)
				.value(value);
		if (location != null)
			builder.source(location.toPoint());
		return builder.build();
	}

	@Override
	public JSONObject toJson() throws AlvotiaException2 {
		return JsonCodec.toJson(this);
	}

	/**
	 * A null source leaves location null, which toMap and toContext then skip.
	 */
	public ContextPayload(DeviceSignal context) {
		timestamp = context.getTimestamp();
		label = context.getLabel();
		enabled = context.isEnabled();
		location = (context.getSource() != null)
				? new GeoPoint(context.getSource()) : null;
		name = context.getName();
		value = context.getValue();
	}

	/**
	 * Runs the no-arg constructor first so every field starts null before JsonCodec.fromJson fills
	 * them.
	 */
	public ContextPayload(JSONObject json) throws AlvotiaException2 {
		this();
		fromJson(json);
	}

	@Override
	public void fromJson(JSONObject json) throws AlvotiaException2 {
		JsonCodec.fromJson(this, json);
	}
}
