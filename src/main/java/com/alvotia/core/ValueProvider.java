/*
 * Supplies StatusFlags and DeviceInfo2 values; setSecondary also returns one.
 */
package com.alvotia.core;

public interface ValueProvider {

    DeviceInfo2 getSecondary();

    DeviceInfo2 setSecondary(boolean restricted);

    StatusFlags getPrimary();
}
