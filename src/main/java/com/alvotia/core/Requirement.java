package com.alvotia.core;

/**
 * A requirement of the SDK and whether the device currently meets it, one row of the
 * {@link TroubleshootingTable}.
 */
public class Requirement implements StatusItem {
    private final int code;
    private final boolean ok;

    public Requirement(int code, boolean ok) {
        this.code = code;
        this.ok = ok;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isOk() {
        return ok;
    }
}
