/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.alvotia.core;

public interface Marker2 {

  // Marcador
}
