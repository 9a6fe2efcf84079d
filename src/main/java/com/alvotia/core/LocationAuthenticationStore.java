/*
 * JsonPayload subclass whose getStorageKey returns the fixed key "LocationAuthenticationId". Both
 * constructors pass their arguments unchanged to JsonPayload.
 */
package com.alvotia.core;

import android.content.Context;

public class LocationAuthenticationStore extends JsonPayload {

    private static final String AUTHENTICATION_ID_KEY = "LocationAuthenticationId";

    public LocationAuthenticationStore(Context context, String accessToken) {
        super(context, accessToken);
    }

    public LocationAuthenticationStore(Context context) {
        super(context);
    }

    @Override
    public String getStorageKey() {
        return AUTHENTICATION_ID_KEY;
    }
}
