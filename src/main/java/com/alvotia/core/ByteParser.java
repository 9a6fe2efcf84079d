package com.alvotia.core;

/**
 * Parser that reads its value from a byte array.
 */
public abstract class ByteParser<T> extends ResponseParser<T> {

    public ByteParser() { }

    public ByteParser(Config config) {
        super(config);
    }

    @Override
    public abstract T parse(byte[] bytes) throws Throwable;

    @Override
    public abstract SdkConfig execute() throws Throwable;
}
