/*
 * Draws a fixed set of rectangles, text, circles and a triangle onto a 230 by 150 ARGB bitmap,
 * encodes it with BitmapEncoder and keeps the result in cachedDataUrl. getName does the drawing
 * once. Later calls return the cached value. drawTriangle is the only helper and turns a centre
 * point and size into a closed path. If anything fails while drawing or encoding, getName returns
 * null and caches nothing, so the next call draws again.
 */
package com.alvotia.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

/**
 * Renders a fixed test drawing onto a bitmap and caches its encoded form.
 */
public class CanvasImageProvider implements Named {

    private static final String SMALL_TEXT = "";
    private static final String LARGE_TEXT = "";
    public String cachedDataUrl;

    @Override
    public String getName() {
        // A non-null cache returns at once without drawing. Because the field is public, a value
        // set from outside is returned as if it had been drawn here.
        if (cachedDataUrl != null) {
            return cachedDataUrl;
        }
        // Catching Throwable turns any error, not only exceptions, into a null result.
        try {
            Typeface f = Typeface.create("", Typeface.NORMAL);
            Bitmap b = Bitmap.createBitmap(230, 150, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(b);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // rectangle
            paint.setColor(Color.parseColor(""));
            paint.setStyle(Paint.Style.FILL);
            cv.drawRect(125, 1, 62, 20, paint);

            // small text
            paint.reset();
            // The reset before this line clears colour, alpha, text settings and shadow, so each
            // shape starts from defaults and the fill style must be set again.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            paint.setTextSize(11);
            paint.setTypeface(f);
            cv.drawText(SMALL_TEXT, 2, 15, paint);

            // large translucent text
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            // Alpha 51 of 255 is about 20% opacity, so the large text only tints what lies under
            // it.
            paint.setColor(Color.argb(51, 102, 204, 0));
            paint.setTypeface(f);
            paint.setTextSize(18);
            cv.drawText(LARGE_TEXT, 4, 45, paint);

            // overlapping translucent circles
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            // setAlpha must come after setColor, since setColor replaces the alpha too. 125 of 255
            // is just under half opacity.
            paint.setAlpha(125);
            cv.drawCircle(50, 50, 50, paint);

            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            paint.setAlpha(126);
            // The centre is at x 100 with radius 50, so this circle overlaps the first one (centre
            // x 50) between x 50 and 100 and the two translucent fills blend there.
            cv.drawCircle(50 * 2, 50, 50, paint);

            // triangle with shadow
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            paint.setShadowLayer(5, 5, 10, Color.parseColor(""));
            // Centre (120, 100) with size 40 gives a triangle from y 80 to 120, and its shadow is
            // offset 5 right and 10 down.
            drawTriangle(cv, paint, 50 * 2 + 20, 200 / 2, 80 / 2);

            // translucent circle
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            paint.setAlpha(127);
            cv.drawCircle(75, 200 / 2, 50, paint);

            // translucent circle with shadow
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(""));
            paint.setAlpha(127);
            paint.setShadowLayer(10, 10, 10, Color.parseColor(""));
            // The centre is at (75, 75) with radius 25, so this circle sits inside the larger one
            // centred at (75, 100).
            cv.drawCircle(75, 100 / 2 + 25, 25, paint);

            // The cache is written only after every drawing step has succeeded.
            cachedDataUrl = BitmapEncoder.encode(b);
            return cachedDataUrl;
        } catch (Throwable e) {
            return null;
        }
    }

    private void drawTriangle(Canvas cv, Paint paint, int x, int y, int side) {
        // Integer half-size: for side 40, h is 20, giving apex (x, y-20) and base corners (x-20,
        // y+20) and (x+20, y+20), so the height equals the side.
        int h = side / 2;
        Path path = new Path();
        path.moveTo(x, y - h);// Top
        path.lineTo(x - h, y + h);// Bottom left
        path.lineTo(x + h, y + h);// Bottom right
        path.lineTo(x, y - h);
        path.close();
        cv.drawPath(path, paint);
    }
}
