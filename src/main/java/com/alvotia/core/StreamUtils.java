/*
 * Reads an InputStream into a byte array and closes streams while ignoring IOException on close.
 */
package com.alvotia.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static final int BUFFER_SIZE = 4096;

    private StreamUtils() { }

    // reads the stream to its end and closes it
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // The read buffer is 4096 / 4 = 1024 bytes; only its size per read depends on
            // BUFFER_SIZE.
            byte[] buffer = new byte[BUFFER_SIZE / 4];

            int byteCount;
            // read returns -1 only at the end of the stream; any count before that, including 0,
            // is appended as is.
            while ((byteCount = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, byteCount);
            }

            out.flush();

            return out.toByteArray();
        } finally {
            // The finally block closes both streams whether reading succeeded or threw, so the
            // caller must not reuse inputStream.
            closeQuietly(out);
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        // A null argument is accepted and ignored.
        if (closeable == null)
        {
            return;
        }
        try
        {
            // Only IOException is swallowed; runtime exceptions from close still propagate.
            closeable.close();
        }
        catch (IOException ignored)
        {
        }
    }
}
