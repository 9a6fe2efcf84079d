/*
 * Fronts the Android Keystore behind SecureKeyStore. The constructor stores the application
 * context and fetches one keystore instance, and every later call works on it. If that instance
 * cannot be obtained the field stays null, and each query then answers null or false. Reads,
 * deletes and load swallow any Throwable, while createKey lets only CoreException2 escape. Call
 * load before the other methods, since a java.security.KeyStore must be loaded before it can be
 * queried.
 */
package com.alvotia.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreManager implements SecureKeyStore {
    private static final String TAG = LogTags.formatTag(KeyStoreManager.class);
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private final KeyStore keyStore;

    public KeyStoreManager(Context applicationContext) {
        ContextHolder.init(applicationContext);
        KeyStore keyStoreInstance;
        try {
            keyStoreInstance = KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (KeyStoreException e) {
            // A null keystore turns every later method into a no-op instead of failing
            // construction.
            keyStoreInstance = null; //ignore
        }
        this.keyStore = keyStoreInstance;
    }

    @Override
    public SecretKey getKey(String alias) {
        try {
            if (keyStore != null) {
                // The entry is cast to SecretKey, so a non-secret entry throws ClassCastException,
                // which the catch turns into null.
                return (SecretKey) keyStore.getKey(alias, null);
            }
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    @Override
    public boolean hasAlias(String alias) {
        try {
            if (keyStore != null) {
                return keyStore.containsAlias(alias);
            }
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    @Override
    public void load() {
        try {
            if (keyStore != null) {
                // Loading with a null parameter is the usual way to open the Android keystore.
                keyStore.load(null);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    @Override
    public void createKey(KeySpecHolder spec) throws CoreException2 {
        try {
            // When this check fails, nothing is generated and no error is raised.
            if (!ValidationUtils.isSdkAtLeast23()) {
                return;
            }
            // Flag 1 asks for a key pair and 0 for an AES key; any other value creates nothing.
            switch (spec.getFlags()) {
                case 1:
                    generateKeyPair(spec.getSpec());
                    break;
                case 0:
                    generateAesKey(spec.getSpec());
                    break;
            }
        } catch (CoreException2 e) {
            // Generation failures arrive already wrapped and are rethrown. Any other throwable,
            // such as one from a null spec holder, is dropped.
            throw e;
        } catch (Throwable e) {
            //ignore
        }
    }

    private void generateAesKey(KeyGenParameterSpec keyGenParameterSpec) throws CoreException2 {
        try {

            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Every checked or runtime failure from lookup, init or generation is wrapped for the
            // caller.
            throw new CoreException2(e);
        }
    }

    private void generateKeyPair(KeyGenParameterSpec keyGenParameterSpec) throws CoreException2 {
        try {
            KeyPairGenerator generator = KeyPairGenerator
                    .getInstance("", ANDROID_KEY_STORE);
            generator.initialize(keyGenParameterSpec);
            generator.generateKeyPair();
        } catch (Exception e) {
            throw new CoreException2(e);
        }
    }

    @Override
    public void deleteAlias(String alias) {
        try {
            if (keyStore != null) {
                keyStore.deleteEntry(alias);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    @Override
    public Certificate[] getCertificateChain(String alias) {
        try {
            if (keyStore != null) {
                return keyStore.getCertificateChain(alias);
            }
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }
}
