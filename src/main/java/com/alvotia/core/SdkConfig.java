package com.alvotia.core;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class SdkConfig {
	private byte[] payload;
	private final Context context;
	private String sessionId;
	private UpdateConfig policy;
	private final String clientId;
	private boolean jsonPayload;
	private HashMap<String, String> headers;

	public SdkConfig(Context context, HttpRequest request) {
		ValidationUtils.requireNonNull(context);
		this.context = context;
		this.headers = new HashMap<>();
		this.policy = UpdateConfig.createDisabled();
		this.setSessionId(request.getUrl());
		this.clientId = request.getMethodName();
	}

	public String getPayloadText() throws UnsupportedEncodingException {
		return new String(payload, "UTF-8");
	}

	public byte[] getPayload() {
		return payload;
	}

	public UpdateConfig getPolicy() {
		return policy;
	}

	public boolean isJsonPayload() {
		return jsonPayload;
	}

	public Context getContext() {
		return context;
	}

	public String getClientId() {
		return clientId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public boolean isDefaultPolicyActive() {
		return policy != null && policy.getMode() == UpdateConfig.UpdateMode.DEFAULT && policy.getConfig() != null;
	}

	public boolean isPolicyActive() {
		return policy != null && policy.getMode() != UpdateConfig.UpdateMode.DISABLED;
	}

	public void setPayloadJson(JSONObject object) throws UnsupportedEncodingException {
		payload = object != null ? object.toString().getBytes("UTF-8") : null;
		jsonPayload = true;
	}

	public void setPayloadBytes(byte[] bytes) {
		payload = bytes;
		jsonPayload = false;
	}

	public SdkConfig setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
		return this;
	}

	public void setPolicy(UpdateConfig policy) {
		this.policy = policy;
	}

	public SdkConfig(Context context, String url) {
		this(context, new HttpRequest(0, url));
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void addHeader(String key, String value) {
		if (headers == null) {
			headers = new HashMap<>();
		}
		headers.put(key, value);
	}
}
