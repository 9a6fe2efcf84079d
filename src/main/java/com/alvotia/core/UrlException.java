/*
 * Exception that carries the URL a failure relates to and puts it into the message. Constructors
 * that take a URL store it, and the message-plus-cause constructor copies it from a UrlException
 * cause. The remaining constructors leave it null.
 */
package com.alvotia.core;

import android.util.Log;

import java.net.URI;

public class UrlException extends LocatedException {

	private static final String TAG = "";

	private static final long serialVersionUID = -610463004549476026L;

	private String url;

	public UrlException() {
		super();
	}

	public UrlException(String message) {
		super(message);
	}

	/**
	 * The URL is appended without checks, so a null one reads as "at url null".
	 */
	public UrlException(String message, String url, Throwable cause) {
		super(message + " at url " + url, cause);

		this.url = url;
	}

	public UrlException(String message, int statusCode, String url) {
		super(buildMessage(message, statusCode, url));

		this.url = url;
	}

	public UrlException(Exception exception, String url) {
		super(buildMessage(exception, url), exception);

		this.url = url;
	}

	public UrlException(String message, Throwable cause) {
		super(message, cause);

		if (cause instanceof UrlException) {
			this.url = ((UrlException) cause).getUrl();
		}
	}

	public String getUrl() {
		return url;
	}

	/**
	 * An empty URL, or one that URI cannot parse, gives only the status and message. Otherwise
	 * status 404 with "Not Found" gives "404 Not Found from url " followed by the URI.
	 */
	private static String buildMessage(String message, int statusCode, String url) {
		if (!ValidationUtils.isEmpty(url)) {
			try {
				URI uri = new URI(url);
				return statusCode + " " + message + " from url " + uri;
			} catch (Exception e) {
				// malformed url: fall back to the message without it
			}
		}
		return statusCode + " " + message;
	}

	/**
	 * Uses the same fallback, but a parse failure is also logged in debug builds.
	 */
	private static String buildMessage(Exception exception, String url) {
		if (!ValidationUtils.isEmpty(url)) {
			try {
				URI uri = new URI(url);
				return describeThrowable(exception) + " from url " + uri;
			} catch (Exception e) {
				if (SdkConfig2.isDebugBuild()) {
					Log.w(TAG, e);
				}
			}
		}

		return describeThrowable(exception);
	}
}
