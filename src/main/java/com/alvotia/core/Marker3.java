/*
 * Empty marker interface with no methods to implement.
 */
package com.alvotia.core;

public interface Marker3 {
}
