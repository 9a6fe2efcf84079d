/*
 * A mutable float width and height pair, built directly, from an Android Rect, or from JSON
 * through DimensionsJsonCodec, with value equality.
 */
package com.alvotia.core;

import android.graphics.Rect;

import org.json.JSONObject;

public class Dimensions implements JsonModel2 {
    public float width;
    public float height;
    
    public Dimensions() {
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uses rect.width() and rect.height(), so a Rect from (10, 20) to (110, 70) gives 100 by 50.
     */
    public static Dimensions fromRect(Rect rect) {
        return new Dimensions(rect.width(), rect.height());
    }

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return DimensionsJsonCodec.toJson(this);
    }

    @Override
    public void fromJson(JSONObject src) throws AlvotiaException2 {
        DimensionsJsonCodec.fromJson(this, src);
    }

    public Dimensions(JSONObject json) throws AlvotiaException2 {
        this();
        this.fromJson(json);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Dimensions that = (Dimensions) other;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.width, width) != 0) return false;
        return Float.compare(that.height, height) == 0;

    }

    @Override
    public int hashCode() {
        // Both +0.0f and -0.0f compare equal to +0.0f here and hash to 0, which keeps the hash
        // consistent with equals even though equals tells the two zeros apart.
        int result = (width != +0.0f ? Float.floatToIntBits(width) : 0);
        result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
