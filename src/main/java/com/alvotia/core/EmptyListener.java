/*
 * A Marker4 implementation with no members of its own.
 */
package com.alvotia.core;

public class EmptyListener implements Marker4 {
}
