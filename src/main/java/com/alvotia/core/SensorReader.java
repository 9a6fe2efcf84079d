/*
 * Declares one call that yields a list of CompositeKey values.
 */
package com.alvotia.core;

import java.util.List;

public interface SensorReader {

    List<CompositeKey> readKeys();
}
