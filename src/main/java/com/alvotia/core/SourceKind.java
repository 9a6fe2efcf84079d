/*
 * Pairs a SnapshotConfig holder with a kind, 0 from ofPrimary and 1 from ofSecondary; the private
 * constructor limits kind to these values. Equality and hashing cover both fields.
 */
package com.alvotia.core;

public class SourceKind implements Marker4 {
    private final Holder<SnapshotConfig> source;
    private final int kind;

    public static SourceKind ofPrimary(Holder<SnapshotConfig> source) {
        return new SourceKind(source, 0);
    }

    public static SourceKind ofSecondary(Holder<SnapshotConfig> source) {
        return new SourceKind(source, 1);
    }

    private SourceKind(Holder<SnapshotConfig> source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceKind that = (SourceKind) o;

        if (kind != that.kind) return false;
        return source != null ? source.equals(that.source) : that.source == null;
    }

    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        // Example: a null source with kind 1 hashes to 31 * 0 + 1 = 1.
        result = 31 * result + kind;
        return result;
    }

    @Override
    public String toString() {
        // Returns Object's class-and-hash form, not the fields.
        return super.toString();
    }

    public int getKind() {
        return kind;
    }

    public Holder<SnapshotConfig> getSource() {
        return source;
    }
}
