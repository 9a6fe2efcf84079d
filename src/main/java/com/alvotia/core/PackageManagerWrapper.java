/*
 * Opens a MediaDrm for the scheme in WIDEVINE_UUID and hashes the device's unique id with SHA-256.
 * It returns the digest Base64-encoded on one line with NO_WRAP. The second value of the pair is
 * the vendor string when active is true and null otherwise.
 */
package com.alvotia.core;

import android.media.MediaDrm;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.UUID;

// Reads the DRM device ids: Widevine's unique id, and the vendor when asked for.
public class PackageManagerWrapper implements ValueCallback {
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    @Override
    public StringPair2 onChanged(boolean active) {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] uniqueId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(uniqueId);
            String vendor = active ? mediaDrm.getPropertyString(MediaDrm.PROPERTY_VENDOR) : null;
            return new StringPair2(Base64.encodeToString(digest, Base64.NO_WRAP), vendor);
        } catch (Throwable t) {
            return null;
        } finally {
            // Released in finally so the MediaDrm is freed on success and failure alike; it is
            // still null when construction itself failed.
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }
    }
}
