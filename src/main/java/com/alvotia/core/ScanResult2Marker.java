/*
 * Empty class with no fields or methods.
 */
package com.alvotia.core;

public class ScanResult2Marker {
}
