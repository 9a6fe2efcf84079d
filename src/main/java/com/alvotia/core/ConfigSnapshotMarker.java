/*
 * Memberless class; ConfigSnapshot's two-argument constructor accepts it but never reads it.
 */
package com.alvotia.core;

public class ConfigSnapshotMarker{
}
