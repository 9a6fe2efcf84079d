/*
 * Supplies shared module dependencies. AlvotiaComponents reads its network client and modules.
 */
package com.alvotia.core;

public interface SdkComponents3 extends Marker {
    AppInfoProvider getDeviceInfo();

    Controller getNetworkClient();

    Controller getSecureStore();

    ScoreProvider getSettings();

    SecureKeyStore getModules();
}
