/*
 * Single-argument function whose apply may throw any Throwable, checked exceptions included.
 */
package com.alvotia.core;

public interface ThrowingFunction<ParameterType, ReturnType> {
    ReturnType apply(ParameterType parameter) throws Throwable;
}
