/*
 * Contract for supplying a Boolean flag that can be null.
 */
package com.alvotia.core;

public interface OptionalFlag {
  Boolean getFlag();
}
