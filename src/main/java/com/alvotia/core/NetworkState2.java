/*
 * Captures a network's type and subtype as decimal strings. The NetworkInfo constructor leaves
 * both null when the info is null or neither connected nor connecting, and records a subtype only
 * for type 0; the second constructor takes both strings as given.
 */
package com.alvotia.core;

import android.net.NetworkInfo;

public final class NetworkState2 {
    private final String subtype;
    private final String type;

    public NetworkState2(NetworkInfo networkInfo) {
        String tempType = null;
        String tempSubtype = null;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            tempType = String.valueOf(networkInfo.getType());
            if (networkInfo.getType() == 0) {
                tempSubtype = String.valueOf(networkInfo.getSubtype());
            }
        }
        this.type = tempType;
        this.subtype = tempSubtype;
    }

    public String getType() {
        return this.type;
    }

    public String getSubtype() {
        return this.subtype;
    }

    public NetworkState2(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }
}
