/*
 * Contract for encrypting and decrypting byte arrays, with or without an explicit key, and for
 * signing data and checking signatures; verify reports a mismatch as false instead of throwing.
 */
package com.alvotia.core;

import java.security.GeneralSecurityException;

public interface CipherEngine {

  byte[] decrypt(final byte[] data, final byte[] secretKey) throws GeneralSecurityException;

  byte[] encrypt(final byte[] data) throws GeneralSecurityException;

  byte[] encrypt(final byte[] data, final byte[] secretKey) throws GeneralSecurityException;

  boolean verify(final byte[] data, final byte[] signature);

  byte[] decrypt(final byte[] data) throws GeneralSecurityException;

  byte[] sign(final byte[] data) throws GeneralSecurityException;
}
