/*
 * getKeyedValue defaults to getState, so implementations must supply getState and the other
 * methods but can skip getKeyedValue.
 */
package com.alvotia.core;

public interface SimProvider {
    KeyedValue getState();

    default KeyedValue getKeyedValue() {
        return getState();
    }

    void start();

    void clearAddress();

    void clearAccountId();

    void setAccountId(String id);

    void setAddress(UserAddress userAddress);
}
