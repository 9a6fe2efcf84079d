/*
 * Stores one file per key in a single directory. The file name is the prefix, key and suffix
 * joined and then URL-encoded. read and write move whole byte arrays. contains and remove check
 * and delete single files, and clear deletes every file that fits the pattern. Nothing here locks,
 * so a read at the same time as a write can see a partial file.
 */
package com.alvotia.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Keeps one file per key in a folder; the file name wraps the key in the given prefix and suffix.
 */
public class FileStore {

    private final File dir;
    private final String prefix;
    private final String suffix;

    public FileStore(File dir, String prefix, String suffix) {
        this.dir = dir;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * UTF-8 is always supported, so the checked exception cannot happen in practice and is
     * rethrown unchecked.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * URL-encoding makes any key safe to use as a file name. Example: prefix "p_", key "a/b c" and
     * suffix ".bin" give "p_a%2Fb+c.bin".
     */
    private File fileFor(String key) {
        return new File(dir, encode(prefix + key + suffix));
    }

    /**
     * Returns null for a missing file. The buffer is sized from the file length at the start, and
     * the loop repeats because one read may return fewer bytes than asked. If the file ends early,
     * the loop stops at end of file.
     */
    public byte[] read(String key) throws IOException {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * Creates the directory if needed. FileOutputStream truncates an existing file, so the old
     * contents are replaced, not appended to.
     */
    public void write(String key, byte[] data) throws IOException {
        dir.mkdirs();
        OutputStream out = new FileOutputStream(fileFor(key));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public boolean contains(String key) {
        return fileFor(key).exists();
    }

    /**
     * A missing file is ignored silently.
     */
    public void remove(String key) {
        fileFor(key).delete();
    }

    /**
     * listFiles returns null when the directory does not exist.
     */
    public void clear() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // URL-encoding works character by character, so an encoded name starts with the
            // encoded prefix and ends with the encoded suffix.
            if (file.getName().startsWith(encode(prefix)) && file.getName().endsWith(encode(suffix))) {
                file.delete();
            }
        }
    }
}
