package com.alvotia.core;

public class TimedRecord3 {
    private String keyName;
    private String keyValue;
    private Long startTime;
    private Long endTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedRecord3 that = (TimedRecord3) o;

        if (keyName != null ? !keyName.equals(that.keyName) : that.keyName != null) return false;
        if (keyValue != null ? !keyValue.equals(that.keyValue) : that.keyValue != null)
            return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        return endTime != null ? endTime.equals(that.endTime) : that.endTime == null;

    }

    @Override
    public int hashCode() {
        int result = keyName != null ? keyName.hashCode() : 0;
        result = 31 * result + (keyValue != null ? keyValue.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private TimedRecord3(Builder builder) {
        keyName = Builder.getKeyName(builder);
        keyValue = Builder.getKeyValue(builder);
        startTime = Builder.getStartTime(builder);
        endTime = Builder.getEndTime(builder);
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public String getFirst() {
        return getKeyName();
    }

    public String getSecond() {
        return getKeyValue();
    }

    public Long getThird() {
        return getStartTime();
    }

    public Long getFourth() {
        return getEndTime();
    }

    public static class Builder {
        private String keyName;
        private String keyValue;
        private Long startTime;
        private Long endTime;

        public Builder() {
        }

        public static String getKeyValue(Builder builder) {
            return builder.keyValue;
        }

        public static String getKeyName(Builder builder) {
            return builder.keyName;
        }

        public static Long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static Long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public Builder keyValue(String x) {
            keyValue = x;
            return this;
        }

        public Builder keyName(String x) {
            keyName = x;
            return this;
        }

        public Builder endTime(Long x) {
            endTime = x;
            return this;
        }

        public Builder startTime(Long x) {
            startTime = x;
            return this;
        }

        public TimedRecord3 build() {
            return new TimedRecord3(this);
        }
    }
}
