/*
 * Wraps a FileStore in a cache directory and swallows its IOExceptions: a failed read returns null
 * and a failed write does nothing. A warning is logged only when SdkConfig2.isDebugBuild() returns
 * true. The tag given to the constructor is turned into two strings, a prefix of the form <tag
 * name=" and a suffix tag>, which are handed to the FileStore.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ByteCache {

    private static final String TAG = LogTags.formatTag(ByteCache.class);

    private final FileStore store;

    /**
     * Uses the context's cache directory and delegates to the File constructor.
     */
    public ByteCache(Context context, String tag) {
        this(context.getCacheDir(), tag);
    }

    /**
     * A null result can come from a failed read, so callers cannot treat null alone as meaning the
     * key is absent.
     */
    public byte[] read(String key) {
        byte[] result = null;
        try {
            result = store.read(key);
        } catch (IOException e) {
            if (SdkConfig2.isDebugBuild()) {
                Log.w(TAG, "Reading the key '" + key + "' from the cache has failed", e);
            }
        }
        return result;
    }

    public void write(String key, byte[] data) {
        try {
            store.write(key, data);
        } catch (IOException e) {
            if (SdkConfig2.isDebugBuild()) {
                Log.w(TAG, "Writing the key '" + key + "' from the cache has failed", e);
            }
        }
    }

    public boolean contains(String key) {
        return store.contains(key);
    }

    public ByteCache(File cacheDir, String tag) {
        this.store
                = new FileStore(
                cacheDir, "<" + tag + " name=\"", (tag + ">"));
    }

    public void remove(String key) {
        store.remove(key);
    }

    /**
     * Only clear holds this object's lock; the other methods call the store without it.
     */
    public synchronized void clear() {
        store.clear();
    }
}
