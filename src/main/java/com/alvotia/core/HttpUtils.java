/*
 * Static helpers for HTTP bodies: a header map that asks for JSON, and zlib deflate and inflate of
 * whole byte arrays. Both codecs pull output through a 1024-byte buffer into a growing stream and
 * return the full result at once.
 */
package com.alvotia.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class HttpUtils {

    private static final int BUFFER_SIZE = 1024;

    private HttpUtils() {
    }

    public static HashMap<String, String> acceptJsonHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * finish() is called before the loop so the deflater knows the input is complete; without it
     * finished() would never turn true and the loop would not end. end() then frees the native
     * zlib memory.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // The starting capacity is only a guess; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[BUFFER_SIZE];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        out.close();
        return out.toByteArray();
    }

    public static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // The loop ends only when the stream's end marker is read, so trailing bytes after it
            // are not read.
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A zero count with no input left means the data stopped before its end marker,
                // and without this check the loop would spin forever; a stream that needs a preset
                // dictionary fails the same way, since none is ever set.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("Truncated deflate data");
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            // Corrupt data surfaces as an IOException that wraps the DataFormatException.
            throw new IOException(e);
        } finally {
            // Runs on success and failure alike, so the native inflater memory is always released.
            inflater.end();
        }
        out.close();
        return out.toByteArray();
    }
}
