/*
 * Memberless class; RetryPolicy's two-argument constructor accepts it but never reads it.
 */
package com.alvotia.core;

public class RetryPolicyMarker{
}
