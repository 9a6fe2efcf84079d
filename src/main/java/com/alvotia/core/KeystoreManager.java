/*
 * Keeps an Android Keystore key under keyAlias, together with a persisted IdTimePair whose kind
 * counts key replacements. start() loads the saved pair into currentKey and, on SDK 24 and up,
 * creates the key if it is missing. stop() re-checks the key by initialising a cipher; when the
 * keystore reports the key permanently invalidated, it bumps the counter, saves it and generates a
 * fresh key. Calling stop without start leaves currentKey null, so ensureKey then stores kind 0.
 */
package com.alvotia.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class KeystoreManager implements Recorder {

    private static final String logTag = LogTags.formatTag(KeystoreManager.class);
    public static final String keyAlias = StringTable.textFromBytes18();

    private final BiometryInfoStore keyRepo;
    private final SecureKeyStore cipherHelper;
    private final TimestampTracker clock;
    /**
     * Null until start() loads it; afterwards it is replaced only through rotateKey's
     * compare-and-set.
     */
    final public AtomicReference<IdTimePair> currentKey;

    /**
     * Hands the builder's context to ContextHolder.init before reading the other parts; any
     * builder part left unset stays null here.
     */
    public KeystoreManager(final KeyManagerBuilder builder) {
        ContextHolder.init(KeyManagerBuilder.readContext(builder));
        this.keyRepo = KeyManagerBuilder.readKeyRepo(builder);
        this.cipherHelper = KeyManagerBuilder.readCipherHelper(builder);
        this.clock = KeyManagerBuilder.readClock(builder);
        this.currentKey = new AtomicReference<>();
    }

    /**
     * Order matters. checkKey first makes sure a key exists, then testCipher initialises a cipher
     * with it, which is where an invalidated key throws. With a working key and no stored pair, a
     * first pair of kind 0 is recorded. Any other throwable ends the method without rotation.
     */
    private void ensureKey() {
        try {
            checkKey();
            testCipher();
            if (currentKey.get() == null) {
                long timestamp = clock.getElapsed();
                rotateKey(null, timestamp);
            }
        } catch (Throwable e) {
            // The key was invalidated (e.g. by a new biometric enrollment): record it and recreate the key.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                long timestamp = clock.getElapsed();
                // Rotation uses the pair from before invalidation, so kind 2 becomes 3 with the
                // current elapsed time. Only after that is the key regenerated.
                rotateKey(currentKey.get(), timestamp);
                createKey();
            }
        }
    }

    private void checkKey() {
        if (loadKey() == null) {
            createKey();
        }
    }

    /**
     * Reloads the helper's store before looking up keyAlias; checkKey treats a null result as no
     * key.
     */
    private SecretKey loadKey() {
        cipherHelper.load();
        return cipherHelper.getKey(keyAlias);
    }

    /**
     * The key is for encrypt and decrypt in CBC mode with PKCS7 padding. It can be used only after
     * user authentication and is invalidated by a new biometric enrollment. testCipher must ask
     * for the same mode and padding.
     */
    private void createKey() {
        final KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build();

        final KeySpecHolder specHolder = new KeySpecHolder(keySpec, 0);
        try {
            cipherHelper.createKey(specHolder);
        } catch (CoreException2 ignored) {
        }
    }

    @Override
    public void start() {
        final IdTimePair keyWrapper = keyRepo.load();
        currentKey.set(keyWrapper);

        // setInvalidatedByBiometricEnrollment exists only from API level 24, so key work runs only
        // when isSdkAtLeast24() is true.
        if (ValidationUtils.isSdkAtLeast24()) {
            checkKey();
        }
    }

    @Override
    public void stop() {
        if (ValidationUtils.isSdkAtLeast24()) {
            ensureKey();
        }
    }

    @Override
    public IdTimePair getSession() {
        return currentKey.get();
    }

    /**
     * Builds the transformation "AES/CBC/PKCS7Padding" and only initialises it for encryption;
     * nothing is encrypted. KeyPermanentlyInvalidatedException, a subclass of InvalidKeyException,
     * is the case ensureKey reacts to.
     */
    public void testCipher() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance(
                "AES" + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
        );
        cipher.init(Cipher.ENCRYPT_MODE, loadKey());
    }

    /**
     * Starts at kind 0 for a null pair and otherwise adds one to the pair's kind. compareAndSet
     * compares by reference, so currentKey changes only if it still holds pair; keyRepo.save runs
     * either way.
     */
    private void rotateKey(final IdTimePair pair, final long timestamp) {
        final IdTimePair newKey;
        if (pair == null) {
            newKey = new IdTimePair(0, timestamp);
        } else {
            newKey = new IdTimePair(pair.getKind() + 1, timestamp);
        }
        currentKey.compareAndSet(
                pair,
                newKey
        );
        keyRepo.save(newKey);
    }

    /**
     * Chainable holder for the context, clock, key repository and keystore helper. The static
     * readers let the constructor read its private fields, and build2 passes the builder on as is,
     * with no checks.
     */
    public static class KeyManagerBuilder {
        private Context context;
        private TimestampTracker clock;
        private BiometryInfoStore keyRepo;
        private SecureKeyStore cipherHelper;

        public KeyManagerBuilder() {
        }

        public static BiometryInfoStore readKeyRepo(final KeyManagerBuilder builder) {
            return builder.keyRepo;
        }

        public static Context readContext(final KeyManagerBuilder builder) {
            return builder.context;
        }

        public static SecureKeyStore readCipherHelper(final KeyManagerBuilder builder) {
            return builder.cipherHelper;
        }

        public static TimestampTracker readClock(final KeyManagerBuilder builder) {
            return builder.clock;
        }

        public KeyManagerBuilder setContext(final Context context) {
            this.context = context;
            return this;
        }

        public KeyManagerBuilder setKeyRepo(final BiometryInfoStore schedulingStore) {
            this.keyRepo = schedulingStore;
            return this;
        }

        public KeyManagerBuilder setCipherHelper(final SecureKeyStore cipherHelper) {
            this.cipherHelper = cipherHelper;
            return this;
        }

        public KeyManagerBuilder setClock(final TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public KeystoreManager build2() {
            return new KeystoreManager(this);
        }
    }
}
