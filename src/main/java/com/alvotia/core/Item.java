/*
 * Immutable pair of a string payload and an int size, both stored as given without checks.
 */
package com.alvotia.core;

public class Item {
    private final String payload;
    private final int size;

    public Item(String payload, int size) {
        this.payload = payload;
        this.size = size;
    }

    public String getPayload() {
        return payload;
    }

    public int getSize() {
        return size;
    }
}
