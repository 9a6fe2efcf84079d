/*
 * Produces a key-attestation certificate chain. It creates a short-lived EC signing key in the
 * Android keystore with a given challenge, reads the chain the keystore returns for that key,
 * deletes the key, and returns the chain either as X509Certificate objects or as encoded strings.
 * getEncodedCertificates supplies a random alias and challenge on each call and encodes the
 * result. The work is done only when ValidationUtils reports platform level 24 or higher;
 * otherwise the result is null.
 */
package com.alvotia.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class KeyAttestor {

    private final KeyStoreWrapper keyStore;

    private static final String prefix = "";

    private static final String tag = LogTags.formatTag(KeyAttestor.class);

    public KeyAttestor(Context context, KeyStoreWrapper keyStore) {
        ContextHolder.init(context);
        this.keyStore = keyStore;
    }

    public List<String> getEncodedCertificates() throws CoreException2 {
        String prefix = KeyAttestor.prefix;
        // The alias is the prefix plus one random UUID, and the challenge is a second, independent
        // UUID, so each call attests a freshly made key.
        X509Certificate[] certificates = generateAttestationCertificates(prefix + UUID.randomUUID().toString(),
                UUID.randomUUID().toString());

        try {
            // The result stays null when no chain was produced. Any failure while encoding also
            // yields null instead of an exception, so only CoreException2 from generation escapes.
            List<String> attestationCerts = null;

            if (certificates != null) {
                attestationCerts = new ArrayList<>();

                for (X509Certificate certificate : certificates) {
                    // Each DER-encoded certificate becomes a string through ByteEncoder with flag
                    // 0, and the chain's order is kept.
                    String certificateData = ByteEncoder.encodeToString(certificate.getEncoded(), 0);
                    attestationCerts.add(certificateData);
                }
            }
            return attestationCerts;
        } catch (Throwable e) {
            return null;
        }
    }

    public X509Certificate[] generateAttestationCertificates(String attestationAlias, String challenge) throws CoreException2 {
        X509Certificate[] certificates = null;

        if (ValidationUtils.isSdkAtLeast24()) {
            try {
                keyStore.load();
                // An existing entry under the same alias is removed first, so the new key replaces
                // it instead of clashing with it.
                if (keyStore.containsAlias(attestationAlias)) {
                    keyStore.deleteEntry(attestationAlias);
                }
                // getBytes uses the platform default charset. These bytes are what the key is
                // asked to attest as its challenge.
                byte[] attestationChallenge = challenge.getBytes();
                // purposes 12: sign and verify
                KeyGenParameterSpec keyGenSpec =
                        new KeyGenParameterSpec.Builder(attestationAlias, 12)
                                .setAlgorithmParameterSpec(new ECGenParameterSpec(""))
                                .setDigests("SHA-256")
                                .setKeySize(256)
                                .setAttestationChallenge(attestationChallenge)
                                .build();
                keyStore.generateKey(new KeySpecHolder(keyGenSpec, 1));
                Certificate[] certificateArray = keyStore.getCertificateChain(attestationAlias);
                // The entry exists only long enough to fetch its chain. The certificates already
                // read stay usable after the deletion.
                keyStore.deleteEntry(attestationAlias);
                if (certificateArray != null) {
                    // Makes a typed copy. An element that is not an X509Certificate raises
                    // ArrayStoreException, which the Throwable catch turns into a null result.
                    certificates = Arrays.copyOf(certificateArray, certificateArray.length, X509Certificate[].class);
                }
            } catch (CoreException2 se) {
                throw se;
            } catch (Throwable e) {

            }
        }

        return certificates;
    }
}
