/*
 * Callback interface that receives a single string result through onResult.
 */
package com.alvotia.core;

public interface StringListener {
    void onResult(String result);
}
