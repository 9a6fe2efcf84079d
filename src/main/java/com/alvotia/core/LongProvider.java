package com.alvotia.core;

/**
 * An interface for classes that provide Longs.
 */
public interface LongProvider {
    /**
     * Provides a Long value
     *
     * @return the Long value provided by the LongProvider
     */
    Long get();
}
