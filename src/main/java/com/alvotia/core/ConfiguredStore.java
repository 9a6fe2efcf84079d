/*
 * An SdkConfig for a given base URL whose headers are preset to accept JSON.
 */
package com.alvotia.core;

import android.content.Context;

public class ConfiguredStore extends SdkConfig {
    public ConfiguredStore(Context context, String baseUrl) {
        super(context, baseUrl);
        setHeaders(HttpUtils.acceptJsonHeaders());
    }
}
