package com.alvotia;

import java.util.Collections;
import java.util.Map;

/**
 * The user's consent state for each consent type asked
 */
public class ConsentResult {
    private final Map<String, ConsentState> consentStates;

    /**
     * Empty result, given when the consent could not be read
     */
    public ConsentResult() {
        this(Collections.<String, ConsentState>emptyMap());
    }

    public ConsentResult(Map<String, ConsentState> consentStates) {
        this.consentStates = consentStates;
    }

    /**
     * @return the consent state of each consent type asked
     */
    public Map<String, ConsentState> getConsentStates() {
        return consentStates;
    }
}
