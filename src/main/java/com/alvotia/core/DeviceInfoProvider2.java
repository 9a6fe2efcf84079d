/*
 * Builds a StringPair3 from the device's default user agent, with the http.agent system property
 * appended after an underscore, and the global Wi-Fi sleep policy setting. The constructor
 * initializes ContextHolder, which both helpers read later. Each helper returns null instead of
 * throwing.
 */
package com.alvotia.core;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DeviceInfoProvider2 implements InfoProvider {
	public static final String TAG = LogTags.formatTag(DeviceInfoProvider2.class);
	private static final String USER_AGENT_PROPERTY = "http.agent";

	public DeviceInfoProvider2(final Context context) {
		ContextHolder.init(context);
	}

	/**
	 * API 17+ reads WebSettings.getDefaultUserAgent; older releases build a WebView to read its
	 * settings. A missing property is concatenated as the text "null". Any exception yields null.
	 */
	private String buildUserAgent() {
		try {
			String postfix = System.getProperty(USER_AGENT_PROPERTY);
			if (ValidationUtils.isSdkAtLeast17()) {
				return WebSettings.getDefaultUserAgent(ContextHolder.getContext()) + "_" + postfix;
			} else {
				WebView wb = new WebView(ContextHolder.getContext());
				return wb.getSettings().getUserAgentString() + "_" + postfix;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The setting is read only on API 17 through 29; other levels and any exception give null.
	 */
	private String getWifiSleepPolicy() {
		try {
			if (ValidationUtils.isSdkAtLeast17() && !ValidationUtils.isSdkAtLeast30()) {
				return Settings.Global.getString(ContextHolder.getContext().getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY);
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Both values are recomputed on every call; nothing is cached.
	 */
	@Override
	public StringPair3 getInfo() {
		return new StringPair3(buildUserAgent(), getWifiSleepPolicy());
	}

}
