/*
 * Contract for objects that write themselves to a JSONObject and fill themselves from one, failing
 * with AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONObject;

public interface JsonModel2 {
    JSONObject toJson() throws AlvotiaException2;

    void fromJson(JSONObject json) throws AlvotiaException2;
}
