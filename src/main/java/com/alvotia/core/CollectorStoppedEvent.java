/*
 * A Marker4 event with no fields; its type alone carries meaning.
 */
package com.alvotia.core;

public class CollectorStoppedEvent implements Marker4 {
}
