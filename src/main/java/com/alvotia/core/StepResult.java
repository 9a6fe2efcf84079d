/*
 * Declares no methods, so any class can implement it to be handled as a StepResult.
 */
package com.alvotia.core;

public interface StepResult {
}
