/*
 * A Marker4 value holding a collection of CellInfoSnapshot items and a creation timestamp, with
 * value equality on both.
 */
package com.alvotia.core;

import java.util.Collection;

public class PayloadBatch implements Marker4 {
    private Collection<CellInfoSnapshot> items;
    private long createdAt;

    public PayloadBatch(Collection<CellInfoSnapshot> items, long ts) {
        // The collection is kept as passed rather than copied, so later changes by the caller show
        // through getItems and also change equals and hashCode.
        this.items = items;
        this.createdAt = ts;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Collection<CellInfoSnapshot> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PayloadBatch that = (PayloadBatch) o;

        if (createdAt != that.createdAt) {
            return false;
        }
        // Item equality follows the collection type's own equals; e.g. a List and a Set holding
        // the same items are not equal.
        return items != null ? items.equals(that.items) : that.items == null;
    }

    @Override
    public int hashCode() {
        int result = items != null ? items.hashCode() : 0;
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
