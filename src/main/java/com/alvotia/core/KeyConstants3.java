/*
 * Two string constants, each produced once by StringDecoder.decode when the class is initialised.
 */
package com.alvotia.core;

public final class KeyConstants3 {

    public static final String PRIMARY_KEY = StringDecoder.decode(new byte[]{});
    public static final String SECONDARY_KEY = StringDecoder.decode(new byte[]{});
}
