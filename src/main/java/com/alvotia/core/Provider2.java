/*
 * Single-method source that returns a Reading from get.
 */
package com.alvotia.core;

public interface Provider2 {
    Reading get();
}
