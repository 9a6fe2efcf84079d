/*
 * Caches a set of package names from an AppInfoProvider in a preference store and records when the
 * set was last written. getSet asks the provider once per instance and keeps the answer in memory.
 * getSnapshot writes that set to preferences, stamps the current time and returns the names
 * StringCodec-encoded in a PayloadSource; applyFlag reports whether the stored set differs from
 * the in-memory one. A marker saved with the set says whether AesUtil encryption was used or, if
 * encryption threw, StringCodec, and readSet chooses its decoder from that marker.
 */
package com.alvotia.core;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Set;

public class SharedPrefsCache implements PowerStateSource {

    private Set<String> cachedSet;

    private static final String KEY_SET = "";
    private static final String KEY_TIMESTAMP = "";
    private static final String KEY_PREFS = "";
    private static final String KEY_MARKER = "";

    private static final int STORAGE_RAW = 1;
    private static final int STORAGE_HASHED = 2;

    private static final String TAG = LogTags.formatTag(PowerStateSource.class);

    private final AppInfoProvider source;

    public SharedPrefsCache(Context context, AppInfoProvider packageRepository) {
        // This must run before prefs() is used, because prefs() reaches the store through
        // ContextHolder.getContext().
        ContextHolder.init(context);
        this.source = packageRepository;
    }

    private PreferenceStore.PrefsEntry prefs() {
        return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(KEY_PREFS);
    }

    /**
     * Returns true when the stored set differs from the current list. The argument matters only if
     * the list has not been fetched yet, because getSet keeps its first non-null result.
     */
    @Override
    public boolean applyFlag(final boolean enabled) {
        final Set<String> a = readSet();
        final Set<String> b = getSet(enabled);

        return !GeneralUtils.safeEquals(a, b);
    }

    /**
     * Synchronized, so concurrent snapshot calls on one instance run one at a time; the other
     * methods are not synchronized.
     */
    @Override
    public synchronized PayloadSource getSnapshot(final boolean refresh) {
        final Set<String> cache = getSet(refresh);

        // If the provider returns null, nothing is written and the method returns null.
        if (cache != null) {
            writeSet(cache);
            // isExpired measures from the time recorded here.
            writeTimestamp(System.currentTimeMillis());

            final HashSet<String> stringSet = new HashSet<>();
            // The payload always holds StringCodec-encoded names, whichever storage form the set
            // was saved in.
            StringCodec.encodeAll(cache, stringSet);

            return new PayloadSource(stringSet);
        }

        return null;
    }

    public Set<String> readSet() {
        final PreferenceStore.PrefsEntry prefs = prefs();

        final Set<String> stored = prefs.getSet(KEY_SET, null);

        if(stored != null) {
            final Set<String> cache = new HashSet<>();
            // When no marker is stored, the value defaults to STORAGE_RAW, so the set is decrypted
            // with AesUtil.
            final int storage = prefs.getInt(KEY_MARKER, STORAGE_RAW);

            switch (storage) {
                case STORAGE_RAW:
                    try {
                        // A GeneralSecurityException is swallowed, and the method returns cache as
                        // decryptAll left it. A marker value matching neither case returns an
                        // empty set.
                        AesUtil.decryptAll(stored, cache);
                    } catch (GeneralSecurityException ignore) {
                    }
                    break;
                case STORAGE_HASHED:
                    StringCodec.decodeAll(stored, cache);
                    break;
            }

            return cache;
        }

        return null;
    }

    public long readTimestamp() {
        // Returns 0 when no timestamp has been written, which makes a never-written cache count as
        // expired.
        return prefs().getLong(KEY_TIMESTAMP, 0);
    }

    public void writeTimestamp(long timestamp) {
        prefs().putLong(KEY_TIMESTAMP, timestamp).commit();
    }

    @Override
    public boolean isExpired(final long timeout) {
        final long now = System.currentTimeMillis();

        // Equal counts as expired. Example: written at 1000, checked at 61000 with timeout 60000
        // gives 60000 >= 60000, so the result is true.
        return now - readTimestamp() >= timeout;
    }

    public void writeSet(final Set<String> packages) {
        final Set<String> cache = new HashSet<>();
        int storage;

        // Any exception from encryption, not only security exceptions, switches to StringCodec and
        // STORAGE_HASHED. The marker is committed together with the set so readSet picks the
        // matching decoder.
        try {
            AesUtil.encryptAll(packages, cache);
            storage = STORAGE_RAW;
        } catch (Exception ignore) {
            StringCodec.encodeAll(packages, cache);
            storage = STORAGE_HASHED;
        }

        prefs().putSet(KEY_SET, cache)
                .putInt(KEY_MARKER, storage)
                .commit();
    }

    public void clear() {
        prefs().clear();
    }

    /**
     * Fetched lazily: after the first non-null result the argument is ignored, while a null result
     * is fetched again on the next call.
     */
    private Set<String> getSet(final boolean enabled) {
        if(cachedSet == null) {
            cachedSet = source.getPackageNames(enabled);
        }

        return cachedSet;
    }
}
