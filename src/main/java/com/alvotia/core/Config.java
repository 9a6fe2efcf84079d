package com.alvotia.core;

import org.json.JSONObject;

/**
 * Reads the error that a failed response's JSON body describes.
 */
public class Config {

    public LocatedException parseError(JSONObject body) {
        String message = body.optString("message", null);
        return message == null ? null : new UrlException(message);
    }
}
