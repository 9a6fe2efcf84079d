/*
 * Single-method callback that receives an SdkError result.
 */
package com.alvotia.core;

public interface ResultCallback {
    void onResult(SdkError result);
}
