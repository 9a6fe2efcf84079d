/*
 * Immutable pair of an int code and an int subcode with value equality. getValue and
 * getSampleCount both return the code, and getThreshold returns the subcode.
 */
package com.alvotia.core;

public class StatusCode2 {
    private final int code;
    private final int subcode;

    public StatusCode2(final int code, final int subcode) {
        this.code = code;
        this.subcode = subcode;
    }

    public int getCode() {
        return code;
    }

    public int getSubcode() {
        return subcode;
    }

    public int getValue() {
        return getCode();
    }

    public int getSampleCount() {
        return getCode();
    }

    public int getThreshold() {
        return getSubcode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StatusCode2 that = (StatusCode2) o;

        if (code != that.code) return false;
        return subcode == that.subcode;
    }

    @Override
    public int hashCode() {
        // For code 2 and subcode 5 the hash is 31 * 2 + 5 = 67. The pair (0, 67) hashes the same,
        // and equals still tells the two apart.
        return 31 * code + subcode;
    }
}
