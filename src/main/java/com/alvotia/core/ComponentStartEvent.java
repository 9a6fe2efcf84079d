/*
 * A Marker4 event with no fields; the type is the whole message.
 */
package com.alvotia.core;

public class ComponentStartEvent implements Marker4 {
}
