/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using a key and IV fixed at
 * construction. A new Cipher is built for each call, so no cipher state carries over from one call
 * to the next.
 */
package com.alvotia.core;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/NoPadding";

    private final byte[] key;
    private final byte[] iv;

    public AesCipher(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    // The plain text is padded with zero bytes to the block size; readers trim them off.
    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        int blockSize = AesUtil.blockSize;
        // Rounds up to the next multiple of the block size; if the block size is 16, 20 bytes
        // become 32 and 32 bytes stay 32.
        int paddedLength = ((data.length + blockSize - 1) / blockSize) * blockSize;
        // An empty input still becomes one full block of zeros, because the cipher without padding
        // accepts only whole blocks.
        byte[] padded = Arrays.copyOf(data, Math.max(paddedLength, blockSize));
        return newCipher(Cipher.ENCRYPT_MODE).doFinal(padded);
    }

    public byte[] decrypt(byte[] data) {
        try {
            return newCipher(Cipher.DECRYPT_MODE).doFinal(data);
        } catch (GeneralSecurityException e) {
            // Failures, such as input that is not a whole number of blocks, are rethrown as an
            // unchecked IllegalArgumentException that wraps the cause.
            throw new IllegalArgumentException(e);
        }
    }

    private Cipher newCipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
