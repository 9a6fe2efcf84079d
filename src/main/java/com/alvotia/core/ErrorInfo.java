/*
 * Immutable error record of code, message and source, built only through ErrorBuilder. Equality
 * covers all three fields, and null matches null.
 */
package com.alvotia.core;

public class ErrorInfo {
    private final String source;
    private final Integer code;
    private final String message;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * an ErrorInfo that is already built.
     */
    private ErrorInfo(final ErrorBuilder builder) {
        this.code = ErrorBuilder.readCode(builder);
        this.message = ErrorBuilder.readMessage(builder);
        this.source = ErrorBuilder.readSource(builder);
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ErrorInfo errorInfo = (ErrorInfo) o;

        // Each field is compared null-safely: two nulls count as equal, and one null against a
        // value does not.
        if (code != null ? !code.equals(errorInfo.code) : errorInfo.code != null) return false;
        if (message != null ? !message.equals(errorInfo.message) : errorInfo.message != null)
            return false;
        return source != null ? source.equals(errorInfo.source) : errorInfo.source == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order code, message, source, using factor 31 and counting
        // null as 0. For code 7 with null message and source: 7, then 217, then 6727.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Mutable, chainable builder. Every field is optional and starts null, and build() may be
     * called more than once to make separate instances.
     */
    public static class ErrorBuilder {
        private String source;
        private Integer code;
        private String message;

        public ErrorBuilder() {
        }

        /**
         * Static readers let ErrorInfo's private constructor reach the builder's private fields.
         */
        public static String readMessage(final ErrorBuilder builder) {
            return builder.message;
        }

        public static Integer readCode(final ErrorBuilder builder) {
            return builder.code;
        }

        public static String readSource(final ErrorBuilder builder) {
            return builder.source;
        }

        public ErrorBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public ErrorBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public ErrorBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ErrorInfo build() {
            return new ErrorInfo(this);
        }
    }
}
