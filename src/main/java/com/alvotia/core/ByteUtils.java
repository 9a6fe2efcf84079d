/*
 * Converts byte arrays to and from lowercase hex text, and round-trips objects through standard
 * Java serialization in memory.
 */
package com.alvotia.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

public class ByteUtils
{
    private static final String TAG = LogTags.formatTag(ByteUtils.class);

    public static String toHex(byte[] bytes) {
        StringBuilder hexStringBuilder = new StringBuilder(2 * bytes.length);
        for (int byteSegment : bytes) {
            // Bytes widen to int with their sign, so -128 gives "ffffff80", and keeping the last
            // two chars yields "80". A single digit gets a leading zero, so 10 becomes "0a".
            String hexTemp = Integer.toHexString(byteSegment);
            if (hexTemp.length() == 1) {
                hexStringBuilder.append("0");
            } else if (hexTemp.length() == 8) {
                hexTemp = hexTemp.substring(6);
            }
            hexStringBuilder.append(hexTemp);
        }

        return hexStringBuilder.toString().toLowerCase(Locale.getDefault());
    }

    public static byte[] fromHex(String hexString) {
        // Expects an even number of hex digits, two per byte. "0aff" yields {10, -1}, because
        // parsing "ff" gives 255 and the byte cast wraps it.
        byte[] byteString = new byte[(hexString.length() + 1)/2];
        int i = 0;
        int j = 0;

        while (i < hexString.length()) {
            int k = i + 2;
            byteString[j++] = (byte) Integer.parseInt(hexString.substring(i, k), 16);
            i=k;
        }

        return byteString;
    }

    public static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream os = null;

        try {
            os = new ObjectOutputStream(bout);
            os.writeObject(o);
            return bout.toByteArray();
        } finally {
            // Close errors are swallowed so they never replace the returned bytes or an earlier
            // exception.
            if (os != null)
                try { os.close(); } catch (IOException e) { }
        }
    }

    public static Object deserialize(byte[] b) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bin = new ByteArrayInputStream(b);
        ObjectInputStream is = null;

        try {
            is = new ObjectInputStream(bin);
            // Returns whatever type the stream holds, so callers must cast. A class that is absent
            // at runtime raises ClassNotFoundException.
            return is.readObject();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException ex) {
                }
        }
    }
}
