/*
 * An exception that records the table an insert failed on. The table name alone drives the
 * message, equality and hash code.
 */
package com.alvotia.core;

public class DatabaseInsertException extends LocatedException {
    private final String tableName;

    public DatabaseInsertException(final String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    @Override
    public String getMessage() {
        return "Database error while inserting in table: " + tableName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatabaseInsertException that = (DatabaseInsertException) o;

        // Two instances are equal when both table names are null or the names are equal. This
        // matches hashCode, which maps a null name to 0.
        return tableName != null ? tableName.equals(that.tableName) : that.tableName == null;

    }

    @Override
    public int hashCode() {
        return tableName != null ? tableName.hashCode() : 0;
    }
}
