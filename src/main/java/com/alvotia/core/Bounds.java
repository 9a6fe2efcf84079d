/*
 * Immutable box of four ints, built only through the nested Builder, which collects x, y, width
 * and height and passes itself to the private constructor. fromRecord fills the four slots from a
 * CellInfoSnapshot. Equality and hashing cover all four values. The static xOf, yOf, widthOf and
 * heightOf helpers read a Builder's pending values without building.
 */
package com.alvotia.core;

public class Bounds {

    private final int x;

    private final int y;

    private final int width;

    private final int height;

    /**
     * Maps record fields by position: cell id to x, area code to y, mcc to width and mnc to
     * height. No value is checked, so whatever the record holds passes straight through.
     */
    public static Bounds fromRecord(CellInfoSnapshot record) {
        return new Bounds.Builder()
                .setX(record.getCellId())
                .setY(record.getAreaCode())
                .setWidth(record.getMcc())
                .setHeight(record.getMnc())
                .build();
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Bounds bounds = (Bounds) o;
        if (x != bounds.x) return false;
        if (y != bounds.y) return false;
        if (width != bounds.width) return false;
        return height == bounds.height;
    }

    @Override
    public int hashCode() {
        // Folds the four values with multiplier 31. For example, x=1, y=2, width=3 and height=4
        // give ((1*31+2)*31+3)*31+4 = 31810.
        int result = x;
        result = 31 * result + y;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private Bounds(Builder builder) {
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    public int getY() {
        return y;
    }

    public static class Builder {

        /**
         * Any field whose setter is never called stays 0 in the built Bounds.
         */
        private int x;

        private int y;

        private int width;

        private int height;

        public Builder() {
        }

        public Bounds.Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Bounds.Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Bounds.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Bounds.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Bounds build() {
            return new Bounds(this);
        }

        /**
         * Lets code read a builder's pending y before build is called.
         */
        public static int yOf(Bounds.Builder instance) {
            return instance.y;
        }

        public static int xOf(Bounds.Builder instance) {
            return instance.x;
        }

        public static int widthOf(Bounds.Builder instance) {
            return instance.width;
        }

        public static int heightOf(Bounds.Builder instance) {
            return instance.height;
        }
    }
}
