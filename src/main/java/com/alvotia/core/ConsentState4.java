package com.alvotia.core;

import com.alvotia.ConsentTypes;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class ConsentState4 {
    public ConsentState4(Set<ConsentRecord> records) {
        this.records = records;
    }

    public static ConsentState4 fromSelection(Set<String> selectedKeys, boolean leaveUndefined) {
        Set<ConsentRecord> records = new HashSet<>();
        long ts = System.currentTimeMillis();
        String zone = TimeZone.getDefault().getID();

        for (String k : ConsentTypes.ALL) {
            String status = selectedKeys != null
                    ? (selectedKeys.contains(k) ? "given_explicit" : "denied")
                    : (leaveUndefined ? "undefined" : "given_by_terms");
            records.add(new ConsentRecord.ConsentRecordBuilder()
                    .setType(k)
                    .setStatus(status)
                    .setTimestamp(ts)
                    .setZoneId(zone)
                    .build());
        }
        for (String ek : ConsentState4.extraKeys) {
            String extraStatus = selectedKeys != null
                    ? (selectedKeys.contains(ek) ? "given_explicit" : "denied")
                    : "undefined";
            records.add(new ConsentRecord.ConsentRecordBuilder()
                    .setType(ek)
                    .setStatus(extraStatus)
                    .setTimestamp(ts)
                    .setZoneId(zone)
                    .build());
        }
        return new ConsentState4(records);
    }

    public Set<String> givenKeys() {
        Set<String> out = new HashSet<>();
        int implicit = 0;
        for (ConsentRecord r : records) {
            if ("given_explicit".equals(r.getStatus())) {
                out.add(r.getType());
            } else if ("given_by_terms".equals(r.getStatus())
                    || "undefined".equals(r.getStatus())) {
                implicit++;
            }
        }
        if (implicit == records.size()) {
            // no record was decided explicitly
            return null;
        }
        return out;
    }

    public String latestZoneId() {
        String zone = null;
        if (!records.isEmpty()) {
            Long maxTs = 0L;
            for (ConsentRecord r : records) {
                if (r.getTimestamp() > maxTs) {
                    maxTs = r.getTimestamp();
                    zone = r.getZoneId();
                }
            }
        }
        return zone;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConsentState4 that = (ConsentState4) o;
        return records.equals(that.records);
    }

    public Boolean isOptedIn() {
        int undefined = 0;
        for (ConsentRecord r : records) {
            if ("undefined".equals(r.getStatus()) || "given_by_terms".equals(r.getStatus())) {
                undefined++;
            } else if ("given_explicit".equals(r.getStatus())) {
                return false;
            }
        }
        if (records.size() == undefined) {
            return null;
        } else {
            return true;
        }
    }

    @Override public int hashCode() {
        return records.hashCode();
    }

    public Long latestTimestamp() {
        Long ts = null;
        if (!records.isEmpty()) {
            ts = 0L;
            for (ConsentRecord r : records) {
                if (r.getTimestamp() > ts) {
                    ts = r.getTimestamp();
                }
            }
        }
        return ts;
    }

    public boolean hasDenied() {
        for (ConsentRecord r : records) {
            if ("denied".equals(r.getStatus())) return true;
        }
        return false;
    }

    public boolean isNotGiven() {
        return !hasGiven();
    }

    @Override public String toString() {
        return super.toString();
    }

    public boolean hasGiven() {
        for (ConsentRecord r : records) {
            if ("given_explicit".equals(r.getStatus())
                    || "given_by_terms".equals(r.getStatus())) return true;
        }
        return false;
    }

    public boolean allUndefined() {
        for (ConsentRecord r : records) {
            if (!"undefined".equals(r.getStatus())) return false;
        }
        return true;
    }

    public static ConsentState4 mergeStatus(ConsentState4 current, Set<String> keys, String newStatus) {
        Set<ConsentRecord> updated = new HashSet<>();
        for (ConsentRecord r : current.getRecords()) {
            if (!keys.contains(r.getType())) updated.add(r);
        }
        for (String k : keys) {
            updated.add(new ConsentRecord.ConsentRecordBuilder()
                    .setType(k)
                    .setStatus(newStatus)
                    .setTimestamp(System.currentTimeMillis())
                    .setZoneId(TimeZone.getDefault().getID())
                    .build());
        }
        return new ConsentState4(updated);
    }

    public Set<ConsentRecord> getRecords() {
        return records;
    }

    public boolean matches(ConsentState4 other) {
        return other != null && records.equals(other.records);
    }

    private final Set<ConsentRecord> records;
    public static final Set<String> extraKeys = new HashSet<>();
}
