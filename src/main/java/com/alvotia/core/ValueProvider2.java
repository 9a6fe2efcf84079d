/*
 * Supplies an ErrorInfo on demand through its single provide method.
 */
package com.alvotia.core;

public interface ValueProvider2 {
    ErrorInfo provide();
}
