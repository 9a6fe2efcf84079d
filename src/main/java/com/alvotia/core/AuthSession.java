/*
 * Holds an app id, app key and auth token with its lifetime, on top of BaseConfig's versioned
 * config storage. configure sets the credentials, clears the token and persists. parseAuthResponse
 * later fills in the token and ttl from a server reply and stamps the update time. JSON conversion
 * is delegated to ProfileJson2, and subclasses supply the scope.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthSession extends BaseConfig
{
    private static final long DEFAULT_TTL_MS = 7000000;
    private static final String TAG = LogTags.formatTag(AuthSession.class);
    private static final long SERIAL_VERSION = -8310323902235603016L;

    public String appKey;
    public String appId;
    public String authToken = "";
    public long ttlMillis = DEFAULT_TTL_MS;
    private long lastUpdated = 0;

    public AuthSession(int version) {
        super(version);
    }

    private void resetTtl() {
        ttlMillis = DEFAULT_TTL_MS;
    }

    public void setLastUpdated(long lastUpdated){
        this.lastUpdated = lastUpdated;
    }

    /**
     * Does nothing unless both values are non-null. Otherwise it clears any old token, restores
     * the default ttl and sets lastUpdated to 1 before persisting, so a new token must come later
     * from parseAuthResponse or setAuthToken.
     */
    public void configure(Context context, String appId, String appKey) {
        if (appId != null && appKey != null) {
            this.appId = appId;
            this.appKey = appKey;
            this.authToken = "";
            this.ttlMillis = DEFAULT_TTL_MS;
            this.lastUpdated = 1;
            this.persist(context);
        }
    }

    /**
     * Checks only the credentials, so a session with no token still counts as valid.
     */
    public boolean isValid() {
        return appId != null && appKey != null;
    }

    @Override
    public synchronized boolean isReady(Context c) {
        return super.isReady(c);
    }

    public boolean hasAuthToken() {
        return (authToken != null && authToken.isEmpty() == false);
    }

    public long getTtl() {
        return ttlMillis;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ProfileJson2.toJson(this);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the same key that parseAuthResponse reads the token from.
     */
    public String getUsrKey() {
        return Constants.KEY_C;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void parseAuthResponse(JSONObject json) {
        try {
            if (json.has(Constants.KEY_C))
                authToken = json.getString(Constants.KEY_C);
            // A missing expiry key falls back to the default ttl rather than keeping the old
            // value. For example, an expiry of 3600 stores 3,600,000.
            if (json.has(Constants.KEY_D)) {
                // expires-in specified in seconds but this field uses milliseconds
                ttlMillis = json.getLong(Constants.KEY_D) * 1000;
            } else {
                resetTtl();
            }

            // Reached only if both reads succeed. On a JSONException the token may already have
            // been replaced while ttl and lastUpdated keep their old values, and the error is
            // logged only in debug builds.
            lastUpdated = System.currentTimeMillis();
        } catch (JSONException ex) {
            if (SdkConfig2.isDebugBuild()) {
                Log.w(TAG, "Authentication Error", ex);
            }
        }
    }

    public abstract String getScope();

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public AuthSession(Context context, int magic, String appId, String appKey) {
        super(magic);
        configure(context, appId, appKey);
    }

    public void setTtl(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    @Override
    public boolean init(Context context) {
        return super.init(context);
    }

    @Override
    public void fromJson(JSONObject profileJson) throws AlvotiaException2 {
        ProfileJson2.fromJson(this, profileJson);
    }
}
