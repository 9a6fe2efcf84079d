/*
 * Holds one name string, decoded once when the class is initialised.
 */
package com.alvotia.core;

public final class Constants4 {

    public static final String NAME = StringDecoder.decode(new byte[]{});
}
