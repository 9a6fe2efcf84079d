/*
 * Empty class whose only role is to be a Marker4 instance.
 */
package com.alvotia.core;

public class DefaultCallback2 implements Marker4 {
}
