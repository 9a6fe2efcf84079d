/*
 * Receives a result as a Marker4 cause together with an IndexedRuleSet.
 */
package com.alvotia.core;

public interface ResultCallback2 {
    void onResult(Marker4 cause, IndexedRuleSet rules);
}
