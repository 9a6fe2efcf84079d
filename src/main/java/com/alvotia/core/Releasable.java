/*
 * Contract for a resource that is released through a single close call.
 */
package com.alvotia.core;

public interface Releasable {
  void close();
}
