package com.alvotia.core;

public class BatchEvent implements Marker4 {
    private long timestamp;
    private int rowCount;
    private int columnCount;

    private BatchEvent(BatchEventBuilder builder) {
        this.rowCount = builder.rowCount;
        this.columnCount = builder.columnCount;
        this.timestamp = builder.timestamp;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class BatchEventBuilder {
        private int rowCount = 4;
        private int columnCount = 4;

        private long timestamp;

        public static int getColumnCount(BatchEventBuilder wrapper) {
            return wrapper.columnCount;
        }

        public static int getRowCount(BatchEventBuilder wrapper) {
            return wrapper.rowCount;
        }

        public static long getTimestamp(BatchEventBuilder wrapper) {
            return wrapper.timestamp;
        }

        public BatchEventBuilder setRowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        public BatchEventBuilder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public BatchEventBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public BatchEvent build() {
            return new BatchEvent(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchEvent that = (BatchEvent) o;

        if (rowCount != that.rowCount) return false;
        if (columnCount != that.columnCount) return false;

        return timestamp == that.timestamp;

    }

    @Override
    public int hashCode() {
        int result = rowCount;
        result = 31 * result + columnCount;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
