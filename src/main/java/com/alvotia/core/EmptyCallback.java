/*
 * Implements Marker4 and adds no members of its own.
 */
package com.alvotia.core;

public class EmptyCallback implements Marker4 {
}
