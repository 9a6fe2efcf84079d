package com.alvotia.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableHashing {
    private DrawableHashing() {
    }

    public static String hashDrawable(Drawable drawable, int size) {
        Bitmap scaleBitmap = scaleBitmap(drawable, size);
        if (scaleBitmap != null) {
            return BitmapEncoder.encode(scaleBitmap);
        }
        return null;
    }

    private static Bitmap scaleBitmap(Drawable drawable, int size) {
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable.getBitmap() == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), size, size, false);
    }
}
