/*
 * Base for TimedRecord2 records whose session id is always "common".
 */
package com.alvotia.core;

public abstract class CategorizedRequest extends TimedRecord2
{
    @Override
    public String sessionId() {
        return "common";
    }

    public CategorizedRequest(TimedRecord2.Builder y) {
        super(y);
    }
}
