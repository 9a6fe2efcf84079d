/*
 * Declares a source that can be reset and yield a StringPair2 snapshot.
 */
package com.alvotia.core;

public interface ScanSource {
    void reset();

    StringPair2 snapshot();
}
