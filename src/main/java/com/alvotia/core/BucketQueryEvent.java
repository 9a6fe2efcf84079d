/*
 * Event with no fields; implementing Marker4 lets a BaseHandler accept it.
 */
package com.alvotia.core;

public class BucketQueryEvent implements Marker4 {
}
