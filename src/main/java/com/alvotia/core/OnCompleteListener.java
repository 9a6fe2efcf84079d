/*
 * Callback with one no-argument method, invoked when some work finishes.
 */
package com.alvotia.core;

public interface OnCompleteListener {
    void onComplete();
}
