/*
 * Holds one package-name constant, resolved once through AesUtil.decode when the class loads.
 */
package com.alvotia.core;

public final class KnownPackages {
    public static final String REFERENCE_PACKAGE = AesUtil.decode(new byte[]{});

    private KnownPackages() {
    }
}
