/*
 * Implements Marker4 but declares no fields or methods of its own.
 */
package com.alvotia.core;

public class NoOpCallback implements Marker4 {
}
