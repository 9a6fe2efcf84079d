/*
 * Empty implementation of Marker4 with no members.
 */
package com.alvotia.core;

public class NullSink implements Marker4 {}
