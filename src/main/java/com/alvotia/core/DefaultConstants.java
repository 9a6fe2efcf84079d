/*
 * Holds one shared string constant, computed once when the class is initialised.
 */
package com.alvotia.core;

public final class DefaultConstants {
    public static final String DEFAULT_VALUE = AesUtil.decode(new byte[]{});
}
