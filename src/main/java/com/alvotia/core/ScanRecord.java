/*
 * JSON-facing form of a SessionRecord2. toModel and the SessionRecord2 constructor map the same
 * pairs of fields in opposite directions, and JSON conversion is handed to ScanRecordJsonMapper.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class ScanRecord implements JsonModel2 {

    public String name;
    public String id;
    /**
     * Numeric and boolean fields are primitives, so an unset one reads 0 or false rather than
     * null.
     */
    public int type;
    public long start;
    public long end;
    public String address;
    public String bssid;
    public int rssi;
    public int frequency;
    public long age;
    public boolean connected;

    public ScanRecord() {
    }

    /**
     * Several fields change name on the way: id becomes label, type becomes level, address host,
     * bssid path, rssi count, frequency port, age timeout and connected enabled. Keep this list in
     * step with the constructor below.
     */
    public SessionRecord2 toModel() {
        return new SessionRecord2.Builder()
                .setName(this.name)
                .setLabel(this.id)
                .setLevel(this.type)
                .setStartTime(this.start)
                .setEndTime(this.end)
                .setHost(this.address)
                .setPath(this.bssid)
                .setCount(this.rssi)
                .setPort(this.frequency)
                .setTimeout(this.age)
                .setEnabled(this.connected)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ScanRecordJsonMapper.toJson(this);
    }

    public ScanRecord(final JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public ScanRecord(final SessionRecord2 sever) {
        this.name = sever.getName();
        this.id = sever.getLabel();
        this.type = sever.getLevel();
        this.start = sever.getStartTime();
        this.end = sever.getEndTime();
        this.address = sever.getHost();
        this.bssid = sever.getPath();
        this.rssi = sever.getCount();
        this.frequency = sever.getPort();
        this.age = sever.getTimeout();
        this.connected = sever.isEnabled();
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        ScanRecordJsonMapper.fromJson(this, json);
    }
}
