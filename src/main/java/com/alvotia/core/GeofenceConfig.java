/*
 * Empty marker type that carries no data of its own.
 */
package com.alvotia.core;

public class GeofenceConfig implements Marker4 {
}
