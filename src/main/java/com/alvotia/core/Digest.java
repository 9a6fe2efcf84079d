package com.alvotia.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 over the bytes handed to it, for HMAC, RSA padding and key checks.
 */
public class Digest {

    private final MessageDigest messageDigest;

    public Digest() {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        messageDigest.update(data);
    }

    public void update(byte[] data, int offset, int length) {
        messageDigest.update(data, offset, length);
    }

    /**
     * Returns the hash of what was handed in since the last reset, and starts over.
     */
    public byte[] digest() {
        return messageDigest.digest();
    }

    public void reset() {
        messageDigest.reset();
    }

    public int maxLength() {
        return messageDigest.getDigestLength();
    }
}
