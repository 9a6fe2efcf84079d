package com.alvotia.core;

/**
 * Holds a byte array together with an offset and a flag.
 */
public class ResponseData {

    /**
     * The bytes themselves
     */
    private byte[] data;

    /**
     * The offset into the data; the data length when built from the data alone
     */
    private int offset;

    /**
     * A flag kept with the data, false unless given to the constructor
     */
    private boolean flag;

    /**
     * Default constructor
     */
    public ResponseData() {
    }

    /**
     * Return the {@link ResponseData#offset} of a response data
     *
     * @return offset to the response data
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Return the {@link ResponseData#data} bytes array of the response data
     *
     * @return byte array of the response data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Return the {@link ResponseData#flag} of a response data
     *
     * @return the flag
     */
    public boolean getFlag() {
        return flag;
    }

    /**
     * Additional constructor
     *
     * @param dataReceived - The data
     * @param offset       - The offset into the data
     * @param dataValid    - The flag
     */
    public ResponseData(byte[] dataReceived, int offset, boolean dataValid) {
        this.data = dataReceived;
        this.offset = offset;
        this.flag = dataValid;
    }

    /**
     * Setter of {@link ResponseData#data}
     *
     * @param data to set
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Setter of {@link ResponseData#offset}
     *
     * @param offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Constructor
     *
     * @param data the response data as an array of bytes
     */
    public ResponseData(byte[] data) {
        //calling additional constructor
        this(data, data != null ? data.length : 0, false);
    }
}
