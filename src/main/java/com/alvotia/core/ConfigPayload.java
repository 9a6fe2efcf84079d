package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Mutable data holder that mirrors a ScanSettings2. Its five public fields can be filled from a
 * ScanSettings2, from JSON through ConfigPayloadJsonCodec, or set directly, and build() turns them
 * back into a ScanSettings2.
 */
public class ConfigPayload implements JsonModel2 {

	public Integer value1;

	public Boolean value2;

	public Boolean value3;

	public Boolean value4;

	public Boolean value5;

	public ConfigPayload() {
	}

	@NonNull
	public ScanSettings2 build() {
		return new ScanSettings2.Builder()
			.setFlagB(value4)
			.setIntValue(value1)
			.setFlagD(value2)
			.setFlagC(value3)
			.setFlagA(value5)
			.build();
	}

	@NonNull
	@Override
	public JSONObject toJson() throws AlvotiaException2 {
		return ConfigPayloadJsonCodec.toJson(this);
	}

	public ConfigPayload(JSONObject json) throws AlvotiaException2 {
		fromJson(json);
	}

	/**
	 * Field pairing, used the same way by build(): value1 is the int value, value2 flag D, value3
	 * flag C, value4 flag B and value5 flag A.
	 */
	public ConfigPayload(@NonNull ScanSettings2 settings) {
		value1 = settings.getIntValue();
		value2 = settings.isFlagD();
		value3 = settings.isFlagC();
		value4 = settings.isFlagB();
		value5 = settings.isFlagA();
	}

	@Override
	public void fromJson(JSONObject json) throws AlvotiaException2 {
		ConfigPayloadJsonCodec.fillFromJson(this, json);
	}
}
