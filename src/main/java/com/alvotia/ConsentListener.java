package com.alvotia;

/**
 * Listener notified with the user's consent for the consent types asked
 */
public interface ConsentListener {
    void onConsentResult(ConsentResult result);
}
