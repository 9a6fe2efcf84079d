/*
 * Supplies a boxed Long value, and offers a reset operation for it.
 */
package com.alvotia.core;

public interface ValueProvider3 {

  Long getValue();

  void reset();
}
