/*
 * Marker4 implementation with no state, for places where a value carries no data.
 */
package com.alvotia.core;

public class EmptyValue implements Marker4 {}
