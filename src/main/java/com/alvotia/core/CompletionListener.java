/*
 * Declares no methods and is used only as a type.
 */
package com.alvotia.core;

public interface CompletionListener {
}
