/*
 * AES helpers that encrypt and decrypt byte arrays, strings and string collections with a per-call
 * or default key, plus a seal/unseal pair for larger payloads. The byte-level encrypt and
 * decryptBlock share a layout of IV followed by ciphertext. encryptString adds a marker and a
 * random leading block, which decryptChecked detects and strips. Every method that takes a
 * WipeableBytes key or IV wipes it after use, so callers must pass a fresh instance on each call.
 * The collection helpers apply the string methods element by element, and the UTF-8 decode family
 * does no decryption.
 */
package com.alvotia.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AesUtil {
    /**
     * Serves as the IV length, the random prefix length and the offset where ciphertext starts, so
     * the writer and the reader must see the same value.
     */
    public static int blockSize = 16;
    public static final int KEY_SIZE = 256;

    private AesUtil() {
    }

    /**
     * Expects the layout from encrypt(data, key): the first blockSize bytes are the IV and the
     * rest is ciphertext. The key is wiped after decryption. The plaintext is decoded with the
     * platform charset, and trim() then drops leading and trailing characters at or below a space,
     * so trailing NUL padding in "abc\0\0" comes back as "abc".
     */
    public static String decryptBlock(byte[] data, WipeableBytes key) {
        byte[] iv = Arrays.copyOfRange(data, 0, blockSize);
        byte[] cipherText = Arrays.copyOfRange(data, blockSize, data.length);
        byte[] plain = new AesCipher(key.getBytes(), iv).decrypt(cipherText);
        key.wipe();
        return new String(plain).trim();
    }

    /**
     * Draws a fresh random IV of blockSize bytes on every call, so encrypting the same data twice
     * gives different output.
     */
    public static byte[] encrypt(byte[] data, WipeableBytes key) throws GeneralSecurityException {
        return encrypt(data, key, new WipeableBytes(generateRandomBytes(blockSize)));
    }

    public static byte[] encrypt(byte[] data, WipeableBytes key, WipeableBytes iv) throws GeneralSecurityException {
        // The output is the IV followed by the ciphertext. The result is assembled before the
        // wipes run, and ByteArrayOutputStream has already copied the IV bytes into it, so wiping
        // key and iv afterwards leaves the returned array intact.
        byte[] result = concat(iv.getBytes(), new AesCipher(key.getBytes(), iv.getBytes()).encrypt(data));
        key.wipe();
        iv.wipe();
        return result;
    }

    /**
     * The output is marker + ciphertext of (random blockSize-byte prefix + value), Base64-encoded
     * with flag 2 (NO_WRAP) on a single line. The IV is not stored. decryptChecked reads no IV
     * from the data and drops the first decrypted block instead. Values written here are read back
     * by decryptWithSecret and decryptAll.
     */
    public static String encryptString(String value) throws GeneralSecurityException {
        WipeableBytes defaultKey = StringDecoder.createDefaultKey();
        WipeableBytes iv = new WipeableBytes(generateRandomBytes(blockSize));
        WipeableBytes prefix = new WipeableBytes(randomBytes(blockSize));
        byte[] encoded = Base64.encode(encrypt(value.getBytes(), defaultKey, iv, prefix, true), 2);
        return new String(encoded).trim();
    }

    /**
     * Produces Base64 (NO_WRAP) of IV plus ciphertext with no marker. decryptWithDefaultKey is its
     * counterpart and splits the IV back off.
     */
    public static String encryptStringPlain(String value) throws GeneralSecurityException {
        byte[] encoded = Base64.encode(encrypt(value.getBytes(), StringDecoder.createDefaultKey()), 2);
        return new String(encoded).trim();
    }

    public static byte[] encrypt(byte[] data, WipeableBytes key, WipeableBytes iv, WipeableBytes prefix, boolean withMarker) throws GeneralSecurityException {
        // The prefix is added before encryption, while the marker is added after it, so the marker
        // stays readable at the front for decryptChecked to detect.
        byte[] encrypted = new AesCipher(key.getBytes(), iv.getBytes()).encrypt(concat(prefix.getBytes(), data));
        if (withMarker) {
            WipeableBytes marker = StringDecoder.createPrefixMarker();
            encrypted = concat(marker.getBytes(), encrypted);
            marker.wipe();
        }
        // key, iv and prefix are wiped only after the ciphertext exists, so the caller's instances
        // cannot be reused.
        key.wipe();
        iv.wipe();
        prefix.wipe();
        return encrypted;
    }

    public static String decryptWithDefaultKey(String value) {
        // Base64 flag 3 combines NO_PADDING and NO_WRAP.
        return decryptBlock(Base64.decode(value, 3), StringDecoder.createDefaultKey());
    }

    // Output layout: encrypted AES key, IV, ciphertext of the deflated data.
    public static byte[] sealBytes(byte[] data) throws IOException, GeneralSecurityException {
        // Each call draws its own blockSize-byte IV and a 32-byte AES key. The data is deflated
        // before encryption, and only the AES key goes through Clock2's key encryptor. A reader
        // therefore needs the encrypted key's length to find where the IV begins.
        SecureRandom secureRandom = new SecureRandom();
        byte[] iv = new byte[blockSize];
        secureRandom.nextBytes(iv);
        byte[] aesKey = new byte[32];
        secureRandom.nextBytes(aesKey);
        byte[] encrypted = new AesCipher(aesKey, iv).encrypt(HttpUtils.deflate(data));
        byte[] encryptedKey = Clock2.getKeyEncryptor().encrypt(aesKey);
        byte[] sealed = new byte[encryptedKey.length + iv.length + encrypted.length];
        System.arraycopy(encryptedKey, 0, sealed, 0, encryptedKey.length);
        System.arraycopy(iv, 0, sealed, encryptedKey.length, iv.length);
        System.arraycopy(encrypted, 0, sealed, encryptedKey.length + iv.length, encrypted.length);
        return sealed;
    }

    public static <T extends Collection<String>> void encryptAll(T source, T target) throws GeneralSecurityException {
        // target is cleared first. If the same collection is passed as source and target, nothing
        // is left to iterate and it ends up empty.
        target.clear();
        Iterator<String> it = source.iterator();
        while (it.hasNext()) {
            // Each element goes through encryptString, so it carries the marker that decryptAll
            // expects.
            target.add(encryptString(it.next()));
        }
    }

    public static List<String> encryptList(List<String> list) throws GeneralSecurityException {
        // Null in gives null out. Elements use the unmarked encryptStringPlain path, which
        // decryptList reverses.
        if (list == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            result.add(encryptStringPlain(it.next()));
        }
        return result;
    }

    public static Map<String, String> encryptMap(Map<String, String> map) throws GeneralSecurityException {
        if (map == null) {
            return null;
        }
        // Keys and values are each encrypted with their own random IV. The result is a HashMap, so
        // the source map's iteration order is not kept.
        HashMap result = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.put(encryptStringPlain(entry.getKey()), encryptStringPlain(entry.getValue()));
        }
        return result;
    }

    // The decrypted block starts with a 256-byte signature over the remaining payload.
    public static byte[] unsealBytes(byte[] data) throws GeneralSecurityException, IOException {
        // Reads the IV from the first blockSize bytes and decrypts the rest with a fixed key
        // Base64-decoded from StringDecoder.getDataBytes. This layout differs from sealBytes,
        // whose output starts with the encrypted key.
        byte[] iv = new byte[blockSize];
        System.arraycopy(data, 0, iv, 0, blockSize);
        byte[] cipherText = new byte[data.length - blockSize];
        System.arraycopy(data, blockSize, cipherText, 0, data.length - blockSize);
        byte[] decrypted = new AesCipher(Base64.decode(StringDecoder.getDataBytes(), 0), iv).decrypt(cipherText);
        // If the decrypted data is shorter than 256 bytes, these copies throw before the signature
        // is checked.
        byte[] signature = new byte[256];
        System.arraycopy(decrypted, 0, signature, 0, 256);
        byte[] payload = new byte[decrypted.length - 256];
        System.arraycopy(decrypted, 256, payload, 0, payload.length);
        // The payload is inflated only after the signature verifier accepts it. Otherwise a
        // GeneralSecurityException with no message is thrown.
        if (Clock2.getSignatureVerifier().verify(payload, signature)) {
            return HttpUtils.inflate(payload);
        }
        throw new GeneralSecurityException();
    }

    public static String decryptBytes(byte[] data) {
        // Same as decryptBlock with the default key. The input must already be raw bytes in
        // IV-plus-ciphertext form.
        return decryptBlock(data, StringDecoder.createDefaultKey());
    }

    public static String decryptWithKey(String value, WipeableBytes key) {
        return decryptBlock(Base64.decode(value, 3), key);
    }

    public static String decryptWithSecret(String value) throws GeneralSecurityException {
        // Base64 flag 2 (NO_WRAP) matches the encoding used by encryptString.
        return decryptChecked(Base64.decode(value, 2), StringDecoder.createDefaultKey());
    }

    public static String decryptChecked(byte[] data, WipeableBytes key) throws GeneralSecurityException {
        boolean hasMarker;
        // Null or empty input is rejected before any key material is used.
        if (data == null || data.length == 0) {
            throw new GeneralSecurityException("Encrypted value is null or empty");
        }
        WipeableBytes marker = StringDecoder.createPrefixMarker();
        byte[] markerBytes = marker.getBytes();
        // The marker comparison runs only when the data is at least as long as the marker. Shorter
        // input goes straight to the fallback path.
        if (data.length >= markerBytes.length) {
            byte[] head = Arrays.copyOfRange(data, 0, markerBytes.length);
            hasMarker = Arrays.equals(head, markerBytes);
            Arrays.fill(head, (byte) 0);
            marker.wipe();
        } else {
            hasMarker = false;
        }
        if (hasMarker) {
            // Marked values carry a random leading block that is dropped after decryption.
            byte[] decrypted = new AesCipher(key.getBytes(), generateRandomBytes(blockSize)).decrypt(Arrays.copyOfRange(data, marker.getBytes().length, data.length));
            // Skips the first blockSize bytes, which hold the random prefix placed by encrypt(...,
            // prefix, true).
            byte[] plain = Arrays.copyOfRange(decrypted, blockSize, decrypted.length);
            key.wipe();
            return new String(plain).trim();
        }
        // Unmarked input is treated as ciphertext alone and decrypted with a fixed IV from
        // StringDecoder. Nothing is stripped before trimming.
        WipeableBytes fallbackIv = StringDecoder.createFallbackIv();
        byte[] decrypted = new AesCipher(key.getBytes(), fallbackIv.getBytes()).decrypt(data);
        fallbackIv.wipe();
        key.wipe();
        return new String(decrypted).trim();
    }

    public static byte[] randomBytes(int i) throws GeneralSecurityException {
        // Refuses lengths above Digest.maxLength(), which caps every IV and prefix drawn here. The
        // bytes themselves come from SecureRandom.
        Digest digest = new Digest();
        if (digest.maxLength() < i) {
            throw new GeneralSecurityException("Invalid block size. Max: " + digest.maxLength());
        }
        byte[] bytes = new byte[i];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static byte[] generateRandomBytes(int i) throws GeneralSecurityException {
        return randomBytes(i);
    }

    private static byte[] concat(byte[] first, byte[] second) throws GeneralSecurityException {
        // ByteArrayOutputStream.write(byte[]) is declared to throw IOException through
        // OutputStream. The exception is rewrapped so callers only handle
        // GeneralSecurityException.
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(first);
            byteArrayOutputStream.write(second);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static <T extends Collection<String>> void decryptAll(T source, T target) throws GeneralSecurityException {
        // Pairs with encryptAll(T, T): each element goes through the marker-aware
        // decryptWithSecret. If one element fails, the method throws with target already cleared
        // and only partly refilled.
        target.clear();
        Iterator<String> it = source.iterator();
        while (it.hasNext()) {
            target.add(decryptWithSecret(it.next()));
        }
    }

    public static List<String> decryptList(List<String> list) {
        // Counterpart of encryptList, and null gives null. decryptMap does the same for both keys
        // and values.
        if (list == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            result.add(decryptWithDefaultKey(it.next()));
        }
        return result;
    }

    public static Map<String, String> decryptMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        HashMap result = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.put(decryptWithDefaultKey(entry.getKey()), decryptWithDefaultKey(entry.getValue()));
        }
        return result;
    }

    public static String decode(byte[] data) {
        // Decodes the bytes as UTF-8 without decrypting them. decodeBytes, decodeString, fromBytes
        // and decrypt(byte[]) all delegate here.
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeBytes(byte[] data) {
        return decode(data);
    }

    public static String decodeString(byte[] data) {
        return decode(data);
    }

    public static String fromBytes(byte[] data) {
        return decode(data);
    }

    public static String decrypt(byte[] data) {
        return decode(data);
    }

    public static String decrypt(String value) throws GeneralSecurityException {
        // The String overloads decrypt(String) and decryptValue route to decryptWithSecret, and
        // encrypt(String) routes to encryptString, so these round-trip with each other.
        return decryptWithSecret(value);
    }

    public static String decryptValue(String value) throws GeneralSecurityException {
        return decryptWithSecret(value);
    }

    public static String encrypt(String value) throws GeneralSecurityException {
        return encryptString(value);
    }

    public static List<String> encrypt(List<String> list) throws GeneralSecurityException {
        // The list and map overloads use the unmarked encryptStringPlain path, which decryptList
        // and decryptMap read back.
        return encryptList(list);
    }

    public static Map<String, String> encrypt(Map<String, String> map) throws GeneralSecurityException {
        return encryptMap(map);
    }

    public static List<String> encryptAll(List<String> list) throws GeneralSecurityException {
        return encryptList(list);
    }

    public static Map<String, String> encryptAll(Map<String, String> map) throws GeneralSecurityException {
        return encryptMap(map);
    }
}
