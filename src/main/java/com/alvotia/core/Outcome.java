/*
 * Immutable result record with a type string, an optional cause, start and end times and a
 * message, created through a Builder or the empty and fromError shortcuts. Value equality compares
 * all five fields, with a null field equal only to null.
 */
package com.alvotia.core;

public class Outcome implements Marker4{
    private final String type;
    private final Throwable cause;
    private final Long startTime;
    private final Long endTime;
    private final String message;

    /**
     * Only the type is set, to "none"; cause, times and message stay null.
     */
    public static Outcome empty() {
        return Outcome.builder()
                .setType("none")
                .build();
    }

    /**
     * Type "error" plus the given cause; a null cause is stored as null.
     */
    public static Outcome fromError(Throwable cause) {
        return Outcome.builder()
                .setType("error")
                .setCause(cause)
                .build();
    }

    /**
     * The Builder constructor is private, so this is the only way to obtain a builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * Boxed Long, so null means the time was never set, distinct from zero.
     */
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Outcome that = (Outcome) other;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        // Causes compare with Throwable.equals, which is identity unless the throwable's class
        // overrides it, so two separately created exceptions with the same message make outcomes
        // unequal.
        return cause != null ? cause.equals(that.cause) : that.cause == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, each null field contributing 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (cause != null ? cause.hashCode() : 0);
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getType() {
        return type;
    }


    /**
     * Reads the builder through its static accessors; the builder keeps its values and can build
     * again.
     */
    private Outcome(Builder builder) {
        this.type = Builder.getType(builder);
        this.cause = Builder.getCause(builder);
        this.startTime = Builder.getStartTime(builder);
        this.endTime = Builder.getEndTime(builder);
        this.message = Builder.getMessage(builder);
    }
    
    public static class Builder {
        private String type;
        private Long startTime;
        private Long endTime;
        private String message;
        private Throwable cause;
        
        private Builder() {
    }

        public static Throwable getCause(Builder builder) {
            return builder.cause;
        }

        public Builder setCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public static Long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public static Long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        
        /**
         * Each call returns a new Outcome with no validation, so type may be null.
         */
        public Outcome build() {
          return new Outcome(this);
        }
    }
}
