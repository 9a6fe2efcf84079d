/*
 * An empty class that implements Marker4 and adds no members of its own.
 */
package com.alvotia.core;

public class MarkerBase implements Marker4 {
}
