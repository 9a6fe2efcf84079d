/*
 * A Marker4 event without state; only its class identifies it.
 */
package com.alvotia.core;

public class ComponentRegisteredEvent implements Marker4 {
}
