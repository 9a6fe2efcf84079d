/*
 * Computes an HMAC over Digest with a 64-byte block: the constructor starts the inner hash with
 * the padded key XOR the inner pad, update feeds message bytes into it, and doFinal hashes the
 * padded key XOR the outer pad followed by the inner result. Calls go constructor, any number of
 * update calls, then doFinal.
 */
package com.alvotia.core;

public class Hmac {
    private static final int BLOCK_SIZE = 64;
    private static final byte[] IPAD = new byte[64];
    private static final byte[] OPAD = new byte[64];
    private final Digest digest;
    private final byte[] key;

    // HMAC inner (0x36) and outer (0x5c) pad bytes
    static {
        for (int i = 0; i < 64; i++) {
            IPAD[i] = 54;
            OPAD[i] = 92;
        }
    }

    public Hmac(byte[] key) {
        // The caller's array itself is kept, so changing it before doFinal changes the outer key.
        this.key = key;
        this.digest = new Digest();
        this.digest.update(ByteArrayOps.xor(IPAD, padKey(key)));
    }

    public void update(byte[] data) {
        this.digest.update(data);
    }

    public byte[] doFinal() {
        Digest bigDigest = new Digest();
        bigDigest.update(ByteArrayOps.concat(ByteArrayOps.xor(OPAD, padKey(this.key)), this.digest.digest()));
        return bigDigest.digest();
    }

    private byte[] padKey(byte[] key) {
        byte[] paddedKey = new byte[64];
        // Keys over 64 bytes are hashed first; short keys and shorter digests are zero-filled to
        // 64, so a 20-byte key gains 44 zero bytes. A null key fails here with a
        // NullPointerException.
        if (key.length > 64) {
            Digest digest = new Digest();
            digest.update(key);
            key = digest.digest();
        }
        if (key.length < 64) {
            int padSize = 64 - key.length;
            byte[] padding = new byte[padSize];
            for (int i = 0; i < padSize; i++) {
                padding[i] = 0;
            }
            paddedKey = ByteArrayOps.concat(key, padding);
        }
        if (key.length == 64) {
            return key;
        }
        return paddedKey;
    }
}
