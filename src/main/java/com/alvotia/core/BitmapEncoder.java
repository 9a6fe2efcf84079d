/*
 * Compresses the bitmap to PNG in memory and puts the data URL header before the unwrapped Base64
 * text.
 */
package com.alvotia.core;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into a PNG data URL.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
