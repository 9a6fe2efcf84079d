/*
 * A Marker4 event that can render itself as a map of serializable values.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Map;

public interface EventPayload extends Marker4 {

    Map<String, Serializable> toMap();
}
