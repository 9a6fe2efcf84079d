/*
 * Immutable, because every field is final and the private constructor is reachable only through
 * ConsentRecordBuilder. equals and hashCode use all four fields with null-safe checks, so equal
 * records hash alike and work as keys in hash maps and sets.
 */
package com.alvotia.core;

/**
 * The decision recorded for one consent type: its status, when it was taken and in which time
 * zone.
 */
public class ConsentRecord {

    private final String type;
    private final String status;
    private final long timestamp;
    private final String zoneId;

    /**
     * Copies the builder's values at build time, so later builder changes do not alter a built
     * record.
     */
    private ConsentRecord(ConsentRecordBuilder builder) {
        this.type = builder.type;
        this.status = builder.status;
        this.timestamp = builder.timestamp;
        this.zoneId = builder.zoneId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getZoneId() {
        return zoneId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, rather than instanceof, means an instance of a subclass never
        // equals a plain ConsentRecord.
        if (o == null || getClass() != o.getClass()) return false;
        ConsentRecord that = (ConsentRecord) o;
        // The primitive timestamp is compared first, then the three strings. Two nulls count as
        // equal, and a null against a non-null counts as different.
        if (timestamp != that.timestamp) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        return zoneId != null ? zoneId.equals(that.zoneId) : that.zoneId == null;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, matching how equals treats null. Multiplying by 31 at each
        // step makes the order of the fields affect the hash.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves. For example,
        // 0x100000001 ^ 0x1 = 0x100000000, which casts to int 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (zoneId != null ? zoneId.hashCode() : 0);
        return result;
    }

    /**
     * Any field not set stays null, and the timestamp stays 0, in the built record.
     */
    public static class ConsentRecordBuilder {
        private String type;
        private String status;
        private long timestamp;
        private String zoneId;

        public ConsentRecordBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ConsentRecordBuilder setStatus(String status) {
            this.status = status;
            return this;
        }

        public ConsentRecordBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ConsentRecordBuilder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public ConsentRecord build() {
            return new ConsentRecord(this);
        }
    }
}
