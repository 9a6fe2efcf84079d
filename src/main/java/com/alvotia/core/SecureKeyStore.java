/*
 * Named-key storage: load it, then create, check, read, and delete keys and certificate chains by
 * alias.
 */
package com.alvotia.core;

import java.security.cert.Certificate;

import javax.crypto.SecretKey;

public interface SecureKeyStore {
    SecretKey getKey(String alias);

    boolean hasAlias(String alias);

    void load();

    void createKey(KeySpecHolder spec) throws CoreException2;

    void deleteAlias(String alias);

    Certificate[] getCertificateChain(String alias);
}
